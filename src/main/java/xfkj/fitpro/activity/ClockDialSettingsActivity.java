/*
 * Lets the user choose a watch dial, either from bundled asset images or from a picked photo,
 * preview it, and send its files to the connected device. initData builds one ClockDialModel per
 * asset bin path and gives it a font position based on its list index. The upgrade button passes
 * mCurDialModel to BleFileSendTools. That tool's listener callbacks post MSG_* messages to
 * mHandler, and handleMsg then shows, updates or hides the progress dialog. While a transfer runs,
 * the command spacing is cut and the write characteristic uses no-response writes; success and
 * failure both restore these settings.
 */
package xfkj.fitpro.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import xfkj.fitpro.R;
import xfkj.fitpro.adapter.ClockDialAdapter;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.bluetooth.CommandPool;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.eum.ImgDateDreaction;
import xfkj.fitpro.jni.BmpConvertTools;
import xfkj.fitpro.model.ClockDialModel;
import xfkj.fitpro.utils.BMPUtils;
import xfkj.fitpro.utils.BleFileSendTools;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.PathUtils;
import xfkj.fitpro.utils.PictureSelectorUtils;

public class ClockDialSettingsActivity extends NewBaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.cur_clock_dial)
    ImageView mCurClockDial;
    ClockDialAdapter mAdapter;
    /**
     * initData indexes this array by asset list position, so the asset bin list must not hold more
     * than four entries.
     */
    int[] mClockDialResIds = {R.mipmap.equipment_td_daiji1,
            R.mipmap.equipment_td_daiji2,
            R.mipmap.equipment_td_daiji3,
            R.mipmap.equipment_td_daiji4};

    /**
     * Created lazily by showProgressDialog the first time the dialog content is inflated.
     */
    private TextView mTitleTextView;
    private AlertDialog mUpgradeDialog;
    ProgressBar mDialogProgressbar;

    /**
     * Holds the dial that the upgrade button sends. An item click replaces it only while no photo
     * preview exists; a photo pick always replaces it.
     */
    ClockDialModel mCurDialModel;
    //菜单对应的预览效果图
    int[] mImgDatePreViewResIds = {R.mipmap.daiji1,
            R.mipmap.daiji2,
            R.mipmap.daiji3,
            R.mipmap.daiji4};


    @Override
    public void initData(final Bundle state) {
        setTitle(R.string.clock_dial_settings);
        mAdapter = new ClockDialAdapter(new ArrayList<>());
        List<String> picBinPathList = PathUtils.getAssetPicBinPath(mContext);
        // Index 0 gets TOP, 1 gets LEFT and 2 gets RIGHT; every later index falls through to
        // BOTTOM.
        for (int i = 0; i < picBinPathList.size(); i++) {
            String picBinPath = picBinPathList.get(i);
            Log.e(TAG, "path:" + picBinPath);
            ClockDialModel model = new ClockDialModel();
            if (0 == i) {
                model.setFontPosition(ImgDateDreaction.TOP.getValue());
            } else if (1 == i) {
                model.setFontPosition(ImgDateDreaction.LEFT.getValue());
            } else if (2 == i) {
                model.setFontPosition(ImgDateDreaction.RIGHT.getValue());
            } else {
                model.setFontPosition(ImgDateDreaction.BOTTOM.getValue());
            }
            model.setResId(mClockDialResIds[i]);
            model.setPicBinpath(picBinPath);
            mAdapter.getInfos().add(model);
        }
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The first asset dial is the default. With no assets, mCurDialModel stays null and the
        // upgrade button shows get_dial_file_error.
        if (!CollectionUtils.isEmpty(mAdapter.getInfos())) {
            mCurDialModel = mAdapter.getInfos().get(0);
            mCurClockDial.setImageResource(mCurDialModel.getResId());
        }
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((view, viewType, data, position) -> {
            ClockDialModel modelTemp = data;
            // Before a photo is picked, a click switches to that asset dial. After a photo is
            // picked, the photo model is kept and only its date position changes, through
            // showImgPreView.
            if (null == mCurDialModel || StringUtils.isTrimEmpty(mCurDialModel.getPreviewImgPath())) {
                mCurDialModel = modelTemp;
                mCurClockDial.setImageResource(mCurDialModel.getResId());
            } else {
                showImgPreView(modelTemp);
            }
        });

        BleFileSendTools.getInstance().setStatusChangeListener(new BleFileSendTools.UpdateStatusChangeListener() {
            @Override
            public void onStartUpgrade() {
                Log.e(TAG, "onStartUpgrade");
                // Drops CommandPool.sendSpaceDuraion from 100 to 1 and switches to
                // write-without-response for the transfer; both success and failure restore 100
                // and WRITE_TYPE_DEFAULT.
                CommandPool.sendSpaceDuraion = 1;
                Constant.mService.getWriteChar().setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                Message message = new Message();
                // MSG_START with arg1 0 opens the dialog at 0%.
                message.what = MSG_START;
                message.arg1 = 0;
                mHandler.sendMessage(message);
            }

            @Override
            public void onStatusChange(int i) {
                Log.e(TAG, "onStatusChange:" + i);
                Message message = new Message();
                // arg1 carries the progress value that showProgressDialog prints as a percentage
                // and sets on the bar.
                message.what = MSG_UPGRADDING;
                message.arg1 = i;
                mHandler.sendMessage(message);
            }

            @Override
            public void onUpgradeSuccess() {
                Log.e(TAG, "upgradeSuccess");
                CommandPool.sendSpaceDuraion = 100;
                Constant.mService.getWriteChar().setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                // The dialog is only changed through mHandler and handleMsg, never directly from
                // these callbacks.
                Message message = new Message();
                message.what = MSG_SUCCESS;
                mHandler.sendMessage(message);
                ToastUtils.showShort(R.string.upgrade_success);
            }

            @Override
            public void onUpgradeFailed(int errorCode) {
                Log.e(TAG, "errorCode:" + errorCode);
                CommandPool.sendSpaceDuraion = 100;
                Constant.mService.getWriteChar().setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                Message message = new Message();
                message.what = MSG_FAILED;
                mHandler.sendMessage(message);
                // A disconnect gets the plain unconnected toast; any other code is formatted into
                // the upgrade_failed text.
                if (BleFileSendTools.ERROR_BLE_DISCONNECTED == errorCode) {
                    ToastUtils.showShort(R.string.unconnected);
                } else {
                    ToastUtils.showShort(getString(R.string.upgrade_failed, errorCode));
                }

            }
        });
    }

    /**
     * Message codes posted by the transfer listener and dispatched in handleMsg.
     */
    final int MSG_START = 0;
    final int MSG_SUCCESS = 1;
    final int MSG_FAILED = 2;
    final int MSG_UPGRADDING = 3;

    /**
     * Builds a non-cancelable dialog once and shows it if it is hidden. It then writes the
     * progress into the title and bar; for example, 42 yields the upgradding text followed by
     * "(42%)".
     */
    public void showProgressDialog(int progress) {
        if (null == mUpgradeDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setCancelable(false);
            mUpgradeDialog = builder.create();
        }

        if (!mUpgradeDialog.isShowing())
            mUpgradeDialog.show();

        // The progress layout is added only while the cached views are null, so later updates
        // reuse the same bar and title instead of stacking layouts.
        if (mDialogProgressbar == null || mTitleTextView == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_progress, null);
            mUpgradeDialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mDialogProgressbar = mUpgradeDialog.findViewById(R.id.progressBar);
            mTitleTextView = mUpgradeDialog.findViewById(R.id.tv_title);
        }
        mTitleTextView.setText(getString(R.string.upgradding) + "(" + progress + "%)");
        mDialogProgressbar.setProgress(progress);
    }

    private void hideDialog() {
        if (mUpgradeDialog != null)
            mUpgradeDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the BleFileSendTools singleton so later transfer events no
        // longer reach it, then dismisses and drops the dialog.
        BleFileSendTools.getInstance().setStatusChangeListener(null);
        hideDialog();
        mUpgradeDialog = null;
        super.onDestroy();
    }

    @OnClick(R.id.cur_clock_dial)
    public void onMCurClockDialClicked() {
    }

    @OnClick(R.id.btn_upgrade)
    public void onMBtnUpgradeClicked() {
        // Sending needs both a live connection and a selected dial model; each missing condition
        // gets its own toast.
        if (SDKCmdMannager.isConnected()) {
            if (null != mCurDialModel) {
                BleFileSendTools.getInstance().startFile(mCurDialModel);
            } else {
                ToastUtils.showShort(R.string.get_dial_file_error);
            }
        } else {
            ToastUtils.showShort(R.string.unconnected);
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        // Success and failure close the dialog; start and progress messages open or refresh it
        // with arg1.
        switch (msg.what) {
            case MSG_SUCCESS:
            case MSG_FAILED:
                hideDialog();
                break;
            case MSG_START:
            case MSG_UPGRADDING:
                showProgressDialog(msg.arg1);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_dial_settings;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For each picked image, the compressed file is converted to a 16-bit bin and paired with
        // the first font asset. A new model is then built with the cropped file as its preview. A
        // failed conversion or a missing font shows a toast and stops the loop, and with several
        // picks the last one wins.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                String picBinPath = BmpConvertTools.convert24To16Bin(ImageUtils.getBitmap(media.getCompressPath()));
                if (StringUtils.isTrimEmpty(picBinPath)) {
                    ToastUtils.showShort(R.string.pic_convert_failed_tips);
                    return;
                }
                String fontBinPath = getFontBinPath();
                if (StringUtils.isTrimEmpty(fontBinPath)) {
                    ToastUtils.showShort(R.string.font_bin_no_exist);
                    return;
                }
                mCurDialModel = new ClockDialModel();
                mCurDialModel.setFonBinPath(fontBinPath);
                mCurDialModel.setPreviewImgPath(media.getCutPath());
                mCurDialModel.setPicBinpath(picBinPath);
                // Adapter item 0 was given TOP in initData, so a new photo starts with the top
                // date overlay.
                showImgPreView(mAdapter.getInfos().get(0));
            }
        }
    }

    /**
     * Maps the font position to an overlay image: TOP uses index 0, RIGHT index 3, BOTTOM index 1,
     * and anything else (LEFT) index 2. The overlay is scaled to 80x160 and merged onto
     * mCurDialModel's preview photo. The position is then stored on mCurDialModel, the model
     * handed to startFile. Callers only reach this once mCurDialModel has a preview path.
     */
    private void showImgPreView(ClockDialModel modelTemp) {
        Bitmap fontBg;
        if (modelTemp.getFontPosition() == ImgDateDreaction.TOP.getValue()) {
            fontBg = ImageUtils.scale(ImageUtils.getBitmap(mImgDatePreViewResIds[0]), 80, 160);
        } else if (modelTemp.getFontPosition() == ImgDateDreaction.RIGHT.getValue()) {
            fontBg = ImageUtils.scale(ImageUtils.getBitmap(mImgDatePreViewResIds[3]), 80, 160);
        } else if (modelTemp.getFontPosition() == ImgDateDreaction.BOTTOM.getValue()) {
            fontBg = ImageUtils.scale(ImageUtils.getBitmap(mImgDatePreViewResIds[1]), 80, 160);
        } else {
            fontBg = ImageUtils.scale(ImageUtils.getBitmap(mImgDatePreViewResIds[2]), 80, 160);
        }
        Bitmap mergetBitmap = BMPUtils.mergeBitmap(ImageUtils.getBitmap(mCurDialModel.getPreviewImgPath()), fontBg);
        mCurClockDial.setImageBitmap(mergetBitmap);
        mCurDialModel.setFontPosition(modelTemp.getFontPosition());
    }

    /**
     * Returns the first font asset path, or an empty string when there is none; onActivityResult
     * treats an empty result as a missing font.
     */
    private String getFontBinPath() {
        String path = "";
        List<String> picFontList = PathUtils.getAssetPicFontPath(mContext);
        if (!CollectionUtils.isEmpty(picFontList)) {
            path = picFontList.get(0);
        }
        return path;
    }


    @OnClick(R.id.btn_switch_bg)
    public void onMBtnSwitchBgClicked() {
        // Opens the picture selector for a custom background; onActivityResult turns a
        // CHOOSE_REQUEST result into the current dial model.
        PictureSelectorUtils.startBiaoPanPictureSelector(this);
    }


}
