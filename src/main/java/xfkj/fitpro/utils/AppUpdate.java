/*
 * Checks a version endpoint for a newer APK, offers to download it with the system
 * DownloadManager, and installs it when the download completes. CheckUpdate parses the JSON reply
 * and builds a local file path under Constant.RootPath. Five seconds later it offers either a
 * download or, if that file already exists, an immediate install. The newApkUrl field holds that
 * local path and is shared by the download destination and the installer, so CheckUpdate must set
 * it before initDownManager or installApkNew run. The download runs on a worker thread, and a
 * one-time receiver starts the install when the system reports that a download has finished.
 */
package xfkj.fitpro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import xfkj.fitpro.R;
import xfkj.fitpro.application.MyApplication;

public class AppUpdate {

    /**
     * Both are assigned fresh in initDownManager for each download.
     */
    DownloadManager manager;
    DownloadCompleteReceiver receiver;

    /**
     * Holds the local file path of the downloaded APK, not a remote URL.
     */
    String newApkUrl = "";
    private String downloadUrl = "";
    String version = Constant.getLocalVersionName(MyApplication.getContext());
    /**
     * Sent to the server so it can decide whether a newer build exists.
     */
    private int versionCode = AppUtils.getAppVersionCode();


    public void CheckUpdate() {

        // Only the package name hard-coded here checks for updates; any other build returns at
        // once.
        if (!AppUtils.getAppPackageName().equals("cn.xiaofengkj.fitpro")) {
            return;
        }

        // 分包不检查更新
        String channelName = ChannelUtils.getChannelName();
        if (channelName.equals("googleplay")) {
            return;
        }

        if (Constant.check_version_url.equals("")) {
            return;
        }

        String result = "";
        // For example, versionCode 42 requests check_version_url + "?versionCode=42".
        result = MyApplication.getRequset(Constant.check_version_url + "?versionCode=" + versionCode);

        MyApplication.Logdebug("UpdateService", result);

        // Any failure, such as a reply that is not JSON, a missing key or an IOException from the
        // path check, is caught here and ends the check silently.
        try {
            JSONObject jsonObject = new JSONObject(result);
            int errCode = jsonObject.getInt("errCode");
            // Only errCode 0 is acted on; with update true the app offers the new version, and
            // with false it cleans up.
            if (errCode == 0) {
                boolean isUpdate = jsonObject.getBoolean("update");
                if (isUpdate) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    downloadUrl = jsonData.getString("downloadUrl");
                    String messageTime = jsonData.getString("versionDesc");

                    // For version "2.1.0" this gives RootPath + "/fitpro2.1.0.apk".
                    String apkPath = Constant.RootPath + "/fitpro" + jsonData.getString("version") + ".apk";
                    // The server's version string becomes part of a file name; the canonical check
                    // drops any value with separators or ".." that would put the file outside
                    // RootPath.
                    if (!isInsideRootPath(new File(apkPath))) {
                        return;
                    }
                    newApkUrl = apkPath;
                    // A file already on disk means a finished earlier download, so the user is
                    // offered the install without downloading again.
                    Constant.mHandler.postDelayed(() -> {
                        File f = new File(newApkUrl);
                        if (!f.exists()) {
                            showDownloadDialog(messageTime);
                        } else {
                            DownloadComplete();
                        }
                    }, 5 * 1000);

                } else {
                    // 删除下载的更新文件
                    DeleteFileUtil.deleteFile(Constant.RootPath + "/fitpro" + version + ".apk");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDownloadDialog(String messageTime) {
        Activity topActivity = getCurActiveActivity();
        // A dialog needs a live Activity; with none, the offer is dropped until the next check.
        if (topActivity == null || topActivity.isDestroyed()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(topActivity);
        builder.setTitle(R.string.app_update);
        builder.setCancelable(false);
        builder.setMessage(messageTime);
        builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // initDownManager runs on its own thread rather than in the click handler.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        initDownManager(downloadUrl);
                    }
                }).start();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Constant.isUpdateTips = false;
                dialog.dismiss();
            }

        });
        builder.show();
    }


    // 下载完成后安装
    public class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is sent for any finished download, with no check of the download id.
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // Registered for this download only: the next download registers a new one.
                MyApplication.getContext().unregisterReceiver(this);
                installApkNew();
            }
        }
    }

    // 初始化DownloadManager
    private void initDownManager(String downloadUrl) {
        manager = (DownloadManager) MyApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);

        // A new receiver per download, so the one that unregisters itself is never reused.
        receiver = new DownloadCompleteReceiver();

        // 设置下载地址
        Uri uri = Uri.parse(downloadUrl);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // 允许移动网络和Wifi下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // 设置通知栏可见
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        }

        // Writes straight to newApkUrl, the same path installApkNew reads and CheckUpdate tests
        // for existence.
        request.setDestinationUri(Uri.fromFile(new File(newApkUrl)));
        // 在系统下载界面中可见
        request.setVisibleInDownloadsUi(true);

        // 加入下载队列
        manager.enqueue(request);
        MyApplication.getContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Offered when the APK from an earlier download is already on disk.
     */
    private void DownloadComplete() {
        Activity topActivity = getCurActiveActivity();
        if (topActivity == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(topActivity);
        builder.setTitle(R.string.app_already_finish);
        builder.setCancelable(false);
        builder.setMessage(R.string.install_once);
        builder.setPositiveButton(R.string.install_update, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                installApkNew();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Constant.isUpdateTips = false;
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * From API 26 on, installing from an APK needs the user's per-app consent. With it the install
     * starts at once; without it a dialog links to this app's page in the settings.
     */
    public void checkIsAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = MyApplication.getContext().getPackageManager().canRequestPackageInstalls();
            if (b) {
                installApkNew();
            } else {
                Activity topActivity = getCurActiveActivity();
                if (topActivity == null) return;
                //请求安装未知应用来源的权限
                AlertDialog.Builder builder = new AlertDialog.Builder(topActivity);
                builder.setTitle(R.string.unkown_source);
                builder.setCancelable(false);
                builder.setMessage(R.string.allow_install);
                builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Installing unknown apps is no runtime permission: the user allows it in the settings.
                        topActivity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + topActivity.getPackageName())), 10101);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
                builder.show();
            }
        } else {
            // Below API 26 there is no per-app consent to check.
            installApkNew();
        }
    }

    public void installApkNew() {
        if (Constant.mService != null)
            Constant.mService.close();
        // Hands the file at newApkUrl to the system installer.
        AppUtils.installApp(new File(newApkUrl));
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before comparing. The parent must equal
     * RootPath exactly, so a file in a subfolder also fails; for example, RootPath/../x.apk
     * resolves to RootPath's parent and returns false.
     */
    private static boolean isInsideRootPath(File file) throws IOException {
        File base = new File(Constant.RootPath + "/").getCanonicalFile();
        File parent = file.getCanonicalFile().getParentFile();
        return base.equals(parent);
    }

    //获取当前活动窗口
    private Activity getCurActiveActivity() {
        // The returned Activity may be null or destroyed when nothing is in the foreground, and
        // both cases are treated as absent.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null || topActivity.isDestroyed()) {
            return null;
        }
        return topActivity;
    }
}
