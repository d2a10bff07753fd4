/*
 * Lists pharmacies from the shopList request and hands the chosen one's id and name back to the
 * activity that started this screen. onCreate seeds one empty row, turns off the list header,
 * registers the click listener and sends the request. A reply with code 0 reaches handleMessage
 * through ActivityHandler, which swaps in the fetched rows. The list, notifyDataSetChanged and
 * setFooterViewState come from BaseListActivity, which has getAdapterView build each row.
 */
package com.elrivia.prescription.activity;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.prescription.model.PharmacyModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PharmacyListActivity extends BaseListActivity<PharmacyModel.PharmacyItemModel> implements AdapterView.OnItemClickListener{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navigationBar.setTitle("药店选择");
		// One blank row is shown until a reply with a non-null list replaces it.
		list.add(new PharmacyModel.PharmacyItemModel());
		setHeaderViewEnable(false);
		getDragListView().setOnItemClickListener(this);
		getList();
	}
	
	private void getList(){
		HttpConnection.getConnection().addRequest(new HttpRequest<PharmacyModel>() {

			// Errors, like non-zero reply codes in onResult, send no message, so the screen keeps
			// its blank row.
			@Override
			public void onError(HttpRequest.ErrorEnum error) {
				
			}

			@Override
			public void onResult(PharmacyModel response) {
				if(response.code==0){
					ActivityHandler.getInstance(PharmacyListActivity.this).sendMessage(0, response);
				}
			}

			@Override
			public Class<PharmacyModel> getObjectType() {
				return PharmacyModel.class;
			}

			@Override
			public List<NameValuePair> getParams() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				return list;
			}

			@Override
			public String getUrl() {
				return "shopList";
			}
		});
	}
	
	@Override
	public void handleMessage(Message message) {
		PharmacyModel model = (PharmacyModel) message.obj;
		// When the list is null the current rows are kept, but the adapter is still notified and
		// the footer is still set to state 2.
		if(model.list!=null){
			list.clear();
			list.addAll(model.list);
		}
		notifyDataSetChanged();
		setFooterViewState(2);
	}

	@Override
	public View getAdapterView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.pharmacy_adapter, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.address = (TextView) convertView.findViewById(R.id.address);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.photoIcon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		PharmacyModel.PharmacyItemModel model=list.get(position);
		viewHolder.name.setText(model.name);
		viewHolder.phone.setText(model.phone);
		viewHolder.address.setText(model.address);
		return convertView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Positions run one ahead of list, so position 1 picks list.get(0).
		PharmacyModel.PharmacyItemModel m=list.get(position-1);
		// The extras go onto the intent that started this activity, and that intent is handed back
		// as the result. PrescriptionAddActivity reads id and name from it under request code 99.
		Intent i=getIntent();
		i.putExtra("id", m.id);
		i.putExtra("name", m.name);
		// RESULT_OK is the only result code the caller accepts.
		setResult(RESULT_OK, getIntent());
		finish();
	}
	
	class ViewHolder{
		public TextView name;
		public TextView time;
		public TextView phone;
		public ImageView icon;
		public TextView address;
	}
}
