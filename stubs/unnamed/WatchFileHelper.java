/*
 * Each call works on the local folder from WatchManager rather than on a watch, answers at once,
 * and reports its result only as an info line in the Android log, so no caller gets it back;
 * getWatchList is the one exception and returns the list that the last readWatchList built.
 */
package unnamed;

import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.jieli.jl_fatfs.model.FatFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JieLi watch SDK's watch-face file calls (a device SDK that no registry serves):
 * it keeps the watch faces and files it is given in the watch's folder (WatchManager), answers
 * from that folder and logs each answer under the tag "WatchFileHelper".
 */
public class WatchFileHelper {

    private static final String TAG = "WatchFileHelper";
    private static final String BACKGROUND = "custom_bg";
    private static List<FatFile> watchList = new ArrayList<>();
    private static String currentWatch;

    private static File root() {
        return WatchManager.getInstance().getRoot();
    }

    private static File onWatch(String path) {
        return new File(root(), new File(path).getName());
    }

    private static void answer(String call, Object answer) {
        Log.i(TAG, call + ": " + answer);
    }

    public static void readWatchList() {
        List<FatFile> list = new ArrayList<>();
        for (File file : FileUtils.listFilesInDir(root())) {
            if (!file.getName().equals(BACKGROUND)) {
                list.add(new FatFile(file.getPath()));
            }
        }
        watchList = list;
        answer("readWatchList", watchList);
    }

    public static List<FatFile> getWatchList() {
        return watchList;
    }

    public static void deleteWatchDir(String path) {
        answer("deleteWatchDir " + path, FileUtils.delete(onWatch(path)));
    }

    public static void pushWatchFile(String path) {
        boolean ok = onWatch(path).exists() || FileUtils.copy(new File(path), onWatch(path));
        if (ok) {
            currentWatch = onWatch(path).getName();
        }
        answer("pushWatchFile " + path, ok);
    }

    public static void eraseWatchFiles(String path) {
        answer("eraseWatchFiles " + path, onWatch(path).exists() && FileUtils.deleteAllInDir(onWatch(path)));
    }

    public static void updateWatchResource(String path) {
        answer("updateWatchResource " + path, FileUtils.delete(onWatch(path)) && FileUtils.copy(new File(path), onWatch(path)));
    }

    public static void sendThemeImage(String path) {
        answer("sendThemeImage " + path, FileUtils.copy(new File(path), onWatch(path)));
    }

    public static void getCurrentWatch() {
        answer("getCurrentWatch", currentWatch);
    }

    public static void getWatchInfo() {
        StringBuilder info = new StringBuilder();
        for (File file : FileUtils.listFilesInDir(root())) {
            info.append(file.getName()).append(' ').append(FileUtils.getLength(file)).append(" B; ");
        }
        answer("getWatchInfo", info);
    }

    public static void addCustomBackground(String path) {
        File background = new File(root(), BACKGROUND);
        answer("addCustomBackground " + path, !background.exists() && FileUtils.copy(new File(path), background));
    }

    public static void changeCustomBackground(String path) {
        answer("changeCustomBackground " + path, FileUtils.copy(new File(path), new File(root(), BACKGROUND), (src, dest) -> true));
    }

    public static void updateCustomBackground(String path) {
        File background = new File(root(), BACKGROUND);
        answer("updateCustomBackground " + path, background.exists() && FileUtils.copy(new File(path), background, (src, dest) -> true));
    }

    public static void replaceWatchFile(String path) {
        answer("replaceWatchFile " + path, onWatch(path).exists() && FileUtils.copy(new File(path), onWatch(path), (src, dest) -> true));
    }

    public static void getCustomBackground() {
        File background = new File(root(), BACKGROUND);
        answer("getCustomBackground", background.exists() ? background.getPath() : null);
    }

    public static void getWatchSystemInfo() {
        answer("getWatchSystemInfo", FileUtils.listFilesInDir(root()).size() + " files, " + FileUtils.getLength(root()) + " B");
    }

    public static void formatWatchSystem() {
        answer("formatWatchSystem", FileUtils.deleteAllInDir(root()));
    }

    public static void insertWatchDir(String path) {
        answer("insertWatchDir " + path, !onWatch(path).exists() && FileUtils.copy(new File(path), onWatch(path)));
    }

    public static void stopWatchTask() {
        answer("stopWatchTask", "no task running");
    }

    public static void sendFile(String path) {
        answer("sendFile " + path, !path.isEmpty() && FileUtils.copy(new File(path), onWatch(path)));
    }
}
