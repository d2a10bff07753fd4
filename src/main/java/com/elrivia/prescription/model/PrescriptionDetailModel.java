/*
 * JSON response model for one prescription: detail carries the prescription, order, doctor,
 * patient and pharmacy fields, plus a list of medicine lines.
 */
package com.elrivia.prescription.model;

import com.elrivia.net.model.BaseJsonModel;

import java.util.List;

public class PrescriptionDetailModel extends BaseJsonModel {

    public PrescriptionDetail detail;

    public static class PrescriptionDetail{
        public int id;//处方ID
        public int orderId; //订单ID
        public int status; //状态
        public int doctorId; //医生的id
        public String doctorName; //医生姓名
        public int patientId; //病人ID
        public String patientName;//病人姓名
        public String patientGender;//病人性别
        public String patientIdNo; //病人身份证号
        public int shopId; //药店id
        public String shopName; //药店名称
        public String date; //下单时间
        public String img;
        public List<medicinesModel> medicines;
    }

    /**
     * One medicine line on the prescription: its name, spec, a count num and the unit that count
     * is in.
     */
    public static class medicinesModel{
        public String name;
        public String spec;
        public int num;
        public String unit;
    }
}
