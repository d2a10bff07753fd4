package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Small stand-in for the youth Banner library's Transformer (com.youth.banner), written for this
 * project: only Default, the page transformer class of the plain slide between pages.
 */
public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Plain slide: the ViewPager's own movement, nothing added.
        }
    }
}
