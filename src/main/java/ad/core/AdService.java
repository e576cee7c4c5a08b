package ad.core;

import android.content.Context;

public class AdService {

    public static void requestConfig(Context context, RequestCallback<ConfigResponse> config) {
        RequestManager.getInstance().requestConfig(context, config);
    }

    public static void requestEvent(Context context, EventReportData data, RequestCallback<EventResponse> event) {
        RequestManager.getInstance().requestEvent(context, data, event);
    }

    public static void requestAd(Context context, AdRequestParams trinfo, RequestCallback<AdResponse> ads) {
        RequestManager.getInstance().requestAd(context, trinfo, ads);
    }
}
