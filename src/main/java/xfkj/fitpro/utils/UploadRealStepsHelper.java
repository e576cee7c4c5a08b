package xfkj.fitpro.utils;

import android.util.Log;

import xfkj.fitpro.api.HttpHelper;

public class UploadRealStepsHelper {
    private static long lastClickTime = 0L;
    private static int spaceTime = 5000;

    /**
     * The timestamp is that of the last upload, so while calls keep coming one goes out every
     * 5000 ms or so.
     */
    private static boolean isFastUpload() {
        long time = System.currentTimeMillis();
        boolean isFastClick;
        if (time - lastClickTime <= spaceTime) {
            isFastClick = true;
        } else {
            isFastClick = false;
            lastClickTime = time;
        }

        return isFastClick;
    }

    public static void uploadRealSteps(int steps,int totalCalories,int totalDistance) {
        if (!isFastUpload()) {
            Log.i("uploadSteps", "上传一次实时步数");
            HttpHelper.getInstance().uploadRealSteps(steps,totalCalories,totalDistance);
        }
    }
}
