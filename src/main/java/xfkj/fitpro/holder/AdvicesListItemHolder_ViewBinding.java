/*
 * Stores the row's date, content and status TextViews in AdvicesListItemHolder at construction and
 * nulls all three on unbind, after which the binding no longer references the holder.
 */
package xfkj.fitpro.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class AdvicesListItemHolder_ViewBinding implements Unbinder {
  private AdvicesListItemHolder target;

  public AdvicesListItemHolder_ViewBinding(AdvicesListItemHolder target, View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvicesListItemHolder target = this.target;
    // unbind may run once only; the null target left by the first call makes a second throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvContent = null;
    target.mTvStatus = null;
  }
}
