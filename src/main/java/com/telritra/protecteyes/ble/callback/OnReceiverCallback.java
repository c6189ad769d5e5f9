/*
 * Delivers raw bytes received from a device to a listener.
 */
package com.telritra.protecteyes.ble.callback;

/**
 * 收到数据回调
 */
public interface OnReceiverCallback {
    public void onReceiver(byte[] value);
}
