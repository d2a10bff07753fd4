/*
 * One node of a region tree. code identifies the node, and procode holds the code of its parent.
 * An empty procode marks a top-level entry. ResionDateListTool fills childList and
 * parentResionDate by matching procode to code, so both stay null until
 * ResionDateListTool.dealResionDateList has run. Parent and child links point at each other, so
 * the objects form cycles once they are bound.
 */
package com.elrivia.controls.address;

import java.io.Serializable;
import java.util.List;

/**
 * 地区对象
 */


public class ResionDate implements Serializable {
    private int id;
    private String name;
    private String levelType;
    /**
     * Matched against the parent's code in ResionDateListTool.bindData; when StringUtils.isEmpty
     * reports it empty, the node is treated as a root.
     */
    private String procode;
    private String code;
    /**
     * Null until at least one child is bound; children are added in the order they appear in the
     * source list.
     */
    private List<ResionDate> childList;
    /**
     * Null for roots, and set for each node that bindData attaches.
     */
    public ResionDate parentResionDate;
    private String reviseName;

    public ResionDate getParentResionDate() {
        return parentResionDate;
    }

    public void setParentResionDate(ResionDate parentResionDate) {
        this.parentResionDate = parentResionDate;
    }

    public List<ResionDate> getChildList() {
        return childList;
    }

    public void setChildList(List<ResionDate> childList) {
        this.childList = childList;
    }

    public String getReviseName() {
        return reviseName;
    }

    public void setReviseName(String reviseName) {
        this.reviseName = reviseName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public String getProcode() {
        return procode;
    }

    public void setProcode(String procode) {
        this.procode = procode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
