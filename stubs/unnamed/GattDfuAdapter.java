/*
 * Events go through one main-looper Handler of the singleton. connectDevice sets the connection
 * only in a posted step, and startOtaProcedure called before that reports ERROR_NOT_CONNECTED
 * synchronously. Part p reports size*(p+1)/20 bytes: a 1000-byte image gives 50, 100, up to 1000
 * at 500 ms steps. abort acts only while updating; destroy drops all pending posts and the
 * singleton.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.FileIOUtils;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Realtek DFU SDK's GATT update adapter (a device SDK that no registry serves):
 * a link to the device named by address, then the firmware file sent in twenty parts, one every
 * 500 ms, each reported as progress, then activation and the end state (258). An abort, or a file
 * that cannot be read, ends the update with an error.
 */
public class GattDfuAdapter {

    public static final int RESULT_CONNECTED = 527;
    public static final int RESULT_DISCONNECTED = 4097;
    public static final int STATE_PREPARING = 514;
    public static final int STATE_SENDING = 521;
    public static final int STATE_ACTIVATING = 523;
    public static final int STATE_COMPLETED = 258;
    public static final int ERROR_ABORTED = 1;
    public static final int ERROR_FILE = 2;
    public static final int ERROR_NOT_CONNECTED = 3;
    private static final int PARTS = 20;
    private static final long STEP_MS = 500;

    /** The device an update goes to. */
    public static class Connection {
        public final BluetoothDevice device;

        Connection(BluetoothDevice device) {
            this.device = device;
        }
    }

    private static GattDfuAdapter instance;
    private final List<DfuListeners.DfuCallback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Connection connection;
    private boolean updating;

    public static GattDfuAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new GattDfuAdapter();
        }
        return instance;
    }

    public void registerCallback(DfuListeners.DfuCallback callback) {
        callbacks.add(callback);
    }

    public Connection getConnection() {
        return connection;
    }

    public void connectDevice(DfuStartParams params) {
        if (!BluetoothAdapter.checkBluetoothAddress(params.address)) {
            handler.post(() -> error(ERROR_NOT_CONNECTED, 0));
            return;
        }
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(params.address);
        handler.post(() -> {
            connection = new Connection(device);
            for (DfuListeners.DfuCallback callback : callbacks) {
                callback.onResult(RESULT_CONNECTED);
            }
        });
    }

    public void disconnect() {
        if (connection != null) {
            connection = null;
            for (DfuListeners.DfuCallback callback : callbacks) {
                callback.onResult(RESULT_DISCONNECTED);
            }
        }
    }

    public void startOtaProcedure(DfuConfig config) {
        byte[] image = config.getFilePath() == null ? null : FileIOUtils.readFile2BytesByStream(config.getFilePath());
        if (connection == null) {
            error(ERROR_NOT_CONNECTED, 0);
        } else if (image == null) {
            error(ERROR_FILE, 0);
        } else {
            updating = true;
            state(STATE_PREPARING);
            state(STATE_SENDING);
            send(image.length, 0);
        }
    }

    private void send(int size, int part) {
        handler.postDelayed(() -> {
            for (DfuListeners.DfuCallback callback : callbacks) {
                callback.onProgressChanged(new DfuProgressInfo(size * (part + 1) / PARTS, size));
            }
            if (part < PARTS - 1) {
                send(size, part + 1);
            } else {
                updating = false;
                state(STATE_ACTIVATING);
                state(STATE_COMPLETED);
            }
        }, STEP_MS);
    }

    private void state(int state) {
        for (DfuListeners.DfuCallback callback : callbacks) {
            callback.onProcessStateChanged(state, null);
        }
    }

    private void error(int code, int number) {
        updating = false;
        for (DfuListeners.DfuCallback callback : callbacks) {
            callback.onError(code, number);
        }
    }

    public void abort() {
        if (updating) {
            handler.removeCallbacksAndMessages(null);
            error(ERROR_ABORTED, 0);
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        instance = null;
    }
}
