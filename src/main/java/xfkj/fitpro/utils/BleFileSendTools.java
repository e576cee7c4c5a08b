/*
 * Sends a watch-face file to a connected watch over Bluetooth in numbered chunks and reports
 * progress and outcome through UpdateStatusChangeListener. startFile loads the bytes, either the
 * picture file alone or the font file followed by the picture file, and sends a start command.
 * Each device answer passed to response() then starts or advances the chunk stream in writeOTA,
 * arms a resend of the last chunk, or ends the run. Two countdown timers bound the exchange: one
 * polls device status and fails the run when no answer comes, the other repeats the last chunk and
 * fails when its window runs out. All transfer state lives in one instance and is cleared by
 * reset() on success or failure.
 */
package xfkj.fitpro.utils;

import android.graphics.Color;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;

import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.model.ClockDialModel;

public class BleFileSendTools {

    private final String TAG = "BleFileSendTools";

    private static BleFileSendTools instance;

    //自定义错误码
    public static final int ERROR_SEND_TIMEOUT = 1001;//固定超时错误
    public static final int ERROR_RESEND_TIMEOUT = 1002;//重发超时
    public static final int ERROR_RESPONSE = 1003;//应答错误
    public static final int ERROR_IMG_FILE_NO_EXIST = 1004;//图片文件不存在
    public static final int ERROR_FONT_FILE_NO_EXIST = 1005;//字库文件不存在
    public static final int ERROR_BLE_DISCONNECTED = 1006;//蓝牙断开

    /**
     * Device status codes below 1000 are handled in response(); codes of 1000 and up carry a
     * received chunk number instead.
     */
    private final int OTA_UPGRADE_WATTING = 0;
    private final int OTA_UPGRADE_CHECK_FAILED = 1;
    private final int OTA_UPGRADE_SUCCESS = 2;

    //单条命令长度
    int WRITE_MAX_SIZE = 200;

    //发送序列号
    int mSendNum = 0;
    /**
     * mSendNum counts chunks written and is the number the device should acknowledge next;
     * mLastSendNum is its value before the latest chunk, which resendFile rolls back to.
     */
    int mLastSendNum = 0;

    /**
     * Byte offset of the next chunk in mFileData; mLastSrcPos is where the latest chunk began and
     * is the rollback point for a resend.
     */
    int mCurSrcPos;
    int mLastSrcPos;

    //源文件
    private byte[] mFileData;

    /**
     * These flags stop a running timer from being restarted or an idle one from being cancelled;
     * each is set at once, while the timer call itself is posted to the UI thread.
     */
    boolean isStartCountDown = false;
    boolean isStartResendCountDown = false;
    //定时器固定超时时间
    private final int SUM_TIME_OUT = 8000;
    private final int SINGLE_TIME_OUT = 2000;
    //重发定时器，超时时间为10秒，倒计时间隔为2秒
    private final int TIME_OUT_SUM_RESEND = 10000;
    private final int TIME_OUT_SINGLE_RESEND = 2000;
    //倒计时
    private CountDownTimerUtils mTimeOutTimer;
    private CountDownTimerUtils mReSendTimer;

    /**
     * While true, each qualifying tick of the timeout timer sends a status request.
     */
    private boolean isReadResponse = true;
    /**
     * True from an accepted startFile until reset; it blocks a second startFile and gates the
     * success and failure callbacks.
     */
    private boolean isUpgrade = false;

    /**
     * Fraction of the file sent so far, from 0 to 1, reported as a whole percentage.
     */
    private float mCurProgress = 0;

    UpdateStatusChangeListener mStatusChangeListener;

    /**
     * onStartUpgrade fires once per accepted startFile and onStatusChange reports progress from 0
     * to 100; onUpgradeSuccess or onUpgradeFailed fires at most once per run, because reset clears
     * isUpgrade.
     */
    public interface UpdateStatusChangeListener {
        void onStartUpgrade();

        void onStatusChange(int status);

        void onUpgradeSuccess();

        void onUpgradeFailed(int status);
    }


    public static BleFileSendTools getInstance() {
        if (null == instance) {
            instance = new BleFileSendTools();
        }
        return instance;
    }

