/*
 * Settings screen for a paired wearable: screen-on hours, long-sit reminder, vibration, sleep
 * reminder, timed heart-rate measurement and device reset. Each user change first checks
 * Constant.BleState for a live link. It then writes the new value to local preferences or to the
 * in-memory sleepWarn, and sends a command through Constant.mService while a loading dialog is
 * held in Constant.dialog. Device replies arrive as handler messages in onMessageReceived, which
 * closes that dialog and saves the sleep and heart-rate values only on confirmation. It then shows
 * a result toast and redraws every view from stored state through refreshSettingViews. LeReceiver
 * feeds those messages only while the activity is resumed.
 */
package xfkj.fitpro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.legend.youhuo.watch.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;

import unnamed.DateHelper;
import unnamed.SystemHelper;
import unnamed.WeekUtils;

import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.SleepWarnModel;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.LoadingDailog;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.SaveKeyValues;
import xfkj.fitpro.view.dialog.BottomWeeksDialog;

/**
 * The hour picker and the heart-rate options picker are each built once in initData and reused for
 * every row they serve.
 */
public class OtherSettingsActivity extends NewBaseActivity {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.switch_screen)
  SwitchCompat mSwitchScreen;
  @BindView(R.id.tv_screen_start_time)
  TextView mTvScreenStartTime;
  @BindView(R.id.tv_screen_end_time)
  TextView mTvScreenEndTime;
  @BindView(R.id.switch_longsit)
  SwitchCompat mSwitchLongSit;
  @BindView(R.id.tv_longsit_start_time)
  TextView mTvLongSitStartTime;
  @BindView(R.id.tv_longsit_end_time)
  TextView mTvLongSitEndTime;
  @BindView(R.id.switch_shake)
  SwitchCompat mSwitchShake;
  @BindView(R.id.ll_shake)
  LinearLayout mLlShake;
  @BindView(R.id.ll_longsit_warn)
  LinearLayout mLlLongSitWarn;
  @BindView(R.id.switch_sleep_warn)
  SwitchCompat mSwitchSleepWarn;
  @BindView(R.id.tv_sleep_start_time)
  TextView mTvSleepStartTime;
  @BindView(R.id.tv_sleep_end_time)
  TextView mTvSleepEndTime;

  @BindView(R.id.tv_device_reset)
  TextView mTvDeviceReset;//重置手环
  @BindView(R.id.tvHeartRateTime)
  TextView mTvHeartRateTime;
  @BindView(R.id.tvSleepRepeat)
  TextView mTvSleepRepeat;
  /**
   * One hour-only picker shared by the five time rows; TimeSelectListener tells them apart by the
   * id of the view that was passed to show.
   */
  private TimePickerView timePickerView;
  /**
   * Heart-rate interval in minutes, 0 meaning off. refreshSettingViews reloads it from
   * preferences, onHeartRateSelected sets it to the pick, and message 94 saves it.
   */
  private int heartRateValue;
  private OptionsPickerView heartRatePicker;
  /**
   * Working copy of the sleep reminder. Pickers edit it before the device answers, and message 93
   * either saves it or replaces it with the stored one. refreshSleepWarnViews draws from it.
   */
  private SleepWarnModel sleepWarn;

  /**
   * Delivers device replies to mHandler; it is registered in onResume and unregistered in onPause,
   * so replies are handled only while the screen is resumed.
   */
  private LeReceiver leReceiver;

  @Override
  public int getLayoutId() {
    return R.layout.activity_other_settings;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setTitle(R.string.other_setting);
    // Must be loaded before refreshSettingViews, which dereferences it through
    // refreshSleepWarnViews.
    sleepWarn = DBHelper.getSleepWarnModel();
    mToolbar.setBackgroundColor(Color.WHITE);
    initTimePicker();

    // The labels must be filled before the picker is built, because buildPickerView hands the list
    // to setPicker.
    initHeartRateOptions();
    initHeartRatePicker();

    leReceiver = new LeReceiver(mContext, mHandler);

    // Fills every view from locally stored values first; later device replies re-run this through
    // onMessageReceived.
    refreshSettingViews();
    mLlShake.setVisibility(MySPUtils.isShakeSupported() ? View.VISIBLE : View.GONE);
    mLlLongSitWarn.setVisibility(MySPUtils.isLongSitSupported() ? View.VISIBLE : View.GONE);

    // Asks the device for four stored settings by key; the answers come back later as handler
    // messages, not as return values.
    if (SDKCmdMannager.isConnected()) {
      Constant.mService.commandPoolWrite(SendData.getSetInfoByKey((byte) 0x03), "获取久坐提醒");
      Constant.mService.commandPoolWrite(SendData.getSetInfoByKey((byte) 0x06), "获取开关状态");
      Constant.mService.commandPoolWrite(SendData.getSetInfoByKey((byte) 0x13), "获取睡眠提醒");
      Constant.mService.commandPoolWrite(SendData.getSetInfoByKey((byte) 0x14), "获取定时测量心率");
    }
  }


  @Override
  public void bindListeners() {
    mSwitchScreen.setOnCheckedChangeListener((buttonView, isChecked) -> {
      onScreenSwitchChanged(buttonView, isChecked);

    });
    mSwitchLongSit.setOnCheckedChangeListener((buttonView, isChecked) -> {
      onLongSitSwitchChanged(buttonView, isChecked);
    });

    mSwitchShake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.i(TAG, "switch status:" + isChecked);
        // setChecked from refreshSettingViews also fires this listener, so only a real tap goes
        // on.
        if (!buttonView.isPressed()) {
          Log.i(TAG, "not pressed");
          return;
        }

        // Without a link the tap is undone, so the switch keeps showing the stored state.
        if (Constant.BleState != 1) {
          ToastUtils.showShort(R.string.unconnected);
          buttonView.toggle();
          return;
        }
        // The old stored value is handed over before the new one is written. The preference holds
        // "1" or "0", which refreshSettingViews compares against "1".
        SendData.setSendBeforeValue("SHOCKState", 1,
            SaveKeyValues.getStringValues("SHOCKState", "1"));
        SaveKeyValues.putStringValues("SHOCKState",
            isChecked ? "1" : "0");
        sendCommand(
            SendData.getShakeValue(), "设置震动");

      }
    });
    mTvDeviceReset.setOnClickListener(v -> onDeviceResetClick(v));

    mSwitchSleepWarn.setOnCheckedChangeListener(
        (buttonView, isChecked) -> onSleepWarnSwitchChanged(buttonView, isChecked));
  }

  private void onSleepWarnSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
    if (compoundButton.isPressed() && Constant.BleState != 1) {
      ToastUtils.showShort(R.string.unconnected);
      compoundButton.toggle();
      return;
    }

    // setChecked from refreshSettingViews also fires this listener. Only a real tap sends the
    // setting, and only a real tap is checked against the connection above.
    if (compoundButton.isPressed()) {
      sleepWarn.setIsOpen(isChecked);
      sendSleepWarnSetting(compoundButton);
    }
  }

  @Override
  protected void onMessageReceived(Message msg) {
    super.onMessageReceived(msg);
    final Map datas = (Map) msg.getData().getSerializable("Datas");
    switch (msg.what) {
      // Refreshes all views and closes any pending loading dialog.
      case 14:
        refreshSettingViews();
        if (Constant.dialog != null) {
          Constant.dialog.dismiss();
        }
        break;
      case 36:
      case 37:
      case 39:
      case 40:
      case 93:
      case 94:
        // Message 93 confirms the sleep reminder and 94 the heart-rate interval. Only then are
        // they persisted, so a picker choice with no reply is never saved. A refusal ("is_ok"
        // "0") saves nothing, and the sleep reminder goes back to the stored one.
        if (msg.what == 93) {
          if ("0".equals(datas.get("is_ok"))) {
            sleepWarn = DBHelper.getSleepWarnModel();
          } else {
            DBHelper.saveSleepWarn(sleepWarn);
          }
        }
        if (msg.what == 94 && !"0".equals(datas.get("is_ok"))) {
          MySPUtils.setHeartRateInterval(
              heartRateValue);
        }
        // After 1000 ms handleSetResult closes the dialog, shows a toast and redraws every view
        // from storage, so the screen then shows whatever storage holds.
        Constant.mHandler.postDelayed(() -> handleSetResult(datas), 1000);
        break;
    }
  }


  /**
   * Applies an hour chosen on the shared picker to the row whose view was passed to show. Minutes
   * are read but never used, since the picker offers hours only.
   */
  private class TimeSelectListener implements OnTimeSelectListener {

    @Override
    public void onTimeSelect(Date date, View v) {
      if (Constant.BleState != 1) {
        ToastUtils.showShort(getString(R.string.unconnected));
        return;
      }
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int mins = calendar.get(Calendar.MINUTE);
      switch (v.getId()) {
        case R.id.ll_screen_start_time:
          // The start must be strictly before the stored end hour. With an end of 22, picking 21
          // is stored and sent, while picking 22 shows the error toast and stores nothing.
          if (MySPUtils.getScreenEndTime() > hour) {
            SendData
                .setSendBeforeValue("screen_star_time", 0,
                    (SaveKeyValues.getIntValues("screen_star_time", 8) + ""));
            SaveKeyValues.putIntValues("screen_star_time", hour);
            sendCommand(SendData.getScreenValue(), "设置抬腕亮屏");

          } else {
            ToastUtils.showShort(R.string.start_time_not_greatter_end_time);
          }
          break;
        case R.id.ll_screen_end_time:

          // The end must be strictly after the stored start. With a start of 8, picking 8 is
          // refused and 9 is accepted.
          if (MySPUtils.getScreenStartTime() < hour) {
            SendData
                .setSendBeforeValue("screen_end_time", 0,
                    (SaveKeyValues.getIntValues("screen_end_time", 22) + ""));
            SaveKeyValues.putIntValues("screen_end_time", hour);
            sendCommand(SendData.getScreenValue(), "设置抬腕亮屏");

          } else {
            ToastUtils.showShort(R.string.end_time_not_less_start_time);
          }
          break;
        // The same strict ordering as the screen hours, checked against the long-sit end hour.
        case R.id.ll_longsit_start_time:
          if (MySPUtils.getLongSitEndTime() > hour) {
            SendData.setSendBeforeValue("longsit_start_time", 0,
                (SaveKeyValues.getIntValues("longsit_start_time", 8) + ""));
            SaveKeyValues.putIntValues("longsit_start_time", hour);
            sendCommand(SendData.getLongSitValue(), "设置久坐提醒");
          } else {
            ToastUtils.showShort(R.string.start_time_not_greatter_end_time);
          }
          break;
        case R.id.ll_longsit_end_time:
          if (MySPUtils.getLongSitStartTime() < hour) {
            SendData.setSendBeforeValue("longsit_end_time", 0,
                (SaveKeyValues.getIntValues("longsit_end_time", 22) + ""));
            SaveKeyValues.putIntValues("longsit_end_time", hour);
            sendCommand(SendData.getLongSitValue(), "设置久坐提醒");
          } else {
            ToastUtils.showShort(R.string.end_time_not_less_start_time);
          }
          break;
        case R.id.ll_sleep_start_time:
          // Stored as minutes since midnight, the hour times 60, so picking 22 stores 1320. It
          // reaches the database only when message 93 confirms it.
          sleepWarn.setStartSleepTime((short) (hour * 60));
          sendSleepWarnSetting(v);
          break;
      }
    }
  }

  /**
   * Redraws every row from preferences and sleepWarn. The setChecked calls here re-enter the
   * switch listeners, which the isPressed checks ignore.
   */
  private void refreshSettingViews() {
    mSwitchScreen
        .setChecked(SaveKeyValues.getIntValues("screen_status", 0) == 1);
    mSwitchLongSit
        .setChecked(SaveKeyValues.getIntValues("longsit_is_open", 0) == 1);
    mSwitchShake
        .setChecked(MySPUtils.getShakeState().equals("1"));
    // Stored values are whole hours, so each is shown as the hour followed by ":00"; for example,
    // 8 becomes "8:00".
    mTvScreenStartTime.setText(MySPUtils.getScreenStartTime() + ":00");
    mTvScreenEndTime.setText(MySPUtils.getScreenEndTime() + ":00");
    mTvLongSitStartTime.setText(MySPUtils.getLongSitStartTime() + ":00");
    mTvLongSitEndTime.setText(MySPUtils.getLongSitEndTime() + ":00");
    heartRateValue = MySPUtils.getHeartRateInterval();
    // 0 is the off entry added by initHeartRateOptions.
    if (heartRateValue == 0) {
      mTvHeartRateTime.setText(R.string.close);
    } else {
      mTvHeartRateTime.setText(StringUtils.getString(R.string._n_min, heartRateValue));
    }

    refreshSleepWarnViews();
  }

  private void refreshSleepWarnViews() {
    short sleepStart = sleepWarn.getStartSleepTime();
    mTvSleepRepeat.setText(formatWeeks(sleepWarn.getWeeks()));
    // Splits minutes back into hour and minute; for example, 1350 gives formatTime(22, 30).
    mTvSleepStartTime.setText(DateHelper.formatTime(sleepStart / 60, sleepStart % 60));
    mSwitchSleepWarn.setChecked(sleepWarn.getIsOpen());
  }

  private void initTimePicker() {
    final TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext,
        new TimeSelectListener());
    // Only the fourth column, hours, is shown, and its ":00" label matches how the rows print
    // hours.
    boolean[] type = new boolean[]{false, false, false, true, false, false};
    timePickerBuilder.setType(type);
    timePickerBuilder.setLabel("", "", "", ":00", "", "");
    timePickerView = timePickerBuilder.build();
  }

  @OnClick({R.id.ll_screen_start_time, R.id.ll_screen_end_time, R.id.ll_longsit_start_time,
      R.id.ll_longsit_end_time, R.id.ll_sleep_start_time})
  public void onClickTime(View v) {
    // Starts from the current date and time and replaces only the hour, so the picker opens at the
    // row's stored hour.
    Calendar nowHour = Calendar.getInstance();
    int hour = 0;
    switch (v.getId()) {
      case R.id.ll_screen_start_time:
        hour = MySPUtils.getScreenStartTime();
        break;
      case R.id.ll_screen_end_time:
        hour = MySPUtils.getScreenEndTime();
        break;
      case R.id.ll_longsit_start_time:
        hour = MySPUtils.getLongSitStartTime();
        break;
      case R.id.ll_longsit_end_time:
        hour = MySPUtils.getLongSitEndTime();
        break;
      case R.id.ll_sleep_start_time:
        // Integer division drops any minutes; for example, 1350 opens the picker at hour 22.
        hour = sleepWarn.getStartSleepTime() / 60;
        break;
    }
    nowHour.set(Calendar.HOUR_OF_DAY, hour);
    timePickerView.setDate(nowHour);
    timePickerView.show(v);
  }

  /**
   * Ignores programmatic changes and reverts the switch when there is no link. Otherwise it stores
   * 1 or 0 under screen_status before the screen command is built and sent.
   */
  private void onScreenSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
    MyApplication.Logdebug(TAG, "开关:" + isChecked);
    if (!compoundButton.isPressed()) {
      Log.i(TAG, "not pressed");
      return;
    }

    if (Constant.BleState != 1) {
      ToastUtils.showShort(R.string.unconnected);
      compoundButton.toggle();
      return;
    }
    SendData.setSendBeforeValue("screen_status", 0,
        (SaveKeyValues.getIntValues("screen_status", 0) + ""));
    if (isChecked) {
      SaveKeyValues.putIntValues("screen_status", 1);
    } else {
      SaveKeyValues.putIntValues("screen_status", 0);
    }
    sendCommand(SendData.getScreenValue(), "设置抬腕亮屏");
  }

  private void onLongSitSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
    Log.i(TAG, "switch status:" + isChecked);
    if (!compoundButton.isPressed()) {
      Log.i(TAG, "not pressed");
      return;
    }

    if (Constant.BleState != 1) {
      ToastUtils.showShort(R.string.unconnected);
      // Reverts by setting the opposite of the new state.
      compoundButton.setChecked(!isChecked);
      return;
    }

    SendData.setSendBeforeValue("longsit_is_open", 0,
        (SaveKeyValues.getIntValues("longsit_is_open", 0) + ""));
    if (isChecked) {
      SaveKeyValues.putIntValues("longsit_is_open", 1);
    } else {
      SaveKeyValues.putIntValues("longsit_is_open", 0);
    }
    sendCommand(SendData.getLongSitValue(), "设置久坐提醒");

  }

  @Override
  public void onPause() {
    super.onPause();

    if (null != leReceiver) {
      leReceiver.unregisterLeReceiver();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (null != leReceiver) {
      leReceiver.registerLeReceiver();
    }
  }

  private void onDeviceResetClick(View view) {
    showResetDialog();
  }

  /**
   * Reset needs a live link. Confirming clears the stored timestamp, queues the reset command and
   * shows a non-cancelable loading dialog. It then requests an unbind for the device address and
   * logs the reply.
   */
  private void showResetDialog() {
    if (Constant.BleState != 1) {
      ToastUtils.showShort(R.string.unconnected);
      return;
    }
    new AlertDialog.Builder(mContext)
        .setTitle(getString(R.string.tips_txt))
        .setMessage(getString(R.string.confirm_reset_device_txt))
        .setNegativeButton(getString(R.string.cancel_txt), null)
        .setPositiveButton(getString(R.string.confirm_txt), (dialog, which) -> {
          SystemHelper.setTimestamp(0L);
          Constant.mService.commandPoolWrite(SendData.getResetDevice(),
              "重置手环");
          Constant.dialog = new LoadingDailog.Builder(mContext)
              .setCancelable(false)
              .create(true, 1000);
          // The address is read before MySPUtils.clear wipes it, then saved back so the device
          // can still be found.
          final String address = MySPUtils.getBluetoothAddress();
          MyApplication.Logdebug("wxSport", MyApplication.getRequset(
              Constant.wx_sport_url + "?dtype=unbind&addr="
                  + address));
          // The disconnect and wipe run 2000 ms later, after the reset command has been queued;
          // BleState is set to 0 by hand right after the disconnect.
          Constant.mHandler.postDelayed(() -> {
            Constant.mService.disconnect();
            Constant.BleState = 0;

            SaveKeyValues.deleteAllValues();
            SaveKeyValues.putStringValues("bluetooth_address", address);
            SystemHelper.setTimestamp(0L);
          }, 2000);
        })
        .show();
  }

  // 初始化一个动态数组的时间选择位置数组
  private List<Integer> heartRateMinutes = new ArrayList<>();
  //表示心率时长展示的集合
  private List<String> heartRateLabels = new ArrayList<>();

  /**
   * Both lists are filled in step, so a picker index maps to the same position in
   * heartRateMinutes. For example, index 3 is i=2, giving 10+2*5 = 20 minutes; there are 11
   * entries in all.
   */
  private void initHeartRateOptions() {
    //心率间隔从10分钟到55分钟，每档5分钟，并且有一个关闭的选择
    for (int i = -1; i < 10; ++i) {
      if (i == -1) {
        heartRateMinutes.add(0);
        heartRateLabels
            .add(StringUtils.getString(R.string.close));
      } else {
        heartRateMinutes.add(10 + i * 5);
        heartRateLabels.add((10 + i * 5) + StringUtils.getString(R.string.min));
      }
    }
  }

  /**
   * 初始化滚轮滑条
   */

  private void initHeartRatePicker() {
    // Uses the custom single-column layout, whose OK button leads to onHeartRateSelected. The
    // change listener does nothing, and the wheel is cyclic.
    heartRatePicker = buildPickerView("", layoutRes -> {
      bindPickerButtons(layoutRes);
    }, (options1, options2, options3, v) -> onHeartRateSelected(options1, options2, options3, v),
        OtherSettingsActivity::ignoreOptionsSelected, heartRateLabels, true);
  }

  /**
   * 设置心率滑动器的视图监听
   */

  private void bindPickerButtons(View layoutRes) {
    layoutRes.findViewById(R.id.btn_ok).setOnClickListener(this::onPickerConfirm);
    layoutRes.findViewById(R.id.btn_cancel).setOnClickListener(this::onPickerCancel);
  }

  @OnClick(R.id.tvHeartRateTime)
  public void onClickHeart(View view) {
    // indexOf returns -1 when the stored interval is not one of the options; the guard then opens
    // the picker at index 0, the off entry.
    int index = heartRateMinutes.indexOf(heartRateValue);
    heartRatePicker.setSelectOptions(index <= 0 ? 0 : index);
    heartRatePicker.show(view);
  }

  private void onPickerCancel(View view) {
    heartRatePicker.dismiss();
  }

  private void onPickerConfirm(View view) {
    // returnData reports the current wheel position to the select listener, onHeartRateSelected.
    heartRatePicker.returnData();
  }

  private static void ignoreOptionsSelected(int options1, int options2, int options3) {
  }

  /**
   * Sends the chosen interval but does not store it. heartRateValue is kept so that message 94 can
   * save it on success. Without a link, the picker stays open.
   */
  private void onHeartRateSelected(int options1, int options2, int options3, View v) {
    if (Constant.BleState != 1) {
      ToastUtils.showShort(getString(R.string.unconnected));
      return;
    }
    // options1 indexes heartRateMinutes; for example, 0 sends 0 (off) and 10 sends 55.
    int minute = heartRateMinutes.get(options1);
    heartRateValue = minute;
    byte[] command = SendData.getHeartRateIntervalValue((short) minute);
    sendCommand(command, "设置心率定时测量");
    heartRatePicker.dismiss();
  }

  private OptionsPickerView buildPickerView(String label,
      CustomListener layoutListener,
      OnOptionsSelectListener selectListener, OnOptionsSelectChangeListener changeListener,
      List list, boolean cyclic) {

    // layoutListener receives the inflated custom layout so it can wire its buttons; cyclic
    // applies to the first wheel only.
    OptionsPickerView pickerView = new OptionsPickerBuilder(this, selectListener)
        .setLayoutRes(R.layout.pickerview_custom_single, layoutListener)
        .setTextColorCenter(getResources().getColor(R.color.theme_color))
        .setLabels(label, "", "")
        .setCyclic(cyclic, false, false)
        .setOptionsSelectChangeListener(changeListener)
        .build();
    pickerView.setPicker(list);
    return pickerView;
  }

  @OnClick(R.id.tvSleepRepeat)
  public void onTvSleepRepeat(View view) {
    BottomWeeksDialog dialog = new BottomWeeksDialog();
    // Converts the stored week byte into the per-day array the dialog edits; onSelected converts
    // it back.
    dialog.setWeeks(WeekUtils.toWeekArray(sleepWarn.getWeeks()));
    dialog.show(getSupportFragmentManager(), "sleep repeat");
    dialog.setListener(new BottomWeeksDialog.Listener() {
      @Override
      public void onSelected(byte[] weekDays) {
        if (Constant.BleState != 1) {
          ToastUtils.showShort(getString(R.string.unconnected));
          return;
        }
        // The null tag means no view is tied to the loading dialog listener here.
        sleepWarn.setWeeks(WeekUtils.toWeekByte(weekDays));
        sendSleepWarnSetting(null);
      }
    });
  }

  /**
   * Turns the week byte into a comma-separated list of day names. 127, with all seven low bits
   * set, returns the every-day string at once. With no day selected the result is an empty string.
   */
  private String formatWeeks(byte weeks) {
    if (weeks == 127) {
      return getString(R.string.every_day);
    } else {
      byte[] weeksDay = WeekUtils.toWeekArray(weeks);
      List<String> weeksArray = new ArrayList<>();
      for (int i = 0; i < weeksDay.length; ++i) {
        boolean isSelected = weeksDay[i] == 0x01;
        if (isSelected) {
          // Array indexes 0 to 5 map to getWeekName(2) to getWeekName(7), and index 6 maps to
          // getWeekName(1).
          if (i < 6) {
            weeksArray.add(DateHelper.getWeekName(i + 2));
          } else {
            weeksArray.add(DateHelper.getWeekName(1));
          }
        }
      }
      // Names are joined by a comma with no space, so two days give "A,B".
      String weeksStr = "";
      if (!CollectionUtils.isEmpty(weeksArray)) {
        for (int i = 0; i < weeksArray.size(); ++i) {
          if (i != 0) {
            weeksStr += "," + weeksArray.get(i);
          } else {
            weeksStr += weeksArray.get(i);
          }
        }
      }
      return weeksStr;
    }
  }

  /**
   * Shorthand with no dialog listener and no tag.
   */
  public void sendCommand(byte[] command, String extra) {
    sendCommand(command, extra, null, null);
  }

  /**
   * Checks the link, then opens a non-cancelable loading dialog stored in Constant.dialog so that
   * onMessageReceived and handleSetResult can close it. It then queues the command; extra is the
   * label passed on to commandPoolWrite.
   */
  public void sendCommand(byte[] command, String extra, LoadingDailog.Listener listener,
      View tag) {
    if (Constant.BleState != 1) {
      ToastUtils.showShort(getString(R.string.unconnected));
      return;
    }
    LoadingDailog.Builder builder = new LoadingDailog.Builder(
        mContext).setMessage(
        getString(com.jieli.otasdk.R.string.setting)).setCancelable(false);
    if (listener != null) {
      builder.setListener(listener, tag);
    }

    Constant.dialog = builder.create(true, 5000);
    Constant.mService.commandPoolWrite(command, extra);
  }

  /**
   * Sends the whole reminder from sleepWarn: the on flag, the week byte and the start in minutes.
   * reloadSleepWarn is given to the loading dialog as its listener, with v as the tag, and
   * restores the stored reminder when it is called.
   */
  private void sendSleepWarnSetting(View v) {
    sendCommand(SendData
            .getSleepWarnValue(sleepWarn.getIsOpen(), sleepWarn.getWeeks(),
                sleepWarn.getStartSleepTime()),
        "设置睡眠提醒", this::reloadSleepWarn, v);
  }

  // 从数据库重新读取睡眠提醒并刷新界面
  private void reloadSleepWarn(View view) {
    sleepWarn = DBHelper.getSleepWarnModel();
    refreshSleepWarnViews();
  }

  /**
   * A missing is_ok counts as success, and only the string "0" is reported as failure. The views
   * are redrawn from storage either way.
   */
  private void handleSetResult(final Map datas) {
    if (Constant.dialog != null) {
      Constant.dialog.dismiss();
    }

    if (datas.get("is_ok") == null || !datas.get("is_ok").equals("0")) {
      ToastUtils.showShort(getString(R.string.set));
    } else {
      ToastUtils.showShort(getString(R.string.set_err));
    }
    refreshSettingViews();
  }

}
