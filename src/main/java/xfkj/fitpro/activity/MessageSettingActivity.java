/*
 * Shows three push switches and reads their states from MySPUtils.isPushOn. On a tap while
 * connected, it records the prior value, stores the new one, sends the push command and shows a
 * non-cancelable dialog. The watch's answer arrives as message 42 through the LeReceiver, which is
 * registered only between resume and pause. It closes the dialog, shows the outcome and reads the
 * switches from storage again.
 */
package xfkj.fitpro.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.ToastUtils;

import java.util.Map;

import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.LoadingDailog;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.SaveKeyValues;

/**
 * Which of the phone's notifications reach the watch (calls, SMS, other apps), opened from the
 * device tab: each switch is kept (MySPUtils.isPushOn, which NotifyService follows) and sent to the
 * watch; its ack shows "set" or "set_err". The result is RESULT_OK so that the tab refreshes.
 */
public class MessageSettingActivity extends NewBaseActivity {

    /**
     * KINDS[i] belongs to SWITCHES[i]; both arrays must keep the same length and order.
     */
    private static final String[] KINDS = {"push_call", "push_sms", "push_app"};
    private static final int[] SWITCHES = {R.id.switch_call, R.id.switch_sms, R.id.switch_app};

    private LeReceiver mLeReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        CharSequence title = getIntent().getCharSequenceExtra("Title");
        if (title != null) {
            setTitle(title);
        }
        mLeReceiver = new LeReceiver(this, mHandler);
        // Set before anything else, so the result is RESULT_OK however the screen is left.
        setResult(RESULT_OK);
        refreshViews();
    }

    private void refreshViews() {
        for (int i = 0; i < KINDS.length; i++) {
            ((SwitchCompat) findViewById(SWITCHES[i])).setChecked(MySPUtils.isPushOn(KINDS[i]));
        }
    }

    @Override
    public void initListener() {
        for (int i = 0; i < KINDS.length; i++) {
            // Copied into a local so each lambda keeps its own key and not the loop variable.
            String kind = KINDS[i];
            ((SwitchCompat) findViewById(SWITCHES[i])).setOnCheckedChangeListener((buttonView, isChecked) -> onSwitch(buttonView, kind, isChecked));
        }
    }

    private void onSwitch(CompoundButton buttonView, String kind, boolean isChecked) {
        // refreshViews calls setChecked with the listeners attached; isPressed screens out those
        // changes made from code, so only taps are sent.
        if (!buttonView.isPressed()) {
            return;
        }
        if (!SDKCmdMannager.isConnected()) {
            ToastUtils.showShort(R.string.unconnected);
            // Puts the switch back, since nothing was stored or sent.
            buttonView.toggle();
            return;
        }
        // Reads the value held before this tap and hands it to SendData, so it must run before the
        // new value is stored on the next line.
        SendData.setSendBeforeValue(kind, 0, MySPUtils.isPushOn(kind) ? "1" : "0");
        // The new state is stored before the watch has answered.
        SaveKeyValues.putIntValues(kind, isChecked ? 1 : 0);
        Constant.mService.commandPoolWrite(SendData.getPushValue(), "设置消息推送");
        // Kept in the shared Constant.dialog so the answer handler below can dismiss it.
        Constant.dialog = new LoadingDailog.Builder(this).setMessage(getString(R.string.setting))
                .setCancelable(false).create(true, 5000);
    }

    @Override
    protected void onMessageReceived(Message msg) {
        // Only message 42 is handled; other messages from the receiver are ignored.
        if (msg.what != 42) {
            return;
        }
        if (Constant.dialog != null) {
            Constant.dialog.dismiss();
        }
        // The answer's fields come as a Map under "Datas". is_ok "0" shows set_err, and any other
        // value, a missing one included, shows set.
        Map datas = (Map) msg.getData().getSerializable("Datas");
        ToastUtils.showShort("0".equals(datas.get("is_ok")) ? R.string.set_err : R.string.set);
        refreshViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only in the foreground, so an answer arriving while paused is missed and this
        // screen does not dismiss the dialog.
        mLeReceiver.registerLeReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLeReceiver.unregisterLeReceiver();
    }
}
