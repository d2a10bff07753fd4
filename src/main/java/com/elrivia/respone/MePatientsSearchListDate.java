/*
 * Holds one page of patient records under a data wrapper that carries the records list and the
 * page count. Each record holds only a name and a project count. Readers go through
 * getData().getRecords() and must null-check each step.
 */
package com.elrivia.respone;

import java.util.List;

/** One page of patients found by phone. */
public class MePatientsSearchListDate {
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
         * Set independently of records, so it need not match the list size.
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
            private String name;
            /**
             * projectCount is 0 when unset, the same as a patient with an explicit count of 0.
             */
            private int projectCount;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getProjectCount() {
                return projectCount;
            }

            public void setProjectCount(int projectCount) {
                this.projectCount = projectCount;
            }
        }
    }
}
