package xfkj.fitpro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.utils.Constant;

/**
 * Receives the phone's incoming SMS (LeService registers it) and shows each on the watch as
 * "sender:text".
 */
public class SmsService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || messages.length == 0 || !SDKCmdMannager.isConnected()) {
            return;
        }
        // A long message comes in several parts.
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            body.append(message.getDisplayMessageBody());
        }
        String content = messages[0].getDisplayOriginatingAddress() + ":" + body;
        Constant.mService.commandPoolWrite(SendData.getNotifyValue(SendData.NOTIFY_SMS, content), "短信提醒");
    }
}
