/*
 * Message list response: date groups whose subList items hold content, an id, and a dateTitle that
 * MessageListView fills from the group's date.
 */
package com.elrivia.patient.model;

import com.elrivia.net.model.BaseJsonModel;

import java.util.List;

public class MessageListModel extends BaseJsonModel {
	public List<MessageModel> list;
	
	
	public static class MessageModel{
		public String date;
		public List<MessageItemModel> subList;
	}
	
	
	public static class MessageItemModel{
		public String content;
		public int id;
		public String dateTitle;
	}
}
