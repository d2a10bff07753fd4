package com.elrivia.respone;

/** Collect/uncollect reply: state 0 collected, 1 not collected. */
public class CollectDate {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
