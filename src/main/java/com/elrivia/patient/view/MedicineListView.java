/*
 * Paged list of one patient's prescriptions. The drag-refresh list calls onRefresh or onLoadMore,
 * which set pageNum and call list. list sends patientId and a start offset to
 * "listDoctorPreByPatient", and the model or the error text comes back to handleMessage as message
 * 0 or 1. handleMessage flattens the date groups into rows, stamping each row with its group's
 * date, and keeps the server's nextBegin as the next offset. Tapping a row opens
 * PrescriptionDetailActivity with the row's status and id.
 */
package com.elrivia.patient.view;

import activity.base.ActivityHandler;
import activity.base.StackController;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.model.BaseJsonModel;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.prescription.activity.PrescriptionDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import ui.listview.DragRefreshListView;

import util.ToastTool;

public class MedicineListView extends RelativeLayout implements
		DragRefreshListView.DragRefreshListViewListener, ActivityHandler.ActivityHandlerListener {
	private  DragRefreshListView listView;
	private MedicineAdapter adapter;
	private List<MedicineHisoryModel.MedicineModeSublList> list = new ArrayList<MedicineHisoryModel.MedicineModeSublList>();
	/**
	 * Sent with every request, so it must be set before the first list call.
	 */
	public String patientId;
	/**
	 * begin is the server's next start offset; pageNum counts only as zero or non-zero, which
	 * picks between starting fresh and appending.
	 */
	private int begin = 0;
	private int pageNum = 0;

	public MedicineListView(Context context) {
		super(context);
		((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.medicine_history, this);
		listView = (DragRefreshListView) findViewById(R.id.listView);
		adapter = new MedicineAdapter();
		listView.setAdapter(adapter);
		listView.setDragRefreshListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Position is one ahead of the adapter index, so position 1 reads list index 0.
				MedicineHisoryModel.MedicineModeSublList m = list.get(position - 1);
				Intent intent = new Intent();
				intent.putExtra("status", m.status);
				// The row's id travels as a string under "code", while status goes as an int.
				intent.putExtra("code", String.valueOf(m.id));
				intent.setClass(StackController.getInstance().getTopActivity(),PrescriptionDetailActivity.class);
				StackController.getInstance().getTopActivity().startActivity(intent);
			}
		});
	}

	public void list() {
		HttpConnection.getConnection().addRequest(new HttpRequest<MedicineHisoryModel>() {
			@Override
			public String getUrl() {
				return "listDoctorPreByPatient";
			}

			@Override
			public void onResult(MedicineHisoryModel result) {
				if (result.code == 0) {
					ActivityHandler.getInstance(MedicineListView.this)
							.sendMessage(0, result);
				} else {
					ActivityHandler.getInstance(MedicineListView.this)
							.sendMessage(1, result.msg);
				}
			}

			@Override
			public Class<MedicineHisoryModel> getObjectType() {
				return MedicineHisoryModel.class;
			}

			@Override
			public List<NameValuePair> getParams() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("patientId", patientId));
				// Start offset of the requested page: 0 after a refresh, the last nextBegin otherwise.
				list.add(new BasicNameValuePair("begin", String.valueOf(pageNum == 0 ? 0 : begin)));
				System.out.println("patientId === "+patientId);
				return list;
			}

			@Override
			public void onError(HttpRequest.ErrorEnum error) {
				ActivityHandler.getInstance(MedicineListView.this)
						.sendMessage(1, "网络连接失败，请稍后重试");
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
		MedicineHisoryModel model = (MedicineHisoryModel) msg.obj;
		// Example: a refresh sends begin 0, gets ten rows and nextBegin 10; a load more then sends
		// 10 and appends. If that load fails, pageNum stays raised and begin stays 10, so the next
		// load more asks for the same rows.
		if (pageNum == 0) {
			list.clear();
		}
		for (MedicineHisoryModel.MedicineModelList mlist : model.list) {
			for(MedicineHisoryModel.MedicineModeSublList subList : mlist.subList){
				// Each row copies its group's date so the adapter can show the date without the
				// group.
				subList.date = mlist.date;
				list.add(subList);
			}
		}
		// The server's nextBegin is kept as the next load-more's start offset; a refresh sends 0,
		// so a failed one leaves begin where the shown rows end.
		begin = model.nextBegin;
		adapter.notifyDataSetChanged();
		listView.refreshComplete(true, 0);
		listView.setFooterViewState(5, "加载更多");
		// Equal end and nextBegin replace the load-more footer just set with footer state 2.
		if (model.end == model.nextBegin) {
			listView.setFooterViewState(2);
		}
	}

	@Override
	public void onRefresh() {
		// pageNum 0 makes the request start at 0 and handleMessage replace the rows instead of
		// appending.
		pageNum = 0;
		list();
	}

	@Override
	public void onLoadMore() {
		pageNum++;
		list();
	}

	class MedicineAdapter extends BaseAdapter {
		public int getCount() {
			return list.size();
		}

		public MedicineHisoryModel.MedicineModeSublList getItem(int position) {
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
						R.layout.medicine_adapter, null);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.code = (TextView) convertView.findViewById(R.id.code);
				viewHolder.date = (TextView) convertView.findViewById(R.id.date);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			MedicineHisoryModel.MedicineModeSublList item = list.get(position);
			viewHolder.date.setText(item.date);
            // The code column shows orderId, while a click on the row passes id.
            viewHolder.code.setText(String.valueOf(item.orderId));
			return convertView;
		}

		public final class ViewHolder {
			public ImageView icon;
			public TextView name;
			public TextView code;
			public TextView date;
		}
	}
	
	
	/**
	 * Within this class MedicineHisoryModel names this nested type, not the model package's class
	 * of the same name, which this file does not import; its rows carry date, orderId and status.
	 */
	public static final class MedicineHisoryModel extends BaseJsonModel{
		public List<MedicineModelList> list;
		
		
		public static class MedicineModelList{
			//日期标题
			public String date;
			public List<MedicineModeSublList> subList;
		}
		
		
		public static class MedicineModeSublList{
			public int id;
			public int orderId;
			public String date;
			public String img;
			public String patientName;
			public int status;
			public String patientIdNo;
		}
	}

}
