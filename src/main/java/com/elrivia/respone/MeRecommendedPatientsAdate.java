/*
 * Holds one page of patient records four levels deep: data, then patients, then each record, then
 * that record's labels. Reading one label name takes
 * getData().getPatients().getRecords().get(i).getLabels().get(j).getName(), and every step before
 * the name can be null, or empty for lists, until filled. Nothing is computed: each accessor reads
 * or writes one field, and lists are stored and returned as the same reference.
 */
package com.elrivia.respone;

import java.util.List;

/** One page of the doctor's patients. */
public class MeRecommendedPatientsAdate {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * DataBean has no field besides patients, so its only content is this one reference.
         */
        private PatientsBean patients;

        public PatientsBean getPatients() {
            return patients;
        }

        public void setPatients(PatientsBean patients) {
            this.patients = patients;
        }

        public static class PatientsBean {
            private List<RecordsBean> records;
            /**
             * pages is stored as given and is not derived from records, so it can disagree with
             * the list size.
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
                private String sex;
                /**
                 * age is text rather than a number, so comparing ages needs parsing first; as
                 * Strings, "9" sorts after "10".
                 */
                private String age;
                private String address;
                /**
                 * hospital, offices and illnessTypeName are display strings held as given, and no
                 * hospital or illness ids are kept in this record.
                 */
                private String hospital;
                private String offices;
                private String illnessTypeName;
                /**
                 * projectCount and state are ints that default to 0 when unset, so an explicit 0
                 * and a missing value look the same.
                 */
                private int projectCount;
                private int state;
                /**
                 * Null until setLabels runs, so callers iterating it must handle null separately
                 * from an empty list, because only null makes getLabels().size() throw a
                 * NullPointerException.
                 */
                private List<LabelsBean> labels;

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

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public String getAge() {
                    return age;
                }

                public void setAge(String age) {
                    this.age = age;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getHospital() {
                    return hospital;
                }

                public void setHospital(String hospital) {
                    this.hospital = hospital;
                }

                public String getOffices() {
                    return offices;
                }

                public void setOffices(String offices) {
                    this.offices = offices;
                }

                public String getIllnessTypeName() {
                    return illnessTypeName;
                }

                public void setIllnessTypeName(String illnessTypeName) {
                    this.illnessTypeName = illnessTypeName;
                }

                public int getProjectCount() {
                    return projectCount;
                }

                public void setProjectCount(int projectCount) {
                    this.projectCount = projectCount;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public List<LabelsBean> getLabels() {
                    return labels;
                }

                public void setLabels(List<LabelsBean> labels) {
                    this.labels = labels;
                }

                /**
                 * Each label carries only a name string, which is null until set.
                 */
                public static class LabelsBean {
                    private String name;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }
    }
}
