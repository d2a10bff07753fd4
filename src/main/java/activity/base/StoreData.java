/*
 * Static holder for app-wide values: screen size, device and product names, background colour and
 * feedback recipients, plus shared lists for the bottom toolbar and product rights and one
 * database listener. Nothing is synchronized, and the getters return the live lists, so a caller
 * that edits a returned list changes the shared state for everyone.
 */
package activity.base;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import orm.DatabaseHelper;

/**
 * 存储数据用的类
 */
public class StoreData {


    public  static   int   screenWidth = 0;
    public  static   int   screenHeight = 0;
    public  static  String deviceID = "";
    public static String M9 = "M9";
    public static String productName = "wind.android";
    public static String appName;
    public static String deviceName;
    public static int bgColor = Color.WHITE;
    public static String [] emailReciver = new String[]
            {
                    "feedback@mail.example"
            };
    private static List<String> productRights = new ArrayList<String>();
    /**
     * 添加权限名称
     *
     * @param name
     */
    public  static void addProductRights(String name){
        // Keeps names unique; adding a name that is already present does nothing.
        if(!productRights.contains(name)){
            productRights.add(name);
        }
    }

    /**
     * 返回权限名称
     *
     * @return
     */
    public static List<String> getProductRights(){
        return productRights;
    }


    private static List<Integer> imageList = new ArrayList<Integer>();
    private static  List<Integer>  imageFocusList = new ArrayList<Integer>();
    private static List<String> nameList = new ArrayList<String>();


    public static List<Integer> getImageList(){
        return imageList;
    }

    public static List<Integer> getImageFocusList(){
        return imageFocusList;
    }

    public static List<String> getNameList(){
        return nameList;
    }

    /**
     * 编辑toolbar
     * @param imageList
     * @param imageFocusList
     * @param nameList
     */
    public static void buildNToolBarList( List<Integer> imageList, List<Integer> imageFocusList, List<String> nameList){
        // Clears before copying, so each call replaces the earlier toolbar entries instead of
        // appending; the elements are copied, so later edits to the passed lists do not reach
        // these.
        StoreData.imageList.clear();
        StoreData.imageFocusList.clear();
        StoreData.nameList.clear();
        StoreData.imageList.addAll(imageList);
        StoreData.imageFocusList.addAll(imageFocusList);
        StoreData.nameList.addAll(nameList);
    }
    private static  DatabaseHelper.ManagerDataBaseListener listener;
    /**
     * Only one listener is kept; a later call replaces it.
     */
    public static void setDBListener(DatabaseHelper.ManagerDataBaseListener listener){
      StoreData.listener = listener;
    }

    public static  DatabaseHelper.ManagerDataBaseListener  getDBListener(){
        return listener;
    }



}
