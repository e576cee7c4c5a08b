/*
 * Handles the config response during initialization. On success it stores the returned config
 * string in preferences under KEY_CONFIG, which AdWrapper sends with each ad request, and then
 * calls onSuccess. Every other outcome calls onFail with a code.
 */
package ad.core;

import android.content.Context;

class InitCallback implements RequestCallback<ConfigResponse> {
    final AdManager manager;
    final InitListener listener;
    final Context context;

    InitCallback(AdManager manager, InitListener initManagerCallback, Context context) {
        this.manager = manager;
        this.listener = initManagerCallback;
        this.context = context;
    }

    @Override
    public void onResult(ConfigResponse configResponseEntity, String errorCode) {
        LogUtil.log("result:" + configResponseEntity + " -- " + errorCode);
        try {
            // Branch order matters: both null gives 2002, both present gives 2003, and an error or
            // a null response alone gives 2000. Only a response without an error goes on to the
            // data and status checks.
            if (configResponseEntity == null && errorCode == null) {
                this.listener.onFail(2002, "parse error.");
            } else if (errorCode != null && configResponseEntity != null) {
                this.listener.onFail(2003, "ser error code:" + configResponseEntity.status.code);
            } else if (errorCode != null || configResponseEntity == null) {
                this.listener.onFail(2000, "unknown error.");
            } else if (configResponseEntity.data == null) {
                this.listener.onFail(2002, "ser json error.");
            } else if (!configResponseEntity.status.isSuccess()) {
                // The server's status code string is parsed as the failure code. A non-numeric
                // code throws NumberFormatException, which the catch prints, and the listener is
                // never called.
                this.listener.onFail(Integer.valueOf(configResponseEntity.status.code),
                        configResponseEntity.status.message);
            } else{
                // Saved before onSuccess, so any ad request made from the success callback already
                // sees the new config.
                PrefsWriter.putString(this.context, PrefKeys.PREFS_NAME, PrefKeys.KEY_CONFIG,
                        configResponseEntity.data.config);
                this.listener.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
