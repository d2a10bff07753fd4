/*
 * Patient detail response: detail holds one patient's gender, name, contacts, birthday, id number,
 * shop and numeric id.
 */
package com.elrivia.patient.model;

import com.elrivia.net.model.BaseJsonModel;

public class PatientInfoModel extends BaseJsonModel {
	public PatientInfo detail;
	
	
	public static class PatientInfo{
		public String gender;
		public String name;
		public String contact;
		public String otherContact;
		public String birthday;
		public String idNo;
		public String otherContactor;
		public String shopName;
		public String shopId;
		public int id;
	}
}
