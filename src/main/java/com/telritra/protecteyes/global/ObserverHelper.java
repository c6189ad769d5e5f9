/*
 * Keeps one process-wide table of listeners per integer id and calls them with a Bundle on the
 * main thread. Register and unregister change the table under its lock. Dispatch holds the lock
 * only to look up the id's list, then calls the listeners without it. A notify from a background
 * thread is posted, so dispatch reads the listeners registered when the post runs, not when notify
 * was called.
 */
package com.telritra.protecteyes.global;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.telritra.protecteyes.ui.listenner.ObserverModeListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 观察者管理：按id注册监听，通知时在主线程回调
 */
public class ObserverHelper {
    private static ObserverHelper mInstance = null;
    /**
     * A list is made on the first registration for an id and is kept even after its last listener
     * is removed.
     */
    private final HashMap<Integer, List<ObserverModeListener>> mObservers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static ObserverHelper getInstance() {
        if (mInstance == null) {
            synchronized (ObserverHelper.class) {
                if (mInstance == null) {
                    mInstance = new ObserverHelper();
                }
            }
        }
        return mInstance;
    }

    private ObserverHelper() {
    }

    /**
     * Registering the same listener twice under one id keeps a single entry.
     */
    public void registerObserver(int id, ObserverModeListener listener) {
        // A null listener is dropped here, so dispatch never calls through null.
        if (listener == null) {
            return;
        }
        synchronized (mObservers) {
            List<ObserverModeListener> list = mObservers.get(id);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                mObservers.put(id, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void unRegisterObserver(int id, ObserverModeListener listener) {
        synchronized (mObservers) {
            List<ObserverModeListener> list = mObservers.get(id);
            if (list != null) {
                // An id with no list, or a listener that was never registered, leaves the table as
                // it was.
                list.remove(listener);
            }
        }
    }

    /**
     * Calls toUpdate on every listener under id, on the main thread: at once when called there,
     * otherwise posted to it.
     */
    public void notifyObserver(int id, Bundle bundle) {
        // On the main thread the listeners have all run before this returns; from any other thread
        // they run later, after the caller goes on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(id, bundle);
        } else {
            mMainHandler.post(() -> dispatch(id, bundle));
        }
    }

    private void dispatch(int id, Bundle bundle) {
        List<ObserverModeListener> list;
        synchronized (mObservers) {
            // Only the lookup holds the lock, so listener code runs without it and other threads
            // can register meanwhile.
            list = mObservers.get(id);
        }
        if (list == null) {
            return;
        }
        // The list is copy-on-write, so a listener may unregister itself while being called.
        for (ObserverModeListener listener : list) {
            // Listeners run in registration order and share one Bundle instance, so a change one
            // makes is seen by those after it.
            listener.toUpdate(bundle);
        }
    }
}
