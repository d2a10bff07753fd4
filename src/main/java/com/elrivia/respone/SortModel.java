/*
 * Holds one row of the patient list: identity and display fields, the patient's labels, an int
 * state, the letters the list sorts on and a boolean selection flag. All fields are private with
 * getter and setter pairs. No method computes anything, so whatever fills sortLetters decides
 * where the row sorts.
 */
package com.elrivia.respone;

import java.util.List;

/** A patient row of the letter-sorted list; status marks the selected row. */
public class SortModel {
    private String id;
    private String name;
    private String phone;
    private String sex;
    private String age;
    private String address;
    private String hospital;
    private String offices;
    private String illnessTypeName;
    /**
     * Reuses the label type from MeRecommendedPatientsAdate rather than one of its own, so a
     * change to that type changes this field too.
     */
    private List<MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean.LabelsBean> labels;
    /**
     * Defaults to 0 when never set.
     */
    private int state;
    /**
     * Null until set, so any comparator over sortLetters must handle null.
     */
    private String sortLetters;
    /**
     * Defaults to false, so a new row starts unselected.
     */
    private boolean status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getOffices() {
        return offices;
    }

    public void setOffices(String offices) {
        this.offices = offices;
    }

    public String getIllnessTypeName() {
        return illnessTypeName;
    }

    public void setIllnessTypeName(String illnessTypeName) {
        this.illnessTypeName = illnessTypeName;
    }

    public List<MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean.LabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean.LabelsBean> labels) {
        this.labels = labels;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Uses the is-prefix form for a boolean property rather than getStatus.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
