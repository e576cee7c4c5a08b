/*
 * Handles the ad request made by AdWrapper.loadAd. On success it rebuilds the ad by passing the
 * response's content string to the delegate's loadAd, instead of using the onEvent and load path.
 * Failures are reported with the same codes as AdLoadCallback: 2003, 2002 and 2000.
 */
package ad.core;

class AdRefreshCallback implements RequestCallback<AdResponse> {
    final AdWrapper wrapper;

    AdRefreshCallback(AdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onResult(AdResponse responseEntity, String errorCode) {
        try {
            if (responseEntity != null && errorCode == null) {
                // A null status counts as success.
                if (responseEntity.status != null && !responseEntity.status.isSuccess()) {
                    this.wrapper.listener.onAdFailed(2003,
                            String.valueOf(responseEntity.status));
                    // This early return also skips the result log at the end of the method.
                    return;
                }
                long startTime = System.currentTimeMillis();
                if (wrapper.activity != null)
                    this.wrapper.activity.getWindow().getDecorView().requestLayout();
                // The layout request comes before the content is loaded, which is the reverse of
                // AdLoadCallback.
                if (this.wrapper.adDelegate != null)
                    this.wrapper.adDelegate.loadAd(responseEntity.data.content);
                LogUtil.log("刷新构建耗时:" + (System.currentTimeMillis() - startTime));
            } else if (responseEntity == null && errorCode == null) {
                this.wrapper.listener.onAdFailed(2002, "json error.");
            } else {
                this.wrapper.listener.onAdFailed(2000, errorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after every path except the non-success status return, and also after a caught
        // exception.
        LogUtil.log(responseEntity + " -- " + errorCode);
    }
}
