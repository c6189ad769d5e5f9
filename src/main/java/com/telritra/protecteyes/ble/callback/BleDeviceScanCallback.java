/*
 * Adapts the platform's legacy LE scan callback to the app's ScanCallback, forwarding each result
 * unchanged; onSuccess is never called from here.
 */
package com.telritra.protecteyes.ble.callback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * 设备蓝牙扫描回调
 */
public class BleDeviceScanCallback implements BluetoothAdapter.LeScanCallback {
    private ScanCallback mScanCallback;

    public BleDeviceScanCallback(ScanCallback mScanCallback) {
        this.mScanCallback = mScanCallback;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // A null ScanCallback silently drops results.
        if (mScanCallback != null) {
            mScanCallback.onScanning(device, rssi, scanRecord);
        }
    }
}
