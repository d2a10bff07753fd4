/*
 * Plain data holder whose list holds ListBean entries of two strings, picture and urlPicture; no
 * field is checked or defaulted, so an unset list stays null and callers must check it before use.
 */
package com.elrivia.respone;

import java.util.List;

/** Home banner images and the pages they open. */
public class BannerDate {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String picture;
        private String urlPicture;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getUrlPicture() {
            return urlPicture;
        }

        public void setUrlPicture(String urlPicture) {
            this.urlPicture = urlPicture;
        }
    }
}
