/*
 * Stand-in for Umeng's share and sign-in SDK (com.umeng.socialize), which cannot be had here:
 * no sign-in service is reachable, so each sign-in request is answered, on the main thread, the
 * way the SDK answers when a service fails: onStart, then onError naming the missing service.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** action 0: authorize */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        unavailable(platform, 0, listener);
    }

    /** action 1: delete the authorization */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        unavailable(platform, 1, listener);
    }

    /** action 2: get the user's profile */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        unavailable(platform, 2, listener);
    }

    /** No sign-in screen of a service was opened, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void unavailable(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onError(platform, action, new Throwable(platform + " sign-in service is not available"));
        });
    }
}
