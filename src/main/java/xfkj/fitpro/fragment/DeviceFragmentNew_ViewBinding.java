/*
 * Connects DeviceFragmentNew's layout to its fields and click handlers through ButterKnife's
 * helpers. The constructor finds each required view in the inflated source, casts it and assigns
 * it to the fragment. For clickable views it adds a DebouncingOnClickListener that calls the
 * matching handler and keeps the view in one of the view fields. The description strings name the
 * field and method in the error raised when a required view is missing or of the wrong type.
 * unbind clears every fragment field and listener and may be called only once.
 */
package xfkj.fitpro.fragment;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class DeviceFragmentNew_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that marks the binding as cleared.
   */
  private DeviceFragmentNew target;

  /**
   * Each of these holds one clickable view so unbind can remove its listener without searching the
   * layout again.
   */
  private View view2131297236;

  private View view2131297223;

  private View view2131297189;

  private View view2131297258;

  private View view2131296391;

  private View view2131296393;

  private View view2131297262;

  private View view2131297291;

  private View view2131297337;

  private View view2131297279;

  private View view2131297194;

  private View view2131297317;

  private View view2131297200;

  /**
   * Every id below must be in the inflated layout, or the lookup fails here and binding stops
   * partway.
   */
  public DeviceFragmentNew_ViewBinding(final DeviceFragmentNew target, View source) {
    this.target = target;

    View view;
    target.mImgDevice = Utils.findRequiredViewAsType(source, R.id.img_device, "field 'mImgDevice'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvDeviceVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'mTvDeviceVersion'", TextView.class);
    // findRequiredView is used where a listener is also needed, so the same raw view can be cast
    // for the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_hand_light, "field 'mTvHandLight' and method 'onMTvHandLightClicked'");
    target.mTvHandLight = Utils.castView(view, R.id.tv_hand_light, "field 'mTvHandLight'", TextView.class);
    view2131297236 = view;
    // The debouncing listener ignores a click that arrives before the previous click's handling
    // has finished, across all these listeners, so a quick double tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView for the handler's parameter. The index
        // arguments only identify the callback and parameter positions in its error message.
        target.onMTvHandLightClicked(Utils.castParam(p0, "doClick", 0, "onMTvHandLightClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disturb, "field 'mTvDisturb' and method 'onMTvDisturbClicked'");
    target.mTvDisturb = Utils.castView(view, R.id.tv_disturb, "field 'mTvDisturb'", TextView.class);
    view2131297223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvDisturbClicked(Utils.castParam(p0, "doClick", 0, "onMTvDisturbClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alarms, "field 'mTvAlarms' and method 'onMTvAlarmsClicked'");
    target.mTvAlarms = Utils.castView(view, R.id.tv_alarms, "field 'mTvAlarms'", TextView.class);
    view2131297189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvAlarmsClicked(Utils.castParam(p0, "doClick", 0, "onMTvAlarmsClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_long_sit, "field 'mTvLongSit' and method 'onMTvLongSitClicked'");
    target.mTvLongSit = Utils.castView(view, R.id.tv_long_sit, "field 'mTvLongSit'", TextView.class);
    view2131297258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvLongSitClicked(Utils.castParam(p0, "doClick", 0, "onMTvLongSitClicked", 0, TextView.class));
      }
    });
    // The card handlers take no arguments, so no parameter cast is made.
    view = Utils.findRequiredView(source, R.id.card_find, "field 'mCardFind' and method 'onMCardFindClicked'");
    target.mCardFind = Utils.castView(view, R.id.card_find, "field 'mCardFind'", CardView.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCardFindClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_remote_camera, "field 'mCardRemoteCamera' and method 'onMCardRemoteCameraClicked'");
    target.mCardRemoteCamera = Utils.castView(view, R.id.card_remote_camera, "field 'mCardRemoteCamera'", CardView.class);
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCardRemoteCameraClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg_push, "field 'mTvMsgPush' and method 'onMTvMsgPushClicked'");
    target.mTvMsgPush = Utils.castView(view, R.id.tv_msg_push, "field 'mTvMsgPush'", TextView.class);
    view2131297262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvMsgPushClicked(Utils.castParam(p0, "doClick", 0, "onMTvMsgPushClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_device, "field 'mTvResetDevice' and method 'onMTvResetDeviceClicked'");
    target.mTvResetDevice = Utils.castView(view, R.id.tv_reset_device, "field 'mTvResetDevice'", TextView.class);
    view2131297291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvResetDeviceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind_device, "field 'mTvUnbindDevice' and method 'onMTvUnbindDeviceClicked'");
    target.mTvUnbindDevice = Utils.castView(view, R.id.tv_unbind_device, "field 'mTvUnbindDevice'", TextView.class);
    view2131297337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvUnbindDeviceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other, "field 'mTvOther' and method 'onMTvOtherClicked'");
    target.mTvOther = Utils.castView(view, R.id.tv_other, "field 'mTvOther'", TextView.class);
    view2131297279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvOtherClicked(Utils.castParam(p0, "doClick", 0, "onMTvOtherClicked", 0, TextView.class));
      }
    });
    // The other-settings card is bound to its field only and gets no click listener.
    target.mCardOther = Utils.findRequiredViewAsType(source, R.id.card_other, "field 'mCardOther'", CardView.class);
    // Tapping the bind prompt calls onMImgDeviceClicked; the mImgDevice field itself gets no
    // listener here.
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'onMImgDeviceClicked'");
    target.mTvBind = Utils.castView(view, R.id.tv_bind, "field 'mTvBind'", TextView.class);
    view2131297194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMImgDeviceClicked();
      }
    });
    // Both rows are bound as fields only, because the fragment only toggles their visibility.
    target.mLlDailyContract = Utils.findRequiredViewAsType(source, R.id.ll_daily_contract, "field 'mLlDailyContract'", LinearLayout.class);
    target.mLlClockDialSettings = Utils.findRequiredViewAsType(source, R.id.ll_clock_dial_settings, "field 'mLlClockDialSettings'", LinearLayout.class);
    // The sync-contacts and clock-dial entries have no field on the fragment, so only their views
    // are kept, for removing the listeners later.
    view = Utils.findRequiredView(source, R.id.tv_sync_contracts, "method 'onMTvSyncContractsClicked'");
    view2131297317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvSyncContractsClicked(Utils.castParam(p0, "doClick", 0, "onMTvSyncContractsClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clock_dial_settings, "method 'onMTvClockDialSettingsClicked'");
    view2131297200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvClockDialSettingsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFragmentNew target = this.target;
    // A second unbind finds target already null and throws, because the first call clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, any fragment code that still reads them, such as DataToUI or
    // the visibility checks, would throw a NullPointerException.
    target.mImgDevice = null;
    target.mTvStatus = null;
    target.mTvDeviceVersion = null;
    target.mTvHandLight = null;
    target.mTvDisturb = null;
    target.mTvAlarms = null;
    target.mTvLongSit = null;
    target.mCardFind = null;
    target.mCardRemoteCamera = null;
    target.mTvMsgPush = null;
    target.mTvResetDevice = null;
    target.mTvUnbindDevice = null;
    target.mTvOther = null;
    target.mCardOther = null;
    target.mTvBind = null;
    target.mLlDailyContract = null;
    target.mLlClockDialSettings = null;

    // Removing each listener drops the anonymous class's reference to the fragment, and then the
    // stored view is released.
    view2131297236.setOnClickListener(null);
    view2131297236 = null;
    view2131297223.setOnClickListener(null);
    view2131297223 = null;
    view2131297189.setOnClickListener(null);
    view2131297189 = null;
    view2131297258.setOnClickListener(null);
    view2131297258 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131297291.setOnClickListener(null);
    view2131297291 = null;
    view2131297337.setOnClickListener(null);
    view2131297337 = null;
    view2131297279.setOnClickListener(null);
    view2131297279 = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
    view2131297317.setOnClickListener(null);
    view2131297317 = null;
    view2131297200.setOnClickListener(null);
    view2131297200 = null;
  }
}
