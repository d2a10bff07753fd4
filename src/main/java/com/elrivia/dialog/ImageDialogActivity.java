/*
 * Full-screen picture viewer built on the telvivel BaseActivity hooks: getContentViewId gives the
 * layout, initView loads the "url" extra with Glide, and setOnClick closes the screen on a tap.
 */
package com.elrivia.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elrivia.R;
import com.telvivel.BaseActivity;

/**
 * Shows the picture at the "url" extra full screen; a tap anywhere closes it.
 */
public class ImageDialogActivity extends BaseActivity {

    private ImageView ivImage;

    @Override
    public void initView() {
        // The fullscreen flag hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setOnClick uses this field, so it depends on initView having run first.
        ivImage = (ImageView) findViewById(R.id.iv_image);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(ivImage);
    }

    @Override
    public void setOnClick() {
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_image_dialog;
    }
}
