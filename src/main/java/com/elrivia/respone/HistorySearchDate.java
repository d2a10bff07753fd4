/*
 * Holds a list of search entries, each carrying a single keyword string; setList stores the given
 * list reference as is and getList returns that same reference, which is null until set.
 */
package com.elrivia.respone;

import java.util.List;

/** The user's search history. */
public class HistorySearchDate {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
