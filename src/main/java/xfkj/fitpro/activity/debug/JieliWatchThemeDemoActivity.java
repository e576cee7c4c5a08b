/*
 * Debug screen with one button per watch-face operation: listing, pushing, deleting, erasing,
 * updating, replacing and inserting watch files, managing a custom background, querying and
 * formatting the watch system, stopping tasks, and converting a bundled PNG to a bitmap. initData
 * registers a callback on the shared WatchManager, and onDestroy removes it. That callback logs
 * device events, starts a system restore when an exception code is nonzero, and records readiness.
 * Click handlers work out file paths under the app storage base path, copying bundled assets there
 * on first use, and pass them to static WatchFileHelper methods. The conversion buttons write to
 * the same path the custom-background buttons send.
 */
package xfkj.fitpro.activity.debug;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jieli.bmp_convert.BmpConvert;
import com.jieli.bmp_convert.OnConvertListener;
import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;

import java.io.File;
import java.util.List;

import unnamed.ActivityWatchThemeDemoBinding;
import unnamed.AppStorage;
import unnamed.WatchConstants;
import unnamed.WatchFileHelper;
import unnamed.WatchManager;

import xfkj.fitpro.base.NewBaseActivity;

public class JieliWatchThemeDemoActivity extends NewBaseActivity<ActivityWatchThemeDemoBinding> {

    /**
     * Shared manager instance, null until registerWatchCallback runs, so onDestroy depends on
     * initData having called it.
     */
    WatchManager watchManager;

    /** Registered on the shared manager in registerWatchCallback, taken off it in onDestroy. */
    OnWatchCallback watchCallback;

    /**
     * Set only from onWatchSystemInit, and true exactly when that callback reports code 0.
     */
    boolean  watchReady=false;

    /**
     * Read once when the activity object is built; every asset copy and path below is rooted here.
     */
    String basePath = AppStorage.getBasePath();

    /**
     * One converter instance reused by all five conversion buttons.
     */
    BmpConvert bmpConvert = new BmpConvert();

    private String getEmptyPath(){
        return "";
    }


    /**
     * Copies the bundled asset of the same name only when the file is not already present, so
     * later calls reuse the first copy.
     */
    private String getThemeTestFilePath(){
        String path =basePath+File.separator+"wath_theme_test.png";
        if (!FileUtils.isFileExists(path)){
            ResourceUtils.copyFileFromAssets("wath_theme_test.png", path);
        }
        return path;
    }

    private String getDefaultBmpPath(){
       return WatchConstants.bmpPath;
    }


    /**
     * Same copy-on-first-use rule, applied to the bundled watch asset folder; the erase, update,
     * replace, insert and delete handlers all take this path.
     */
    private String getWatchDirPath(){
        String path =basePath+File.separator+"watch";
        if (!FileUtils.isFileExists(path)){
            ResourceUtils.copyFileFromAssets("watch", path);
        }
        return path;
    }

    /**
     * Only the delete-watch1 handler uses this folder.
     */
    private String getWatch1DirPath(){
        String path =basePath+File.separator+"watch1";
        if (!FileUtils.isFileExists(path)){
            ResourceUtils.copyFileFromAssets("watch1", path);
        }
        return path;
    }


    /**
     * Resolving the path runs getWatchDirPath, so a missing folder is copied from assets before
     * the helper is asked to delete it.
     */
    private void onDeleteWatchDir(View v){
        WatchFileHelper.deleteWatchDir(getWatchDirPath());
    }

    private void onDeleteWatch1Dir(View v){
        WatchFileHelper.deleteWatchDir(getWatch1DirPath());
    }

    /**
     * Pushes the first entry of the list WatchFileHelper currently holds; when that list is null
     * or empty, it only shows a short toast asking the user to fetch watch-face info first.
     */
    private static void onPushFirstTable(View v){
        List<FatFile> tables = WatchFileHelper.getWatchList();
        if (!CollectionUtils.isEmpty(tables)){
            WatchFileHelper.pushWatchFile(tables.get(0).getPath());
        }else{
            ToastUtils.showShort("请先获取表盘信息");
        }
    }

