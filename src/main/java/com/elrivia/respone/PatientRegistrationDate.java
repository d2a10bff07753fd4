/*
 * Holds one page of recommended projects. DataBean pairs the page's records with the total page
 * count, and each RecordsBean is one project row with its state fields. The outer class wraps
 * DataBean, and every nested class only stores and returns values through getter and setter pairs.
 */
package com.elrivia.respone;

import java.util.List;

/** One page of projects a patient was recommended to. */
public class PatientRegistrationDate {
    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<RecordsBean> records;
        /**
         * Total number of pages, which is 0 when never set.
         */
        private int pages;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public static class RecordsBean {
            private String projectName;
            /**
             * state and pstate are two separate int fields, each 0 when never set, and nothing
             * here ties one to the other.
             */
            private int state;
            /**
             * Text kept next to state. It is null when never set.
             */
            private String checkCause;
            /**
             * number is a String here while projectNumber is an int. They are separate fields and
             * can hold different values.
             */
            private String number;
            private String testStage;
            private int projectNumber;
            private String drugNames;
            private String adaptation;
            private int pstate;
            /**
             * drugType is an int that defaults to 0, whereas drugNames and adaptation are text.
             */
            private int drugType;

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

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

            public int getProjectNumber() {
                return projectNumber;
            }

            public void setProjectNumber(int projectNumber) {
                this.projectNumber = projectNumber;
            }

            public String getDrugNames() {
                return drugNames;
            }

            public void setDrugNames(String drugNames) {
                this.drugNames = drugNames;
            }

            public String getAdaptation() {
                return adaptation;
            }

            public void setAdaptation(String adaptation) {
                this.adaptation = adaptation;
            }

            public int getPstate() {
                return pstate;
            }

            public void setPstate(int pstate) {
                this.pstate = pstate;
            }

            public int getDrugType() {
                return drugType;
            }

            public void setDrugType(int drugType) {
                this.drugType = drugType;
            }
        }
    }
}
