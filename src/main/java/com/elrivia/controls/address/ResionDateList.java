/*
 * Wrapper for a region list, either flat input or the root list after dealResionDateList.
 */
package com.elrivia.controls.address;

import java.io.Serializable;
import java.util.List;

/**
 * 地区列表对象实体
 */
public class ResionDateList implements Serializable {
    private List<ResionDate> list;

    public List<ResionDate> getList() {
        return list;
    }

    public void setList(List<ResionDate> list) {
        this.list = list;
    }
}
