/*
 * Holds one page of message records through a single ListBean object, which carries the records
 * list and the page count. Each record is flat: text ids and times plus two int status fields,
 * state and aduitSate. Readers go through getList().getRecords(), and both levels are null until
 * set.
 */
package com.elrivia.respone;

import java.util.List;

/** One page of messages. */
public class MeMessageDate {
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
         * An unset pages reads as 0, and nothing ties it to the number of records.
         */
        private int pages;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {
            private String id;
            /**
             * state and aduitSate are separate ints that each default to 0 when unset, so 0 cannot
             * be told apart from a missing value.
             */
            private int state;
            /**
             * pushTime is kept as raw text, with no date parsing or time-zone handling here.
             */
            private String pushTime;
            private String content;
            private int aduitSate;
            /**
             * projectId, patientId, patientPhone and ddpId are plain strings, and no link between
             * them is checked; any of them may be null.
             */
            private String projectId;
            private String patientId;
            private String patientPhone;
            private String ddpId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getPushTime() {
                return pushTime;
            }

            public void setPushTime(String pushTime) {
                this.pushTime = pushTime;
            }

            /**
             * content is returned exactly as stored, without trimming or escaping.
             */
            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getAduitSate() {
                return aduitSate;
            }

            public void setAduitSate(int aduitSate) {
                this.aduitSate = aduitSate;
            }

            public String getProjectId() {
                return projectId;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public String getPatientId() {
                return patientId;
            }

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }

            public String getPatientPhone() {
                return patientPhone;
            }

            public void setPatientPhone(String patientPhone) {
                this.patientPhone = patientPhone;
            }

            public String getDdpId() {
                return ddpId;
            }

            public void setDdpId(String ddpId) {
                this.ddpId = ddpId;
            }
        }
    }
}
