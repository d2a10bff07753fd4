package com.elrivia.respone;

/** Token refresh reply: the new token under list. */
public class GetTokenDate {
    private String list;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
