/*
 * Holds a doctor's profile texts and a weekly schedule in three levels: the outer object exposes
 * data, data exposes doctorHome, and doctorHome carries the values. Nothing is computed, and every
 * accessor reads or writes one field. Callers must walk data and then doctorHome, and either can
 * be null until set, so each step needs a null check before a day is read.
 */
package com.elrivia.respone;

/** The doctor's home page: texts and consulting half-days (0 off). */
public class HomeDocterDate {
    /**
     * Null until setData is called; the same DataBean reference is handed back, so edits made
     * through it change this object's content.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * DataBean has no other field, so this reference is its whole content.
         */
        private DoctorHomeBean doctorHome;

        public DoctorHomeBean getDoctorHome() {
            return doctorHome;
        }

        public void setDoctorHome(DoctorHomeBean doctorHome) {
            this.doctorHome = doctorHome;
        }

        public static class DoctorHomeBean {
            /**
             * Three free-text fields, each null until its setter runs, with no length or content
             * checks.
             */
            private String personal;
            private String experience;
            private String achievement;
            /**
             * Fourteen int fields follow: a plain one and a T-suffixed one for each weekday from
             * Monday to Sunday. An unset field reads as 0, so a 0 from a getter cannot tell an
             * explicit 0 from a value never set.
             */
            private int monday;
            private int mondayT;
            private int tuesday;
            private int tuesdayT;
            private int wednesday;
            private int wednesdayT;
            private int thursday;
            private int thursdayT;
            private int friday;
            private int fridayT;
            private int saturday;
            private int saturdayT;
            private int sunday;
            private int sundayT;

            public String getPersonal() {
                return personal;
            }

            public void setPersonal(String personal) {
                this.personal = personal;
            }

            public String getExperience() {
                return experience;
            }

            public void setExperience(String experience) {
                this.experience = experience;
            }

            public String getAchievement() {
                return achievement;
            }

            public void setAchievement(String achievement) {
                this.achievement = achievement;
            }

            /**
             * Each day pair is independent: setMonday(2) changes only monday, and getMondayT still
             * returns whatever mondayT held, or 0 if it was never set. The same holds for every
             * later pair down to Sunday.
             */
            public int getMonday() {
                return monday;
            }

            public void setMonday(int monday) {
                this.monday = monday;
            }

            public int getMondayT() {
                return mondayT;
            }

            public void setMondayT(int mondayT) {
                this.mondayT = mondayT;
            }

            public int getTuesday() {
                return tuesday;
            }

            public void setTuesday(int tuesday) {
                this.tuesday = tuesday;
            }

            public int getTuesdayT() {
                return tuesdayT;
            }

            public void setTuesdayT(int tuesdayT) {
                this.tuesdayT = tuesdayT;
            }

            public int getWednesday() {
                return wednesday;
            }

            public void setWednesday(int wednesday) {
                this.wednesday = wednesday;
            }

            public int getWednesdayT() {
                return wednesdayT;
            }

            public void setWednesdayT(int wednesdayT) {
                this.wednesdayT = wednesdayT;
            }

            public int getThursday() {
                return thursday;
            }

            public void setThursday(int thursday) {
                this.thursday = thursday;
            }

            public int getThursdayT() {
                return thursdayT;
            }

            public void setThursdayT(int thursdayT) {
                this.thursdayT = thursdayT;
            }

            public int getFriday() {
                return friday;
            }

            public void setFriday(int friday) {
                this.friday = friday;
            }

            public int getFridayT() {
                return fridayT;
            }

            public void setFridayT(int fridayT) {
                this.fridayT = fridayT;
            }

            public int getSaturday() {
                return saturday;
            }

            public void setSaturday(int saturday) {
                this.saturday = saturday;
            }

            public int getSaturdayT() {
                return saturdayT;
            }

            public void setSaturdayT(int saturdayT) {
                this.saturdayT = saturdayT;
            }

            public int getSunday() {
                return sunday;
            }

            public void setSunday(int sunday) {
                this.sunday = sunday;
            }

            /**
             * Any int, negative included, is stored here without a range check, as in every other
             * day field.
             */
            public int getSundayT() {
                return sundayT;
            }

            public void setSundayT(int sundayT) {
                this.sundayT = sundayT;
            }
        }
    }
}
