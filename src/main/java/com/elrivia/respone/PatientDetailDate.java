/*
 * Carries everything shown about one patient in a single DataBean: the patient record itself, a
 * list of label names, the questionnaire answers and a list of attachment entries. The outer class
 * only wraps DataBean. Each nested class is a plain holder whose getters return exactly what the
 * matching setter stored, with no validation or conversion. PatientBean is also the base of
 * PatientInfoDate.PatientBean, so the details and the lookup by phone share one patient record
 * shape.
 */
package com.elrivia.respone;

import java.util.List;

/** A patient's details, labels, questionnaire answers and attachments. */
public class PatientDetailDate {
    /**
     * Null until setData is called, so every read through getData must allow for that.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private PatientBean patient;
        /**
         * The three lists are stored by reference as given to their setters, so later changes a
         * caller makes to a list show through the getters.
         */
        private List<LabelsBean> labels;
        private List<AnswersBean> answers;
        private List<AccessBean> access;

        public PatientBean getPatient() {
            return patient;
        }

        public void setPatient(PatientBean patient) {
            this.patient = patient;
        }

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public void setLabels(List<LabelsBean> labels) {
            this.labels = labels;
        }

        public List<AnswersBean> getAnswers() {
            return answers;
        }

        public void setAnswers(List<AnswersBean> answers) {
            this.answers = answers;
        }

        public List<AccessBean> getAccess() {
            return access;
        }

        public void setAccess(List<AccessBean> access) {
            this.access = access;
        }

        /**
         * Extended by PatientInfoDate.PatientBean, so adding, renaming or retyping a field here
         * changes that class too.
         */
        public static class PatientBean {
            private String id;
            private String name;
            private String sex;
            /**
             * Age is text rather than a number, so any arithmetic or numeric sorting on it must
             * parse it first.
             */
            private String age;
            private String phone;
            private String birthday;
            /**
             * province, city and region are ints that default to 0 when never set. The hospital's
             * province, city and region below are Strings that default to null, so the two groups
             * cannot be compared without converting one side.
             */
            private int province;
            private int city;
            private int region;
            /**
             * No method here joins address and addressDetail, so callers that want one line must
             * combine them.
             */
            private String address;
            private String addressDetail;
            /**
             * hospitalId and hospitalName are set independently, so nothing here keeps the name in
             * step with the id.
             */
            private String hospitalId;
            private String hospitalName;
            private String hospitalProvince;
            private String hospitalCity;
            private String hosiptalRegion;
            /**
             * offices and officesName are likewise two separate values, each set on its own.
             */
            private String offices;
            private String officesName;
            /**
             * power, isTest and isStride are ints, not booleans, so callers compare them against
             * numbers. Each defaults to 0 when never set.
             */
            private int power;
            private int isTest;
            private int isStride;
            /**
             * illnessTypeId and illnessName are set independently of each other, and neither is
             * checked against the other.
             */
            private String illnessTypeId;
            private String illnessName;
            private String conditionDes;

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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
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

            public int getRegion() {
                return region;
            }

            public void setRegion(int region) {
                this.region = region;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddressDetail() {
                return addressDetail;
            }

            public void setAddressDetail(String addressDetail) {
                this.addressDetail = addressDetail;
            }

            public String getHospitalId() {
                return hospitalId;
            }

            public void setHospitalId(String hospitalId) {
                this.hospitalId = hospitalId;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public void setHospitalName(String hospitalName) {
                this.hospitalName = hospitalName;
            }

            public String getHospitalProvince() {
                return hospitalProvince;
            }

            public void setHospitalProvince(String hospitalProvince) {
                this.hospitalProvince = hospitalProvince;
            }

            public String getHospitalCity() {
                return hospitalCity;
            }

            public void setHospitalCity(String hospitalCity) {
                this.hospitalCity = hospitalCity;
            }

            public String getHosiptalRegion() {
                return hosiptalRegion;
            }

            public void setHosiptalRegion(String hosiptalRegion) {
                this.hosiptalRegion = hosiptalRegion;
            }

            public String getOffices() {
                return offices;
            }

            public void setOffices(String offices) {
                this.offices = offices;
            }

            public String getOfficesName() {
                return officesName;
            }

            public void setOfficesName(String officesName) {
                this.officesName = officesName;
            }

            public int getPower() {
                return power;
            }

            public void setPower(int power) {
                this.power = power;
            }

            public int getIsTest() {
                return isTest;
            }

            public void setIsTest(int isTest) {
                this.isTest = isTest;
            }

            public int getIsStride() {
                return isStride;
            }

            public void setIsStride(int isStride) {
                this.isStride = isStride;
            }

            public String getIllnessTypeId() {
                return illnessTypeId;
            }

            public void setIllnessTypeId(String illnessTypeId) {
                this.illnessTypeId = illnessTypeId;
            }

            public String getIllnessName() {
                return illnessName;
            }

            public void setIllnessName(String illnessName) {
                this.illnessName = illnessName;
            }

            public String getConditionDes() {
                return conditionDes;
            }

            public void setConditionDes(String conditionDes) {
                this.conditionDes = conditionDes;
            }
        }

        /**
         * Holds only a label name, with no id per label.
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

        /**
         * One answered questionnaire item for this patient. Unlike QuestionnaireDate, type is an
         * int here and there is no pId field, only parId. Converting between the two classes
         * therefore needs type parsed or formatted and pId set separately.
         */
        public static class AnswersBean {
            private String id;
            private String title;
            private String labelId;
            private String parId;
            /**
             * Defaults to 0 when never set.
             */
            private int type;
            private String sign;
            /**
             * Stored as text, the same type QuestionnaireDate.answer uses, so values pass between
             * the two without conversion.
             */
            private String answer;
            /**
             * Each answer carries its own patientId and illnessId, so a single answer can be used
             * apart from the DataBean it came in.
             */
            private String patientId;
            private String illnessId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLabelId() {
                return labelId;
            }

            public void setLabelId(String labelId) {
                this.labelId = labelId;
            }

            public String getParId() {
                return parId;
            }

            public void setParId(String parId) {
                this.parId = parId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getPatientId() {
                return patientId;
            }

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }

            public String getIllnessId() {
                return illnessId;
            }

            public void setIllnessId(String illnessId) {
                this.illnessId = illnessId;
            }
        }

        /**
         * One attachment entry with a name and an int type. The type defaults to 0 when never set.
         */
        public static class AccessBean {
            private String newName;
            private int type;

            public String getNewName() {
                return newName;
            }

            public void setNewName(String newName) {
                this.newName = newName;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
