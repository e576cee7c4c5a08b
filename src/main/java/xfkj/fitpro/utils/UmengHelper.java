/*
 * Wraps UMShareAPI for third-party login. A fixed list of platforms is built once at class load.
 * startAuthVerify and getUserInfo select an entry from that list by the LoginType's ordinal, and
 * deleteAuthVerify revokes authorization through whatever activity is currently on top.
 */
package xfkj.fitpro.utils;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;
import java.util.Map;

import xfkj.fitpro.eum.LoginType;

public class UmengHelper {
    private static final String TAG = UmengHelper.class.getSimpleName();
    /**
     * The list order is QQ, SINA, WEIXIN, FACEBOOK, TWITTER. The ordinal lookups depend on
     * LoginType declaring its constants in this same order, and an ordinal of 5 or above throws
     * IndexOutOfBoundsException.
     */
    private static ArrayList<SnsPlatform> mPlatforms = new ArrayList<>();

    static {
        SHARE_MEDIA[] medias = {SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.FACEBOOK,
                SHARE_MEDIA.TWITTER};
        // 默认登录平台
        for (SHARE_MEDIA m : medias) {
            // None of the five listed media equals GENERIC, so all five are added.
            if (!m.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
                mPlatforms.add(m.toSnsPlatform());
            }
        }
    }

    public static void startAuthVerify(Activity mActivity, LoginType type, UMAuthListener listener) {
        // mPlatform holds the SHARE_MEDIA of the selected SnsPlatform; the listener receives the
        // OAuth outcome.
        UMShareAPI.get(mActivity).doOauthVerify(mActivity, mPlatforms.get(type.ordinal()).mPlatform, listener);
    }

    public static void deleteAuthVerify(SHARE_MEDIA shareMedia) {
        Activity activity = ActivityUtils.getTopActivity();
        // Nothing happens when there is no top activity or it is already destroyed.
        if (null != activity && !activity.isDestroyed()) {

            // Only completion is logged; start, error and cancel are ignored.
            UMShareAPI.get(activity).deleteOauth(activity, shareMedia, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    Log.e(TAG, "delete auth complete....");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });

        }
    }

    public static void getUserInfo(Activity mActivity, LoginType type, UMAuthListener listener) {
        // Uses the same ordinal lookup as startAuthVerify and passes the profile result to the
        // listener.
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, mPlatforms.get(type.ordinal()).mPlatform, listener);
    }

}
