/*
 * Describes one project together with its hospitals. ListBean holds a list of ProjectBean entries
 * and a list of HosListBean entries side by side, with no field tying a hospital to a particular
 * entry in the project list. Every class is a plain holder whose getters return what the setters
 * stored, with no conversion or checks. Callers that read the project must take an element from
 * the project list and handle that list being empty or null.
 */
package com.elrivia.respone;

import java.util.List;

/** A project's details and its hospitals. */
public class ProjectDetailDate {
    /**
     * Null until setList is called.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Held as a list, so reading the project means indexing it; an empty or null list has no
         * element 0.
         */
        private List<ProjectBean> project;
        /**
         * The project's hospitals, each holding only a hospital name and a province name.
         */
        private List<HosListBean> hosList;

        public List<ProjectBean> getProject() {
            return project;
        }

        public void setProject(List<ProjectBean> project) {
            this.project = project;
        }

        public List<HosListBean> getHosList() {
            return hosList;
        }

        public void setHosList(List<HosListBean> hosList) {
            this.hosList = hosList;
        }

        public static class ProjectBean {
            private String projectName;
            private String remark;
            /**
             * doctorIntegral is text while singleIntegral is an int, so the two cannot be added or
             * compared without parsing doctorIntegral first.
             */
            private String doctorIntegral;
            private int singleIntegral;
            /**
             * number is text and projectNumber is an int. These are separate values, as in
             * ProjectListDate.RecordsBean.
             */
            private String number;
            private String testStage;
            private String adaptation;
            private String drugNames;
            /**
             * An int that defaults to 0 when never set.
             */
            private int drugType;
            private String therapeuticRegimen;
            private int projectNumber;
            /**
             * recommendedStandard and collState are ints that default to 0 when never set, so 0
             * cannot be told apart from an absent value.
             */
            private int recommendedStandard;
            private int collState;
            /**
             * preliminaryScreening, standard and patientEquity are plain text, and nothing here
             * imposes any structure on them.
             */
            private String preliminaryScreening;
            private String standard;
            private String patientEquity;

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getDoctorIntegral() {
                return doctorIntegral;
            }

            public void setDoctorIntegral(String doctorIntegral) {
                this.doctorIntegral = doctorIntegral;
            }

            public int getSingleIntegral() {
                return singleIntegral;
            }

            public void setSingleIntegral(int singleIntegral) {
                this.singleIntegral = singleIntegral;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getTestStage() {
                return testStage;
            }

            public void setTestStage(String testStage) {
                this.testStage = testStage;
            }

            public String getAdaptation() {
                return adaptation;
            }

            public void setAdaptation(String adaptation) {
                this.adaptation = adaptation;
            }

            public String getDrugNames() {
                return drugNames;
            }

            public void setDrugNames(String drugNames) {
                this.drugNames = drugNames;
            }

            public int getDrugType() {
                return drugType;
            }

            public void setDrugType(int drugType) {
                this.drugType = drugType;
            }

            public String getTherapeuticRegimen() {
                return therapeuticRegimen;
            }

            public void setTherapeuticRegimen(String therapeuticRegimen) {
                this.therapeuticRegimen = therapeuticRegimen;
            }

            public int getProjectNumber() {
                return projectNumber;
            }

            public void setProjectNumber(int projectNumber) {
                this.projectNumber = projectNumber;
            }

            public int getRecommendedStandard() {
                return recommendedStandard;
            }

            public void setRecommendedStandard(int recommendedStandard) {
                this.recommendedStandard = recommendedStandard;
            }

            public int getCollState() {
                return collState;
            }

            public void setCollState(int collState) {
                this.collState = collState;
            }

            public String getPreliminaryScreening() {
                return preliminaryScreening;
            }

            public void setPreliminaryScreening(String preliminaryScreening) {
                this.preliminaryScreening = preliminaryScreening;
            }

            public String getStandard() {
                return standard;
            }

            public void setStandard(String standard) {
                this.standard = standard;
            }

            public String getPatientEquity() {
                return patientEquity;
            }

            public void setPatientEquity(String patientEquity) {
                this.patientEquity = patientEquity;
            }
        }

        /**
         * Carries only display names. With no hospital id, entries cannot be matched to
         * PatientBean.hospitalId.
         */
        public static class HosListBean {
            private String hospitalName;
            private String provinceName;

            public String getHospitalName() {
                return hospitalName;
            }

            public void setHospitalName(String hospitalName) {
                this.hospitalName = hospitalName;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }
        }
    }
}
