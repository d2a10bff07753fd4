package com.elrivia.respone;

/** An existing patient found by phone. */
public class PatientInfoDate {
    private PatientBean patient;

    public PatientBean getPatient() {
        return patient;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
    }

    public static class PatientBean {
        private String name;
        private String sex;
        private String birthday;
        private int province;
        private int city;
        private int region;
        private String address;
        private String hospitalId;
        private String hospitalName;
        private String hospitalProvince;
        private String hospitalCity;
        private String hosiptalRegion;
        private String offices;
        private String officesName;
        private int power;
        private int isTest;
        private int isStride;
        private String illnessTypeId;
        private String illnessName;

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

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public int getRegion() {
            return region;
        }

        public void setRegion(int region) {
            this.region = region;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getHospitalProvince() {
            return hospitalProvince;
        }

        public void setHospitalProvince(String hospitalProvince) {
            this.hospitalProvince = hospitalProvince;
        }

        public String getHospitalCity() {
            return hospitalCity;
        }

        public void setHospitalCity(String hospitalCity) {
            this.hospitalCity = hospitalCity;
        }

        public String getHosiptalRegion() {
            return hosiptalRegion;
        }

        public void setHosiptalRegion(String hosiptalRegion) {
            this.hosiptalRegion = hosiptalRegion;
        }

        public String getOffices() {
            return offices;
        }

        public void setOffices(String offices) {
            this.offices = offices;
        }

        public String getOfficesName() {
            return officesName;
        }

        public void setOfficesName(String officesName) {
            this.officesName = officesName;
        }

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public int getIsTest() {
            return isTest;
        }

        public void setIsTest(int isTest) {
            this.isTest = isTest;
        }

        public int getIsStride() {
            return isStride;
        }

        public void setIsStride(int isStride) {
            this.isStride = isStride;
        }

        public String getIllnessTypeId() {
            return illnessTypeId;
        }

        public void setIllnessTypeId(String illnessTypeId) {
            this.illnessTypeId = illnessTypeId;
        }

        public String getIllnessName() {
            return illnessName;
        }

        public void setIllnessName(String illnessName) {
            this.illnessName = illnessName;
        }
    }
}
