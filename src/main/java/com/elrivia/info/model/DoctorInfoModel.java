/*
 * Reply shape for one doctor's details: the shared response fields plus a detail record whose
 * public fields are filled from the JSON keys of the same names.
 */
package com.elrivia.info.model;

import com.elrivia.net.model.BaseJsonModel;

public class DoctorInfoModel extends BaseJsonModel {
    public static class DoctorInfo {
        public int id;
        public String name;
        public String gender;
        public String hospitalId;
        public String hospitalName;
        public String code;
        public String department;
        public String post;
        public String description;
        public int shopId;
        public String shopName;
    }

    public DoctorInfo detail;
}
