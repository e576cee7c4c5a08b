/*
 * Carries out one click action that the page's script sends as JSON, after XTJsInterface.action
 * posts it to the UI thread. The JSON becomes an AdAction, and its action type picks a branch:
 * start a Downloader, open a click URL, install or download an app package, or open an app market.
 * Branches report back through the owner's notify and openAdUrl helpers and read the static
 * activity shared with XTJsInterface. The package branch keeps per-ad records in DownloadStore and
 * checks them against the system DownloadManager, so repeat clicks reuse or resume earlier work.
 */
package com.veltelix.web;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Toast;

import ad.core.JsonParser;
import ad.core.PackageConfig;
import ad.core.Downloader;
import ad.core.MarketLauncher;
import ad.core.PackageUtils;
import ad.core.Log2;
import ad.core.HashUtils;
import ad.core.DownloadStore;
import ad.core.NetworkUtils;
import ad.core.AdAction;
import ad.core.DownloadRecord;

class ActionTask implements Runnable {
    final XTJsInterface owner;
    final String json;

    ActionTask(XTJsInterface owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        // activity is cleared by XTJsInterface.release, so a task posted before release and run
        // after it does nothing.
        if (null == XTJsInterface.activity) {
            return;
        }
        // With no network the user gets a short toast, and nothing is parsed or reported.
        if (!NetworkUtils.isAvailable(XTJsInterface.activity)) {
            Toast.makeText(XTJsInterface.activity, "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Log2.debug("@info: jsonObj:" + json);
            AdAction vo = JsonParser.parse(json, AdAction.class);

            if (null == vo) {
                return;
            }

            Log2.debug("@info:" + vo.toString());
            Log2.debug("@info actype:" + vo.actionType + " adtype:" + vo.adType);
            int actype = Integer.valueOf(vo.actionType);
            // The shared clickPackageName is cleared on every action, so it holds a package only
            // after a type-3 click sets it below.
            PackageConfig.clickPackageName = "";
            switch (actype) {
                case 1:
                    try {
                        // The click is reported only if construction and start return without
                        // throwing.
                        Downloader downloader = new Downloader(XTJsInterface.activity, vo.title);
                        downloader.start(vo.url);
                        owner.notifyAdClick(vo.adType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2: // 跳转连接
                    try {
                        int startmarker = vo.url.indexOf(XTJsInterface.START_MARKER);
                        int endmarker = vo.url.indexOf(XTJsInterface.END_MARKER);
                        if (-1 != startmarker && -1 != endmarker) {
                            String tmpurl = vo.url.substring(startmarker + 9, endmarker);
                            String clickurl = tmpurl.replace(XTJsInterface.URL_ESCAPE_PLACEHOLDER, "://");
                            Log2.debug("bbnb --> " + clickurl);
                            owner.openAdUrl(vo.adType, clickurl);
                        } else {
                            MarketLauncher.openBrowser(XTJsInterface.activity, vo.url);
                        }
                        owner.notifyAdClick(vo.adType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3: // 跳下载
                    PackageConfig.clickPackageName = vo.packageName;
                    // If PackageUtils reports a launcher package it is started directly, click and
                    // show are both reported, and no download record is touched.
                    if (PackageUtils.isLauncherPackage(XTJsInterface.activity, vo.packageName)) {
                        PackageUtils.launchApp(XTJsInterface.activity, vo.packageName);
                        owner.notifyAdClick(vo.adType);
                        owner.notifyAdShow(vo.adType);//通知展示
                        return;
                    }

                    // A stored record for this ad id decides whether to reuse or resume; dlItem
                    // still null after this block means a fresh download starts.
                    DownloadRecord dlItem = DownloadStore.find(XTJsInterface.activity, vo.id);
                    // A finished record whose APK file is gone is dropped so a new download
                    // starts.
                    if (dlItem != null && dlItem.status.equals("dl_ok")) {
                        if (!owner.installCachedApk(dlItem)) {
                            DownloadStore.delete(XTJsInterface.activity, dlItem.id);
                            dlItem = null;
                        }
                    } else if (dlItem != null && !dlItem.status.equals("dl_ok")) {
                        Log2.debug("@info:3");
                        // For an unfinished record, the system DownloadManager is asked for the
                        // status of its downloadId.
                        DownloadManager dm = (DownloadManager) XTJsInterface.activity.getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(Long.valueOf(dlItem.downloadId));
                        Cursor cur = dm.query(query);
                        if (cur.moveToFirst()) {
                            int _dlStatus = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            switch (_dlStatus) {
                                // A running download keeps its record, so no second download
                                // starts; the toast only shows when debug logging is on.
                                case DownloadManager.STATUS_RUNNING:
                                    if (Log2.debugEnabled) {
                                        Toast.makeText(XTJsInterface.activity, vo.appName + " 正在下载,请稍后...", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case DownloadManager.STATUS_SUCCESSFUL: // 完成
                                    if (!owner.installCachedApk(dlItem)) {
                                        DownloadStore.delete(XTJsInterface.activity, dlItem.id);
                                        dlItem = null;
                                    }
                                    break;
                                // A failed download is forgotten and retried. Statuses not listed,
                                // such as pending or paused, keep the record and start nothing
                                // new.
                                case DownloadManager.STATUS_FAILED: // 失败
                                    DownloadStore.delete(XTJsInterface.activity, dlItem.id);
                                    dlItem = null;
                                    break;
                            }
                            Log2.debug("BB_pig status:" + _dlStatus);
                        } else { // 下载已被移除
                            DownloadStore.delete(XTJsInterface.activity, dlItem.id);
                            dlItem = null;
                        }
                        cur.close();
                    }
                    Log2.debug("@info:4");
                    // The new record is saved before the URL goes to the ad view. It is keyed by
                    // the ad id and stores a hash of the URL.
                    if (dlItem == null) {
                        dlItem = new DownloadRecord();
                        dlItem.id = vo.id;
                        dlItem.actionType = String.valueOf(vo.actionType);
                        dlItem.urlHash = HashUtils.hash(vo.url);
                        dlItem.adType = vo.adType;
                        dlItem.extra = vo.extra;
                        dlItem.packageName = vo.packageName;
                        dlItem.appName = vo.appName;
                        dlItem.title = vo.title;
                        dlItem.marketType = String.valueOf(vo.marketType);
                        DownloadStore.save(XTJsInterface.activity, dlItem);
                        owner.openAdUrl(vo.adType, vo.url);
                        if (Log2.debugEnabled) {
                            Toast.makeText(XTJsInterface.activity, vo.appName + " 开始下载", Toast.LENGTH_SHORT).show();
                        }
                        Log2.debug(vo.appName + " 开始下载");
                        Log2.debug("@info:6");
                    }
                    // Every path reaching here reports the click, whether a download was started,
                    // reused or is still running.
                    owner.notifyAdClick(vo.adType);
                    break;
                case 4: // 跳应用市场
                    // The market code falls back to 0 when marketType is null, empty or not all
                    // digits: "3" gives 3, "a1" gives 0.
                    int mk = !TextUtils.isEmpty(vo.marketType) && TextUtils.isDigitsOnly(vo.marketType) ? Integer.valueOf(vo.marketType) : 0;
                    MarketLauncher.launchMarket(XTJsInterface.activity, mk, vo.packageName);
                    owner.notifyAdClick(vo.adType);
                    break;
                default:
                    break;
            }
        } catch (Exception jsone) {
            jsone.printStackTrace();
        }
    }
}
