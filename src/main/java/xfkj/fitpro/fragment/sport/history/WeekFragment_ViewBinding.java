/*
 * Each instance binds once, in its constructor, and may unbind once; unbind nulls the fragment's
 * mRecyclerViewPager so the fragment no longer holds that view.
 */
package xfkj.fitpro.fragment.sport.history;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;
import xfkj.fitpro.view.MyLoopRecyclerViewPager;

/**
 * Binds WeekFragment's page view from its layout, and clears it again in unbind().
 */
public class WeekFragment_ViewBinding implements Unbinder {
  private WeekFragment target;

  public WeekFragment_ViewBinding(WeekFragment target, View source) {
    this.target = target;

    target.mRecyclerViewPager = Utils.findRequiredViewAsType(source, R.id.recyclerViewPager, "field 'mRecyclerViewPager'", MyLoopRecyclerViewPager.class);
  }

  @Override
  public void unbind() {
    WeekFragment target = this.target;
    // target doubles as the cleared flag: once null, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewPager = null;
  }
}
