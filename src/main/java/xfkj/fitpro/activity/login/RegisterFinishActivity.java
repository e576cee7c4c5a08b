/*
 * Confirmation screen after email registration: it shows a message containing the new address and
 * lets the user log in or ask for the email again. The email and password arrive as intent extras
 * and initData keeps them in fields. onBtnStart passes them to LoginHelper.loginOfEmail, and
 * onViewResend sends them again through HttpHelper.registerOfEmail.
 */
package xfkj.fitpro.activity.login;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.RegisterOfEmail;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.HttpErrorTips;
import xfkj.fitpro.utils.LoginHelper;

public class RegisterFinishActivity extends NewBaseActivity {
    @BindView(R.id.tv_email_register_finish)
    TextView mTvContent;
    private String mEmail;
    private String mPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_finish;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("");
        mEmail = getIntent().getStringExtra("email");
        mPassword = getIntent().getStringExtra("password");
        String label1 = getString(R.string.registered_finish_label1);
        String label2 = getString(R.string.registered_finish_label2);
        // Html.fromHtml treats the "\n" as ordinary whitespace, so it does not break the line; a
        // missing email extra is formatted as the text "null".
        String content = label1 + String.format("<font color='#0014bb98'>%1$s</font>,\n", mEmail) + label2;
        mTvContent.setText(Html.fromHtml(content));
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.btn_start)
    public void onBtnStart() {
        LoginHelper.getInstance().loginOfEmail(mEmail, mPassword, this);
    }

    @OnClick(R.id.tv_resend)
    public void onViewResend() {
        HttpHelper.getInstance().registerOfEmail(mEmail, mPassword, new Observer<BaseResponse<RegisterOfEmail>>() {
            @Override
            public void onSubscribe(Disposable d) {
                DialogHelper.showDialog(mContext, R.string.resendding_email);
            }

            @Override
            public void onNext(BaseResponse<RegisterOfEmail> baseResponse) {
                // Both outcomes only show a toast; the screen stays open either way.
                if (!baseResponse.isSuccess()) {
                    HttpErrorTips.showHttpError(baseResponse.getError());
                } else {
                    ToastUtils.showShort(R.string.email_already_send);
                }
            }

            @Override
            public void onError(Throwable e) {
                // onError and onComplete are exclusive, so each one hides the dialog.
                DialogHelper.hideDialog();
                ToastUtils.showShort(R.string.network_error);
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });
    }
}
