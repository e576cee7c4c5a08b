/*
 * Declares four ways to ask for an ad (by slot, by placement, by full request, or with no target),
 * each taking a Context and reporting back through a ResultCallback; it also inherits AdRequester.
 */
package ad.core;

import android.content.Context;

public interface AdLoader extends AdRequester {
    void loadSlotAd(Context context, AdSlot adSlot, ResultCallback callback);

    void loadPlacementAd(Context context, AdPlacement placement, ResultCallback callback);

    void loadRequestAd(Context context, AdRequest request, ResultCallback callback);

    void loadAd(Context context, ResultCallback callback);
}
