package com.telritra.protecteyes.ble.callback;

import android.bluetooth.BluetoothDevice;

/**
 * onScanning runs once for each forwarded scan result and may repeat a device. onSuccess marks the
 * end.
 */
public interface ScanCallback {
    /**
     * 扫描到一个设备
     *
     * @param device     设备
     * @param rssi       信号强度
     * @param scanRecord 记录
     */
    public void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord);

    /**
     * 扫描结束
     *
     * @param tips tips
     */
    public void onSuccess(String tips);
}
