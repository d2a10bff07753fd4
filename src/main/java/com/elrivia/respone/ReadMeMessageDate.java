/*
 * Wraps a ListBean that holds a single int state, returned after a message is marked read.
 */
package com.elrivia.respone;

import java.util.List;

/** Reply to marking a message read: its new state. */
public class ReadMeMessageDate {
    /**
     * Null until setList is called.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Defaults to 0 when never set.
         */
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
