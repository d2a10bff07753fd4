/*
 * Shows a patient's progress reports in a pull-to-refresh list, fetched page by page with the
 * listReportByDoctor request, and opens ProgressDetailActivity for a tapped row. onRefresh and
 * onLoadMore set pageNum and call list(). The request reads patientId and the begin cursor, and
 * its callbacks post through ActivityHandler to handleMessage on this view. handleMessage either
 * replaces or extends the shared list, stores the next cursor, ends the refresh and sets the
 * footer state. The inner adapter then redraws its rows from that list, using getItemName to turn
 * each stored level into the label shown.
 */
package com.elrivia.patient.view;

import activity.base.ActivityHandler;
import activity.base.StackController;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.elrivia.net.request.HttpRequest;
import com.elrivia.patient.activity.ProgressDetailActivity;
import com.elrivia.patient.model.ProgressListModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import ui.listview.DragRefreshListView;

import util.ToastTool;

public class ProgressListView extends RelativeLayout implements DragRefreshListView.DragRefreshListViewListener,ActivityHandler.ActivityHandlerListener,AdapterView.OnItemClickListener{
	/**
	 * Rows shown by the adapter and read by onItemClick. handleMessage clears it only when pageNum
	 * is 0 and otherwise appends, so it holds every page loaded since the last refresh.
	 */
	private List<ProgressListModel.ProgressListItem> list=new ArrayList<ProgressListModel.ProgressListItem>();
	
	private DragRefreshListView listView;
	private ProgressAdapter adapter;
	
	/**
	 * Paging cursor sent as "begin" by a load-more (a refresh sends 0). It is taken from each
	 * reply's nextBegin, so a failed refresh leaves it where the shown rows end.
	 */
	private int begin=0;
	
	/**
	 * Only whether this is 0 matters. The 0 set by onRefresh makes getParams send begin 0 and
	 * makes handleMessage clear the rows; any count from onLoadMore sends the stored cursor and
	 * appends.
	 */
	private int pageNum=0;
	
	/**
	 * Read when the request's getParams runs, so it has to be set before the first refresh or
	 * load.
	 */
	public String patientId;
	
	public ProgressListView(Context context) {
		super(context);
		
		 LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 inflater.inflate(R.layout.medicine_history, this);
		 
		 listView=(DragRefreshListView)findViewById(R.id.listView);
		 adapter=new ProgressAdapter();
		 listView.setAdapter(adapter);
		 listView.setOnItemClickListener(this);
		 listView.setDragRefreshListViewListener(this);
	}
	
