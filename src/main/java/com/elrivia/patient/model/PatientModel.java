/*
 * Patient list response made of letter groups whose subList holds patients. PatientMainFragment
 * also uses ITEM and SECTION, 0 and 1, as row types and as adapter view types.
 */
package com.elrivia.patient.model;

import com.elrivia.net.model.BaseJsonModel;

import java.util.List;

/**
 * 患者列表
 */
public class PatientModel  extends BaseJsonModel{
	public static final int ITEM = 0;
	public static final int SECTION = 1;
	public List<PatientModelList> list;
	
	
	public static class PatientModelList{
		public String letter;
		public List<PatientModeSublList> subList;
	}
	
	
	
	public static class PatientModeSublList{
		public int type;
		public String name;
		public String id;
		public String labelDate;
		public String contact;
		public String gender;
	}
}
