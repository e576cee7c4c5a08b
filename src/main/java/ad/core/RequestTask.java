package ad.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

class RequestTask implements Runnable {
    final Context context;
    final int type;
    final JSONObject body;
    final RequestCallback callback;
    final RequestManager manager;

    RequestTask(RequestManager manager, int type, Context context, JSONObject body, RequestCallback callback) {
        this.manager = manager;
        this.type = type;
        this.context = context;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        synchronized (RequestManager.lock) {
            LogUtil.log("main req:"+Thread.currentThread().getName());
            int targetUrl = this.type;
            String url = "";
            String data = "";
            switch (targetUrl) {
                case 1:
                    url = PrefKeys.CONFIG_URL;
                    data = RequestDataBuilder.buildConfigData(context);
                    break;
                case 2:
                    url = PrefKeys.AD_URL;
                    data = this.body == null ? "" : this.body.toString();
                    break;
                case 3:
                    url = PrefKeys.EVENT_URL;
                    data = RequestDataBuilder.buildEventData(context,
                            JsonParser.fromJson(this.body.toString(), EventReportData.class));
                    break;
                default:
                    return;
            }
            String json = null;
            if (NetworkUtils.isConnected(context)) {
                LogUtil.log("Req Url:" + url);
                LogUtil.log("Req data:" + data);
                if (LogUtil.debug) FileHelper.appendToFile(context, "zc.temp", url + "\n" + data + "\n---");
                manager.lastResponse = JsonParser.post(context, url, data, true);//网络请求
                LogUtil.log("Res data:" + manager.lastResponse);
                if (this.manager.lastResponse != null &&
                        !TextUtils.isEmpty(this.manager.lastResponse.body)) {
                    json = this.manager.lastResponse.body;
                }
            }
            if (TextUtils.isEmpty(json)) json = null;
            if (json == null) {
                callback.onResult(null, ("response is null,code is "
                        + (manager.lastResponse == null ? "unknown"
                        : manager.lastResponse.code)));
            } else {
                final Object result = this.manager.parseResponse(json, callback);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ResultTask(this,result));
            }
        }
    }

}
