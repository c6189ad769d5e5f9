/*
 * Gives fragments a view binding, a message handler and a shared progress dialog. onCreateView
 * inflates the binding class named as the generic type argument, by reflection, only once. Later
 * calls reuse the same root view after detaching it from any old parent, and onViewCreated then
 * calls the subclass's init. Messages go to an InnerHandler that holds the fragment weakly and
 * passes them to onHandleMessage only until onDestroy. onDestroy also drops pending messages and
 * dismisses the dialog. Every send or post helper returns false while the handler is still null,
 * which is the case before onCreate.
 */
package com.telritra.protecteyes.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.ui.view.ProgressWheelDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

/**
 * Subclasses must extend this class directly with a concrete binding type, because onCreateView
 * reads the type argument from getGenericSuperclass of the runtime class.
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    protected static final String TAG = "sarah";
    /**
     * Set in onDestroy; the handler and the dialog methods check it and do nothing once it is
     * true.
     */
    protected boolean isDestroyed = false;
    /**
     * Cleared in onViewCreated and set in onDestroyView, so it tracks whether the current view is
     * alive.
     */
    protected boolean viewDestroyed;
    protected Context mContext;
    protected Activity mActivity;
    protected InnerHandler mHandler;
    protected View mRootView;
    protected T binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroyed = false;
        mContext = getActivity();
        mActivity = getActivity();
        // The no-argument Handler uses the calling thread's looper, so messages are handled on the
        // thread that runs onCreate.
        mHandler = new InnerHandler(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView survives onDestroyView, so a fragment coming back from the back stack reuses
        // its binding. init still runs again on every onViewCreated.
        if (mRootView == null) {
            // Inflate the binding class given as the generic type argument via its static inflate method
            Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            try {
                Method method = clazz.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                // inflate is static, so the receiver is null; attachToParent is false because the
                // fragment framework attaches the returned view itself.
                binding = (T) method.invoke(null, getLayoutInflater(), container, false);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            mRootView = binding.getRoot();
        } else {
            // A view that still has a parent cannot be added to a new container, so the kept root
            // is detached first.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDestroyed = false;
        init();
    }

    public abstract void init();

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // Runnables from post() bypass the isDestroyed check, so pending ones are dropped here.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Dismissing here stops the dialog from outliving the fragment.
        dismissProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    protected ProgressWheelDialog mDialog;

    /**
     * Creates the dialog lazily and reuses it on later calls; does nothing after onDestroy.
     */
    protected void showProgressDialog() {
        if (isDestroyed) return;
        if (mDialog == null) {
            mDialog = new ProgressWheelDialog(mActivity);
        }
        mDialog.show();
    }

    /**
     * May create the dialog without showing it, so the message is already set when
     * showProgressDialog runs later.
     */
    protected void setProgressDialogTitle(int rid) {
        if (isDestroyed) return;
        if (mDialog == null) {
            mDialog = new ProgressWheelDialog(mActivity);
        }
        mDialog.setLoadingMsg(rid);
    }

    /**
     * mDialog is cleared only if it was showing; a dialog that was created but never shown is kept
     * for reuse.
     */
    protected void dismissProgressDialog() {
        if ((mDialog != null) && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    protected static class InnerHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the fragment in memory.
         */
        private WeakReference<BaseFragment> mFragmentRef;

        public InnerHandler(BaseFragment fragment) {
            mFragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragmentRef == null) return;
            BaseFragment fragment = mFragmentRef.get();
            // Messages that arrive after onDestroy, or after the fragment has been collected, are
            // dropped.
            if (fragment == null || fragment.isDestroyed) return;
            fragment.onHandleMessage(msg);
        }
    }

    protected abstract void onHandleMessage(Message msg);

    /**
     * Returns null before onCreate, so callers must check the result before sending it.
     */
    protected final Message obtainMessage(int what) {
        return (mHandler == null) ? null : mHandler.obtainMessage(what);
    }

    protected final boolean sendMessage(Message msg) {
        return (mHandler != null) && mHandler.sendMessage(msg);
    }

    protected final boolean post(Runnable runnable, long delayMillis) {
        return (mHandler != null) && mHandler.postDelayed(runnable, delayMillis);
    }

    protected final boolean sendMessage(int what) {
        return (mHandler != null) && mHandler.sendEmptyMessage(what);
    }

    protected final boolean sendMessage(int what, Object object) {
        // The object travels in msg.obj; ChildrenStreetSubFragment uses this overload to pass a
        // page number.
        return (mHandler != null) && mHandler.sendMessage(mHandler.obtainMessage(what, object));
    }

    protected final boolean sendMessageDelayed(int what, long delayMills) {
        return (mHandler != null) && mHandler.sendEmptyMessageDelayed(what, delayMills);
    }

    protected final boolean sendMessageDelayed(Message msg, long delayMills) {
        return (mHandler != null) && mHandler.sendMessageDelayed(msg, delayMills);
    }

    protected final boolean sendMessageDelayed(int what, Object object, long delayMills) {
        return (mHandler != null) && mHandler.sendMessageDelayed(mHandler.obtainMessage(what, object), delayMills);
    }


    /**
     * Removes only the queued messages with this what; posted runnables and other codes stay
     * queued.
     */
    protected final void removeMessages(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }
}
