/*
 * Holds a version-check reply whose list field is a single ListBean, not a collection, so callers
 * read one set of values from it.
 */
package com.elrivia.respone;

import java.util.List;

/** Version check reply: upgrade kind (sign), message and download url under list. */
public class VersionInfo {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Unset fields keep Java defaults, so a missing sign reads as 0 and a missing title or url as
     * null.
     */
    public static class ListBean {
        private int sign;
        private String title;
        private String url;

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
