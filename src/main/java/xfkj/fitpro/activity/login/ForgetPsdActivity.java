/*
 * Lets the user ask the server to reset the password of an email account. initData fills the
 * address field in one of two ways. From the locally stored user record, it locks the field. From
 * an "acount" intent extra, it fills the field only when the extra is a valid email. isLoginEnter
 * records which case applied. A click on the send button validates the trimmed address and calls
 * HttpHelper.resetPasswordOfEmail. On success it freezes the form, starts the countdown and logs
 * out a session if DBHelper reports one. onBackPressed uses isLoginEnter and the login state to
 * decide whether to rebuild the stack around LoginActivity.
 */
package xfkj.fitpro.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.utils.CountDownTimerUtils;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.HttpErrorTips;
import xfkj.fitpro.view.XEditText;

/**
 * 忘记密码
 */
public class ForgetPsdActivity extends NewBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("");
        QueryDataReponse userInfo = DBHelper.getUserInfo();
        String acount = getIntent().getStringExtra("acount");
        // A stored user record takes precedence over the extra; its email is shown read-only with
        // the clear control turned off. If neither branch applies, the field stays empty and
        // isLoginEnter keeps its default false.
        if (userInfo != null) {
            mEdtEmailAddr.setText(userInfo.getEmail());
            mEdtEmailAddr.setEnabled(false);
            mEdtEmailAddr.setDisableClear(true);
            isLoginEnter = true;
        } else if (acount != null && RegexUtils.isEmail(acount)) {
            mEdtEmailAddr.setText(acount);
            mEdtEmailAddr.setSelection(acount.length());
            isLoginEnter = false;
        }
        mCountDownTimerUtils = CountDownTimerUtils.getCountDownTimer();
        // Total of 1000 * 10 + 50 = 10050 ms, stepped every 1000 ms; the timer is only started
        // after a successful reset request.
        mCountDownTimerUtils.setMillisInFuture(1000 * 10 + 50);
        mCountDownTimerUtils.setCountDownInterval(1000);
    }

    @Override
    public void initListener() {

    }

    @BindView(R.id.edt_email_addr)
    XEditText mEdtEmailAddr;
    @BindView(R.id.btn_send_pwd)
    Button mBtnSendPwd;
    @BindView(R.id.tv_already_send_psd)
    TextView mTvAlreadySendPsd;
    /**
     * True only when the screen opened with a stored user record; read by onBackPressed.
     */
    private boolean isLoginEnter;
    private CountDownTimerUtils mCountDownTimerUtils;

    @OnClick(R.id.btn_send_pwd)
    public void onViewClicked() {
        // Trimmed so leading or trailing spaces do not fail the email check.
        String emailStr = mEdtEmailAddr.getText().toString().trim();
        if (RegexUtils.isEmail(emailStr)) {
            HttpHelper.getInstance().resetPasswordOfEmail(emailStr, new Observer<BaseResponse<String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    DialogHelper.showDialog(mContext, getString(R.string.resetting_pwd));
                }

                @Override
                public void onNext(BaseResponse<String> baseResponse) {
                    // On success the button is disabled and dimmed, the confirmation text shown
                    // and the field grayed, then the session is logged out if one exists. A
                    // server-side failure leaves the form active and shows the mapped error.
                    if (baseResponse.isSuccess()) {
                        mBtnSendPwd.setEnabled(false);
                        mTvAlreadySendPsd.setVisibility(View.VISIBLE);
                        mBtnSendPwd.setAlpha(0.8f);
                        mEdtEmailAddr.setTextColor(getResources().getColor(R.color.gray));
                        mCountDownTimerUtils.start();
                        if (DBHelper.isLogin()) {
                            HttpHelper.getInstance().loginOut();
                        }
                    } else {
                        HttpErrorTips.showHttpError(baseResponse.getError());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // In RxJava onError ends the stream without onComplete, so the dialog must be
                    // hidden here as well.
                    DialogHelper.hideDialog();
                    ToastUtils.showShort(R.string.reset_pwd_failed);
                }

                @Override
                public void onComplete() {
                    DialogHelper.hideDialog();
                }
            });
        } else {
            ToastUtils.showShort(R.string.please_input_correct_email_addr);
        }
    }

    @Override
    public void onBackPressed() {
        // Opened with a stored account but no longer logged in, for example after the logout that
        // follows a reset: every activity is closed and LoginActivity is started fresh instead of
        // returning to the previous screen.
        if (isLoginEnter && !DBHelper.isLogin()) {
            ActivityUtils.finishAllActivities();
            ActivityUtils.startActivity(LoginActivity.class);
        } else {
            super.onBackPressed();
        }
    }
}
