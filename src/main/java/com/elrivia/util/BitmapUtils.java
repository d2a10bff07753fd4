/*
 * Decodes image files at a reduced resolution and either writes the result as a JPEG copy or shows
 * it in an ImageView. The subsample factor is the file length integer-divided by the caller's size
 * in bytes, and a factor below 1 leaves the file as it is. Copies go to a Temp folder on external
 * storage and their path is returned; on any failure the source path comes back instead. The
 * recycle helpers free the bitmap behind a view's drawable or background, and setImageView calls
 * them before loading a new image.
 */
package com.elrivia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片工具类
 *
 */
public class BitmapUtils {

    /**
     * Resolved once at class load; CameraUtil.createDir is called on it before each copy is
     * written.
     */
    private static String fileDirPath = Environment.getExternalStorageDirectory() + File.separator + "Temp" + File.separator;


    /**
     * Returns the compressed copy, or the source file itself when compression was not needed or
     * failed.
     */
    public static File getCompressFile( String sourceFilePath,int size ){
        return new File(compressToJPGReturnURL( sourceFilePath , size ));
    }


    public static String compressToJPGReturnURL( String sourceFilePath ,int size) {
        File sourceFile = new File(sourceFilePath);
        // The cast applies to length before the division. With size 100000, a 250000-byte file
        // gives 2, and any file under 100000 bytes gives 0, so its own path is returned and no
        // copy is made.
        int sampleSize = (int) sourceFile.length() / size ;
        if (sampleSize <= 0) {
            return sourceFilePath;
        }

        final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG ;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        String tempPath = "";
        try {
            CameraUtil.createDir(fileDirPath);
            // Names are timestamps to the millisecond, so each call writes a separate file unless
            // two calls fall within the same millisecond.
            tempPath = fileDirPath + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(tempPath);
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            // BitmapFactory rounds a sample size that is not a power of two down, so 3 decodes
            // like 2 and halves both width and height; RGB_565 also uses half the bytes per pixel
            // of ARGB_8888.
            options.inSampleSize = sampleSize;

            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
            // At quality 100 the size saving comes only from the lower resolution, not from JPEG
            // quality.
            bitmap.compress(format, 100, fos);
            bitmap.recycle();

            return tempPath;//压缩结束返回临时存储图片的绝对路径

        } catch (Exception e) {

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception inside the try block, which is swallowed; by then the
        // finally block has closed both streams.
        return sourceFilePath;
    }

    /**
     * 压缩图片并返回压缩后的路径，无需压缩时直接将图片设置到ImageView中
     * @param imageView 需要显示的ImageView
     * @param pathString 图片路径
     */
    public static String setImageViewReturnCompressUrl(ImageView imageView, String pathString , int size) {
        // When a compressed copy is made, the view is left untouched and only the new path is
        // returned.
        File sourceFile = new File(pathString);
        int sampleSize = (int) sourceFile.length() / size ;
        if (sampleSize <= 0) {
            setImageView( imageView ,pathString , size);
            return pathString;
        }

        final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG ;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        String tempPath = "";
        try {
            CameraUtil.createDir(fileDirPath);
            tempPath = fileDirPath + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(tempPath);
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            options.inSampleSize = sampleSize;

            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
            bitmap.compress(format, 100, fos);


            return tempPath;//压缩结束返回临时存储图片的绝对路径

        } catch (Exception e) {

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return pathString;
    }

    public static void setImageView(ImageView imageView, String pathString , int size) {
        // The view's current bitmap is recycled before decoding, so that bitmap must not be drawn
        // anywhere else afterwards.
        recycleImageViewBitmap(imageView);
        File sourceFile = new File(pathString);
        int sampleSize = (int) sourceFile.length() / size ;
        if (sampleSize <= 0) {
            // Files smaller than size decode at full resolution; larger ones are subsampled as in
            // compressToJPGReturnURL.
            sampleSize = 1;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(sourceFile);
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            options.inSampleSize = sampleSize;

            Bitmap bitmap =  BitmapFactory.decodeStream(fis, null, options);
            imageView.setImageBitmap( bitmap );

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void recycleImageViewBitmap(ImageView imageView){
        if( null != imageView ){
            // The cast requires the drawable to be a BitmapDrawable or null; any other drawable
            // type throws ClassCastException.
            BitmapDrawable drawable =(BitmapDrawable) imageView.getDrawable();
            recycleBitmapDrawable( drawable );
        }
    }

    public static void recycleBackgroundBitmap(ImageView imageView){
        if( null != imageView ){
            BitmapDrawable drawable =(BitmapDrawable) imageView.getBackground();
            recycleBitmapDrawable( drawable );
        }
    }


    public static void recycleBitmapDrawable(BitmapDrawable drawable){
        if( null != drawable  ){
            Bitmap bitmap = drawable.getBitmap();
            recycleBitmap( bitmap );
        }
    }

    public static void recycleBitmap(Bitmap bitmap){
        // The isRecycled check means a second call on the same bitmap does nothing.
        if( null != bitmap && !bitmap.isRecycled() ){
            bitmap.recycle();
        }
    }

}
