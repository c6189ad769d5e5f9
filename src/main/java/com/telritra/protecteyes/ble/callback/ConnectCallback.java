/*
 * Reports the outcome of a connection attempt, success or failure, without detail.
 */
package com.telritra.protecteyes.ble.callback;

public interface ConnectCallback {
    public void onConnSuccess();

    public void onConnFailed();
}
