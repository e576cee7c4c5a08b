/*
 * Assigns HomeSleepHolder's six annotated view fields from the item layout by id, and nulls them
 * again on unbind. Every lookup is required and fails on a missing id or a wrong type. unbind may
 * run only once; a second call throws IllegalStateException because target is already null.
 */
package xfkj.fitpro.holder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.legend.youhuo.watch.R;

import xfkj.fitpro.view.sleep.sleepcharts.SleepChartView;

public class HomeSleepHolder_ViewBinding implements Unbinder {
  private HomeSleepHolder target;

  public HomeSleepHolder_ViewBinding(HomeSleepHolder target, View source) {
    this.target = target;

    target.mSleepView = Utils.findRequiredViewAsType(source, R.id.sleepview, "field 'mSleepView'", SleepChartView.class);
    target.mTvStartSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_start_sleep_time, "field 'mTvStartSleepTime'", TextView.class);
    target.mTvEndSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_end_sleep_time, "field 'mTvEndSleepTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'mImgTitle'", ImageView.class);
    target.mTvTitileLittle = Utils.findRequiredViewAsType(source, R.id.tv_title_little, "field 'mTvTitileLittle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeSleepHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSleepView = null;
    target.mTvStartSleepTime = null;
    target.mTvEndSleepTime = null;
    target.mTvTitle = null;
    target.mImgTitle = null;
    target.mTvTitileLittle = null;
  }
}
