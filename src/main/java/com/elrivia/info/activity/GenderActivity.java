/*
 * Offers a fixed two-entry choice list and returns the name of the picked entry to the caller as
 * the "gender" result extra. onCreate fills the inherited list through getList, getAdapterView
 * binds each entry's name into a reused row, and onItemClick sends the result and finishes.
 * handleMessage replaces the list with a delivered HospitalModel's entries if there are any.
 */
package com.elrivia.info.activity;

import activity.BaseListActivity;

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

public class GenderActivity extends BaseListActivity<HospitalItemModel> implements OnItemClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		navigationBar.setTitle("性别选择");
		setHeaderViewEnable(false);
		// The footer is set to state 2 at the start, the same state handleMessage sets after a
		// load, because the entries are built in place and no load is started.
		setFooterViewState(2);
		getDragListView().setOnItemClickListener(this);
		getList();
	}
	
	private void getList()
	{
		// Ids 1 and 2 are set, but only the name is sent back when an entry is clicked.
		HospitalItemModel m = new HospitalItemModel();
		m.id = 1;
		m.name = "男";
		list.add(m);
		m = new HospitalItemModel();
		m.id = 2;
		m.name = "女";
		list.add(m);
	}

	@Override
	public void handleMessage(Message msg)
	{
		HospitalModel model = (HospitalModel) msg.obj;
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
		// The click position is one past the list index: position 1 selects entry 0 and position 2
		// selects entry 1.
		HospitalItemModel m = list.get(position - 1);
		// getIntent returns the intent that started this activity. The extra is added to it, and
		// setResult hands that same intent back.
		Intent i=getIntent();
		i.putExtra("gender", m.name);
		setResult(RESULT_OK, getIntent());
		finish();
	}
}
