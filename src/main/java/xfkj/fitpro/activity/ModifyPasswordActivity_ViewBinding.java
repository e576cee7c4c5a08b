/*
 * Connects ModifyPasswordActivity to its layout. It looks up the three view fields by id and
 * assigns them onto the activity. It also puts debounced click listeners on the OK button and the
 * forgot-password text that call the activity's handlers. unbind undoes all of this, and a second
 * call throws.
 */
package xfkj.fitpro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View btnOkView;

  private View tvForgetPsdView;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has the wrong type.
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    target.mEdtOldPsd = Utils.findRequiredViewAsType(source, R.id.edt_old_psd, "field 'mEdtOldPsd'", EditText.class);
    target.mEdtNewPsd = Utils.findRequiredViewAsType(source, R.id.edt_new_psd, "field 'mEdtNewPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onMBtnOkClicked'");
    btnOkView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two
    // password requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnOkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psd, "method 'onForgetPsdClicked'");
    tvForgetPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPsdClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // The target is nulled first, so a repeated unbind fails here instead of acting on stale
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRight = null;
    target.mEdtOldPsd = null;
    target.mEdtNewPsd = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    tvForgetPsdView.setOnClickListener(null);
    tvForgetPsdView = null;
  }
}
