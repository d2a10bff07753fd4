/*
 * Nests the page as classCoursesHistory, whose records list holds RecordsBean entries; callers
 * reach a row through getClassCoursesHistory().getRecords(), and either step can yield null when
 * that part was never set. Each record carries four strings and one int.
 */
package com.elrivia.respone;

import java.util.List;

/** One page of point records. */
public class GetMeInegralItemDate {
    /**
     * The field name matches the one in GettoupItemDate, but the two ClassCoursesHistoryBean
     * classes are distinct nested types and cannot be swapped.
     */
    private ClassCoursesHistoryBean classCoursesHistory;

    public ClassCoursesHistoryBean getClassCoursesHistory() {
        return classCoursesHistory;
    }

    public void setClassCoursesHistory(ClassCoursesHistoryBean classCoursesHistory) {
        this.classCoursesHistory = classCoursesHistory;
    }

    public static class ClassCoursesHistoryBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {
            private String typeName;
            /**
             * A string, not a parsed date, so ordering or formatting is up to the caller.
             */
            private String createTime;
            private String differentiate;
            /**
             * A plain int, so an unset number reads as 0 rather than null.
             */
            private int integralNumber;
            private String remark;

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getDifferentiate() {
                return differentiate;
            }

            public void setDifferentiate(String differentiate) {
                this.differentiate = differentiate;
            }

            public int getIntegralNumber() {
                return integralNumber;
            }

            public void setIntegralNumber(int integralNumber) {
                this.integralNumber = integralNumber;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
