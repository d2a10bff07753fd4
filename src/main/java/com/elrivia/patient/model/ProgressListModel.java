/*
 * Progress list response: each item holds an id, a creation time, up to five file strings with
 * their count in fileNum, and several integer fields. Items implement Serializable with a fixed
 * serialVersionUID.
 */
package com.elrivia.patient.model;

import com.elrivia.net.model.BaseJsonModel;

import java.io.Serializable;
import java.util.List;

public class ProgressListModel extends BaseJsonModel {
	public List<ProgressListItem> list;
	
	
	public static class ProgressListItem implements Serializable{
		private static final long serialVersionUID = 0x12L;
		public int id;
		public String createTime;
		public String file1;
		public String file2;
		public String file3;
		public String file4;
		public String file5;
		public int fileNum;
		public int buliangfanying;
		public int ketanliang;
		public int tanse;
		public int qichuan;
		public int kesou;
		public int tiwen;
	}
}
