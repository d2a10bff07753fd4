/*
 * Holds one page of project records: the outer list field is a single ListBean, not a collection,
 * and that ListBean holds the records list and the page count. Readers go through
 * getList().getRecords(), and both steps may return null until set. Records are flat and have the
 * same field names as the project entries in HotProjectListDate, except sort, which is absent
 * here.
 */
package com.elrivia.respone;

import java.util.List;

/** One page of collected projects. */
public class MeCollecDate {
    /**
     * Despite its name this field is one object, so there is no getList().size(); the collection
     * is getList().getRecords().
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        private List<RecordsBean> records;
        /**
         * Stored as given and never compared with records.size(), so a page count of 3 can sit
         * beside an empty list.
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
            private String id;
            private String projectName;
            private String testStage;
            private int projectNumber;
            private String adaptation;
            private String drugNames;
            private String number;
            /**
             * Declared int here but String in HotProjectListDate, so values moved between the two
             * record types need conversion, for example Integer.parseInt for text such as "20".
             */
            private int doctorIntegral;
            /**
             * 0 when never set, the same as an explicit 0.
             */
            private int collState;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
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

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public int getDoctorIntegral() {
                return doctorIntegral;
            }

            public void setDoctorIntegral(int doctorIntegral) {
                this.doctorIntegral = doctorIntegral;
            }

            public int getCollState() {
                return collState;
            }

            public void setCollState(int collState) {
                this.collState = collState;
            }
        }
    }
}
