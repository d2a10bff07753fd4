package com.elrivia.respone;

/** Save-patient reply: the patient's id. */
public class PatientsDate {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
