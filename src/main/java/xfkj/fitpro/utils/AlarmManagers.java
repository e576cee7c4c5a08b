/*
 * Schedules one-shot and repeating broadcasts through the system AlarmManager and handles them in
 * one static receiver registered on the application context. All intents carry the same action, so
 * the request code is the only thing that tells two alarms apart. Every schedule or cancel call
 * goes through getAlarmManager, which first makes sure the receiver is registered, so an alarm
 * that fires later has a listener. When an alarm fires, the receiver starts the notify service and
 * asks the Bluetooth manager for its connection state.
 */
package xfkj.fitpro.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.bluetooth.BleManager;

public class AlarmManagers {
    private static final String TAG = "AlarmManagers";
    /**
     * Shared by every scheduled intent and by the receiver's filter; matching it is how the
     * receiver picks out these alarms.
     */
    public static final String alarmAction = "setAlarmAction";

    /**
     * 获取AlarmManager对象
     */
    public static AlarmManager getAlarmManager() {
        // Registering here ties scheduling to listening; repeated calls cost nothing because
        // regAlarmReceiver returns early once the flag is set.
        regAlarmReceiver(true);
        return (AlarmManager) MyApplication.getContext().getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * 发送定时广播
     */
    public static void sendAlarmBroadcast(int code, int type, long timeOffset) {
        AlarmManager am = AlarmManagers.getAlarmManager();
        Intent intent = new Intent();
        intent.setAction(alarmAction);
        // code:主要用在创建多个定时器时区别唯一性
        PendingIntent pi = PendingIntent.getBroadcast(MyApplication.getContext(), code, intent, PendingIntent.FLAG_IMMUTABLE);
        // The second argument is a trigger time in the clock chosen by type, for example
        // wall-clock milliseconds for RTC types. Setting again with the same code replaces the
        // earlier alarm, because the PendingIntent is equal.
        am.set(type, timeOffset, pi);// 定时器开始
    }

    /**
     * 停止定时广播
     */
    public static void cancelAlarmBroadcast(int code) {
        AlarmManager am = AlarmManagers.getAlarmManager();
        Intent intent = new Intent();
        intent.setAction(alarmAction);
        // An intent with the same action and the same code yields a PendingIntent equal to the
        // scheduled one, which is what lets cancel find it; a different code cancels nothing.
        PendingIntent pi = PendingIntent.getBroadcast(MyApplication.getContext(), code, intent, PendingIntent.FLAG_IMMUTABLE);
        am.cancel(pi);
    }

    /**
     * 重复定时发送广播
     */
    public static void sendRepeatAlarmBroadcast(int code, int type, long timeOffset, long timeInterval) {
        AlarmManager am = AlarmManagers.getAlarmManager();
        Intent intent = new Intent();
        intent.setAction(alarmAction);
        PendingIntent pi = PendingIntent.getBroadcast(MyApplication.getContext(), code, intent, PendingIntent.FLAG_IMMUTABLE);
        // First fires at timeOffset, then every timeInterval milliseconds, for example 60000 for
        // once a minute, until cancelled with the same code.
        am.setRepeating(type, timeOffset, timeInterval, pi);// 定时器开始
    }

    /**
     * 监听广播
     */
    private static BroadcastReceiver AlarmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(alarmAction)) {// 判断是自己发送的广播
                MyApplication.Logdebug(TAG, "监听闹钟定时广播--action-->"+action);
                MyApplication.startNotifyService(context);
                BleManager.getInstance().getConnetedBleState();
            }
        }

    };

    /** Whether AlarmReceiver is registered: a second registration would handle each alarm twice. */
    private static boolean isAlarmReceiverRegistered;

    /**
     * 定时广播注册与取消
     */
    public static void regAlarmReceiver(boolean isReg) {
        // Makes the call idempotent: a second registration is skipped, and so is unregistering
        // when nothing is registered, which would otherwise throw.
        if (isReg == isAlarmReceiverRegistered) {
            return;
        }
        isAlarmReceiverRegistered = isReg;
        if (isReg) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(alarmAction);
            // The export flag argument exists from API 33 on. RECEIVER_NOT_EXPORTED keeps other
            // apps from sending to this receiver; the alarm broadcasts come from this app's own
            // PendingIntents.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                MyApplication.getContext().registerReceiver(AlarmReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                MyApplication.getContext().registerReceiver(AlarmReceiver, filter);
            }
        } else {
            MyApplication.getContext().unregisterReceiver(AlarmReceiver);
        }
    }



}
