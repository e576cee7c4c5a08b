/*
 * Connects HomeSevenHolder's fields and click handler to views in the item layout, and disconnects
 * them again. The constructor looks up each required view by id and assigns it to the holder. For
 * six clickable areas it installs a debouncing listener that forwards to target.onClickEnterPage,
 * and it keeps each of those views so their listeners can be removed later. unbind nulls the
 * holder's fields and detaches the six listeners. It may run only once; a second call throws
 * IllegalStateException.
 */
package xfkj.fitpro.holder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.legend.youhuo.watch.R;

public class HomeSevenHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private HomeSevenHolder target;

  /**
   * These references exist only so that unbind can detach the click listeners.
   */
  private View spoClickView;
  private View exerciseClickView;
  private View stepsClickView;
  private View calClickView;
  private View heartMonitorClickView;
  private View sleepClickView;

  public HomeSevenHolder_ViewBinding(final HomeSevenHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or has the wrong type; the
    // quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTotalCal = Utils.findRequiredViewAsType(source, R.id.tv_total_cal, "field 'mTvTotalCal'", TextView.class);
    target.mTvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_dutration, "field 'mTvTotalDuration'", TextView.class);
    target.mTvHomeSteps = Utils.findRequiredViewAsType(source, R.id.tv_home_steps, "field 'mTvHomeSteps'", TextView.class);
    target.mTvHomeKcal = Utils.findRequiredViewAsType(source, R.id.tv_home_kcal, "field 'mTvHomeKcal'", TextView.class);
    target.mTvHeartMin = Utils.findRequiredViewAsType(source, R.id.tv_heart_min, "field 'mTvHeartMin'", TextView.class);
    target.mTvSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'mTvSleepTime'", TextView.class);
    target.mTvSpoPercent = Utils.findRequiredViewAsType(source, R.id.tv_spo_percent, "field 'mTvSpoPercent'", TextView.class);
    target.mImgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'mImgTitle'", ImageView.class);
    // ll_spo is both a bound field and a click target, so the one view found here is stored in
    // both places.
    view = Utils.findRequiredView(source, R.id.ll_spo, "field 'mllSpo' and method 'onClickEnterPage'");
    target.mllSpo = view;
    spoClickView = view;
    // ButterKnife's debouncing listener ignores clicks that come in quick succession before
    // forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEnterPage(clicked);
      }
    });
    // This area and the four that follow have no field in the holder and are looked up only to
    // attach the click handler.
    view = Utils.findRequiredView(source, R.id.ll_excercise, "method 'onClickEnterPage'");
    exerciseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEnterPage(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_steps, "method 'onClickEnterPage'");
    stepsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEnterPage(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cal, "method 'onClickEnterPage'");
    calClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEnterPage(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_heart_monitor, "method 'onClickEnterPage'");
    heartMonitorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEnterPage(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sleep, "method 'onClickEnterPage'");
    sleepClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEnterPage(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The binding is copied to a local so that this.target can be cleared first and the holder's
    // fields reset afterwards.
    HomeSevenHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTotalCal = null;
    target.mTvTotalDuration = null;
    target.mTvHomeSteps = null;
    target.mTvHomeKcal = null;
    target.mTvHeartMin = null;
    target.mTvSleepTime = null;
    target.mTvSpoPercent = null;
    target.mImgTitle = null;
    target.mllSpo = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the holder reachable.
    spoClickView.setOnClickListener(null);
    spoClickView = null;
    exerciseClickView.setOnClickListener(null);
    exerciseClickView = null;
    stepsClickView.setOnClickListener(null);
    stepsClickView = null;
    calClickView.setOnClickListener(null);
    calClickView = null;
    heartMonitorClickView.setOnClickListener(null);
    heartMonitorClickView = null;
    sleepClickView.setOnClickListener(null);
    sleepClickView = null;
  }
}
