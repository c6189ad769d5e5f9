/*
 * Base for the app's screens. onCreate keeps the screen on, registers the activity with
 * ActivityUtil (undone in onDestroy), requests portrait, colors the status bar and inflates the
 * subclass's view binding by reflection into binding. A per-activity InnerHandler passes messages
 * to the abstract onHandleMessage only while the activity is neither finishing nor destroyed, and
 * the protected send and post helpers wrap it so subclasses never use mHandler directly. One
 * progress dialog is created lazily, reused, and dropped once dismissed. Subclasses must call
 * super.onCreate before they touch binding or the handler helpers.
 */
package com.telritra.protecteyes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ui.MyContextWrapper;
import com.telritra.protecteyes.ui.view.ProgressWheelDialog;
import com.telritra.protecteyes.utils.ActivityUtil;
import com.telritra.protecteyes.utils.PreferencesUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    /**
     * Simple name of the runtime subclass, for example BrandSearchActivity rather than
     * BaseActivity.
     */
    protected final String TAG = this.getClass().getSimpleName();

    protected Context mContext;
    protected Activity mActivity;
    /**
     * 进度对话框
     */
    protected ProgressWheelDialog mDialog;
    /**
     * 异步任务handler
     */
    protected InnerHandler mHandler;
    /**
     * 标识当前activity是否被移除
     */
    protected boolean isDestroyed;
    /**
     * 是否需要设置状态栏的背景颜色
     */
    protected boolean mIsSettingStatusBar = true;

    /**
     * InnerHandler calls this on the main thread for each message sent through the helpers below,
     * and skips it once the activity is finishing or destroyed.
     */
    protected abstract void onHandleMessage(Message msg);

    /**
     * Set in onCreate from the generic type argument; it stays null if the reflective inflate
     * fails.
     */
    protected T binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        mActivity = this;
        ActivityUtil.addActivity(this);
        // Created during onCreate, so it is bound to the main thread's Looper; it holds the
        // activity only through a weak reference.
        mHandler = new InnerHandler(this);
        isDestroyed = false;
        // Portrait is requested on every API level except 26 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
        }
        // Subclasses opt out by overriding isSettingStatusBar or by setting mIsSettingStatusBar to
        // false before calling super.onCreate.
        if (isSettingStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent-status flag has to be cleared and system-bar drawing enabled, or
            // setStatusBarColor has no visible effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_FF5D73));
        }

        // 通过泛型参数反射调用 ViewBinding 的 inflate 方法
        Class<T> bindingClass = (Class<T>)((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Works only when the concrete class extends BaseActivity directly with a concrete binding
        // type, such as BaseActivity<ActivityBrandSearchBinding>; generated bindings have a static
        // inflate(LayoutInflater), so invoke gets a null receiver.
        try {
            Method inflateMethod = bindingClass.getDeclaredMethod("inflate", LayoutInflater.class);
            binding = (T)inflateMethod.invoke(null, getLayoutInflater());
            if (binding != null) {
                setContentView(binding.getRoot());
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // On failure binding stays null and no content view is set.
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // InnerHandler checks this flag, so messages still queued after destruction are dropped.
        isDestroyed = true;
        dismissProgressDialog();
        ActivityUtil.removeActivity(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferencesUtil.getBoolean("first_in", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreferencesUtil.getBoolean("first_in", true);

    }

    /**
     * Does nothing once the activity is finishing; otherwise it reuses the existing dialog or
     * creates one.
     */
    protected void showProgressDialog() {
        if(!isFinishing()){
            if (mDialog == null) {
                mDialog = new ProgressWheelDialog(this);
            }
            mDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        // The dialog is discarded only if it was showing, so one that is not showing is kept for
        // the next show.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 是否需要在状态栏设置一个颜色
     */
    public boolean isSettingStatusBar() {
        return mIsSettingStatusBar;
    }

    public void startActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 跳转Activity  带bundle
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Static and weakly referencing, so queued messages do not keep a destroyed activity
     * reachable.
     */
    protected static class InnerHandler extends Handler {
        private WeakReference<BaseActivity> mAcRef;

        public InnerHandler(BaseActivity ac) {
            mAcRef = new WeakReference<BaseActivity>(ac);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mAcRef == null) {
                return;
            }

            BaseActivity ac = mAcRef.get();
            if (ac == null || ac.isFinishing() || ac.isDestroyed) {
                return;
            }

            ac.onHandleMessage(msg);
        }
    }


    /**
     * Returns null if called before onCreate has created the handler.
     */
    protected final Message obtainMessage(int what) {
        return mHandler == null ? null : mHandler.obtainMessage(what);
    }

    protected final boolean sendMessage(Message msg) {
        // False when there is no handler yet or when Handler.sendMessage rejects the message.
        return mHandler != null && mHandler.sendMessage(msg);
    }

    /**
     * Runnables run directly and bypass onHandleMessage, so the destroyed check does not apply to
     * them.
     */
    protected final boolean post(Runnable runnable, long delayMillis) {
        return mHandler != null && mHandler.postDelayed(runnable, delayMillis);
    }

    protected final boolean sendMessage(int event) {
        return mHandler != null && mHandler.sendEmptyMessage(event);
    }

    protected final boolean sendMessage(int event, Object object) {
        return mHandler != null && mHandler.sendMessage(mHandler.obtainMessage(event, object));
    }

    protected final boolean sendMessageDelayed(int event, long delayMillis) {
        return mHandler != null && mHandler.sendEmptyMessageDelayed(event, delayMillis);
    }

    protected final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return mHandler != null && mHandler.sendMessageDelayed(msg, delayMillis);
    }

    protected final boolean sendMessageDelayed(int event, Object object, long delayMillis) {
        return mHandler != null && mHandler.sendMessageDelayed(mHandler.obtainMessage(event, object), delayMillis);
    }

    protected final void removeMessages(int event) {
        if (mHandler != null) {
            mHandler.removeMessages(event);
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Every screen's base context goes through MyContextWrapper.wrap before the activity uses
        // it.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}
