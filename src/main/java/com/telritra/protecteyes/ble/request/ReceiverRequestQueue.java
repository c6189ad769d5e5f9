package com.telritra.protecteyes.ble.request;

import com.telritra.protecteyes.ble.callback.OnReceiverCallback;

import java.util.HashMap;

/**
 * 数据接收回调队列
 */
public class ReceiverRequestQueue implements IRequestQueue<OnReceiverCallback> {
    /**
     * Replaced, never changed in place: listeners are added and removed on the UI thread while
     * the GATT thread iterates the map it got from getMap.
     */
    private volatile HashMap<String, OnReceiverCallback> mReceiverMap = new HashMap<>();

    /**
     * A new callback under an existing id replaces the old one.
     */
    @Override
    public synchronized void set(String id, OnReceiverCallback model) {
        HashMap<String, OnReceiverCallback> map = new HashMap<>(mReceiverMap);
        map.put(id, model);
        mReceiverMap = map;
    }

    /**
     * null for an unknown id.
     */
    @Override
    public OnReceiverCallback get(String id) {
        return mReceiverMap.get(id);
    }

    public synchronized void removeRequest(String id) {
        if (!mReceiverMap.containsKey(id)) {
            return;
        }
        HashMap<String, OnReceiverCallback> map = new HashMap<>(mReceiverMap);
        map.remove(id);
        mReceiverMap = map;
    }

    /**
     * The current callbacks by id. Do not modify it: later changes go into a new map.
     */
    public HashMap<String, OnReceiverCallback> getMap() {
        return mReceiverMap;
    }
}
