/*
 * Email registration form: checkEmailPasswd validates the three inputs, then
 * HttpHelper.registerOfEmail2 sends the email and first password. On success the activity finishes
 * with result code 17 and an intent holding the email and password, which LoginActivity uses to
 * open the finish screen. On a server failure the mapped error is shown and the form stays.
 */
package xfkj.fitpro.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.model.sever.Register2Response;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.HttpErrorTips;

public class RegisterActivity extends NewBaseActivity {
    @BindView(R.id.edt_email_addr)
    EditText mEdtEmailAddr;
    @BindView(R.id.edt_pwd)
    EditText mEdtPwd;
    @BindView(R.id.edt_pwd_agin)
    EditText mEdtPwdAgin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("");
    }

    @Override
    public void initListener() {
    }

    @OnClick(R.id.btn_register)
    public void onMBtnRegisterClicked() {
        String email = mEdtEmailAddr.getText().toString();
        String pwd1 = mEdtPwd.getText().toString();
        String pwd2 = mEdtPwdAgin.getText().toString();
        if (checkEmailPasswd(email, pwd1, pwd2)) {
            // The dialog opens on subscribe and is hidden in onComplete or onError, whichever ends
            // the stream.
            HttpHelper.getInstance().registerOfEmail2(email, pwd1, new Observer<BaseResponse<Register2Response>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    DialogHelper.showDialog(mContext, R.string.registering);
                }

                @Override
                public void onNext(BaseResponse<Register2Response> baseResponse) {
                    if (baseResponse.isSuccess()) {
                        ToastUtils.showShort(R.string.register_success);
                        Intent intent = new Intent();
                        // The email is read again from the field when the response arrives, while
                        // the password is the value captured at click time.
                        intent.putExtra("email", mEdtEmailAddr.getText().toString());
                        intent.putExtra("password", pwd1);
                        // The caller must test for result code 17 to read the "email" and "password"
                        // extras.
                        setResult(17, intent);
                        finish();
                    } else {
                        HttpErrorTips.showHttpError(baseResponse.getError());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A transport error leaves the screen open with its inputs so the user can
                    // retry.
                    ToastUtils.showShort(R.string.network_error);
                    DialogHelper.hideDialog();
                }

                @Override
                public void onComplete() {
                    DialogHelper.hideDialog();
                }
            });
        }
    }

    /**
     * Static because it only reads its arguments and shows toasts. Checks stop at the first
     * failure, in this order: valid email, non-empty password, at least 6 characters, non-empty
     * confirmation, identical strings. For example "abc12" with a valid email fails the length
     * check (5 < 6) before the confirmation is looked at.
     */
    private static boolean checkEmailPasswd(String email, String passwdEdt, String passwdAgainEdt) {
        if (!RegexUtils.isEmail(email)) {
            ToastUtils.showShort(R.string.please_input_correct_email_addr);
            return false;
        } else if (StringUtils.isEmpty(passwdEdt)) {
            ToastUtils.showShort(R.string.please_input_pwd);
            return false;
        } else if (passwdEdt.length() < 6) {
            ToastUtils.showShort(R.string.please_passwd_short);
            return false;
        } else if (StringUtils.isEmpty(passwdAgainEdt)) {
            ToastUtils.showShort(R.string.please_input_pwd_agin);
            return false;
        } else if (!StringUtils.equals(passwdEdt, passwdAgainEdt)) {
            ToastUtils.showShort(R.string.input_passwd_diff);
            return false;
        }
        return true;
    }
}
