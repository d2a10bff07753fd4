/*
 * Turns a flat region list into a tree and indexes regions by code. dealResionDateList keeps only
 * top-level entries (empty procode) in the list and hangs the rest beneath them through childList
 * and parentResionDate, recursively. Because it replaces the list in place, calling
 * getResionDateMap afterwards indexes only the top-level entries.
 */
package com.elrivia.controls.address;

import com.telvivel.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResionDateListTool {
    /**
     * A null argument or a null list gives null, not an empty map. Entries sharing a code keep the
     * later one in list order.
     */
    public static HashMap<String, ResionDate> getResionDateMap(ResionDateList resionDateList) {
        if (resionDateList == null) {
            return null;
        }
        List<ResionDate> list = resionDateList.getList();
        if (list == null) {
            return null;
        }
        int size = list.size();
        HashMap<String, ResionDate> map = new HashMap<String, ResionDate>();
        for (int i = 0; i < size; i++) {
            ResionDate resionDate = list.get(i);
            map.put(resionDate.getCode(), resionDate);
        }
        return map;
    }

    /**
     * Modifies and returns the same object: its flat list is replaced by the root list.
     */
    public static ResionDateList dealResionDateList(ResionDateList resionDateList) {
        List<ResionDate> list = resionDateList.getList();
        List<ResionDate> rootList = getRootDateList(list);
        resionDateList.setList(rootList);
        return resionDateList;
    }

    /**
     * Splits the entries into roots and the rest, then links the rest under each root. The
     * returned list keeps the roots in input order.
     */
    private static List<ResionDate> getRootDateList(List<ResionDate> list) {
        int size = list.size();
        List<ResionDate> rootList = new ArrayList<ResionDate>();
        List<ResionDate> otherList = new ArrayList<ResionDate>();
        for (int i = 0; i < size; i++) {
            ResionDate addressDate = list.get(i);
            //先找到1级数据
            if (StringUtils.isEmpty(addressDate.getProcode())) {
                rootList.add(addressDate);
            } else {
                otherList.add(addressDate);
            }
        }
        int rootSize = rootList.size();
        for (int i = 0; i < rootSize; i++) {
            ResionDate rootAddressDate = rootList.get(i);
            //再次循环将后续的值加入到集合中
            bindData(rootAddressDate, otherList);
        }
        return rootList;
    }

    /**
     * Scans otherList for entries whose procode equals this node's code, appends them to childList
     * in list order, sets their parent, then recurses to attach their own children. Each level
     * rescans the whole list. Entries whose procode matches no reachable code stay unattached and
     * are dropped from the result.
     */
    private static void bindData(ResionDate rootAddressDate, List<ResionDate> otherList) {
        int size = otherList.size();
        String code = rootAddressDate.getCode();
        for (int i = 0; i < size; i++) {
            ResionDate resionDate = otherList.get(i);
            if (code.equals(resionDate.getProcode())) {
                if (rootAddressDate.getChildList() == null) {
                    rootAddressDate.setChildList(new ArrayList<ResionDate>());
                }
                //将子对象加入到rootAddressDate中的childlist中
                rootAddressDate.getChildList().add(resionDate);
                //同时设置子对象的父对象
                resionDate.setParentResionDate(rootAddressDate);
                bindData(resionDate, otherList);
            }
        }
    }
}
