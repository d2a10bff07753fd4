/*
 * Shows a swipeable, full-screen set of images with a dot indicator at the bottom, with the layout
 * built in code. The caller passes a list of image addresses as the pathlist extra and the
 * starting page as the index extra.
 */
package com.elrivia.patient.activity;

import activity.BaseActivity;

import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import ui.viewpager.CirclePageIndicator;

import uk.co.senab.photoview.ImagePager;

import util.StringUtils;

public class ImageViewActivity extends BaseActivity {

    private ImageView icon;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        navigationBar.setTitle("图片浏览");

        RelativeLayout layout = new RelativeLayout(this);
        // Callers must supply extras, because getExtras() returning null would throw here.
        List<String> pathlist = (List<String>) getIntent().getExtras().getSerializable("pathlist");
        // A missing index reads as 0, the first image.
        int index = getIntent().getExtras().getInt("index");
        ImagePager imagePager = new ImagePager(this);
        imagePager.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imagePager.setList(pathlist, index);
        layout.addView(imagePager);

        CirclePageIndicator circlePageIndicator = new CirclePageIndicator(this);
        // Binding the indicator to the pager keeps its dots in step with swipes.
        circlePageIndicator.setViewPager(imagePager);
        // An 8 dp strip placed 6 dp above the bottom edge.
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, StringUtils.dipToPx(8));
        indicatorParams.setMargins(0, 0, 0, StringUtils.dipToPx(6));
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(circlePageIndicator, indicatorParams);
        layout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setContentView(layout);

    }
}
