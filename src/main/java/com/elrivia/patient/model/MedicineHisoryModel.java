/*
 * Typed holder for a medicine history response: records with doctor, shop, order number, creation
 * time and total amount, each holding a subList of medicine lines. ITEM and SECTION are values for
 * a line's type field.
 */
package com.elrivia.patient.model;

import com.elrivia.net.model.BaseJsonModel;

import java.util.List;

public class MedicineHisoryModel extends BaseJsonModel {
	public static final int ITEM = 0;
	public static final int SECTION = 1;
	public List<MedicineModelList> list;
	
	
	public static class MedicineModelList{
		public List<MedicineModeSublList> subList;
		public int doctorId;
		public String doctorName;
		public int preId;
		public int id;
		public String orderNo;
		public String createTime;
		public String shopName;
		public int shopId;
		public int totalAmount;
	}
	
	
	public static class MedicineModeSublList{
		public int type;
		public String medicineName;
		public String medicineSpec;
		public String medicinePlace;
		public String labelDate;
		public int listpreId;
		public int medicineId;
		public int num;
		public int price;
		public String orderNo;
		public String medicineUnit;
	}

	
}
