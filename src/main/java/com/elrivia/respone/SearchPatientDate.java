/*
 * Holds the id and phone number of a patient found by search, as two plain Strings with getters
 * and setters.
 */
package com.elrivia.respone;

/** A patient found by phone and name. */
public class SearchPatientDate {
    private String id;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
