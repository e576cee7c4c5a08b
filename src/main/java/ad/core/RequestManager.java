/*
 * Singleton that turns config, ad and event calls into request types 1, 2 and 3 and submits a
 * RequestTask to the shared TaskExecutor pool. The task later calls parseResponse to turn the
 * response JSON into the callback's declared type. Ad and event parameters are serialized to JSON
 * first. If that fails, the callback is called at once, on the caller's thread, with a null result
 * and the exception text.
 */
package ad.core;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.ParameterizedType;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager implements RequestApi {
    private static RequestApi instance;
    static Byte[] lock = new Byte[0];
    HttpResult lastResponse;

    private RequestManager() {
    }

    /**
     * Creates the instance lazily under the lock, so every caller gets the same object.
     */
    public static RequestApi getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new RequestManager();
            }
        }
        return instance;
    }

    @Override
    public void requestConfig(Context context, RequestCallback callback) {
        // The request methods go through the static instance, so they do nothing unless
        // getInstance has run.
        if (instance == null) return;
        instance.request(context, 1, null, callback,false);
    }

    @Override
    public void requestEvent(Context context, EventReportData data, RequestCallback callback) {
        if (instance == null) return;
        // A null body sends no request and never calls the callback. The same holds for requestAd
        // with null params.
        if (data != null)
            try {
                // The JSON string is parsed into a JSONObject here. RequestTask turns it back into
                // a string, and for events back into EventReportData.
                instance.request(context, 3, new JSONObject(JsonParser.toJson(data)), callback,true);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResult(null, e.toString());
            }
    }

    @Override
    public void requestAd(Context context, AdRequestParams params, RequestCallback callback) {
        if (instance == null) return;
        if (params != null)
            try {
                LogUtil.log("trParamInfo json:" + JsonParser.toJson(params));
                instance.request(context, 2, new JSONObject(JsonParser.toJson(params)), callback,true);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResult(null, e.toString());
            }
    }

    /**
     * 异步请求接口
     *
     * @param context
     * @param type      接口类型
     * @param data      数据
     * @param callback  结果回调
     */
    @Override
    public void request(final Context context, final int type, final JSONObject data,
                        final RequestCallback callback,boolean main) {
        LogUtil.log("main:"+Thread.currentThread().getName());
        // While a network proxy is enabled, the request is dropped and the callback is never
        // called.
        if (NetworkUtils.isProxyEnabled(context)) {
            LogUtil.log("use network agent.");
            return;
        }
        // The task runs on a pool thread and posts its result to the main looper.
        TaskExecutor.getInstance().execute(new RequestTask(this, type, context, data, callback));
    }

    @Override
    public <T> T parseResponse(String resultJson, RequestCallback callback) {
        try {
            // the result type is the callback's generic type argument
            return TextUtils.isEmpty(resultJson) ? null
                    : JsonParser.fromJson(resultJson,
                        (Class<T>) ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
