/*
 * Binds RegisterActivity's three EditText fields and routes clicks on the register button to
 * onMBtnRegisterClicked; unbind clears them once.
 */
package xfkj.fitpro.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewBtnRegister;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the ids in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or not an EditText, naming the field in the message.
    target.mEdtEmailAddr = Utils.findRequiredViewAsType(source, R.id.edt_email_addr, "field 'mEdtEmailAddr'", EditText.class);
    target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdtPwd'", EditText.class);
    target.mEdtPwdAgin = Utils.findRequiredViewAsType(source, R.id.edt_pwd_agin, "field 'mEdtPwdAgin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onMBtnRegisterClicked'");
    viewBtnRegister = view;
    // The debouncing listener keeps a quick double tap from sending two registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnRegisterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmailAddr = null;
    target.mEdtPwd = null;
    target.mEdtPwdAgin = null;

    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
  }
}
