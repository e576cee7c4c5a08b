package xfkj.fitpro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;

import xfkj.fitpro.receiver.SmsObserver;

/**
 * Receives the phone's incoming SMS (LeService registers it): each receipt runs SmsObserver's
 * read of the inbox, which pushes the newest message to the watch.
 */
public class SmsService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new SmsObserver(new Handler(Looper.getMainLooper()), context.getApplicationContext()).onChange(false, Telephony.Sms.Inbox.CONTENT_URI);
    }
}
