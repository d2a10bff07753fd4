/*
 * Edits the doctor profile: on create it loads the current details from doctorDetail, lets the
 * user replace hospital, gender and post through picker screens, and posts the fields to
 * editDoctorInfo when the save icon is touched. Both network calls hand their outcome to
 * handleMessage through ActivityHandler with a what code (0 loaded, 1 saved, 2 save failed, 3 load
 * failed), and all view updates and closing happen there. The hospitalId field is shared by the
 * load, the hospital picker result and the save request, so whichever of those ran last decides
 * which hospital is sent.
 */
package com.elrivia.info.activity;

import activity.BaseActivity;
import activity.base.ActivityHandler;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.info.model.DoctorInfoModel;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.model.BaseJsonModel;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.util.FieldManger;

import java.util.ArrayList;
import java.util.List;

import listener.TouchEventListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import ui.bell.ViewSelector;

import util.ToastTool;

public class SelfInfoEditActivity extends BaseActivity {

	
	private TextView post;
	private TextView userID;
	private TextView name;
	private TextView hospitalName;
	private TextView gender;
	private TextView description;
	
	/**
	 * Id of the chosen hospital; 0 means none is known, and saveInfo then leaves the hospitalId
	 * parameter out of the request.
	 */
	private int hospitalId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_info_edit);
		FieldManger.initContext(this);
		navigationBar.setTitle("编辑资料");
		navigationBar.setRightView(R.drawable.icon_save,R.drawable.icon_save,"",Color.BLACK,Color.BLACK);
		// Touching the save icon posts the fields' text as currently shown, including whatever the
		// load has filled in by then.
		navigationBar.setListener(new TouchEventListener() {
			@Override
			public void touchEvent(View sender, MotionEvent event) {
				saveInfo();
			}
		});
		// The load starts before the row listeners are attached; its result arrives later through
		// handleMessage as what 0 or 3.
		getInfo();
		RelativeLayout hospitalLine = (RelativeLayout)findViewById(R.id.hospitalLine);
		hospitalLine.setBackgroundDrawable(ViewSelector.newSelector(this, R.drawable.list_selector, R.drawable.list_selector));
		hospitalLine.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// Request codes 90, 91 and 92 open the hospital, gender and post pickers;
				// onActivityResult matches the same numbers, so they must change together.
				toNextActivityForResult(HospitalListActivity.class, 90);
			}
		});
		RelativeLayout genderLine = (RelativeLayout)findViewById(R.id.line2);
		genderLine.setBackgroundDrawable(ViewSelector.newSelector(this, R.drawable.list_selector, R.drawable.list_selector));
		genderLine.setOnClickListener(new View.OnClickListener(){ 

			@Override
			public void onClick(View view) {
				toNextActivityForResult(GenderActivity.class, 91);
			}
		});
		RelativeLayout postionLine = (RelativeLayout)findViewById(R.id.postionLine);
		postionLine.setBackgroundDrawable(ViewSelector.newSelector(this, R.drawable.list_selector, R.drawable.list_selector));
		postionLine.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				toNextActivityForResult(PostionlListActivity.class, 92);
			}
		});
	}
	private void getInfo(){
		HttpConnection.getConnection().addRequest(new HttpRequest<DoctorInfoModel>()
		{
			@Override
			public String getUrl()
			{
				return "doctorDetail";
			}

			@Override
			public void onResult(DoctorInfoModel t)
			{
				// A non-zero code is handled like a network error: both end in what 3, which
				// closes the screen.
				if(t.code == 0){
					ActivityHandler.getInstance(SelfInfoEditActivity.this).sendMessage(0,t);
				}else{
					ActivityHandler.getInstance(SelfInfoEditActivity.this).sendMessage(3,t);
				}
			}

			@Override
			public Class<DoctorInfoModel> getObjectType()
			{
				return DoctorInfoModel.class;
			}

			@Override
			public List<NameValuePair> getParams()
			{
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				return list;
			}

			@Override
			public void onError(ErrorEnum errorCode)
			{
				ActivityHandler.getInstance(SelfInfoEditActivity.this).sendMessage(3,null);
			}
		});
	}
	
	private void saveInfo(){
		HttpConnection.getConnection().addRequest(new HttpRequest<BaseJsonModel>()
		{
			@Override
			public String getUrl()
			{
				return "editDoctorInfo";
			}

			@Override
			public void onResult(BaseJsonModel t)
			{
				if(t.code == 0){
					ActivityHandler.getInstance(SelfInfoEditActivity.this).sendMessage(1,t);
				}else{
					ActivityHandler.getInstance(SelfInfoEditActivity.this).sendMessage(2,t);
				}
			}

			@Override
			public Class<BaseJsonModel> getObjectType()
			{
				return BaseJsonModel.class;
			}

			@Override
			public List<NameValuePair> getParams()
			{
				// The description view is sent as department, matching handleMessage, which fills
				// it from detail.department.
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("name", name.getText().toString()));
				list.add(new BasicNameValuePair("post", post.getText().toString()));
				list.add(new BasicNameValuePair("gender", gender.getText().toString()));
				list.add(new BasicNameValuePair("department", description.getText().toString()));
				// Example: a load with hospitalId "12", or a picked hospital with id 12, sends
				// hospitalId=12; with hospitalId still 0 the key is omitted.
				if(hospitalId > 0)
					list.add(new BasicNameValuePair("hospitalId", String.valueOf(hospitalId)));
				return list;
			}
			
			@Override
			public void onError(ErrorEnum errorCode)
			{
				// A null payload is fine here because the what 2 branch only shows a toast and
				// never reads msg.obj.
				ActivityHandler.getInstance(SelfInfoEditActivity.this).sendMessage(2,null);
			}
		});
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results apply only when the picker returned RESULT_OK; a cancelled picker leaves the
		// shown values and hospitalId unchanged.
		if(requestCode==92 && resultCode == RESULT_OK){
			post.setText(data.getExtras().getString("post"));
		}else if(requestCode==90 && resultCode == RESULT_OK){
			hospitalName.setText(data.getExtras().getString("name"));
			// Name and id are updated together, so the shown hospital and the id sent by saveInfo
			// match.
			hospitalId = data.getExtras().getInt("id");
		}else if(requestCode==91 && resultCode == RESULT_OK){
			gender.setText(data.getExtras().getString("gender"));
		}
		
	}
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 0){
			DoctorInfoModel infoModel = (DoctorInfoModel) msg.obj;
			post.setText(infoModel.detail.post);
			userID.setText(String.valueOf(infoModel.detail.id));
			name.setText(infoModel.detail.name);
			hospitalName.setText(infoModel.detail.hospitalName);
			gender.setText(infoModel.detail.gender);
			description.setText(infoModel.detail.department);
			// A null or empty hospitalId from the server leaves the field at its current value,
			// normally 0.
			if(infoModel.detail.hospitalId != null && infoModel.detail.hospitalId.length() > 0)
				hospitalId = Integer.parseInt(infoModel.detail.hospitalId);
		}else if(msg.what == 1){
			ToastTool.showToast("保存成功");
			// A successful save closes the editor; a failed one keeps it open with the edits
			// intact.
			finish();
		}else if(msg.what == 2){
			ToastTool.showToast("保存失败");
		}else if(msg.what == 3){
			// The profile did not load: the screen closes rather than save blank fields over it.
			ToastTool.showToast("加载资料失败");
			finish();
		}
	}
}
