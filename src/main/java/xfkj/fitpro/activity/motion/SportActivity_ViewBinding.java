/*
 * Binds the SportActivity's views and two click handlers from a root view, and releases them
 * again. The one-argument constructor uses the window's decor view as the root and delegates to
 * the two-argument one. That constructor looks up each id, casts the view and stores it in the
 * activity's field, then wires the continue and pause views to onMTvContinueClicked and
 * onMTvPauseClicked. unbind may run only once after construction; it nulls every field and
 * detaches both listeners.
 */
package xfkj.fitpro.activity.motion;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;
import xfkj.fitpro.view.slidelock.SlideLockView;

public class SportActivity_ViewBinding implements Unbinder {
  private SportActivity target;

  /**
   * Kept only so unbind can detach the continue listener later, because the activity has no field
   * for this view.
   */
  private View viewTvContinue;

  private View viewTvPause;

  public SportActivity_ViewBinding(SportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportActivity_ViewBinding(final SportActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent from source or the view is not
    // of the given class, and the quoted text names the field in that message.
    target.sportContent = Utils.findRequiredViewAsType(source, R.id.sport_content, "field 'sportContent'", RelativeLayout.class);
    target.cmPasstime = Utils.findRequiredViewAsType(source, R.id.cm_passtime, "field 'cmPasstime'", Chronometer.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tvMileage, "field 'tvMileage'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.flCountTimer = Utils.findRequiredViewAsType(source, R.id.fl_count_timer, "field 'flCountTimer'", FrameLayout.class);
    target.tvNumberAnim = Utils.findRequiredViewAsType(source, R.id.tv_number_anim, "field 'tvNumberAnim'", TextView.class);
    target.mTvCal = Utils.findRequiredViewAsType(source, R.id.tvCal, "field 'mTvCal'", TextView.class);
    target.mSlideLock = Utils.findRequiredViewAsType(source, R.id.slideLock, "field 'mSlideLock'", SlideLockView.class);
    target.mLlContinuePause = Utils.findRequiredViewAsType(source, R.id.ll_continue_pause, "field 'mLlContinuePause'", LinearLayout.class);
    target.mFrameMapLayout = Utils.findRequiredViewAsType(source, R.id.frm_mapview, "field 'mFrameMapLayout'", FrameLayout.class);
    target.mTvSignal1 = Utils.findRequiredViewAsType(source, R.id.tv_signal_1, "field 'mTvSignal1'", RadioButton.class);
    target.mTvSignal2 = Utils.findRequiredViewAsType(source, R.id.tv_signal_2, "field 'mTvSignal2'", RadioButton.class);
    target.mTvSignal3 = Utils.findRequiredViewAsType(source, R.id.tv_signal_3, "field 'mTvSignal3'", RadioButton.class);
    target.mTvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'mTvKm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onMTvContinueClicked'");
    viewTvContinue = view;
    // DebouncingOnClickListener drops further clicks from any such listener until the main thread
    // handles its next posted message. So a quick double tap, or a tap on both continue and pause
    // together, runs only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvContinueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pause, "method 'onMTvPauseClicked'");
    viewTvPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvPauseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SportActivity target = this.target;
    // A second call finds target already null and fails here instead of returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportContent = null;
    target.cmPasstime = null;
    target.tvMileage = null;
    target.tvSpeed = null;
    target.flCountTimer = null;
    target.tvNumberAnim = null;
    target.mTvCal = null;
    target.mSlideLock = null;
    target.mLlContinuePause = null;
    target.mFrameMapLayout = null;
    target.mTvSignal1 = null;
    target.mTvSignal2 = null;
    target.mTvSignal3 = null;
    target.mTvKm = null;

    // Removing the listeners lets the views drop the anonymous classes, which hold a reference to
    // the activity.
    viewTvContinue.setOnClickListener(null);
    viewTvContinue = null;
    viewTvPause.setOnClickListener(null);
    viewTvPause = null;
  }
}
