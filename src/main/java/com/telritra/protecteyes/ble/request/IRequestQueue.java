/*
 * Generic store keyed by string id: set stores a model, get retrieves it.
 */
package com.telritra.protecteyes.ble.request;

/**
 * 数据缓存队列
 */
public interface IRequestQueue<T> {
    public void set(String id, T model);

    public T get(String id);

}
