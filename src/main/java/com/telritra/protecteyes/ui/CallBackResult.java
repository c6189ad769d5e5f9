/*
 * Single-method callback that hands one result of type T to its caller.
 */
package com.telritra.protecteyes.ui;

public interface CallBackResult<T> {
    void onResult(T result);
}
