/*
 * Shows the activity_search_item layout; its view setup, click wiring and click handling are all
 * empty.
 */
package com.elrivia.ui;

import android.view.View;

import com.telvivel.BaseActivity;
import com.elrivia.R;

public class SearchItemActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_item;
    }

    @Override
    public void initView() {
    }

    @Override
    public void setOnClick() {
    }

    @Override
    public void onClick(View view) {
    }

}
