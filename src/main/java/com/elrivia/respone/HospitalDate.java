/*
 * Holds one page of hospital records plus a page count, nested as an outer wrapper, a list holder
 * and the record type. Code reads getGetHospitalListInfo() and then getRecords() and getPages();
 * the wrapper and the list are null until set. Only the record type is Serializable, so single
 * records can be serialized apart from the page.
 */
package com.elrivia.respone;

import java.io.Serializable;
import java.util.List;

/** One page of hospitals. */
public class HospitalDate {
    private GetHospitalListInfoBean getHospitalListInfo;

    /**
     * The getter repeats the get prefix because the field itself is named getHospitalListInfo, so
     * under JavaBeans naming the property is getHospitalListInfo.
     */
    public GetHospitalListInfoBean getGetHospitalListInfo() {
        return getHospitalListInfo;
    }

    public void setGetHospitalListInfo(GetHospitalListInfoBean getHospitalListInfo) {
        this.getHospitalListInfo = getHospitalListInfo;
    }

    public static class GetHospitalListInfoBean {
        private List<RecordsBean> records;
        /**
         * Stays 0 until set, and it is not derived from records, so it can disagree with the list
         * size.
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

        /**
         * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
         * removing fields makes earlier serialized records unreadable. As a static nested class it
         * holds no reference to the enclosing objects.
         */
        public static class RecordsBean implements Serializable {
            private String id;
            private String name;
            private int province;
            private int city;
            private int district;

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

            public int getProvince() {
                return province;
            }

            public void setProvince(int province) {
                this.province = province;
            }

            public int getCity() {
                return city;
            }

            public void setCity(int city) {
                this.city = city;
            }

            public int getDistrict() {
                return district;
            }

            public void setDistrict(int district) {
                this.district = district;
            }
        }
    }
}
