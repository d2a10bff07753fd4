/*
 * Plain data holder: list holds ListBean entries, each pairing an id with a picture string; list
 * stays null until set, so callers should check it before iterating.
 */
package com.elrivia.respone;

import java.util.List;

/** Upload reply: the stored attachments. */
public class AccessoryDate {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String picture;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
