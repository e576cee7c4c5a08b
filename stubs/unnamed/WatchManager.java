package unnamed;

import com.blankj.utilcode.util.Utils;
import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;

import java.io.File;

/**
 * Stand-in for the JieLi watch SDK's watch manager (a device SDK that no registry serves): the
 * watch's file system is a folder of the app's files; registering reports whether it is ready,
 * and a restore makes it anew.
 */
public class WatchManager {

    private static final WatchManager INSTANCE = new WatchManager();

    public static WatchManager getInstance() {
        return INSTANCE;
    }

    /** The folder that holds the watch's files. */
    File getRoot() {
        return new File(Utils.getApp().getFilesDir(), "jl_watch");
    }

    public void registerOnWatchCallback(OnWatchCallback callback) {
        File root = getRoot();
        callback.onWatchSystemInit(root.isDirectory() || root.mkdirs() ? 0 : 1);
    }

    /** The stand-in keeps no callback: it answers a registration at once. */
    public void unregisterOnWatchCallback(OnWatchCallback callback) {
    }

    public void restoreWatchSystem(OnFatFileProgressListener listener) {
        File root = getRoot();
        listener.onStart(root.getPath());
        boolean ok = root.isDirectory() || root.mkdirs();
        listener.onProgress(100f);
        listener.onStop(ok ? 0 : 1);
    }
}
