/*
 * Turns each matching broadcast into a Handler message. registerLeReceiver must run before
 * anything arrives, and unregisterLeReceiver runs once afterwards on the same context; Android
 * throws if a receiver that is not registered is unregistered.
 */
package xfkj.fitpro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.Map;

import xfkj.fitpro.application.MyApplication;

/**
 * Receives what LeService sends through MyApplication.doSendBroadcast and hands it to a screen's
 * Handler: Message.what is the map's "what", its Bundle holds the map under "Datas".
 */
public class LeReceiver extends BroadcastReceiver {

    private final Context context;
    private final Handler handler;

    public LeReceiver(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void registerLeReceiver() {
        IntentFilter filter = new IntentFilter(MyApplication.ACTION_LE_DATA);
        // From Android 13 (TIRAMISU) the receiver is registered as not exported, so broadcasts
        // from other apps do not reach it; older versions use the plain form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregisterLeReceiver() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable datas = intent.getSerializableExtra("Datas");
        // Intents without a Map under Datas are dropped, so the handler gets no message for them.
        if (!(datas instanceof Map)) {
            return;
        }
        Object what = ((Map<?, ?>) datas).get("what");
        // A missing or non-Integer what becomes 0; for example, what = 5 gives Message.what 5.
        Message message = handler.obtainMessage(what instanceof Integer ? (Integer) what : 0);
        Bundle bundle = new Bundle();
        // The whole map, not only what, goes into the Bundle under Datas, so the handler reads
        // every value from there.
        bundle.putSerializable("Datas", datas);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
