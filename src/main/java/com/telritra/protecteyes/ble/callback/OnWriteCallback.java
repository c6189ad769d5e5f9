/*
 * Reports the result of a write; a failure carries one of the error codes below.
 */
package com.telritra.protecteyes.ble.callback;

/**
 * 蓝牙写操作回调
 */
public interface OnWriteCallback {
    /**
     * 操作成功
     */
    public void onSuccess();

    /**
     * Interface fields are implicitly static, so these codes are shared constants.
     */
    public final int FAILED_BLUETOOTH_DISABLE = 0x01;
    public final int FAILED_INVALID_SERVICE = 0x02;
    public final int FAILED_INVALID_CHARACTER = 0x03;
    public final int FAILED_OPERATION = 0x05;

    /**
     * 操作失败
     *
     * @param errorCode FAILED_BLUETOOTH_DISABLE 蓝牙不可用
     */
    public void onFailed(int errorCode);
}
