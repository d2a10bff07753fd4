/*
 * Plain data holder for a list of ListBean entries, each with a string id, an int type and a
 * picture string.
 */
package com.elrivia.respone;

import java.util.List;

/** The doctor's certificate photos by type (1 to 4). */
public class DoctorPhotoDate {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        /**
         * No range check here, so an unset type reads as 0, outside the documented range.
         */
        private int type;
        private String picture;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
