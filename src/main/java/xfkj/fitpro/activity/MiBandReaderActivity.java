/*
 * Starts a BLE scan through the shared BleManager and adds each newly seen device to both mDevices
 * and the list, so row i is device i. A tap connects to that device's address if Bluetooth and the
 * service are available, then closes. onDestroy stops the scan and clears the callback.
 */
package xfkj.fitpro.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.bluetooth.BleManager;
import xfkj.fitpro.utils.Constant;

/**
 * The scan-and-bind screen: lists the watches the scan finds; a tap binds one through LeService
 * and closes the screen.
 */
public class MiBandReaderActivity extends NewBaseActivity {

    /**
     * Kept in the same order as the adapter's rows; the click handler indexes it by row position.
     */
    private final List<BluetoothDevice> mDevices = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mi_band_reader;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_devices)).setAdapter(mAdapter);
        BleManager.getInstance().setFoundListener(new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                // BluetoothDevice equality compares addresses, so repeated scan results for one
                // device add it only once.
                if (!mDevices.contains(device)) {
                    mDevices.add(device);
                    // getName() can be null for a device that sends no name; the row then reads
                    // "null" above the address.
                    mAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            }
        });
        BleManager.getInstance().scanLeDevice(true);
    }

    @Override
    public void initListener() {
        ((ListView) findViewById(R.id.lv_devices)).setOnItemClickListener((parent, view, position, id) -> {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // With Bluetooth off or no service, the tap only shows a toast and the screen stays
            // open.
            if (adapter == null || !adapter.isEnabled() || Constant.mService == null) {
                ToastUtils.showShort(R.string.unconnected);
                return;
            }
            Constant.mService.connect2(mDevices.get(position).getAddress());
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the scan and removes the callback, which refers to this screen's list and adapter,
        // from the shared manager.
        BleManager.getInstance().scanLeDevice(false);
        BleManager.getInstance().setFoundListener(null);
        super.onDestroy();
    }
}
