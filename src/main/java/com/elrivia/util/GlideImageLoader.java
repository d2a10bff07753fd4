/*
 * Bridges the banner widget's ImageLoader to Glide. The path must be a String because it is cast
 * before loading, and requests use the application context.
 */
package com.elrivia.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context.getApplicationContext())
                .load((String) path)
                .into(imageView);
    }
}
