/*
 * Carries one count from a reply; an unset count reads as 0.
 */
package com.elrivia.respone;

/** Number of unread messages. */
public class UnreadMessagesTotal {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
