package com.elrivia.respone;

import java.util.List;

/** Recommend reply: one entry per recommended patient. */
public class ProjectToPatientDate {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }
}
