package xfkj.fitpro.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

import java.util.Calendar;
import java.util.Date;

import de.hdodenhof.circleimageview.CircleImageView;
import xfkj.fitpro.R;
import xfkj.fitpro.activity.ModifyPasswordActivity;
import xfkj.fitpro.activity.UserProtocolActivity;
import xfkj.fitpro.activity.advice.AdvicesListActivity;
import xfkj.fitpro.activity.login.LoginActivity;
import xfkj.fitpro.activity.personinfo.PersonalInfoActivity;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.GlideUitls;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.NumberUtils;
import xfkj.fitpro.utils.SaveKeyValues;
import xfkj.fitpro.utils.UnitConvertUtils;
import xfkj.fitpro.view.RxRunTextView;

/**
 * The mine tab: the user's nickname and id, this week's steps and distance and its best day, and
 * the rows to the profile, password, WeChat sport, about and feedback screens, and logout.
 */
public class MineFragment extends NewBaseFragment {
    CircleImageView mCircleImageView;
    RxRunTextView mTvUserName;
    TextView mTvUserId;
    TextView mTvModifyPwd;
    Button mBtnLogout;
    TextView mTvWeekSteps;
    TextView mTvWeekKm;
    TextView mTvBestSteps;
    View spaceMPsd;
    TextView mTvKm;
    View mDividerWechat;
    TextView mTvWechat;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
        showWeek();
    }

    /**
     * Logged in, the avatar is loaded from its address. Logged out, the name asks to log in and the password and logout rows are hidden. The WeChat
     * row shows when the watch supports WeChat sport.
     */
    private void showUser() {
        QueryDataReponse user = DBHelper.getUserInfo();
        boolean login = user != null;
        mTvUserName.setText(login ? user.getNickname() : getString(R.string.please_login));
        mTvUserId.setText(login ? "ID:" + user.getId() : "");
        if (login) {
            GlideUitls.loadLocal(mContext, user.getAvatar(), mCircleImageView);
        }
        mTvModifyPwd.setVisibility(login ? View.VISIBLE : View.GONE);
        spaceMPsd.setVisibility(login ? View.VISIBLE : View.GONE);
        mBtnLogout.setVisibility(login ? View.VISIBLE : View.GONE);
        boolean wechat = "1".equals(SaveKeyValues.getStringValues("show_wxsport", "0"));
        mTvWechat.setVisibility(wechat ? View.VISIBLE : View.GONE);
        mDividerWechat.setVisibility(wechat ? View.VISIBLE : View.GONE);
    }

    /** The week from Monday on; a step is taken as 0.45 of the user's height long. */
    private void showWeek() {
        Calendar day = Calendar.getInstance();
        day.setFirstDayOfWeek(Calendar.MONDAY);
        day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        int total = 0;
        int best = 0;
        for (int i = 0; i < 7 && !day.getTime().after(new Date()); i++) {
            int steps = 0;
            for (SportDetailsModel model : DBHelper.getSportsDetailsByOneDayByOrderDesc(day.getTime())) {
                steps += model.getStep();
            }
            total += steps;
            best = Math.max(best, steps);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        double km = total * MySPUtils.getHeight() * 0.45 / 100000;
        mTvWeekSteps.setText(String.valueOf(total));
        mTvWeekKm.setText(String.valueOf(NumberUtils.keepPrecision((float) UnitConvertUtils.getConvertDist(km), 2)));
        mTvKm.setText(UnitConvertUtils.getConvertMileUnite());
        mTvBestSteps.setText(String.valueOf(best));
    }

    public void onMTvPersonalInfoClicked() {
        ActivityUtils.startActivity(PersonalInfoActivity.class);
    }

    public void onMTvModifyPwdClicked() {
        ActivityUtils.startActivity(ModifyPasswordActivity.class);
    }

    public void onMBtnLogoutClicked() {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.tips_txt)
                .setMessage(R.string.confirm_logout)
                .setNeutralButton(R.string.cancel_txt, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    HttpHelper.getInstance().loginOut();
                    MySPUtils.setSkip(false);
                    ActivityUtils.startActivity(LoginActivity.class);
                    requireActivity().finish();
                })
                .show();
    }

    public void onMTvWechatClicked() {
        Intent intent = new Intent(mContext, UserProtocolActivity.class);
        intent.putExtra("url", Constant.wx_sport_url + "?addr=" + MySPUtils.getBluetoothAddress());
        startActivity(intent);
    }

    public void onMTvAboutClicked() {
        new AlertDialog.Builder(mContext)
                .setTitle(AppUtils.getAppName())
                .setMessage(getString(R.string.version_n, AppUtils.getAppVersionName()))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public void onMTvFeedBackClicked() {
        ActivityUtils.startActivity(AdvicesListActivity.class);
    }
}
