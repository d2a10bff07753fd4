/*
 * Holds a list of entries that each carry one drugNames string; setList keeps the given list
 * reference, and getList returns it, null until set.
 */
package com.elrivia.respone;

import java.util.List;

/** Drug names related to typed text. */
public class KeyDate {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String drugNames;

        public String getDrugNames() {
            return drugNames;
        }

        public void setDrugNames(String drugNames) {
            this.drugNames = drugNames;
        }
    }
}