	/**
	 * Requests the page that starts at the current begin. Replies with code 0 reach handleMessage
	 * as message 0; other codes and errors as message 1 with the text to show.
	 */
	public void list(){
		HttpConnection.getConnection().addRequest(new HttpRequest<ProgressListModel>() {

			@Override
			public void onError(HttpRequest.ErrorEnum error) {
				ActivityHandler.getInstance(ProgressListView.this).sendMessage(1, "网络连接失败，请稍后重试");
			}

			@Override
			public void onResult(ProgressListModel response) {
				if(response.code==0)
				ActivityHandler.getInstance(ProgressListView.this).sendMessage(0, response);
				else
				ActivityHandler.getInstance(ProgressListView.this).sendMessage(1, response.msg);
			}

			@Override
			public Class<ProgressListModel> getObjectType() {
				return ProgressListModel.class;
			}

			@Override
			public List<NameValuePair> getParams() {
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("patientId", patientId));
				// Example: a refresh sends begin 0. If that reply's nextBegin is 20, the next
				// load-more has pageNum 1 and sends 20.
				list.add(new BasicNameValuePair("begin", String.valueOf(pageNum == 0 ? 0 : begin)));
				return list;
			}

			@Override
			public String getUrl() {
				return "listReportByDoctor";
			}
		});
	}
	
	@Override
	public void handleMessage(Message message) {
		// Message 1 is a failed request: its text is shown and the refresh or load ends.
		if(message.what==1){
			ToastTool.showToast((String)message.obj);
			// The pending refresh is ended as unsuccessful, and the footer is put back to the same
			// state 5 and label that a successful reply sets.
			listView.refreshComplete(false,0L);
			listView.setFooterViewState(5, "加载更多");
			return;
		}
		ProgressListModel model=(ProgressListModel)message.obj;
		// A refresh reply replaces all rows; a load-more reply is added after the rows already
		// shown.
		if(pageNum==0){
			list.clear();
		}
		for(ProgressListModel.ProgressListItem item:model.list){
			list.add(item);
		}
		
		// The next load-more starts where this reply says it stopped.
		begin=model.nextBegin;
		adapter.notifyDataSetChanged();
		listView.refreshComplete(true,0L);
		listView.setFooterViewState(5, "加载更多");
		// When the reply's end equals its nextBegin, for example both 35, the footer moves on from
		// state 5 to state 2; otherwise it stays in state 5.
		if(model.end==model.nextBegin){
			listView.setFooterViewState(2);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		// The intent's class is set against the main UI activity, but it is started from whichever
		// activity is on top of the stack.
		intent.setClass(StackController.getInstance().getMainUIActivity(),  ProgressDetailActivity.class);
		// The list view's positions run one ahead of list, so position 1 opens list.get(0). The
		// row is passed whole under "obj", so it has to be Serializable for putSerializable.
		bundle.putSerializable("obj", list.get(position-1));
		intent.putExtras(bundle);
		StackController.getInstance().getTopBaseActivity().startActivity(intent);
	}
	
	
	
	
	/**
	 * Maps a stored level to its label. index picks the scale and level picks the step. Scales
	 * 1, 2 and 4 share none/mild/moderate/severe, 3 is sputum colour, 5 is a temperature band and
	 * 6 is no/yes. An index or level outside these, such as a level of 4, returns "".
	 */
	public static String getItemName(int index,int level){
		switch (index) {
		case 1:
		case 2:
		case 4:
			   if(level==0) return "无";
		       if(level==1) return "轻";
		       if(level==2) return "中";
		       if(level==3) return "重";
			break;
		case 3:
			  if(level==0) return "正常";
		      if(level==1) return "白痰";
		      if(level==2) return "黄痰";
		      if(level==3) return "血痰";
			break;
		case 5:
			  if(level==0) return "37.2以下正常";
		      if(level==1) return "37.2-38.5中低烧";
		      if(level==2) return "38.5以上高烧";
			break;
		case 6:
			  if(level==0) return "无";
		      if(level==1) return "有";
			break;

		default:
			break;
		}
		return "";
	}
	
	/**
	 * Reads the outer list directly, so every change to that list must be followed by
	 * notifyDataSetChanged, as handleMessage does.
	 */
	class ProgressAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list!=null?list.size():0;
		}

		@Override
		public ProgressListModel.ProgressListItem getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; onItemClick works from the position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// A holder is built once per inflated row and kept as its tag, so recycled rows skip
			// the findViewById calls.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.progress_adapter, null);
				viewHolder.createTime = (TextView) convertView.findViewById(R.id.createTime);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				viewHolder.num = (TextView) convertView.findViewById(R.id.num);
				
				viewHolder.kesou = (TextView) convertView.findViewById(R.id.kesou);
				viewHolder.ketanliang = (TextView) convertView.findViewById(R.id.ketanliang);
				viewHolder.qichuan = (TextView) convertView.findViewById(R.id.qichuan);
				viewHolder.buliangfanying = (TextView) convertView.findViewById(R.id.buliangfanying);
				viewHolder.tanse = (TextView) convertView.findViewById(R.id.tanse);
				viewHolder.tiwen = (TextView) convertView.findViewById(R.id.tiwen);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
				
			ProgressListModel.ProgressListItem item=list.get(position);
			// fileNum is placed between the two fixed words, so a fileNum of 3 shows a count of 3.
			viewHolder.num.setText("附件"+item.fileNum+"张");
			viewHolder.createTime.setText(item.createTime);
			// The six fields use scales 1, 2, 4, 6, 3 and 5 in the order set here. A level outside
			// its scale shows empty text; for example, kesou 4 gives "".
			viewHolder.kesou.setText(getItemName(1, item.kesou));
			viewHolder.ketanliang.setText(getItemName(2, item.ketanliang));
			viewHolder.qichuan.setText(getItemName(4, item.qichuan));
			viewHolder.buliangfanying.setText(getItemName(6, item.buliangfanying));
			viewHolder.tanse.setText(getItemName(3, item.tanse));
			viewHolder.tiwen.setText(getItemName(5, item.tiwen));
			return convertView;
		}
		
		/**
		 * Rewrites a value that has exactly three dash-separated parts by putting the year, month
		 * and day characters after each part. Anything else, including null or empty, comes back
		 * unchanged.
		 */
		private String getDateFormat(String sourDate){
			try{
			if(sourDate!=null&&sourDate.length()>0){
				String[] parts=sourDate.split("-");
				if(parts.length==3){
					sourDate=parts[0]+"年"+parts[1]+"月"+parts[2]+"日";
				}
			}
			}catch(Exception e){
				
			}
			return sourDate;
		}
		

		public final class ViewHolder {
			public TextView createTime;
			public TextView num;
			public ImageView icon;
			
			private TextView kesou;
			private TextView ketanliang;
			private TextView qichuan;
			private TextView buliangfanying;
			private TextView tanse;
			private TextView tiwen;
		}
	}

	/**
	 * pageNum is raised before list(), so getParams sends the stored begin and the reply is
	 * appended.
	 */
	@Override
	public void onLoadMore() {
		pageNum++;
		list();
	}

	@Override
	public void onRefresh() {
		// pageNum 0 makes the request start at 0 and the reply replace all rows.
		pageNum=0;
		list();
	}
}