    /**
     * watchReady is cleared before registering so a true value from an earlier registration does
     * not carry over. Each call registers a new callback on the shared WatchManager; onDestroy
     * unregisters the last one.
     */
    public void registerWatchCallback() {
        watchReady =false;
        watchManager = WatchManager.getInstance();
        //监听初始化回调
        watchCallback = new OnWatchCallback() {
            @Override
            public void onMandatoryUpgrade(BluetoothDevice device) {
                super.onMandatoryUpgrade(device);
                Log.i(TAG, "onMandatoryUpgrade:" + device.getAddress());
            }

            @Override
            public void onRcspInit(BluetoothDevice device, boolean isInit) {
                super.onRcspInit(device, isInit);
                Log.i(TAG, "initTest:" + isInit);
            }

            @Override
            public void onWatchSystemException(BluetoothDevice device, int code) {
                super.onWatchSystemException(device, code);
                Log.i(TAG, "onWatchSystemException:" + code);
                // A zero code is only logged; any other code starts restoreWatchSystem, whose
                // progress listener just logs start, progress and stop.
                if (code != 0) {
                    watchManager.restoreWatchSystem(new OnFatFileProgressListener() {

                        @Override
                        public void onProgress(float progress) {
                            Log.i(TAG, "restoreWatchSystem onProgress:" + progress);
                        }

                        @Override
                        public void onStart(String filePath) {
                            Log.i(TAG, "restoreWatchSystem:" + filePath);
                        }

                        @Override
                        public void onStop(int code) {
                            Log.i(TAG, "restoreWatchSystem onStop:" + code);
                        }
                    });
                }
            }

            @Override
            public void onWatchSystemInit(int code) {
                super.onWatchSystemInit(code);
                Log.i(TAG, "onWatchSystemInit:" + code);
                watchReady = (code == 0);
            }
        };
        watchManager.registerOnWatchCallback(watchCallback);

    }

    @Override
    protected void onDestroy() {
        // Removes the callback that initData registered; this needs watchManager to be set, which
        // it is once registerWatchCallback has run.
        watchManager.unregisterOnWatchCallback(watchCallback);
        super.onDestroy();
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        registerWatchCallback();
    }

    @Override
    public void initListener() {

        // Each listener below makes one WatchFileHelper or BmpConvert call and ignores any result;
        // handlers that need a file work out its path at click time, which may copy assets on the
        // main thread.
        binding.btnReadWatchList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchFileHelper.readWatchList();
            }
        });

        binding.btnDeleteWatch.setOnClickListener(v -> onDeleteWatchDir(v));

        binding.btnDeleteWatch1.setOnClickListener(v -> onDeleteWatch1Dir(v));

        binding.btnPushFirstTable.setOnClickListener(v -> onPushFirstTable(v));

        binding.btnEraseWatchFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchFileHelper.eraseWatchFiles(getWatchDirPath());
            }
        });


        binding.btnUpdateWatchResource.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WatchFileHelper.updateWatchResource(getWatchDirPath());
            }
        });


        binding.btnSendThemeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WatchFileHelper.sendThemeImage(getThemeTestFilePath());
            }
        });

        binding.btnGetCurrentWatch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WatchFileHelper.getCurrentWatch();
            }
        });

        binding.btnGetWatchInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WatchFileHelper.getWatchInfo();
            }
        });

        binding.btnAddCustomBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The three custom-background handlers all pass WatchConstants.bmpPath, the same
                // output path the conversion buttons below write to.
                WatchFileHelper.addCustomBackground(getDefaultBmpPath());
            }
        });

        binding.btnChangeCustomBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WatchFileHelper.changeCustomBackground(getDefaultBmpPath());
            }
        });

        binding.btnUpdateCustomBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WatchFileHelper.updateCustomBackground(getDefaultBmpPath());
            }
        });


        binding.btnReplaceWatchFile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WatchFileHelper.replaceWatchFile(getWatchDirPath());
            }
        });

        binding.btnGetCustomBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WatchFileHelper.getCustomBackground();
            }
        });

        binding.btnGetWatchSystemInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WatchFileHelper.getWatchSystemInfo();
            }
        });

        binding.btnFormatWatchSystem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WatchFileHelper.formatWatchSystem();
            }
        });

        binding.btnInsertWatchDir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WatchFileHelper.insertWatchDir(getWatchDirPath());
            }
        });

        binding.btnStopWatchTask.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WatchFileHelper.stopWatchTask();
            }
        });

        binding.btnSendFile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WatchFileHelper.sendFile(getEmptyPath());
            }
        });


        binding.btnConvertType0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The five conversion buttons differ only in the first argument (0, 1, 2, 4, 3);
                // each reads the copied theme test image and targets the same output path.
                bmpConvert.bitmapConvert(0,getThemeTestFilePath(),WatchConstants.bmpPath,new BmpConvertCallback());
            }
        });


        binding.btnConvertType1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bmpConvert.bitmapConvert(1,getThemeTestFilePath(),WatchConstants.bmpPath,new BmpConvertCallback());

            }
        });

        binding.btnConvertType2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bmpConvert.bitmapConvert(2,getThemeTestFilePath(),WatchConstants.bmpPath,new BmpConvertCallback());

            }
        });


        binding.btnConvertType4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bmpConvert.bitmapConvert(4,getThemeTestFilePath(),WatchConstants.bmpPath,new BmpConvertCallback());

            }
        });

        binding.btnConvertType3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bmpConvert.bitmapConvert(3,getThemeTestFilePath(),WatchConstants.bmpPath,new BmpConvertCallback());

            }
        });
    }


    /**
     * Both methods have empty bodies, so the start and result of a conversion change no state in
     * this activity and are not shown to the user.
     */
    class BmpConvertCallback implements OnConvertListener{

        @Override
        public void onStart(String inPath) {

        }

        @Override
        public void onStop(boolean ok, String outPath) {

        }
    }
}
