package com.realsil.sdk.support.scanner;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;

import com.realsil.sdk.core.bluetooth.scanner.ScannerParams;

import unnamed.BluetoothScanner;

/**
 * Stand-in for the Realtek support library's device picker (not served): it scans with the
 * parameters it is given and hands back the first device found ("device"), as a user's pick.
 */
public class ScannerActivity extends Activity {

    private BluetoothScanner scanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanner = new BluetoothScanner(this, (ScannerParams) getIntent().getSerializableExtra("scannerParams"), this::onDevice);
        scanner.scanDevice();
    }

    private void onDevice(BluetoothDevice device) {
        scanner.stopScan();
        setResult(RESULT_OK, new Intent().putExtra("device", device));
        finish();
    }

    @Override
    protected void onDestroy() {
        scanner.destroy();
        super.onDestroy();
    }
}
