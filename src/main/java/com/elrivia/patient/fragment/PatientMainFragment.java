/*
 * Shows the patient list grouped under letter headings, and filters it by text typed into a search
 * bar that the navigation bar's left button opens. patientList asks "listPatient" with no
 * parameters, and handleMessage flattens a code-0 reply into rows and copies them into allList.
 * The adapter draws from list, which holds either every row or only the rows matching the search
 * text. Back closes the search and brings back every row, and tapping a patient opens
 * PatientDetailActivity with that patient's id.
 */
package com.elrivia.patient.fragment;

import activity.BaseFragment;
import activity.base.ActivityHandler;
import activity.base.StackController;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.patient.activity.PatientDetailActivity;
import com.elrivia.patient.model.PatientModel;
import com.elrivia.patient.model.PatientModel.PatientModeSublList;
import com.elrivia.patient.model.PatientModel.PatientModelList;
import com.elrivia.util.FieldManger;

import java.util.ArrayList;
import java.util.List;

import listener.TouchEventListener;

import org.apache.http.NameValuePair;

import ui.listview.PinnedSectionListView;

import util.ShapeBackground;
import util.StringUtils;
import util.ToastTool;

public class PatientMainFragment extends BaseFragment implements TextWatcher,AdapterView.OnItemClickListener {
	
