package com.elrivia.respone;

/** An existing patient found by phone. */
public class PatientInfoDate {
    private PatientBean patient;

    public PatientBean getPatient() {
        return patient;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
    }

    /** The same patient record as a patient's details carry. */
    public static class PatientBean extends PatientDetailDate.DataBean.PatientBean {
    }
}
