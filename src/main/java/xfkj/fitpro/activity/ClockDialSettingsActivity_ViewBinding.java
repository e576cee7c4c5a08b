/*
 * Binds the activity's recycler view and dial image fields and routes its three click targets to
 * handler methods through ButterKnife debouncing listeners. The constructor performs all lookups
 * up front, and unbind undoes every binding in one pass.
 */
package xfkj.fitpro.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

@UiThread
public class ClockDialSettingsActivity_ViewBinding implements Unbinder {
  private ClockDialSettingsActivity target;

  private View clockDialView;

  private View upgradeView;

  private View switchBgView;

  @UiThread
  public ClockDialSettingsActivity_ViewBinding(ClockDialSettingsActivity target) {
    // Uses the window decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockDialSettingsActivity_ViewBinding(final ClockDialSettingsActivity target, View source) {
    this.target = target;

    View view;
    // The required-view helpers throw, naming the described field or method, when an id is missing
    // or has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cur_clock_dial, "field 'mCurClockDial' and method 'onMCurClockDialClicked'");
    target.mCurClockDial = Utils.castView(view, R.id.cur_clock_dial, "field 'mCurClockDial'", ImageView.class);
    clockDialView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so handlers such as
    // onMBtnUpgradeClicked are not started twice by a double click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCurClockDialClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "method 'onMBtnUpgradeClicked'");
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnUpgradeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_bg, "method 'onMBtnSwitchBgClicked'");
    switchBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnSwitchBgClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockDialSettingsActivity target = this.target;
    // A second unbind call throws. Otherwise fields and click listeners are cleared so the views
    // no longer reference the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCurClockDial = null;

    clockDialView.setOnClickListener(null);
    clockDialView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    switchBgView.setOnClickListener(null);
    switchBgView = null;
  }
}
