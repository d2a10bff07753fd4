package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Small stand-in for the youth Banner library's ImageLoader (com.youth.banner.loader), written for
 * this project: the app subclasses it to put one banner image (path) into the ImageView Banner made.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
