package xfkj.fitpro.utils;

import android.content.Context;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.Utils;

import xfkj.fitpro.application.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Where the app keeps its files: the other folder (converted pictures, dial files), and the clock
 * dial files bundled in the assets (dial/pic: the dials' images, dial/font: the date fonts),
 * copied there to be sent to the watch.
 */
public class PathUtils {

    /** The other folder, ending with "/". */
    public static String getOtherDir() {
        return Utils.getApp().getFilesDir().getPath() + "/other/";
    }

    public static List<String> getAssetPicBinPath(Context context) {
        return copyAssets(context, "dial/pic");
    }

    public static List<String> getAssetPicFontPath(Context context) {
        return copyAssets(context, "dial/font");
    }

    /** The copies of the asset folder's files, in name order. */
    private static List<String> copyAssets(Context context, String folder) {
        List<String> paths = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(folder);
            Arrays.sort(names);
            for (String name : names) {
                String path = getOtherDir() + folder + "/" + name;
                if (ResourceUtils.copyFileFromAssets(folder + "/" + name, path)) {
                    paths.add(path);
                }
            }
        } catch (IOException e) {
            MyApplication.Logdebug("PathUtils", e.toString());
        }
        return paths;
    }
}
