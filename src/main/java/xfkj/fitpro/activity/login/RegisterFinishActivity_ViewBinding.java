/*
 * Binds RegisterFinishActivity's message TextView and routes clicks on the start button to
 * onBtnStart and on the resend text to onViewResend; unbind clears them once.
 */
package xfkj.fitpro.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class RegisterFinishActivity_ViewBinding implements Unbinder {
  private RegisterFinishActivity target;

  /**
   * The two clickable views are kept only so unbind can detach their listeners; neither is an
   * activity field.
   */
  private View viewBtnStart;

  private View viewTvResend;

  public RegisterFinishActivity_ViewBinding(RegisterFinishActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterFinishActivity_ViewBinding(final RegisterFinishActivity target, View source) {
    this.target = target;

    View view;
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_email_register_finish, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onBtnStart'");
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resend, "method 'onViewResend'");
    viewTvResend = view;
    // Debouncing keeps a fast double tap on resend from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewResend();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFinishActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;

    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
    viewTvResend.setOnClickListener(null);
    viewTvResend = null;
  }
}
