/*
 * Watches for SMS changes, reads the first row of the SMS inbox and forwards it to the band as a
 * "sender:body" notification through the running NotifyService. Each reported change, except ones
 * on the raw path, triggers a fresh inbox query. Pushes that come too quickly in a row are
 * dropped.
 */
package xfkj.fitpro.receiver;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import xfkj.fitpro.service.NotifyService;
import xfkj.fitpro.utils.NoFastClickUtils;
import xfkj.fitpro.utils.NotifiUtils;

/**
 * 发送短信到手环
 */
public class SmsObserver extends ContentObserver {
    private final String TAG = SmsObserver.class.getSimpleName();
    Context context;
    String lastContent;

    /**
     * The handler decides which thread receives onChange, and the context supplies the content
     * resolver for the inbox query.
     */
    public SmsObserver(Handler handler, Context app) {
        super(handler);
        context = app;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        LogUtils.i(TAG, "=========uri:" + uri + ";selfChange:" + selfChange);
        if (uri != null && !uri.toString().contains("content://sms/raw")) {
            try {
                Cursor c = context.getContentResolver().query(Uri.parse("content://sms/inbox"), null, null, null, null);
                if (c != null) {
                    // 收件箱为空时没有可读取的短信
                    if (!c.moveToFirst()) {
                        c.close();
                        return;
                    }
                    // Only the first row returned by the inbox query, in the provider's default
                    // order, is read.
                    String address = c.getString(c.getColumnIndex("address"));//发件人
                    String body = c.getString(c.getColumnIndex("body"));//收件箱短信内容
                    String date = c.getString(c.getColumnIndex("date"));
                    StringBuilder sb = new StringBuilder();
                    sb.append("address=" + address);
                    sb.append(", body=" + body);
                    sb.append(", date=" + date);
                    String notifyContent = null;
                    LogUtils.i(TAG, "短信内容:" + sb + ";disSecond:");
                    String lookName = NotifiUtils.getContactName(Utils.getApp(), address);
                    // A sender with no matching contact is shown by its address, and a null body
                    // becomes empty, so address +100 with no contact and a null body gives
                    // "+100:".
                    notifyContent = (lookName == null ? address : lookName) + ":" + (body == null ? "" : body);
                    if (notifyContent != null) {
                        // When the throttle reports a fast repeat, this message is dropped rather
                        // than queued for later.
                        if (!NoFastClickUtils.isFastClick()) {
                            LogUtils.i(TAG, "发送短信到手环!");
                            lastContent = notifyContent;
                            NotifyService service = NotifyService.getInstance();
                            // With no service instance, the message is not sent and no error is
                            // raised.
                            if (service != null) {
                                service.sendNotifyPush("app.mms", notifyContent, 0);
                            }

                        } else {
                            LogUtils.i(TAG, "短信发送过快!");
                        }
                    }
                    c.close();
                }
            } catch (SecurityException e) {
                Log.e(TAG, "获取短信权限失败", e);
            } catch (Exception e) {
                LogUtils.file(TAG, "获取短信出现异常:" + e.toString());
                e.printStackTrace();
            }
        }
    }
}
