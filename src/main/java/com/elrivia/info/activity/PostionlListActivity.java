/*
 * Loads entries with the "postList" request into a pick list and returns the chosen entry's name
 * to the caller as the "post" extra. The response is read as a HospitalModel: each entry's name is
 * shown and returned, and its id is not used. A code 0 response reaches handleMessage as message
 * 0, which replaces the inherited list, refreshes the adapter and sets footer state 2. onItemClick
 * shifts the click position by one before it reads the list.
 */
package com.elrivia.info.activity;

import activity.BaseListActivity;
import activity.base.ActivityHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.info.model.HospitalModel;
import com.elrivia.info.model.HospitalModel.HospitalItemModel;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.request.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PostionlListActivity extends BaseListActivity<HospitalItemModel> implements
		OnItemClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		navigationBar.setTitle("职务选择");
		setHeaderViewEnable(false);
		getDragListView().setOnItemClickListener(this);
		getList();
	}
	
	private void getList()
	{
		HttpConnection.getConnection().addRequest(new HttpRequest<HospitalModel>()
		{
			@Override
			public String getUrl()
			{
				return "postList";
			}
			
			@Override
			public void onResult(HospitalModel t)
			{
				// Only code 0 is forwarded. Other codes and errors post nothing, so the list and
				// footer stay unchanged.
				if (t.code == 0)
				{
					ActivityHandler.getInstance(PostionlListActivity.this).sendMessage(0, t);
				}
			}
			
			@Override
			public void onError(ErrorEnum e)
			{
				
			}
			
			@Override
			public Class<HospitalModel> getObjectType()
			{
				return HospitalModel.class;
			}
			
			@Override
			public List<NameValuePair> getParams()
			{
				// The request sends no parameters.
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				return list;
			}
		});
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		HospitalModel model = (HospitalModel) msg.obj;
		// A null list keeps the current entries, while the refresh and the footer update still
		// run.
		if (model.list != null)
		{
			list.clear();
			list.addAll(model.list);
		}
		notifyDataSetChanged();
		setFooterViewState(2);
	}
	
	@Override
	public View getAdapterView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		// A row is inflated only when no recycled view is given. Its ViewHolder tag lets reused
		// rows skip the findViewById lookup.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = ((LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hospital_adapter, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HospitalItemModel model = list.get(position);
		viewHolder.name.setText(model.name);
		return convertView;
	}
	
	class ViewHolder
	{
		public TextView address;
		public ImageView icon;
		public TextView name;
		public TextView phone;
		public TextView time;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position 1 maps to list index 0, so the first row clicked returns the first entry.
		HospitalItemModel m = list.get(position - 1);
		// The extra is put on the launching intent, which setResult returns with RESULT_OK before
		// the activity finishes.
		Intent i = getIntent();
		i.putExtra("post", m.name);
		setResult(RESULT_OK, getIntent());
		finish();
	}
}
