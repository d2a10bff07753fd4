/*
 * Maps a status code to Chinese display text: 0 not yet used, 1 waiting, 2 used, anything else
 * unknown.
 */
package com.elrivia.prescription.model;

public class StatusModel {
    public static String getStatusText(int status){
        if(status == 0){
            return "未用药";
        }else if(status == 1){
            return "等待用药";
        }else if(status == 2){
            return "已用药";
        }else{
            return "未知";
        }
    }
}
