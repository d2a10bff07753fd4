package com.elrivia.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.elrivia.util.CameraUtil;
import com.elrivia.util.PhotoConstant;
import com.telvivel.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Screen that takes photos from the gallery or the camera (through PhotoTool): it receives the
 * picker's or the camera's result and hands the picture's file path to the one listener set.
 */
public abstract class BaseCameraActivity extends BaseActivity {

    public interface OnUrlResultListener {
        void getUri(String path);
    }

    private OnUrlResultListener onUrlResultListener = null;
    // Where the camera writes the picture (set by PhotoTool before the camera starts).
    private Uri pictureUri = null;

    public void setOnUrlResultListener(OnUrlResultListener onUrlResultListener) {
        this.onUrlResultListener = onUrlResultListener;
    }

    public void setPictureUri(Uri pictureUri) {
        this.pictureUri = pictureUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == PhotoConstant.ACT_GALLERY && data != null && data.getData() != null) {
            path = getPath(data.getData());
        } else if (requestCode == PhotoConstant.ACT_CAMERA && pictureUri != null) {
            path = getPath(pictureUri);
        }
        if (path != null && onUrlResultListener != null) {
            onUrlResultListener.getUri(path);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PhotoTool asks for the camera permission instead of starting the camera; start it once granted.
        if (requestCode == PhotoConstant.ACT_PERMISSION && pictureUri != null) {
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(CameraUtil.openCamera(pictureUri), PhotoConstant.ACT_CAMERA);
                }
            }
        }
    }

    /**
     * The file path of a picture's Uri: a file Uri's own path, a gallery item's stored file, a
     * path under this app's FileProvider (see res/xml/file_paths.xml), else a copy in the cache.
     */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("com.elrivia.fileprovider".equals(uri.getAuthority())) {
            List<String> segments = uri.getPathSegments();
            if (segments.size() > 1) {
                File root = "cache".equals(segments.get(0)) ? getCacheDir() : Environment.getExternalStorageDirectory();
                return new File(root, uri.getPath().substring(segments.get(0).length() + 2)).getPath();
            }
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            File file = new File(getCacheDir(), CameraUtil.createFileName(".jpg"));
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
