/*
 * Static entry points that pass config, event and ad requests to the RequestManager singleton.
 * That singleton runs each request on a pool thread and calls the callback back on the main
 * thread. The callback's generic type argument decides which class the response JSON is parsed
 * into.
 */
package ad.core;

import android.content.Context;

public class AdService {

    public static void requestConfig(Context context, RequestCallback<ConfigResponse> callback) {
        RequestManager.getInstance().requestConfig(context, callback);
    }

    public static void requestEvent(Context context, EventReportData data, RequestCallback<EventResponse> callback) {
        RequestManager.getInstance().requestEvent(context, data, callback);
    }

    public static void requestAd(Context context, AdRequestParams params, RequestCallback<AdResponse> callback) {
        RequestManager.getInstance().requestAd(context, params, callback);
    }
}
