package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Old framework: prepares a picture for sending.
 */
public class SendImgOrSoundTool {

    private static final int MAX_SIDE = 1280;

    /**
     * Writes the picture at src to dest as a JPEG, scaled down to at most 1280 pixels a side (src and dest
     * may be the same file). type 0 is a picture. False when src cannot be read or dest written.
     */
    public boolean saveCompressBitmapToLocal(String src, String dest, int type) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(dest);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
