/*
 * Base activity that builds each screen in a fixed order: it notifies the push agent, registers
 * with BaseActivityManager, inflates and binds the layout, then calls initView and setOnClick.
 * Activity results go to one optional listener before the framework's own handling. getResources
 * pins text to the default font scale.
 */
package com.telvivel;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.umeng.message.PushAgent;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Stays null when getContentViewId returns 0, because inflation is skipped.
     */
    protected View rootView;
    private final String TAG = BaseActivity.class.getSimpleName();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 设置监听
     */
    public abstract void setOnClick();

    /**
     * Return 0 to skip inflation and ButterKnife binding; initView and setOnClick still run, so
     * they must not expect bound views.
     */
    public abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        BaseActivityManager.addActivity(this);
        int contentViewId = getContentViewId();
        if (0 != contentViewId) {
            rootView = View.inflate(this, contentViewId, null);
            setContentView(rootView);
            // Binding must follow setContentView so ButterKnife finds the views inside rootView;
            // initView then runs with those fields filled.
            ButterKnife.bind(this);
        }
        initView();
        setOnClick();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Removal happens only here, so an activity destroyed without calling finish is not
        // removed by this class.
        BaseActivityManager.removeActivity(this);
        super.finish();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

    }

    public interface OnAutoActivityResult {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }


    /**
     * A single slot: setting a new listener replaces the old one, and null turns forwarding off.
     */
    private OnAutoActivityResult onAutoActivityResultListener = null;

    public OnAutoActivityResult getOnAutoActivityResultListener() {
        return onAutoActivityResultListener;
    }

    public void setOnAutoActivityResultListener(OnAutoActivityResult onAutoActivityResultListener) {
        this.onAutoActivityResultListener = onAutoActivityResultListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener sees the result before super, which passes it on to the activity's
        // fragments.
        if (onAutoActivityResultListener != null) {
            onAutoActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1.0f) {
            // Called only for its side effect of resetting the resource configuration to the
            // default font scale.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Example: a system font scale of 1.3 fails this test, the configuration is reset to
        // defaults with fontScale 1.0, and sp text renders at 100%.
        if (res.getConfiguration().fontScale != 1.0f) { // 非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults(); // 设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                createConfigurationContext(newConfig);
            } else {
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }
}
