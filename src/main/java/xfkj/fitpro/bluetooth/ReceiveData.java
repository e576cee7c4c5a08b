package xfkj.fitpro.bluetooth;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.utils.BleFileSendTools;

/**
 * Reads what the watch notifies: joins the packets into frames (format in SendData), acks the
 * frames that ask for it and hands each frame on to the code that takes it.
 */
public class ReceiveData {
    private static final String TAG = "ReceiveData";

    private final Context mContext;
    /** Received bytes that do not make a whole frame yet. */
    private final ByteArrayOutputStream mBuffer = new ByteArrayOutputStream();

    public interface OnGetData {
        /** The packet just received. */
        byte[] onResultValue();

        /** Writes the given ack frame to the watch. */
        void onAckDataCallBack(byte[] bytes);
    }

    private static ReceiveData instance;

    public ReceiveData(Context context) {
        mContext = context;
        instance = this;
    }

    /** The reader of the running LeService. */
    public static ReceiveData getInstance() {
        return instance != null ? instance : new ReceiveData(Utils.getApp());
    }

    /** Handles the frames of the given bytes as if the watch had sent them. */
    public void testParse2(byte[] bytes) {
        setOnData(new OnGetData() {
            @Override
            public byte[] onResultValue() {
                return bytes;
            }

            @Override
            public void onAckDataCallBack(byte[] ack) {
            }
        });
    }

    /** Takes one packet and handles every frame it completes. */
    public void setOnData(OnGetData onGetData) {
        byte[] packet = onGetData.onResultValue();
        mBuffer.write(packet, 0, packet.length);
        byte[] data = mBuffer.toByteArray();
        int pos = 0;
        while (data.length - pos >= 3) {
            if (data[pos] != SendData.HEADER) {
                // Not the start of a frame: what is left cannot be read.
                MyApplication.Logdebug(TAG, "no frame header, dropped: " + ByteUtil.bytesToHexString(Arrays.copyOfRange(data, pos, data.length)));
                pos = data.length;
                break;
            }
            int end = pos + 3 + ((data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff));
            if (end > data.length) {
                break;
            }
            onFrame(Arrays.copyOfRange(data, pos, end), onGetData);
            pos = end;
        }
        mBuffer.reset();
        mBuffer.write(data, pos, data.length - pos);
    }

    private void onFrame(byte[] frame, OnGetData onGetData) {
        MyApplication.Logdebug(TAG, "frame: " + ByteUtil.bytesToHexString(frame));
        byte cmd = frame[3];
        byte key = frame[5];
        int payloadLength = (frame[6] & 0xff) << 8 | (frame[7] & 0xff);
        byte[] payload = Arrays.copyOfRange(frame, SendData.HEAD_LENGTH, SendData.HEAD_LENGTH + payloadLength);
        if (frame[4] == SendData.FLAG_ACK_WANTED) {
            onGetData.onAckDataCallBack(SendData.getAckValue(cmd, key));
        }
        if (cmd == SendData.CMD_DIAL && key == SendData.KEY_DIAL_STATUS) {
            int status = 0;
            for (byte b : payload) {
                status = status << 8 | (b & 0xff);
            }
            BleFileSendTools.getInstance().response(status);
        }
    }
}
