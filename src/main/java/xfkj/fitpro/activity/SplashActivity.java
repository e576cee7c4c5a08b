/*
 * Splash screen that decides whether the user must accept the user and privacy agreements before
 * moving on to WelcomeActivity. initData checks the build channel and a stored agreement flag.
 * When consent is needed, it shows a dialog whose text holds two tappable agreement titles.
 * Otherwise it goes straight to nextSteps. Accepting stores the flag and continues; declining
 * exits the app.
 */
package xfkj.fitpro.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.utils.ChannelUtils;
import xfkj.fitpro.utils.MySPUtils;

public class SplashActivity extends NewBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Only channels where isFitPro or isYouhuo2 is true ask for consent; every other channel
        // skips the dialog whatever the stored flag says.
        if (!ChannelUtils.isFitPro() && !ChannelUtils.isYouhuo2()) {
            nextSteps();
        } else {
            if (!MySPUtils.isAgreeProtocol()) {
                showPermissionTips();
            } else {
                nextSteps();
            }
        }

    }

    public void showPermissionTips() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // With cancel disabled, Back and outside taps cannot close the dialog, so the user has to
        // press one of the two buttons.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // The dialog is shown before its content view is added and before any findViewById call,
        // so the lookups below run against the inflated layout.
        dialog.show();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_permission, null);

        dialog.addContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        TextView tvContent = dialog.findViewById(R.id.tv_content);

        // The brackets are part of the searched text, so each clickable span covers the title
        // together with its brackets.
        String userProtocol = "《" + getString(R.string.user_protocol) + "》";
        String privateProtocol = "《" + getString(R.string.private_protocol) + "》";

        SpannableString spannableString = new SpannableString(getString(R.string.permission_tips_content, userProtocol, privateProtocol));
        int indexOfUserProtocol = spannableString.toString().indexOf(userProtocol);
        // The span runs from the first match to just past it, end exclusive; a match at index 10
        // with a bracketed length of 6 covers indices 10 to 15.
        int endIndexOfUserProtocol = indexOfUserProtocol + userProtocol.length();
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, UserProtocolActivity.class);
                // This extra is the only difference between the two spans: true for the user
                // agreement title, false for the privacy one.
                intent.putExtra("isUserProtocol", true);
                ActivityUtils.startActivity(intent);
            }
        }, indexOfUserProtocol, endIndexOfUserProtocol, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int indexOfPrivateProtocol = spannableString.toString().indexOf(privateProtocol);
        int endIndexOfPrivateProtocol = indexOfPrivateProtocol + privateProtocol.length();
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, UserProtocolActivity.class);
                intent.putExtra("isUserProtocol", false);
                ActivityUtils.startActivity(intent);
            }
        }, indexOfPrivateProtocol, endIndexOfPrivateProtocol, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvContent.setText(spannableString);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan onClick
        // handlers.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.findViewById(R.id.cancel_button).setOnClickListener(view -> {
            dialog.dismiss();
            AppUtils.exitApp();
        });
        dialog.findViewById(R.id.confirm_button).setOnClickListener(view -> {
            // The flag is saved before continuing, so later launches skip the dialog.
            MySPUtils.setAgreeProtocol();
            dialog.dismiss();
            nextSteps();
        });
    }

    private void nextSteps() {
        // Finishing here keeps Back on the welcome screen from returning to the splash.
        ActivityUtils.startActivity(WelcomeActivity.class);
        finish();
    }

}
