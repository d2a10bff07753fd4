/*
 * Full-screen image browser: reads a list of image paths under "pathlist" and a start position
 * under "index" from the launching intent's extras, and shows them in an ImagePager that fills the
 * content view.
 */
package com.elrivia.base;

import activity.BaseActivity;

import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.List;

import uk.co.senab.photoview.ImagePager;

/**
 * 图片浏览 页面Activity
 */
public class ImageViewPagerActivity extends BaseActivity {

    @Override
    public  void onCreate(Bundle bundle){
        super.onCreate(bundle);

            // Throws if the intent carries no extras.
            List<String> list=  (List<String>)this.getIntent().getExtras().getSerializable("pathlist");
        int  index = this.getIntent().getExtras().getInt("index");
        ImagePager imagePager = new ImagePager(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imagePager.setLayoutParams(params);
        this.setContentView(imagePager);
        imagePager.setList(list,index);
    }
}
