/*
 * Looks up ContractItemHolder's two text views by tv_name and tv_number inside the item view and
 * assigns them to the holder; unbind sets them back to null.
 */
package xfkj.fitpro.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class ContractItemHolder_ViewBinding implements Unbinder {
  private ContractItemHolder target;

  public ContractItemHolder_ViewBinding(ContractItemHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    ContractItemHolder target = this.target;
    // target is nulled on the first unbind, so a second call stops here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvNumber = null;
  }
}
