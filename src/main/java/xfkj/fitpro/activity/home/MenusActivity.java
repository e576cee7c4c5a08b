/*
 * Completes the home screen with the behavior the base class leaves open. After the base setup it
 * checks Google Play for an immediate app update when Google services are available. It starts
 * location tracking once permission is granted, and reopens an interrupted sport in the Google-map
 * sport screen. The update check answers asynchronously, so the dialog it may raise first confirms
 * the activity is still alive.
 */
package xfkj.fitpro.activity.home;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.legend.youhuo.watch.R;

import xfkj.fitpro.activity.motion.SportGMapActivity;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.LocationHelper;
import xfkj.fitpro.utils.MapUtils;

public class MenusActivity extends HomeBaseActivity {

    @Override
    protected void initFragmentsAndState() {
        super.initFragmentsAndState();
        checkAppUpdate();
    }

    /**
     * Runs only on devices with Google services. Exceptions from creating the manager are printed
     * and skipped, and because only a success listener is attached, a failed query shows nothing.
     */
    private void checkAppUpdate() {
        if (MapUtils.isSurpportGoogleService()) {
            try {
                AppUpdateManager manager = AppUpdateManagerFactory.create(Utils.getApp());
                manager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> handleUpdateResult(manager, appUpdateInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void handleUpdateResult(AppUpdateManager manager, AppUpdateInfo appUpdateInfo) {
        // Both conditions must hold: an update is available and the immediate type is allowed. An
        // update that allows only the flexible type raises no dialog.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            //发现了更新，弹框提示
            showUpdateDialog(manager, appUpdateInfo);
        }
    }

    private void showUpdateDialog(AppUpdateManager manager, AppUpdateInfo appUpdateInfo) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_update);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update, (dialog, which) -> startAppUpdate(manager, appUpdateInfo, dialog, which));
        builder.setNegativeButton(R.string.cancel, MenusActivity::declineUpdate);//拒绝了更新
        builder.show();
    }

    private static void declineUpdate(DialogInterface dialog, int which) {
        // Declining clears Constant.isUpdateTips before the dialog closes.
        Constant.isUpdateTips = false;
        dialog.dismiss();
    }

    private void startAppUpdate(AppUpdateManager manager, AppUpdateInfo appUpdateInfo, DialogInterface dialog, int which) {
        try {
            AppUpdateOptions options = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                    .setAllowAssetPackDeletion(true)
                    .build();
            // Starts the immediate update flow with request code 12 and allows asset-pack
            // deletion. Exceptions are printed.
            manager.startUpdateFlowForResult(appUpdateInfo, this, options, 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void startLocationService() {
        // Permission is requested only when both stored location flags are set. A denial does
        // nothing, and a failure to start location is printed.
        if (isLocationReady()) {
            PermissionUtils.permission("LOCATION")
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            try {
                                LocationHelper.getInstance().startLocation();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDenied() {

                        }
                    }).request();
        }
    }

    /**
     * 恢复app异常时退出运动
     */
    @Override
    protected void resumeExceptionSport(PathRecord record) {

        // Always opens the Google-map sport screen, passing the record's mode as sport_type and
        // isExpExit as true.
        Intent intent = new Intent(context, SportGMapActivity.class);
        intent.putExtra("sport_type", record.getMode());
        intent.putExtra("isExpExit", true);
        startActivity(intent);
    }
}