    /**
     * Both timers are configured once, and their tick and finish callbacks drive status polling,
     * resends and timeout failures.
     */
    public BleFileSendTools() {

        mTimeOutTimer = CountDownTimerUtils.getCountDownTimer();

        mTimeOutTimer.setMillisInFuture(SUM_TIME_OUT);
        mTimeOutTimer.setCountDownInterval(SINGLE_TIME_OUT);

        mTimeOutTimer.setTickDelegate((time) -> {
            // Ticks reporting more than 8000 - 2000 = 6000 ms left are skipped, so a status
            // request goes out only after the timer has run about one interval.
            if (time <= SUM_TIME_OUT - SINGLE_TIME_OUT) {
                readStatus();
            }
        });

        // No answer within 8 s fails the transfer and resets all state.
        mTimeOutTimer.setFinishDelegate(() -> {
            Log.e(TAG, "finish timeout");
            upgradeFailed(ERROR_SEND_TIMEOUT);
        });

        mReSendTimer = CountDownTimerUtils.getCountDownTimer();
        mReSendTimer.setMillisInFuture(TIME_OUT_SUM_RESEND);
        mReSendTimer.setCountDownInterval(TIME_OUT_SINGLE_RESEND);

        mReSendTimer.setTickDelegate((time) -> {
            // The starting tick is skipped here too; each later tick inside the 10 s window sends
            // the last chunk again.
            if (time <= TIME_OUT_SUM_RESEND - TIME_OUT_SINGLE_RESEND) {
                Log.e(TAG, "start resend num:" + mSendNum);
                resendFile();
            }
        });
        mReSendTimer.setFinishDelegate(() -> {
            Log.e(TAG, "resend finish");
            upgradeFailed(ERROR_RESEND_TIMEOUT);
        });
    }

    /**
     * Rolls the chunk number and file offset back to their values before the latest chunk, so
     * writeOTA sends it again under the same number; e.g. after chunk 3 (mSendNum 3, mLastSendNum
     * 2) it resends number 3.
     */
    private synchronized void resendFile() {
        mSendNum = mLastSendNum;
        mCurSrcPos = mLastSrcPos;
        writeOTA();
    }

    private void startCountDown() {
        if (mTimeOutTimer != null && !isStartCountDown) {
            isStartCountDown = true;
            ViewUtils.runOnUiThread(() -> {
                mTimeOutTimer.start();
            });
        }
    }

    private void cancelCountDown() {
        if (mTimeOutTimer != null && isStartCountDown) {
            isStartCountDown = false;
            ViewUtils.runOnUiThread(() -> {
                mTimeOutTimer.cancel();
            });
        }
    }

    private void startResendCountDown() {
        if (mReSendTimer != null && !isStartResendCountDown) {
            Log.e(TAG, "startResendCountDown");
            isStartResendCountDown = true;
            ViewUtils.runOnUiThread(() -> {
                mReSendTimer.start();
            });
        }
    }

    private void cancelResendCountDown() {
        if (mReSendTimer != null && isStartResendCountDown) {
            Log.e(TAG, "cancelResendCountDown");
            isStartResendCountDown = false;
            ViewUtils.runOnUiThread(() -> {
                mReSendTimer.cancel();
            });
        }
    }


    /**
     * isUpgrade is set and the listener notified before any file is read, so a missing file still
     * reaches onUpgradeFailed.
     */
    public synchronized void startFile(ClockDialModel clockDialModel) {
        if (isUpgrade) {
            Log.e(TAG, "正在升级表盘");
            return;
        }

        isUpgrade = true;
        if (null != mStatusChangeListener) {
            mStatusChangeListener.onStartUpgrade();
        }

        //固定表盘
        if (StringUtils.isTrimEmpty(clockDialModel.getFonBinPath())) {
            Log.e(TAG, "开始升级固定表盘");
            mFileData = FileIOUtils.readFile2BytesByStream(clockDialModel.getPicBinpath());
        } else {
            //自定义表盘
            Log.e(TAG, "开始升级自定义表盘");
            byte[] fontData = FileIOUtils.readFile2BytesByStream(clockDialModel.getFonBinPath());
            if (null == fontData) {
                upgradeFailed(ERROR_FONT_FILE_NO_EXIST);
                ToastUtils.showShort(R.string.font_bin_no_exist);
                return;
            }

            byte[] imgData = FileIOUtils.readFile2BytesByStream(clockDialModel.getPicBinpath());
            if (null == imgData) {
                upgradeFailed(ERROR_IMG_FILE_NO_EXIST);
                ToastUtils.showShort(R.string.dial_file_no_exist);
                return;
            }
            // For a custom dial the font bytes come first and the picture bytes follow, as one
            // stream.
            mFileData = NumberUtils.combineBytes(fontData, imgData);
        }


        if (null != mFileData) {
            // Colour -1 is 0xFFFFFFFF, so the start command carries 255, 255, 255. Chunks start
            // only when the device answers 1000.
            sendStartCmd(clockDialModel.getFontPosition(), -1);
        } else {
            Log.e(TAG, "");
            upgradeFailed(ERROR_IMG_FILE_NO_EXIST);
            ToastUtils.showShort(R.string.dial_file_no_exist);
        }
    }

