/*
 * Account login screen: validates an email and password and hands them to LoginHelper, and also
 * offers social logins through LoginHelper. It links to password reset, registration and a skip
 * path into the main menu. Registration is started for a result. A result code of 17 from
 * RegisterActivity carries the new credentials, which onActivityResult forwards to
 * RegisterFinishActivity. Other results are also passed to UMShareAPI there.
 */
package xfkj.fitpro.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import butterknife.BindView;
import butterknife.OnClick;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.home.MenusActivity;
import xfkj.fitpro.activity.UserProtocolActivity;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.utils.LoginHelper;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.view.PasswordEditText;
import xfkj.fitpro.view.XEditText;

/**
 * 登录页面
 */
public class LoginActivity extends NewBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_login_of_account;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        enableImmersionBar();
    }

    @Override
    public void initListener() {
    }

    @BindView(R.id.edt_email_addr)
    XEditText mEdtEmailAddr;
    @BindView(R.id.edt_pwd)
    PasswordEditText mEdtPwd;
    @BindView(R.id.img_btn_login_wechat)
    ImageButton mImgBtnLoginWechat;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to UMShareAPI first so a third-party login flow can receive its
        // callback.
        UMShareAPI instance = UMShareAPI.get(this);
        if (instance != null) {
            instance.onActivityResult(requestCode, resultCode, data);
        }
        // Tests the result code, not the request code; RegisterActivity sets 17 only after a
        // successful registration, and its email and password extras are copied onto the new
        // intent.
        if (resultCode == 17) {
            startActivity(new Intent(this, RegisterFinishActivity.class).putExtras(data));
        }
    }

    @OnClick(R.id.tv_forget_pwd)
    public void onMTvForgetPwdClicked() {
        ActivityUtils.startActivity(ForgetPsdActivity.class);
    }

    @OnClick(R.id.btn_login)
    public void onMBtnLoginClicked() {
        // Neither value is trimmed here, unlike on the reset screen, so surrounding spaces reach
        // the email check unchanged.
        String email = mEdtEmailAddr.getText().toString();
        String pwd = mEdtPwd.getText().toString();
        if (checkEmailPasswd(email, pwd)) {
            LoginHelper.getInstance().loginOfEmail(email, pwd, this);
        }
    }

    @OnClick(R.id.img_btn_login_wechat)
    public void onMImgBtnLoginWechatClicked() {
        LoginHelper.getInstance().loginOfWX(this);
    }

    @OnClick(R.id.img_btn_login_qq)
    public void onMImgBtnLoginQqClicked() {
        LoginHelper.getInstance().loginOfQQ(this);
    }

    @OnClick(R.id.img_btn_login_sina)
    public void onMImgBtnLoginSinaClicked() {
        LoginHelper.getInstance().loginOfSina(this);
    }

    @OnClick(R.id.img_btn_login_fb)
    public void onMImgBtnLoginFbClicked() {
        LoginHelper.getInstance().loginOfFB(this);
    }

    @OnClick(R.id.img_btn_login_tw)
    public void onMImgBtnLoginTwClicked() {
    }

    @OnClick(R.id.tv_register)
    public void onMTvRegisterClicked() {
        // Request code 17 matches the result code RegisterActivity sets on success, though
        // onActivityResult only tests the result code.
        startActivityForResult(new Intent(this, RegisterActivity.class), 17);
    }

    @OnClick(R.id.tv_skip)
    public void onMTvSkipClicked() {
        ActivityUtils.startActivity(MenusActivity.class);
        MySPUtils.setSkip(true);
        ActivityUtils.finishAllActivities();
    }

    /**
     * 进入协议页面
     */
    private void enterProtocol(boolean isUserProtocol) {
        Intent intent = new Intent(mContext, UserProtocolActivity.class);
        intent.putExtra("isUserProtocol", isUserProtocol);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast. The email must pass
     * RegexUtils.isEmail, then the password must be non-empty. No length rule applies at login.
     */
    private boolean checkEmailPasswd(String email, String passwd) {
        if (!RegexUtils.isEmail(email)) {
            ToastUtils.showShort(R.string.please_input_correct_email_addr);
            return false;
        }
        if (StringUtils.isEmpty(passwd)) {
            ToastUtils.showShort(R.string.please_input_pwd);
            return false;
        }
        return true;
    }

}
