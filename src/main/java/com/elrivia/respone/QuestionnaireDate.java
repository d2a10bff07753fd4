/*
 * Its fields are public and set through setters, but there are no getters, so readers use the
 * fields directly. Every field is a String, including type, unlike
 * PatientDetailDate.DataBean.AnswersBean where type is an int.
 */
package com.elrivia.respone;

/** One questionnaire item; pId "-1" marks a root, answer "1" a chosen item. */
public class QuestionnaireDate {
    public String id;
    public String title;
    public String labelId;
    /**
     * pId and parId are separate fields, and setting one leaves the other unchanged.
     */
    public String pId;
    public String parId;
    public String type;
    public String sign;
    /**
     * Compared as text, so a chosen item must hold exactly "1"; a null answer counts as not
     * chosen.
     */
    public String answer;
    public String patientId;
    public String illnessId;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    /**
     * Sets pId only; parId is set through setParId.
     */
    public void setpId(String pId) {
        this.pId = pId;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setIllnessId(String illnessId) {
        this.illnessId = illnessId;
    }
}
