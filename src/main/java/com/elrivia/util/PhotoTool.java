/*
 * Starts photo capture or selection for a BaseCameraActivity. open shows a SelectPhotoDialog wired
 * to the handler, which sends message 1 to the gallery and message 2 to the camera. Both are
 * started with startActivityForResult, so results return to the activity under the PhotoConstant
 * codes. The result listener is never held here: the constructors and the setter pass it straight
 * to the activity. The camera path also gives the activity the output URI first.
 */
package com.elrivia.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.elrivia.dialog.SelectPhotoDialog;
import com.elrivia.ui.BaseCameraActivity;

import java.io.File;

/**
 * 选择照片调用的工具类，使用只需要调用open方法即可
 *
 */
public class PhotoTool {

    private Uri pictureUri = null;
    /**
     * Camera captures are written to the public DCIM folder on external storage, not to the Temp
     * folder used for compressed copies.
     */
    private String fileDirPath = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator;
    private final String TAG = getClass().getSimpleName();

    private BaseCameraActivity parentActivity = null;

    /**
     * Leaves whatever listener the activity already has.
     */
    public PhotoTool(BaseCameraActivity activity) {
        parentActivity = activity;
    }

    public PhotoTool(BaseCameraActivity activity, BaseCameraActivity.OnUrlResultListener urlResultListener){
        parentActivity = activity;
        parentActivity.setOnUrlResultListener(urlResultListener);
    }

    public void setOnUrlResultListener(BaseCameraActivity.OnUrlResultListener urlResultListener) {
        parentActivity.setOnUrlResultListener(urlResultListener);
    }

    public void open(){
        new SelectPhotoDialog(parentActivity, handler) {
            @Override
            public void setContentControl(SelectPhotoDialog dialog) {
            }
        }.show();
    }

    // 选择对话框发来的消息：1 打开相册，2 打开相机
    Handler handler = new Handler() {
        // The field uses the no-argument Handler constructor, which binds it to the Looper of the
        // thread that builds PhotoTool. PhotoTool must therefore be constructed on a thread with a
        // Looper, such as the main thread.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    openAlbum();
                    break;
                case 2:
                    startCamera();
                    break;
                default:
                    break;
            }
        }
    };

    private void startCamera() {
        String fileName = CameraUtil.createFileName(".jpg");
        CameraUtil.createFile(fileDirPath, fileName);
        File outputImage = new File(fileDirPath, fileName);
        pictureUri = getUriForFile( parentActivity , outputImage);

        // The file is created and its URI given to the activity before the permission check, so
        // the activity can locate the capture when ACT_CAMERA returns.
        parentActivity.setPictureUri(pictureUri);
        boolean cameraGranted = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission( parentActivity, Manifest.permission.CAMERA);

        if (cameraGranted) {
            Intent intent = CameraUtil.openCamera(pictureUri);
            parentActivity.startActivityForResult(intent, PhotoConstant.ACT_CAMERA);
        } else {
            // On Android 6.0 and later without the permission, only the request is made and the
            // camera is not launched in this call; the outcome reaches the activity under
            // ACT_PERMISSION.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {//如果检测到系统是android6.0或以上的版本需要动态申请权限
                parentActivity.requestPermissions(new String[]{Manifest.permission.CAMERA},PhotoConstant.ACT_PERMISSION);
            }
        }


    }

    private void openAlbum() {
        Intent albumIntent = CameraUtil.openAlbum();
        parentActivity.startActivityForResult( albumIntent , PhotoConstant.ACT_GALLERY);
    }


    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.elrivia.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
