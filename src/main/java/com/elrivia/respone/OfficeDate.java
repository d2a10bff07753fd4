/*
 * Models a tree of offices. The outer list holds the top nodes, and each ListBean node holds its
 * own childList of further nodes, so the depth is limited only by the data. Nodes are plain
 * holders with no logic.
 */
package com.elrivia.respone;

import java.io.Serializable;
import java.util.List;

/** Office (department) tree. */
public class OfficeDate {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Implements Serializable without a serialVersionUID, so the JVM derives one from the class
     * shape and any field change breaks reading of previously serialized nodes. Serializing a node
     * also needs its childList instance to be serializable.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String name;
        /**
         * May be null when never set, so code walking the tree must check it before recursing.
         */
        private List<ListBean> childList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ListBean> getChildList() {
            return childList;
        }

        public void setChildList(List<ListBean> childList) {
            this.childList = childList;
        }
    }
}
