/*
 * Looks up three TextViews in the row view and stores them in AdvicesListDetailsItemHolder's
 * fields, then nulls the same three on unbind; the constructor and unbind must name the same
 * fields.
 */
package xfkj.fitpro.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class AdvicesListDetailsItemHolder_ViewBinding implements Unbinder {
  private AdvicesListDetailsItemHolder target;

  public AdvicesListDetailsItemHolder_ViewBinding(AdvicesListDetailsItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view is of another type.
    target.mTvCustomerReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_customer_reply_content, "field 'mTvCustomerReplyContent'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvCustomerScanPic = Utils.findRequiredViewAsType(source, R.id.tv_customer_scan_pic, "field 'mTvCustomerScanPic'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvicesListDetailsItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCustomerReplyContent = null;
    target.mTvDate = null;
    target.mTvCustomerScanPic = null;
  }
}
