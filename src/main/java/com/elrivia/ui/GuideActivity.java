/*
 * Gives BaseActivity the guide layout and, in setOnClick, wires the start button so a tap hands
 * this activity and LoginActivity to BaseActivityManager.startActivityAndFinish.
 */
package com.elrivia.ui;

import android.view.View;

import com.elrivia.R;
import com.telvivel.BaseActivity;
import com.telvivel.BaseActivityManager;

/**
 * 引导页: shown on a first start, leads to login.
 */
public class GuideActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_guide;
    }

    /**
     * Left empty: the screen has no views to set up beyond that button.
     */
    @Override
    public void initView() {
    }

    @Override
    public void setOnClick() {
        findViewById(R.id.bt_guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivityManager.startActivityAndFinish(GuideActivity.this, LoginActivity.class);
            }
        });
    }
}
