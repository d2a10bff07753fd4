/*
 * Lists transfer requests loaded with the "listTranser" request and lets the user agree to or
 * ignore each pending one. onResume reloads the list every time the screen comes to the front. A
 * code 0 response reaches handleMessage as message 0, which refills the shared list and refreshes
 * the adapter. MessageAdapter reads that same list for its count and rows. Pending rows get two
 * buttons that call agree with the row's id, and a successful agree or ignore calls list again, so
 * the rows are redrawn from fresh data.
 */
package com.elrivia.info.activity;

import activity.BaseActivity;
import activity.base.ActivityHandler;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.info.activity.MessageListActivity.MessageListModel.MessageModel;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.model.BaseJsonModel;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.util.FieldManger;

import java.util.ArrayList;
import java.util.List;

import listener.TouchEventListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import ui.UIButton;
import ui.listview.DragRefreshListView;

import util.ToastTool;

public class MessageListActivity extends BaseActivity
{
	private DragRefreshListView listView;
	
	private MessageAdapter adapter;
	/**
	 * Shared by handleMessage, which refills it, and MessageAdapter, which reads it. It is emptied
	 * and refilled in place, so the adapter always sees the same object.
	 */
	private List<MessageModel> list=new ArrayList<MessageListModel.MessageModel>(); 

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list);
		FieldManger.initContext(this);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		navigationBar.setTitle("我的消息");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Loading here rather than in onCreate fetches the list on first display and again on
		// every return to this screen.
		list();
	}

	private void list()
	{
		HttpConnection.getConnection().addRequest(new HttpRequest<MessageListModel>()
		{
			@Override
			public String getUrl()
			{
				return "listTranser";
			}
			
			@Override
			public void onResult(MessageListModel t)
			{
				// Only code 0 updates the screen. Errors and other codes leave the current rows as
				// they are.
				if (t.code == 0)
				{
					ActivityHandler.getInstance(MessageListActivity.this).sendMessage(0, t);
				}
			}
			
			@Override
			public void onError(ErrorEnum e)
			{
				
			}
			
			@Override
			public Class<MessageListModel> getObjectType()
			{
				return MessageListModel.class;
			}
			
			@Override
			public List<NameValuePair> getParams()
			{
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				return list;
			}
		});
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		MessageListModel model =(MessageListModel) msg.obj;
		// Clearing and refilling keeps the list reference the adapter holds, and
		// notifyDataSetChanged then redraws the rows from it.
		list.clear();
		list.addAll(model.list);
		adapter.notifyDataSetChanged();
		listView.setFooterViewState(2);
	}

	class MessageAdapter extends BaseAdapter
	{
		
		@Override
		public int getCount()
		{
			return list.size();
		}
		
		@Override
		public MessageModel getItem(int position)
		{
			return list.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0. Rows are found by position through getItem.
			return 0;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder;
			if (convertView == null)
			{
				viewHolder = new ViewHolder();
				convertView = ((LayoutInflater) parent.getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.message_adapter_list,
						null);
				viewHolder.content = (TextView) convertView.findViewById(R.id.content);
				viewHolder.statusText = (TextView) convertView.findViewById(R.id.statusText);
				viewHolder.ok = (UIButton) convertView.findViewById(R.id.ok);
				// Icons and labels are the same for every row, so they are set once when the row
				// is inflated, not on each bind.
				viewHolder.ok.setIcon(R.drawable.button_bg, R.drawable.button_bg, true);
				viewHolder.ok.setText("同意", Color.GRAY);
				viewHolder.cancel = (UIButton)convertView.findViewById(R.id.cancel);
				viewHolder.cancel.setIcon(R.drawable.button_bg, R.drawable.button_bg, true);
				viewHolder.cancel.setText("忽略", Color.GRAY);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			MessageModel item=list.get(position);
			viewHolder.content.setText(item.patientName + "请求转诊");
			// Status 0 marks a pending request. The item id goes into both button tags on every
			// bind, so a recycled row that moves from item 7 to item 12 sends "12".
			if(item.status == 0)
			{
				viewHolder.ok.setVisibility(View.VISIBLE);
				viewHolder.ok.setTag(item.id);
				viewHolder.cancel.setTag(item.id);
				viewHolder.cancel.setVisibility(View.VISIBLE);
				viewHolder.statusText.setVisibility(View.GONE);
				// New listeners are attached on every bind of a pending row. Each one reads the id
				// from the tag of the touched button, not from a captured item.
				viewHolder.ok.setTouchListener(new TouchEventListener()
		        {
		            
		            @Override
		            public void touchEvent(View sender, MotionEvent event)
		            {
		            	agree(true, sender.getTag().toString());
		            }
		        });
				viewHolder.cancel.setTouchListener(new TouchEventListener()
		        {
		            
		            @Override
		            public void touchEvent(View sender, MotionEvent event)
		            {
		            	agree(false,sender.getTag().toString());
		            }
		        });
			}
			else
			{
				viewHolder.ok.setVisibility(View.GONE);
				viewHolder.cancel.setVisibility(View.GONE);
				viewHolder.statusText.setVisibility(View.VISIBLE);
				// Status 1 shows the agreed label. Any other nonzero status, such as 2, shows the
				// ignored label.
				viewHolder.statusText.setText(item.status == 1 ? "已同意" : "已忽略");
			}
			return convertView;
		}
		
		public final class ViewHolder
		{
			public TextView content;
			public TextView statusText;
			public UIButton ok;
			public UIButton cancel;
		}
	}
	
	private void agree(final boolean isAgree,final String id)
	{
		HttpConnection.getConnection().addRequest(new HttpRequest<BaseJsonModel>()
		{
			@Override
			public String getUrl()
			{
				// isAgree picks the endpoint: true uses "agreeTranser" and false uses
				// "ignoreTranser". Both send the same transerId parameter.
				return isAgree?"agreeTranser":"ignoreTranser";
			}
			
			@Override
			public void onResult(BaseJsonModel t)
			{
				if (t.code == 0)
				{
					ToastTool.showToast(isAgree?"转诊成功":"忽略成功");
					// Reloading fetches every status again, so the acted-on row is rebuilt from
					// the new response.
					list();
				}
			}
			
			@Override
			public void onError(ErrorEnum e)
			{
				
			}
			
			@Override
			public Class<BaseJsonModel> getObjectType()
			{
				return BaseJsonModel.class;
			}
			
			@Override
			public List<NameValuePair> getParams()
			{
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("transerId",id));
				return list;
			}
		});
	}
	
	/**
	 * The response shape is a list of entries, each with an id, a patient name, a status and a
	 * creation time. The adapter does not show the creation time.
	 */
	public static class MessageListModel extends BaseJsonModel
	{
		public List<MessageModel> list;

		public static class MessageModel
		{
			public int id;
			public String patientName;
			public int status;
			public String createTime;
		}
	}
}
