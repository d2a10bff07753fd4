/*
 * Reads a whole file into memory in 8 KB chunks and returns its bytes as one Base64 string. It
 * returns null if the file can't be opened or read; errors are only printed, never thrown.
 */
package com.elrivia.util;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Base64Code {
    public static String encodeImageToBase64String(String srcPath){
        Log.d("srcPath:",srcPath);
       //将图片转化为字节数组字符串，并对其进行BASE64编码处理
        String base64 = null;
        try {
            InputStream inputStream = new FileInputStream(srcPath);//取得图片读入流
            byte[] buff = new byte[8192];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                int n;
                while((n = inputStream.read(buff)) != -1){
                    baos.write(buff,0,n);
                }

                inputStream.close();
                byte[] bytes = baos.toByteArray();
                // NO_WRAP keeps the result on one line; the DEFAULT flag would insert a line break
                // every 76 characters.
                base64 = Base64.encodeToString(bytes,0,bytes.length,Base64.NO_WRAP);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return base64;
    }
}