    /**
     * mLastSrcPos is recorded before sending, so a resend can repeat exactly this chunk.
     */
    private void writeOTA() {

        if (null == mFileData || 0 == mFileData.length) {
            Log.e(TAG, "write ota failed.file is empty");
            upgradeFailed(ERROR_IMG_FILE_NO_EXIST);
            return;
        }

        byte[] fileCmd = null;

        mLastSrcPos = mCurSrcPos;

        // The test is strictly less-than, so a final remainder of exactly 200 bytes takes the
        // last-chunk branch; e.g. 450 bytes go as 200, 200, then 50 plus finish, and 400 bytes go
        // as 200, then 200 plus finish.
        if (mCurSrcPos + WRITE_MAX_SIZE < mFileData.length) {

            fileCmd = new byte[WRITE_MAX_SIZE];
            System.arraycopy(mFileData, mCurSrcPos, fileCmd, 0, WRITE_MAX_SIZE);
            // A failed send leaves the offset unchanged because the run has already been reset.
            if (!sendFileData(fileCmd)) {
                return;
            }
            mCurSrcPos += WRITE_MAX_SIZE;
        } else {
            int offset = mFileData.length - mCurSrcPos;
            // An offset of zero sends no data, only the finish command.
            if (offset > 0) {
                fileCmd = new byte[offset];
                System.arraycopy(mFileData, mCurSrcPos, fileCmd, 0, offset);
                if (!sendFileData(fileCmd)) {
                    return;
                }
                mCurSrcPos += offset;
            }
            // The finish command follows the last chunk without waiting for it to be acknowledged.
            sendFinishCmd();
        }

        if ((null != mStatusChangeListener)
                && (null != fileCmd)
                && (null != mFileData)) {
            // Each chunk adds its share of the file; resent chunks add their share again, hence
            // the clamp to 1 below.
            float progress = fileCmd.length / (mFileData.length * 1.0f);
            mCurProgress += progress;
            Log.i(TAG, "single progress:" + progress + ";mCurProgress:" + mCurProgress);
            mCurProgress = mCurProgress > 1 ? 1 : mCurProgress;
            mStatusChangeListener.onStatusChange((int) (100 * mCurProgress));
        }
    }

    /**
     * Sums the unsigned bytes of the chunk number and payload in a short, which wraps modulo
     * 65536; e.g. the bytes 0x00, 0x01, 0xFF sum to 256.
     */
    private byte[] calculateCheckcode(byte[] data) {
        short checkWord = 0;
        for (byte b : data) {
            checkWord += (short) (0x00ff & b);
        }

        Log.i(TAG, "checkCode:" + checkWord);

        byte sumByte[] = NumberUtils.shortToBytes(checkWord);
        return sumByte;
    }

    /**
     * Builds the finish payload: the total file length followed by the sum of all unsigned file
     * bytes, each converted with NumberUtils.intToBytes.
     */
    private byte[] calculateFinishCheckcode() {

        int sum = 0;

        int length = mFileData.length;
        for (byte b : mFileData) {
            sum += (short) (0x00ff & b);
        }

        Log.i(TAG, "sum checkCode:" + sum);
        Log.i(TAG, "length:" + length);

        byte lengthByte[] = NumberUtils.intToBytes(length);
        byte sumByte[] = NumberUtils.intToBytes(sum);
        return NumberUtils.combineBytes(lengthByte, sumByte);
    }

    /** False when the link is down: the upgrade has failed and is reset. */
    private boolean sendFileData(byte[] fileCmd) {
        if (fileCmd != null) {
            // The chunk is numbered mSendNum + 1, which becomes mSendNum after a successful write;
            // response() matches the device's answer 1000 + n against it, so the first chunk is
            // numbered 1 and expects 1001.
            byte[] dataSize = NumberUtils.shortToBytes((short) (mSendNum + 1));
            byte data[] = NumberUtils.combineBytes(dataSize, fileCmd);
            byte checkCode[] = calculateCheckcode(data);
            byte totalData[] = NumberUtils.combineBytes(data, checkCode);
            // Packet layout is number, payload, checksum, wrapped by SendData into the watch-face
            // data command.
            byte value[] = SendData.getDialUpdateFileValue(totalData);
            if (writeDate2Device(value, "正在升级表盘数据")) {
                mLastSendNum = mSendNum;
                mSendNum++;
            } else {
                Log.e(TAG, "send file failed");
                return false;
            }
        }
        return true;
    }

    private void sendStartCmd(int id, int color) {
        Log.e(TAG, "start ota");
        byte startOTA[] = SendData.getDialUpdateStartValue((byte) id, (byte) 0, new byte[]{(byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color)});
        if (!writeDate2Device(startOTA, "开始升级表盘")) {
            Log.e(TAG, "ble disconnected send failed");
        }
    }

