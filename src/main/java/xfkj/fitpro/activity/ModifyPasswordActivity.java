/*
 * Lets the user change their password. It reads the old and new passwords from two text fields and
 * checks them locally, then sends them with HttpHelper's updateUserPassword while a progress
 * dialog is shown. A successful response shows a toast and logs the user out. The binding class
 * assigns the view fields and sends button clicks to onMBtnOkClicked and onForgetPsdClicked.
 */
package xfkj.fitpro.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.login.ForgetPsdActivity;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.HttpErrorTips;

public class ModifyPasswordActivity extends NewBaseActivity {



    /**
     * Set by the binding class when it is built and cleared on unbind, so the click handlers read
     * them only while bound.
     */
    EditText mEdtOldPsd;
    EditText mEdtNewPsd;

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.modify_pwd);
    }

    public void onMBtnOkClicked() {
        httpModifyPsd(mEdtOldPsd.getText().toString(), mEdtNewPsd.getText().toString());
    }

    public void onForgetPsdClicked() {
        ActivityUtils.startActivity(ForgetPsdActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }


    /**
     * Checks run in order: empty old password, empty new password, then a new password under six
     * characters. The first failure shows its toast and returns false. For example, "abc12" has
     * length 5 and is rejected.
     */
    private boolean check(String oldPsd, String newPsd) {
        if (StringUtils.isEmpty(oldPsd)) {
            ToastUtils.showShort(R.string.input_old_psd_null);
            return false;
        }
        if (StringUtils.isEmpty(newPsd)) {
            ToastUtils.showShort(R.string.input_new_psd_null);
            return false;
        }

        if (newPsd.length()<6){
            ToastUtils.showShort(R.string.please_passwd_short);
            return false;
        }

        return true;

    }

    Button mBtnRight;



    private void httpModifyPsd(String oldPsd, String newPsd) {
        // When the check fails, no request is sent and the toast from check is the only feedback.
        if (check(oldPsd, newPsd)) {
            HttpHelper.getInstance().updateUserPassword(oldPsd, newPsd, new Observer<BaseResponse<String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // The dialog opens at subscription and is closed by onError or onComplete.
                    DialogHelper.showDialog(mContext, R.string.mofifying_psd);

                }

                @Override
                public void onNext(BaseResponse<String> response) {
                    if (response.isSuccess()) {
                        ToastUtils.showShort(R.string.modify_passwd_success);
                        // The password changed on the server, so the current session is ended.
                        HttpHelper.getInstance().loginOut();
                    } else {

                        // The request reached the server, but the server reported a failure, which
                        // is shown as a mapped error tip.
                        HttpErrorTips.showHttpError(response.getError());
                    }

                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "修改密码失败:" + e.toString());
                    DialogHelper.hideDialog();
                    ToastUtils.showShort(R.string.modify_passwd_failed);

                }

                @Override
                public void onComplete() {
                    DialogHelper.hideDialog();

                }
            });

        }

    }

}
