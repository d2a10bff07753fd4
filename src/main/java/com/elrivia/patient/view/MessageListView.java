/*
 * Paged list of one patient's messages, fetched from "listMsgByDoctor" with patientId and begin.
 * The drag-refresh list calls onRefresh or onLoadMore, each of which calls list, and the model or
 * the error text comes back to handleMessage as message 0 or 1. Date groups are flattened into
 * rows that carry their group's date in dateTitle, and the server's nextBegin becomes the next
 * offset. Tapping a row does nothing.
 */
package com.elrivia.patient.view;

import activity.base.ActivityHandler;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.patient.model.MessageListModel;
import com.elrivia.patient.model.MessageListModel.MessageItemModel;
import com.elrivia.patient.model.MessageListModel.MessageModel;
import com.elrivia.util.FieldManger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import ui.listview.DragRefreshListView;

import util.ToastTool;

public class MessageListView extends RelativeLayout implements DragRefreshListView.DragRefreshListViewListener, ActivityHandler.ActivityHandlerListener {
	private DragRefreshListView listView; 
	private MessageAdapter adapter;
	public String patientId;
	private List<MessageItemModel> list = new ArrayList<MessageItemModel>();
	private int begin = 0;
	private int pageNum = 0;

	public MessageListView(Context context) {
		super(context);
		((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.message_list, this);
		// listView is assigned nowhere in this class, and this call sits between inflating the
		// layout and listView's first use.
		FieldManger.initContext(this);
		listView.setHeaderViewEnable(false);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
		listView.setDragRefreshListViewListener(this);
	}

	public void list() {
		HttpConnection.getConnection().addRequest(new HttpRequest<MessageListModel>() {
			@Override
			public String getUrl() {
				return "listMsgByDoctor";
			}

			@Override
			public void onResult(MessageListModel result) {
				if (result.code == 0) {
					ActivityHandler.getInstance(MessageListView.this).sendMessage(0, result);
				} else {
					ActivityHandler.getInstance(MessageListView.this).sendMessage(1, result.msg);
				}
			}

			@Override
			public Class<MessageListModel> getObjectType() {
				return MessageListModel.class;
			}

			@Override
			public List<NameValuePair> getParams() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("patientId", patientId));
				// begin is sent as it stands, so a refresh must zero it before calling list.
				list.add(new BasicNameValuePair("begin", String.valueOf(begin)));
				return list;
			}

			@Override
			public void onError(HttpRequest.ErrorEnum error) {
				ActivityHandler.getInstance(MessageListView.this).sendMessage(1, "网络连接失败，请稍后重试");
			}
		});
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 1 is a failed request: its text is shown and the refresh or load ends.
		if (msg.what == 1) {
			ToastTool.showToast((String) msg.obj);
			listView.refreshComplete(false, 0);
			listView.setFooterViewState(5, "加载更多");
			return;
		}
		MessageListModel model = (MessageListModel) msg.obj;
		// Rows are replaced on pageNum 0 and appended otherwise. A failed load more leaves begin
		// unchanged, so a retry asks for the same rows.
		if (pageNum == 0) {
			list.clear();
		}
		for (MessageModel mlist : model.list) {
			for(MessageItemModel subList : mlist.subList){
					subList.dateTitle = mlist.date;
				list.add(subList);
			}
		}
		begin = model.nextBegin;
		adapter.notifyDataSetChanged();
		listView.refreshComplete(true, 0);
		listView.setFooterViewState(5, "加载更多");
		if (model.end == model.nextBegin) {
			listView.setFooterViewState(2);
		}
	}

	@Override
	public void onLoadMore() {
		pageNum++;
		list();
	}

	@Override
	public void onRefresh() {
		// Without this, after loading up to nextBegin 20 a refresh would ask from 20, and with
		// pageNum 0 it would replace the list with only the later rows.
		begin = 0;
		pageNum = 0;
		list();
	}

	class MessageAdapter extends BaseAdapter {
		public int getCount() {
			return list.size();
		}

		public MessageItemModel getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = ((LayoutInflater) parent.getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.message_adapter, null);
				viewHolder.content = (TextView) convertView.findViewById(R.id.content);
				viewHolder.date = (TextView) convertView.findViewById(R.id.date);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			MessageItemModel item = list.get(position);
			// dateTitle is copied from the row's group in handleMessage, so every row of a group
			// shows the same date.
			viewHolder.date.setText(item.dateTitle);
			viewHolder.content.setText(item.content);
			return convertView;
		}

		public final class ViewHolder {
			public TextView date;
			public TextView content;
		}
	}

}
