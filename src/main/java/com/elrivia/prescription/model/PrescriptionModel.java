/*
 * JSON response model for a prescription list grouped into date sections, each with nextBegin and
 * end strings and sub-entries giving patient, status, order and image.
 */
package com.elrivia.prescription.model;

import com.elrivia.net.model.BaseJsonModel;

import java.util.List;

public class PrescriptionModel extends BaseJsonModel {

    /**
     * SECTION and ITEM are fixed int codes, 1 and 0, kept distinct so the two row kinds can be
     * told apart.
     */
    public static final int SECTION = 1;
    public static final int ITEM = 0;

    public List<PrescriptionModelList> list;

    public static class PrescriptionModelList{
        public String date;
        public String nextBegin;
        public List<PrescriptionModeSublList> subList;
        public String end;
    }

    public static class PrescriptionModeSublList{
        public String id;
        public String patientName;
        public String patientIdNo;
        public String labelDate;
        public int status;
        public int orderId;
        public String img;
        public int type;
    }
}
