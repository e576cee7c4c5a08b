/*
 * Wires ForgetPsdActivity's three view fields to views found in the layout and routes clicks on
 * the send button to onViewClicked; unbind reverses this.
 */
package xfkj.fitpro.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;
import xfkj.fitpro.view.XEditText;

public class ForgetPsdActivity_ViewBinding implements Unbinder {
  private ForgetPsdActivity target;

  private View viewBtnSendPwd;

  /**
   * Uses the window's decor view as the root in which the ids are searched.
   */
  public ForgetPsdActivity_ViewBinding(ForgetPsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPsdActivity_ViewBinding(final ForgetPsdActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtEmailAddr = Utils.findRequiredViewAsType(source, R.id.edt_email_addr, "field 'mEdtEmailAddr'", XEditText.class);
    // The button is looked up once and kept in viewBtnSendPwd so unbind can detach its listener
    // after the activity field is cleared.
    view = Utils.findRequiredView(source, R.id.btn_send_pwd, "field 'mBtnSendPwd' and method 'onViewClicked'");
    target.mBtnSendPwd = Utils.castView(view, R.id.btn_send_pwd, "field 'mBtnSendPwd'", Button.class);
    viewBtnSendPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvAlreadySendPsd = Utils.findRequiredViewAsType(source, R.id.tv_already_send_psd, "field 'mTvAlreadySendPsd'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPsdActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmailAddr = null;
    target.mBtnSendPwd = null;
    target.mTvAlreadySendPsd = null;

    viewBtnSendPwd.setOnClickListener(null);
    viewBtnSendPwd = null;
  }
}
