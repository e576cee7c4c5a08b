/*
 * Lets the watch fire the phone's camera. On create it registers for watch messages, asks a
 * connected watch to enter camera mode and requests camera permission when missing. The camera is
 * opened on resume and after the permission answer and released on pause, so mCamera is set only
 * while the screen is in front. Each shutter message shoots once, writes the JPEG, shows its path
 * and restarts the preview. On destroy the receiver is unregistered and, if still connected,
 * camera mode is turned off.
 */
package xfkj.fitpro.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.Constant;

/**
 * The watch as the remote shutter of the phone's camera, opened from the device tab: opening it
 * puts the watch in camera mode (leaving ends it); each shutter press the watch reports (message
 * 45) takes a picture, saved as a JPEG in the app's pictures folder.
 */
public class CameraActivity extends NewBaseActivity {

    private SurfaceView mSurfaceView;
    private TextView mTvTips;
    private Camera mCamera;
    /**
     * Registered in initData and unregistered only in onDestroy, so watch messages still arrive
     * while paused; with mCamera null then, they do nothing.
     */
    private LeReceiver mLeReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.remote_camera);
        mSurfaceView = findViewById(R.id.sv_preview);
        mTvTips = findViewById(R.id.tv_tips);
        mLeReceiver = new LeReceiver(this, mHandler);
        mLeReceiver.registerLeReceiver();
        if (SDKCmdMannager.isConnected()) {
            // Sent only while connected; otherwise the preview still works but the watch is never
            // put in camera mode.
            Constant.mService.commandPoolWrite(SendData.getCameraValue(true), "打开拍照");
        } else {
            ToastUtils.showShort(R.string.unconnected);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The result callback does not check request code 1; any answer leads to openCamera,
            // which checks the permission itself.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Called whatever the answer; on denial openCamera returns early.
        openCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs while the permission dialog is still open; openCamera's permission
        // check makes that call do nothing.
        openCamera();
    }

    private void openCamera() {
        // Resume and the permission callback can both arrive, so an already open camera is left as
        // it is.
        if (mCamera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Camera.open() takes the first back-facing camera. If it is busy it throws
            // RuntimeException, and if there is none it returns null and the next line throws;
            // both cases end in the catch and show the failure text.
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            mTvTips.setText(R.string.camera_failed);
        }
    }

    @Override
    protected void onMessageReceived(Message msg) {
        // Ignored while the camera is closed, so a press while the screen is paused takes no
        // picture.
        if (msg.what == 45 && mCamera != null) {
            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            mCamera.takePicture(null, null, (data, camera) -> {
                File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // The name has second precision, so two shots within one second get the same file
                // name and the later write replaces the earlier.
                File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                    mTvTips.setText(getString(R.string.photo_saved, file.getPath()));
                } catch (IOException e) {
                    mTvTips.setText(R.string.camera_failed);
                }
                // Preview stops after a picture is taken, so it is restarted here for the next
                // press, whether or not saving worked.
                camera.startPreview();
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            // Released so the camera is free while the screen is away; the next onResume opens it
            // again.
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        mLeReceiver.unregisterLeReceiver();
        if (SDKCmdMannager.isConnected()) {
            Constant.mService.commandPoolWrite(SendData.getCameraValue(false), "关闭拍照");
        }
        super.onDestroy();
    }
}
