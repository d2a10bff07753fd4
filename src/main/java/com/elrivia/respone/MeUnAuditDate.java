/*
 * Holds one page of records under a data wrapper that carries the records list and the page count.
 * Each record is flat and holds only Strings: ids for the record, project and patient, plus name,
 * phone, project name and createTime. Readers go through getData().getRecords() and check each
 * step for null.
 */
package com.elrivia.respone;

import java.util.List;

/** One page of recommendations awaiting review. */
public class MeUnAuditDate {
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
         * 0 until set and independent of records, so it need not match the list size.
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
            private String name;
            private String phone;
            /**
             * createTime is raw text, with no parsing, format or time-zone check here.
             */
            private String createTime;
            /**
             * projectId and projectName sit side by side with nothing that keeps them consistent,
             * so either may be set without the other.
             */
            private String projectId;
            private String projectName;
            /**
             * patientId is separate from id, and setting one never changes the other.
             */
            private String patientId;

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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getProjectId() {
                return projectId;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getPatientId() {
                return patientId;
            }

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }
        }
    }
}
