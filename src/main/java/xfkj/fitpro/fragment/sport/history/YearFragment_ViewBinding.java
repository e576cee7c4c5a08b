/*
 * The lookup throws IllegalStateException naming the field when recyclerViewPager is missing from
 * the layout or is of another type; unbind undoes that single assignment.
 */
package xfkj.fitpro.fragment.sport.history;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;
import xfkj.fitpro.view.MyLoopRecyclerViewPager;

/**
 * Binds YearFragment's page view from its layout, and clears it again in unbind().
 */
public class YearFragment_ViewBinding implements Unbinder {
  private YearFragment target;

  public YearFragment_ViewBinding(YearFragment target, View source) {
    this.target = target;

    target.mRecyclerViewPager = Utils.findRequiredViewAsType(source, R.id.recyclerViewPager, "field 'mRecyclerViewPager'", MyLoopRecyclerViewPager.class);
  }

  @Override
  public void unbind() {
    YearFragment target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewPager = null;
  }
}
