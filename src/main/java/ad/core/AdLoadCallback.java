/*
 * Handles the ad request made by AdWrapper.show. On success it passes the response data to the
 * wrapper's delegate and then calls the delegate's load or refresh with the stored position id. On
 * failure it reports a code to the wrapper's listener: 2003 when the status is present and not
 * successful, 2002 when both the response and the error are null, and 2000 with the error text
 * otherwise.
 */
package ad.core;

class AdLoadCallback implements RequestCallback<AdResponse> {
    final AdWrapper wrapper;
    final String posId;
    final boolean refresh;

    AdLoadCallback(AdWrapper wrapper, boolean refresh, String posId) {
        this.wrapper = wrapper;
        this.refresh = refresh;
        this.posId = posId;
    }

    @Override
    public void onResult(AdResponse responseEntity, String errorCode) {
        try {
            LogUtil.log(responseEntity + " -- " + errorCode);
            if (responseEntity != null && errorCode == null) {
                // A null status counts as success.
                if (responseEntity.status != null && !responseEntity.status.isSuccess()) {
                    this.wrapper.listener.onAdFailed(2003,
                            String.valueOf(responseEntity.status));
                    return;
                }
                // The data is handed over before load or refresh, so the delegate already has it
                // when loading starts.
                this.wrapper.adDelegate.onEvent(responseEntity.data);
                long startTime = System.currentTimeMillis();
                if (refresh) {
                    // This calls the delegate and not the wrapper, so it does not start a new
                    // request.
                    this.wrapper.adDelegate.refresh(posId);
                } else {
                    this.wrapper.adDelegate.load(posId);
                }
                // Asks the activity's whole window to lay out again after the delegate has built
                // its view.
                if (this.wrapper.activity != null)
                    wrapper.activity.getWindow().getDecorView().requestLayout();
                // Logs how many milliseconds the delegate's load or refresh took.
                LogUtil.log("" + (System.currentTimeMillis() - startTime));
            } else if (responseEntity == null && errorCode == null) {
                this.wrapper.listener.onAdFailed(2002, "json error.");
            } else {
                this.wrapper.listener.onAdFailed(2000, errorCode);
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the listener hears nothing of them.
            e.printStackTrace();
        }
    }
}
