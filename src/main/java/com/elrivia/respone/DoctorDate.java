/*
 * Wraps a single DataBean under data, holding the doctor's details as flat strings plus an int
 * state with its checkCause text. A missing data object leaves getData null, so callers must check
 * it before reading any field, and no field is validated or derived from another.
 */
package com.elrivia.respone;

/** The doctor's own profile and certification state. */
public class DoctorDate {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int, so an unset state reads as 0 and cannot be told apart from a state explicitly
         * set to 0.
         */
        private int state;
        /**
         * Independent of state here; nothing clears it when state changes.
         */
        private String checkCause;
        private String name;
        private String phone;
        private String identity;
        private String professional;
        private String workHospital;
        /**
         * Stored separately from workHospital, as officeName is from office; setting one never
         * updates the other.
         */
        private String workHospitalName;
        private String office;
        private String officeName;
        /**
         * wprovinceId, wcityId and wareaId are plain strings with no link to each other; any
         * consistency between them is left to whoever sets them.
         */
        private String wprovinceId;
        private String wcityId;
        private String wareaId;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCheckCause() {
            return checkCause;
        }

        public void setCheckCause(String checkCause) {
            this.checkCause = checkCause;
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

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getProfessional() {
            return professional;
        }

        public void setProfessional(String professional) {
            this.professional = professional;
        }

        public String getWorkHospital() {
            return workHospital;
        }

        public void setWorkHospital(String workHospital) {
            this.workHospital = workHospital;
        }

        public String getWorkHospitalName() {
            return workHospitalName;
        }

        public void setWorkHospitalName(String workHospitalName) {
            this.workHospitalName = workHospitalName;
        }

        public String getOffice() {
            return office;
        }

        public void setOffice(String office) {
            this.office = office;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }

        public String getWprovinceId() {
            return wprovinceId;
        }

        public void setWprovinceId(String wprovinceId) {
            this.wprovinceId = wprovinceId;
        }

        public String getWcityId() {
            return wcityId;
        }

        public void setWcityId(String wcityId) {
            this.wcityId = wcityId;
        }

        public String getWareaId() {
            return wareaId;
        }

        public void setWareaId(String wareaId) {
            this.wareaId = wareaId;
        }
    }
}
