package xfkj.fitpro.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import unnamed.DateHelper;
import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.LoadingDailog;
import xfkj.fitpro.utils.SaveKeyValues;

/**
 * Base of the device tab's screens for a watch setting that is on or off with a time: between a
 * start and an end hour (raise to wake, do not disturb, sedentary reminder), or at a time kept as
 * minutes after midnight (the alarm). It shows the stored setting (SaveKeyValues); a change is stored and sent with
 * the screen's SendData command, and the watch's ack (LeReceiver) shows "set" or "set_err", a
 * refusal having put the old value back (ReceiveData). The result is RESULT_OK so that the device
 * tab refreshes.
 */
public abstract class WatchSwitchActivity extends NewBaseActivity {

    private final String statusKey, firstKey, secondKey;
    private final int firstDefault, secondDefault, ackWhat;
    /** true: the two values are a start and an end hour; false: one time, in minutes after midnight. */
    private final boolean hourRange;

    private SwitchCompat mSwitch;
    private TextView mTvFirst, mTvSecond;
    private TimePickerView mPicker;
    private LeReceiver mLeReceiver;

    protected WatchSwitchActivity(String statusKey, String firstKey, int firstDefault, String secondKey, int secondDefault,
                                  int ackWhat, boolean hourRange) {
        this.statusKey = statusKey;
        this.firstKey = firstKey;
        this.firstDefault = firstDefault;
        this.secondKey = secondKey;
        this.secondDefault = secondDefault;
        this.ackWhat = ackWhat;
        this.hourRange = hourRange;
    }

    /** The command that sends the stored setting. */
    protected abstract byte[] getCommand();

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_switch;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        CharSequence title = getIntent().getCharSequenceExtra("Title");
        if (title != null) {
            setTitle(title);
        }
        mSwitch = findViewById(R.id.switch_status);
        mTvFirst = findViewById(R.id.tv_first_time);
        mTvSecond = findViewById(R.id.tv_second_time);
        ((TextView) findViewById(R.id.tv_switch_label)).setText(getTitle());
        if (!hourRange) {
            ((TextView) findViewById(R.id.tv_first_label)).setText(R.string.time);
            findViewById(R.id.ll_second_time).setVisibility(View.GONE);
        }
        mPicker = new TimePickerBuilder(this, this::onTimeSelect)
                .setType(new boolean[]{false, false, false, true, !hourRange, false})
                .setLabel("", "", "", hourRange ? ":00" : "", "", "")
                .build();
        mLeReceiver = new LeReceiver(this, mHandler);
        setResult(RESULT_OK);
        refreshViews();
    }

    private void refreshViews() {
        mSwitch.setChecked(SaveKeyValues.getIntValues(statusKey, 0) == 1);
        int first = SaveKeyValues.getIntValues(firstKey, firstDefault);
        if (hourRange) {
            mTvFirst.setText(first + ":00");
            mTvSecond.setText(SaveKeyValues.getIntValues(secondKey, secondDefault) + ":00");
        } else {
            mTvFirst.setText(DateHelper.formatTime(first / 60, first % 60));
        }
    }

    @Override
    public void initListener() {
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            if (!SDKCmdMannager.isConnected()) {
                ToastUtils.showShort(R.string.unconnected);
                buttonView.toggle();
                return;
            }
            save(statusKey, isChecked ? 1 : 0);
        });
        findViewById(R.id.ll_first_time).setOnClickListener(v -> {
            int first = SaveKeyValues.getIntValues(firstKey, firstDefault);
            showPicker(v, hourRange ? first * 60 : first);
        });
        findViewById(R.id.ll_second_time).setOnClickListener(v -> showPicker(v, SaveKeyValues.getIntValues(secondKey, secondDefault) * 60));
    }

    private void showPicker(View row, int minutes) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, minutes / 60);
        c.set(Calendar.MINUTE, minutes % 60);
        mPicker.setDate(c);
        mPicker.show(row);
    }

    private void onTimeSelect(Date date, View row) {
        if (!SDKCmdMannager.isConnected()) {
            ToastUtils.showShort(R.string.unconnected);
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (!hourRange) {
            save(firstKey, hour * 60 + c.get(Calendar.MINUTE));
        } else {
            // A span may run over midnight (do not disturb from 22 to 7).
            save(row.getId() == R.id.ll_first_time ? firstKey : secondKey, hour);
        }
    }

    /** Stores the value (the old one kept for a refusal) and sends the setting. */
    private void save(String key, int value) {
        int def = key.equals(firstKey) ? firstDefault : key.equals(secondKey) ? secondDefault : 0;
        SendData.setSendBeforeValue(key, 0, String.valueOf(SaveKeyValues.getIntValues(key, def)));
        SaveKeyValues.putIntValues(key, value);
        Constant.mService.commandPoolWrite(getCommand(), String.valueOf(getTitle()));
        Constant.dialog = new LoadingDailog.Builder(this).setMessage(getString(R.string.setting))
                .setCancelable(false).create(true, 5000);
        refreshViews();
    }

    @Override
    protected void onMessageReceived(Message msg) {
        if (msg.what != ackWhat) {
            return;
        }
        if (Constant.dialog != null) {
            Constant.dialog.dismiss();
        }
        Map datas = (Map) msg.getData().getSerializable("Datas");
        ToastUtils.showShort("0".equals(datas.get("is_ok")) ? R.string.set_err : R.string.set);
        refreshViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLeReceiver.registerLeReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLeReceiver.unregisterLeReceiver();
    }
}
