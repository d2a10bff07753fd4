/*
 * Holds one page of project records under a single nested list object. The outer class wraps a
 * ListBean, which carries the records of that page together with the total page count, and each
 * RecordsBean is one project row. Every field is private and reached only through its getter and
 * setter, and no method does more than read or store a field.
 */
package com.elrivia.respone;

import java.util.List;

/** One page of the doctor's projects. */
public class MyProjectDate {
    /**
     * Null until setList is called, so callers must check it before reading records or pages.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be created without an outer MyProjectDate instance.
     */
    public static class ListBean {
        private List<RecordsBean> records;
        /**
         * Defaults to 0 when never set, which reads the same as a page count of zero.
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
            /**
             * number and doctorNumber are ints and default to 0, so an unset count cannot be told
             * apart from a real zero.
             */
            private int number;
            private int doctorNumber;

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

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getDoctorNumber() {
                return doctorNumber;
            }

            public void setDoctorNumber(int doctorNumber) {
                this.doctorNumber = doctorNumber;
            }
        }
    }
}
