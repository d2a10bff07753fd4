/*
 * Holds one page of patients for a project. DataBean pairs the records with the total page count,
 * and each RecordsBean holds only a patient's name and an int state. The classes are plain holders
 * with getter and setter pairs.
 */
package com.elrivia.respone;

import java.util.List;

/** Patients recommended to one project with their state. */
public class ProjectOfPatientDate {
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
         * Total pages, which is 0 when never set.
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
            /**
             * No id is kept, so a record can be matched to a patient only by name.
             */
            private String name;
            /**
             * Defaults to 0 when never set.
             */
            private int state;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }
        }
    }
}
