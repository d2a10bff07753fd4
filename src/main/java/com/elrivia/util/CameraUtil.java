package com.elrivia.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Files and intents for taking or picking a photo (used by PhotoTool and BitmapUtils).
 */
public class CameraUtil {

    /**
     * Creates the folder and any missing parents.
     */
    public static void createDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * A name from the current time to the millisecond, e.g. "20240101120000123.jpg".
     */
    public static String createFileName(String extension) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + extension;
    }

    /**
     * Creates the empty file (and its folder) the camera writes into.
     */
    public static File createFile(String dirPath, String fileName) {
        createDir(dirPath);
        File file = new File(dirPath, fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Camera intent that writes the picture to the given URI.
     */
    public static Intent openCamera(Uri pictureUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Gallery intent for one image; the result's data is the picked image's URI.
     */
    public static Intent openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }
}
