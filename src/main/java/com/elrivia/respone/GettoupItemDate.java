/*
 * Nests the page as classCoursesHistory, whose records list holds RecordsBean rows of
 * conversionNumber, conversionTime and state; reach rows via
 * getClassCoursesHistory().getRecords(), checking each step for null.
 */
package com.elrivia.respone;

import java.util.List;

/** One page of point exchange requests. */
public class GettoupItemDate {
    /**
     * Same field name as in GetMeInegralItemDate, yet its ClassCoursesHistoryBean is a separate
     * nested type with different records.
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
            private int conversionNumber;
            /**
             * Kept as the raw string, so any date parsing happens in the caller.
             */
            private String conversionTime;
            /**
             * An int with no meaning defined here; unset reads as 0, as does conversionNumber.
             */
            private int state;

            public int getConversionNumber() {
                return conversionNumber;
            }

            public void setConversionNumber(int conversionNumber) {
                this.conversionNumber = conversionNumber;
            }

            public String getConversionTime() {
                return conversionTime;
            }

            public void setConversionTime(String conversionTime) {
                this.conversionTime = conversionTime;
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
