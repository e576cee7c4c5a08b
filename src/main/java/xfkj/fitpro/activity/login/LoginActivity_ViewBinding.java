/*
 * Connects LoginActivity to its layout: three view fields are assigned and nine click targets get
 * listeners that call the matching handler method. Each clicked view is kept in its own field so
 * unbind can remove its listener. unbind then nulls the activity's fields and the stored views,
 * and may run only once.
 */
package xfkj.fitpro.activity.login;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;
import xfkj.fitpro.view.PasswordEditText;
import xfkj.fitpro.view.XEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * The view* fields hold the click targets only for unbind; of them, only the WeChat button is
   * also copied into an activity field.
   */
  private View viewBtnLogin;

  private View viewTvSkip;

  private View viewImgBtnLoginQq;

  private View viewImgBtnLoginFb;

  private View viewImgBtnLoginSina;

  private View viewImgBtnLoginTw;

  private View viewTvForgetPwd;

  private View viewTvRegister;

  private View viewImgBtnLoginWechat;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view holds the whole window, so every id below is searched in the full layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mEdtEmailAddr = Utils.findRequiredViewAsType(source, R.id.edt_email_addr, "field 'mEdtEmailAddr'", XEditText.class);
    target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdtPwd'", PasswordEditText.class);
    // The WeChat button is both a field and a click target, so one lookup serves both and castView
    // checks its type.
    view = Utils.findRequiredView(source, R.id.img_btn_login_wechat, "field 'mImgBtnLoginWechat' and method 'onMImgBtnLoginWechatClicked'");
    target.mImgBtnLoginWechat = Utils.castView(view, R.id.img_btn_login_wechat, "field 'mImgBtnLoginWechat'", ImageButton.class);
    viewImgBtnLoginWechat = view;
    // DebouncingOnClickListener drops clicks that arrive before a reset it posts to the main
    // thread has run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMImgBtnLoginWechatClicked();
      }
    });
    // Views bound only for clicks are not stored in the activity, just in the matching view* field
    // here.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onMTvForgetPwdClicked'");
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvForgetPwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onMBtnLoginClicked'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_login_qq, "method 'onMImgBtnLoginQqClicked'");
    viewImgBtnLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMImgBtnLoginQqClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_login_sina, "method 'onMImgBtnLoginSinaClicked'");
    viewImgBtnLoginSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMImgBtnLoginSinaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_login_fb, "method 'onMImgBtnLoginFbClicked'");
    viewImgBtnLoginFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMImgBtnLoginFbClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_login_tw, "method 'onMImgBtnLoginTwClicked'");
    viewImgBtnLoginTw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMImgBtnLoginTwClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onMTvRegisterClicked'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onMTvSkipClicked'");
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind; target is nulled before any clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmailAddr = null;
    target.mEdtPwd = null;
    target.mImgBtnLoginWechat = null;

    // Listeners are removed in the same order the constructor set them, and each view field is
    // nulled right after.
    viewImgBtnLoginWechat.setOnClickListener(null);
    viewImgBtnLoginWechat = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewImgBtnLoginQq.setOnClickListener(null);
    viewImgBtnLoginQq = null;
    viewImgBtnLoginSina.setOnClickListener(null);
    viewImgBtnLoginSina = null;
    viewImgBtnLoginFb.setOnClickListener(null);
    viewImgBtnLoginFb = null;
    viewImgBtnLoginTw.setOnClickListener(null);
    viewImgBtnLoginTw = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
  }
}
