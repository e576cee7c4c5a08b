/*
 * Runs on a pool thread. It chooses the URL and request body from the type number, posts the body
 * when the network is connected, parses the reply through RequestManager and posts a ResultTask to
 * the main looper. Apart from an unknown type, which returns silently, the normal path posts one
 * ResultTask: with an error string when no body came back, otherwise with the parsed result.
 */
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
        LogUtil.log("main req:"+Thread.currentThread().getName());
        String url = "";
        String data = "";
        // Type 1 builds its body from the context and ignores body. Type 2 sends body as it is.
        // Type 3 converts body back into EventReportData before building the event payload.
        switch (this.type) {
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
        HttpResult response = null;
        // When offline, no request is sent, response stays null and the error reads "code is
        // unknown".
        if (NetworkUtils.isConnected(context)) {
            LogUtil.log("Req Url:" + url);
            LogUtil.log("Req data:" + data);
            // In debug mode, each URL and body is appended to the file zc.temp, and the entries
            // are separated by "---".
            if (LogUtil.debug) FileHelper.appendToFile(context, "zc.temp", url + "\n" + data + "\n---");
            response = JsonParser.post(context, url, data, true);//网络请求
            LogUtil.log("Res data:" + response);
            if (response != null &&
                    !TextUtils.isEmpty(response.body)) {
                json = response.body;
            }
        }
        // An empty body is handled the same as a missing one.
        if (TextUtils.isEmpty(json)) json = null;
        if (json == null) {
            // Example: a reply with code 500 and an empty body gives the error "response is
            // null,code is 500".
            new Handler(Looper.getMainLooper()).post(new ResultTask(this, null, ("response is null,code is "
                    + (response == null ? "unknown"
                    : response.code))));
        } else {
            // The parsed result may be null on a parse failure. The callback then gets null for
            // both the result and the error.
            final Object result = this.manager.parseResponse(json, callback);
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting to the main looper makes the callbacks run on the UI thread, where they
            // touch views.
            handler.post(new ResultTask(this,result, null));
        }
    }

}
