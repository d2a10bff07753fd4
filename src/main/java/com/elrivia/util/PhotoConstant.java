/*
 * Request codes used with startActivityForResult and requestPermissions in the photo flow.
 */
package com.elrivia.util;

public class PhotoConstant {
    public static final int ACT_GALLERY = 0; //相册
    public static final int ACT_CAMERA =1; //相机
    public static final int ACT_CROP =2; //剪切
    public static final int ACT_PERMISSION =3; //权限
}