    /**
     * Sends the whole-file length and sum; the device's answer 2 (success) or 1 (check failed)
     * then ends the run.
     */
    private void sendFinishCmd() {
        Log.e(TAG, "send finish");
        byte finishOTA[] = SendData.getDialUpdateFinishValue(calculateFinishCheckcode());
        if (!writeDate2Device(finishOTA, "发送升级文件完成!")) {
            Log.e(TAG, "ble disconnected send finish cmd failed");
        }
    }

    /**
     * Fails the run with ERROR_BLE_DISCONNECTED when the link is down. Otherwise it hands the
     * bytes to Constant.mService and arms the 8 s timeout, which does nothing if the timeout is
     * already running.
     */
    private boolean writeDate2Device(byte[] data, String tip) {
        if (!SDKCmdMannager.isConnected()) {
            upgradeFailed(ERROR_BLE_DISCONNECTED);
            return false;
        }

        Constant.mService.commandPoolWriteClockDial(data, tip);
        startCountDown();
        return true;
    }

    /**
     * The watch's answer, on the link's thread. The timers' ticks (resends, status reads) and
     * finishes (upgradeFailed) run on the UI thread and change the same state, so those methods are
     * synchronized too.
     */
    public synchronized void response(int status) {
        Log.i(TAG, "sendNum:" + mSendNum + ";responseCode:" + status);

        // Any answer stops the timeout; branches that wait again re-arm it through
        // writeDate2Device or startCountDown.
        cancelCountDown();

        // Once reset has cleared the data, any answer ends here; upgradeFailed then notifies only
        // if a new run is active.
        if (null == mFileData) {
            Log.e(TAG, "file no exisit");
            upgradeFailed(ERROR_IMG_FILE_NO_EXIST);
            return;
        }
        if (status >= 1000) {
            // Codes from 1000 up carry the chunk number the device received; e.g. 1003 means chunk
            // 3.
            int deviceRecvNum = status - 1000;
            // An answer of 1000 before anything has been sent is the device's ready signal after
            // the start command.
            if (mSendNum == 0 && deviceRecvNum == 0) {
                Log.i(TAG, "start send file");
                writeOTA();
            } else if ((deviceRecvNum > mLastSendNum) && (deviceRecvNum == mSendNum)) {
                Log.i(TAG, "send success num:" + deviceRecvNum + ";mSendNum:" + mSendNum + ";mLastNum:" + mLastSendNum);
                cancelResendCountDown();
                writeOTA();
            } else {
                Log.e(TAG, "start resend num no match:" + deviceRecvNum + ";mSendNum:" + mSendNum + ";mLastNum:" + mLastSendNum);
                startResendCountDown();
            }
        } else if (OTA_UPGRADE_SUCCESS == status) {
            Log.e(TAG, "update success");
            upgradeFinish();
        } else if (OTA_UPGRADE_CHECK_FAILED == status) {
            Log.e(TAG, "check failed");
            upgradeFailed(ERROR_RESPONSE);
        } else {
            Log.e(TAG, "waitting update");
            // Other codes, such as 0, mean the device is still working; the timeout is armed again
            // and its ticks keep polling status.
            startCountDown();
        }
    }

    /**
     * The device's reply to the status request comes back through response().
     */
    private synchronized void readStatus() {
        Log.i(TAG, "" + mSendNum + ";srcPos:" + mCurSrcPos);
        if (isReadResponse) {
            if (!writeDate2Device(SendData.getDialUpdateStatusValue(1), "")) {
                Log.e(TAG, "device disconnected readstatus failed");
            }
        } else {
            Log.e(TAG, "不需要读状态");
        }
    }

    /**
     * Notifies only while a run is active, so a second failure after reset stays silent; state is
     * reset in every case.
     */
    private synchronized void upgradeFailed(int error) {
        Log.e(TAG, "upgrade failed errorCode:" + error);

        if (isUpgrade()) {
            if (null != mStatusChangeListener) {
                mStatusChangeListener.onUpgradeFailed(error);
            }
        }
        reset();
    }

    /**
     * Reached from response(), which already holds the lock.
     */
    private void upgradeFinish() {
        Log.e(TAG, "upgrade finish");

        if (isUpgrade()) {
            if (null != mStatusChangeListener) {
                mStatusChangeListener.onUpgradeSuccess();
            }
        }
        reset();
    }

    /**
     * Returns every counter to its starting value, so the next startFile begins at chunk 0 with
     * zero progress; the timers are cancelled through their flags.
     */
    private void reset() {
        isUpgrade = false;
        cancelCountDown();
        cancelResendCountDown();
        mFileData = null;
        mCurSrcPos = 0;
        mLastSrcPos = 0;
        mLastSendNum = 0;
        mSendNum = 0;
        mCurProgress = 0;
    }

    public void setStatusChangeListener(UpdateStatusChangeListener listener) {
        this.mStatusChangeListener = listener;
    }

    public boolean isUpgrade() {
        return isUpgrade;
    }
}
