/*
 * Saves a bitmap as a JPEG in the device's DCIM folder, registers it with the media store and the
 * media scanner, and remembers the written file in a static field that getPhotoFile returns.
 */
package com.elrivia.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.telvivel.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SavePhone {
    private static File mPhotoFile;

    public static void setPhotoFile(File mPhotoFile) {
        SavePhone.mPhotoFile = mPhotoFile;
    }

    public static File getPhotoFile() {
        return mPhotoFile;
    }


    //保存文件到指定路径
    public static void saveBmp2Gallery(Context context, Bitmap bmp, String picName) {
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM;// 生成的目录
        String url = null;

        File file = null;
        FileOutputStream fos = null;
        try {
            // 获取SD卡指定目录下
            file = new File(path, picName + ".jpg");
            url=file.toString();
            fos = new FileOutputStream(url);

            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);// 把位图输出到指定的流

        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            try {
                // The file is recorded only when the stream was opened and then closed without
                // error; a failed open or close leaves the previous value in place.
                if (null != fos) {
                    fos.close();
                    setPhotoFile(file);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // Runs even when the file write failed: insertImage stores its own copy from the bitmap,
        // and the scan broadcast points at the DCIM path. Any exception here shows the failure
        // toast instead of the success one.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp,
                    url, null);

            // 最后通知图库更新

            //发送广播通知更新图库，这样系统图库可以找到这张图片
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);

            ToastUtils.showToast(context, "图片保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "图片保存失败");
        }

    }


}