	private PinnedSectionListView listView;
	private PatientAdapter adapter;
	/**
	 * Rows that the adapter and the click handler read; handleMessage and every search keystroke
	 * replace them.
	 */
	private List<PatientModeSublList> list = new ArrayList<PatientModeSublList>();
	/**
	 * Every row from the last successful load, used as the source for filtering and for restoring
	 * the list after the search is cleared.
	 */
	private List<PatientModeSublList> allList = new ArrayList<PatientModeSublList>();
	private RelativeLayout searchBar;
	private EditText editText;
	private TextView searchBarBG;
	private TextView textStatus;
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(R.layout.mobile_main);
		// The view fields below are assigned nowhere in this class, and this call sits after
		// setContentView and before their first use.
		FieldManger.initContext(this);
		navigationBar.setTitle("患者列表");
		navigationBar.setLeftView(R.drawable.icon_search,R.drawable.icon_search_focus,"",Color.BLACK,Color.BLACK);
		searchBarBG.setBackgroundDrawable(ShapeBackground.getShapeBackground().getShape(Color.WHITE, Color.WHITE, StringUtils.dipToPx(16)));
		navigationBar.setListener(new TouchEventListener() {
			@Override
			public void touchEvent(View sender, MotionEvent event) {
				searchBar.setVisibility(View.VISIBLE);
				searchBar.requestFocus();
				hideNavigationBar(true);
				editText.addTextChangedListener(PatientMainFragment.this);
			}
		});
		adapter = new PatientAdapter();
		listView.setAdapter(adapter);
		listView.setFooterViewState(2);
		listView.setHeaderViewEnable(false);	
		listView.setOnItemClickListener(this);
		patientList();
	}
	
	
	@Override
	public boolean onBackPressed() {
		// Consumes back only while the search bar shows. Clearing the text fires onTextChanged
		// with an empty string, which refills list from allList.
		if(searchBar.getVisibility() == View.VISIBLE){
			searchBar.setVisibility(View.GONE);
			hideNavigationBar(false);
			textStatus.setVisibility(View.GONE);
			editText.setText("");
			return true;
		}
		return false;
	}
	
	
	
	private void patientList() {
		HttpConnection.getConnection().addRequest(new HttpRequest<PatientModel>() {

			@Override
			public String getUrl() {
				return "listPatient";
			}

			@Override
			public void onResult(PatientModel result) {
				// Only code 0 is forwarded to handleMessage. Other codes and errors leave the list
				// as it was and say why.
				if (result.code == 0) {
					ActivityHandler.getInstance(PatientMainFragment.this)
							.sendMessage(0, result);
				} else {
					ToastTool.showToast(result.msg);
				}
			}

			@Override
			public Class<PatientModel> getObjectType() {
				return PatientModel.class;
			}

			@Override
			public List<NameValuePair> getParams() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				return list;
			}

			@Override
			public void onError(HttpRequest.ErrorEnum error) {
				ToastTool.showToast("网络连接失败，请稍后重试");
			}
		});
	}
	
	
	/**
	 * For groups A with two patients and B with one, list becomes A, p1, p2, B, p3: one new
	 * SECTION row per letter, carrying the letter in labelDate, followed by the group's patients,
	 * each set to ITEM here.
	 */
	@Override
	public void handleMessage(Message msg) {
		PatientModel model = (PatientModel) msg.obj;
		list.clear();
		for (PatientModelList mlist : model.list) {
			PatientModeSublList section = new PatientModeSublList();
			section.labelDate = mlist.letter;
			section.type = PatientModel.SECTION;
			list.add(section);
			for (PatientModeSublList subList : mlist.subList) {
				subList.type = PatientModel.ITEM;
				list.add(subList);
			}
		}
		// allList is recopied from the new rows, so a filter that was showing is replaced by every
		// row until the search text changes again.
		allList.clear();
		allList.addAll(list);
		adapter.notifyDataSetChanged();
	}
	
	
	class PatientAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
		public int getCount() {
			return list.size();
		}

		public PatientModeSublList getItem(int position) {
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
						R.layout.patient_adapter, null);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.title = (TextView) convertView.findViewById(R.id.title);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				viewHolder.itemLine = (LinearLayout) convertView.findViewById(R.id.itemLine);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			PatientModeSublList item = list.get(position);
			// Each branch sets the visibility of both title and itemLine, so a reused row view
			// never keeps the other kind's layout.
			if (item.type == PatientModel.SECTION) {
				viewHolder.title.setText(item.labelDate);
				viewHolder.name.setBackgroundColor(0xffdbf8f7);
				viewHolder.itemLine.setVisibility(View.GONE);
				viewHolder.title.setVisibility(View.VISIBLE);
			} else {
				viewHolder.name.setText(item.name);
				viewHolder.title.setVisibility(View.GONE);
				viewHolder.itemLine.setVisibility(View.VISIBLE);
				// Only the exact string "男" selects the male icon; null or any other value gets
				// the female icon.
				if(item.gender != null && item.gender.equals("男")){
					viewHolder.icon.setImageResource(R.drawable.icon_male);
				}else{
					viewHolder.icon.setImageResource(R.drawable.icon_female);
				}
			}
			return convertView;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		/**
		 * The row type is also the view type, so ITEM and SECTION must stay between 0 and
		 * getViewTypeCount() minus one.
		 */
		@Override
		public int getItemViewType(int position) {
			return getItem(position).type;
		}
		
		public final class ViewHolder {
			public TextView name;
			public TextView title;
			public ImageView icon;
			public LinearLayout itemLine;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			return false;
		}
	}


	@Override
	public void afterTextChanged(Editable editable) {}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {}


	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
		// A row is kept if its name, or failing that its contact, contains the text as a
		// case-sensitive substring, and a row that matches both is added only once. Section rows
		// have no name or contact, so a filter drops all of them. Empty text copies every row back
		// from allList.
		if(s != null && s.toString().length() != 0){
			list.clear();
			for(PatientModeSublList m : allList){
				if(s != null){
					if(m.name != null && m.name.indexOf(s.toString()) >= 0){
						list.add(m);
					}else if(m.contact != null && m.contact.indexOf(s.toString()) >= 0){
						list.add(m);
					}
				}
			}
			if(list.isEmpty()){
				textStatus.setVisibility(View.VISIBLE);
			}else{
				textStatus.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
		}else{
			list.clear();
			list.addAll(allList);
			adapter.notifyDataSetChanged();
			textStatus.setVisibility(View.GONE);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is one ahead of the adapter index, so position 1 reads list index 0.
		PatientModeSublList patient = list.get(position - 1);
		// A letter section row stands for no patient.
		if (patient.type == PatientModel.SECTION) {
			return;
		}
		StackController.getInstance()
				.getMainUIActivity()
				.toNextActivity(PatientDetailActivity.class,
						String.valueOf(patient.id));
	}
}
