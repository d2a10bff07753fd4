/*
 * Holds fourteen String fields with plain getters and setters, and has no nested types, checks or
 * conversions. Every field is null until set, and a setter overwrites the previous value without
 * validation.
 */
package com.elrivia.respone;

/** Patient form values before saving. */
public class InfoDate {
    private String phone;
    private String name;
    /**
     * sex and birthday are text as well, so any format is accepted, and any date parsing of
     * birthday falls to whoever reads the value.
     */
    private String sex;
    private String birthday;
    private String address;
    /**
     * province, city and region are three separate strings, and nothing keeps them consistent with
     * each other or with hospitalId.
     */
    private String province;
    private String city;
    private String region;
    private String hospitalId;
    private String offices;
    private String power;
    /**
     * isTest and isStride are Strings rather than booleans, so getIsTest() returns the raw text
     * and any value, null included, passes through.
     */
    private String isTest;
    private String isStride;
    /**
     * illnessId is stored as text and is not checked against any illness list.
     */
    private String illnessId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getOffices() {
        return offices;
    }

    public void setOffices(String offices) {
        this.offices = offices;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getIsTest() {
        return isTest;
    }

    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    public String getIsStride() {
        return isStride;
    }

    public void setIsStride(String isStride) {
        this.isStride = isStride;
    }

    public String getIllnessId() {
        return illnessId;
    }

    public void setIllnessId(String illnessId) {
        this.illnessId = illnessId;
    }
}
