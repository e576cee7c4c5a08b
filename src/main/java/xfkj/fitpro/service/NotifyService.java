package xfkj.fitpro.service;

import android.app.Notification;
import android.os.Bundle;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;

/**
 * The app's notification listener (the user grants it notification access): shows the phone's
 * notifications on the watch, an incoming call as a call. SMS reach the watch through SmsService,
 * so the SMS app's own notifications are left out.
 */
public class NotifyService extends NotificationListenerService {
    /** sendNotifyPush's type of a message, and of an incoming call. */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_CALL = 1;

    private static NotifyService instance;

    /** The listener while the system has it connected, else null. */
    public static NotifyService getInstance() {
        return instance;
    }

    @Override
    public void onListenerConnected() {
        instance = this;
    }

    @Override
    public void onListenerDisconnected() {
        instance = null;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pkg = sbn.getPackageName();
        if (pkg.equals(getPackageName()) || pkg.equals(Telephony.Sms.getDefaultSmsPackage(this))) {
            return;
        }
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        String content = (title == null ? "" : title) + (text == null ? "" : ":" + text);
        sendNotifyPush(pkg, content, Notification.CATEGORY_CALL.equals(notification.category) ? TYPE_CALL : TYPE_MESSAGE);
    }

    /** Writes one push frame to the watch: an SMS ("app.mms"), an incoming call, or another app's message. */
    public void sendNotifyPush(String pkg, String content, int type) {
        if (!SDKCmdMannager.isConnected()) {
            return;
        }
        byte kind = type == TYPE_CALL ? SendData.NOTIFY_CALL : "app.mms".equals(pkg) ? SendData.NOTIFY_SMS : SendData.NOTIFY_APP;
        // The kinds the user turned off (MessageSettingActivity) stay on the phone.
        if (!MySPUtils.isPushOn(kind == SendData.NOTIFY_CALL ? "push_call" : kind == SendData.NOTIFY_SMS ? "push_sms" : "push_app")) {
            return;
        }
        Constant.mService.commandPoolWrite(SendData.getNotifyValue(kind, content), "消息推送:" + pkg);
    }
}
