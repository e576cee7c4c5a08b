/*
 * Binds OtherSettingsActivity's views into its fields and wires its click handlers. The
 * constructor looks each view up under the given root, throwing if a required id is missing or of
 * the wrong type, and attaches debounced listeners that call the activity's handler methods.
 * unbind undoes this: it clears each field, detaches each listener it attached, and works only
 * once.
 */
package xfkj.fitpro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.legend.youhuo.watch.R;

/**
 * Besides the target it keeps each view given a click listener, so unbind can remove exactly those
 * listeners.
 */
public class OtherSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null here means the binding is already spent.
   */
  private OtherSettingsActivity target;
  /**
   * The activity has no fields for these five rows, so this binding keeps them only to detach
   * their listeners in unbind.
   */
  private View screenStartTimeView;
  private View screenEndTimeView;
  private View longSitStartTimeView;
  private View longSitEndTimeView;
  private View sleepStartTimeView;
  private View heartRateTimeView;
  private View sleepRepeatView;

  @UiThread
  public OtherSettingsActivity_ViewBinding(OtherSettingsActivity target) {
    // Uses the window's decor view as root, so the content view must already be set or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherSettingsActivity_ViewBinding(final OtherSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is missing or the view has another type; the quoted
    // text only goes into that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwitchScreen = Utils.findRequiredViewAsType(source, R.id.switch_screen, "field 'mSwitchScreen'", SwitchCompat.class);
    target.mTvScreenStartTime = Utils.findRequiredViewAsType(source, R.id.tv_screen_start_time, "field 'mTvScreenStartTime'", TextView.class);
    target.mTvScreenEndTime = Utils.findRequiredViewAsType(source, R.id.tv_screen_end_time, "field 'mTvScreenEndTime'", TextView.class);
    target.mSwitchLongSit = Utils.findRequiredViewAsType(source, R.id.switch_longsit, "field 'mSwitchLongSit'", SwitchCompat.class);
    target.mTvLongSitStartTime = Utils.findRequiredViewAsType(source, R.id.tv_longsit_start_time, "field 'mTvLongSitStartTime'", TextView.class);
    target.mTvLongSitEndTime = Utils.findRequiredViewAsType(source, R.id.tv_longsit_end_time, "field 'mTvLongSitEndTime'", TextView.class);
    target.mSwitchShake = Utils.findRequiredViewAsType(source, R.id.switch_shake, "field 'mSwitchShake'", SwitchCompat.class);
    target.mLlShake = Utils.findRequiredViewAsType(source, R.id.ll_shake, "field 'mLlShake'", LinearLayout.class);
    target.mLlLongSitWarn = Utils.findRequiredViewAsType(source, R.id.ll_longsit_warn, "field 'mLlLongSitWarn'", LinearLayout.class);
    target.mSwitchSleepWarn = Utils.findRequiredViewAsType(source, R.id.switch_sleep_warn, "field 'mSwitchSleepWarn'", SwitchCompat.class);
    target.mTvSleepStartTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_start_time, "field 'mTvSleepStartTime'", TextView.class);
    target.mTvSleepEndTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_end_time, "field 'mTvSleepEndTime'", TextView.class);
    target.mTvDeviceReset = Utils.findRequiredViewAsType(source, R.id.tv_device_reset, "field 'mTvDeviceReset'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast into the field and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvHeartRateTime, "field 'mTvHeartRateTime' and method 'onClickHeart'");
    target.mTvHeartRateTime = Utils.castView(view, R.id.tvHeartRateTime, "field 'mTvHeartRateTime'", TextView.class);
    heartRateTimeView = view;
    // DebouncingOnClickListener drops clicks on any debounced view until the main thread has
    // posted a re-enable, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSleepRepeat, "field 'mTvSleepRepeat' and method 'onTvSleepRepeat'");
    target.mTvSleepRepeat = Utils.castView(view, R.id.tvSleepRepeat, "field 'mTvSleepRepeat'", TextView.class);
    sleepRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSleepRepeat(p0);
      }
    });
    // The time rows bound from here on all call onClickTime, which gets the tapped row and can
    // tell them apart by its id.
    view = Utils.findRequiredView(source, R.id.ll_screen_start_time, "method 'onClickTime'");
    screenStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screen_end_time, "method 'onClickTime'");
    screenEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_longsit_start_time, "method 'onClickTime'");
    longSitStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_longsit_end_time, "method 'onClickTime'");
    longSitEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sleep_start_time, "method 'onClickTime'");
    sleepStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherSettingsActivity target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; using one after unbind
    // meets null.
    target.mToolbar = null;
    target.mSwitchScreen = null;
    target.mTvScreenStartTime = null;
    target.mTvScreenEndTime = null;
    target.mSwitchLongSit = null;
    target.mTvLongSitStartTime = null;
    target.mTvLongSitEndTime = null;
    target.mSwitchShake = null;
    target.mLlShake = null;
    target.mLlLongSitWarn = null;
    target.mSwitchSleepWarn = null;
    target.mTvSleepStartTime = null;
    target.mTvSleepEndTime = null;
    target.mTvDeviceReset = null;
    target.mTvHeartRateTime = null;
    target.mTvSleepRepeat = null;

    // Each listener refers to the target, so it is detached before its view reference is dropped.
    screenStartTimeView.setOnClickListener(null);
    screenStartTimeView = null;
    screenEndTimeView.setOnClickListener(null);
    screenEndTimeView = null;
    longSitStartTimeView.setOnClickListener(null);
    longSitStartTimeView = null;
    longSitEndTimeView.setOnClickListener(null);
    longSitEndTimeView = null;
    sleepStartTimeView.setOnClickListener(null);
    sleepStartTimeView = null;
    heartRateTimeView.setOnClickListener(null);
    heartRateTimeView = null;
    sleepRepeatView.setOnClickListener(null);
    sleepRepeatView = null;
  }
}
