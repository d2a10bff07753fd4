/*
 * Shows the agreement layout as a static page; the back icon is the one control wired.
 */
package com.elrivia.ui;

import android.view.View;

import com.elrivia.R;
import com.telvivel.BaseActivity;

/**
 * 用户协议 (the user agreement and privacy policy).
 */
public class AgreementActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_agreement;
    }

    /**
     * Nothing is bound or loaded here.
     */
    @Override
    public void initView() {
    }

    @Override
    public void setOnClick() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
