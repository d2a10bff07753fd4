/*
 * Loads a doctor profile with the "doctorDetail" request into an edit form and saves edits with
 * "editDoctorInfo". onCreate sets the layout, adds a save button to the navigation bar and starts
 * getInfo. Each request callback posts a numbered message to the activity handler, and
 * handleMessage then fills the views, shows a toast or closes the screen according to that number.
 * saveInfo reads the current text of four views inside getParams, so the server gets whatever
 * those views hold when the parameters are built.
 */
package com.elrivia.info.activity;

import activity.BaseListActivity;
import activity.base.ActivityHandler;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import util.ToastTool;

public class MessageInfoActivity extends BaseListActivity<String>
{
	private TextView	post;
	private TextView	userID;
	private TextView	name;
	private TextView	hospitalName;
	private TextView	gender;
	private TextView	description;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout is set before FieldManger.initContext is given the activity.
		setContentView(R.layout.self_info_edit);
		FieldManger.initContext(this);
		navigationBar.setTitle("编辑资料");
		// The right view uses the same save icon for both of its states and shows no text.
		navigationBar.setRightView(R.drawable.icon_save, R.drawable.icon_save, "", Color.BLACK,
                Color.BLACK);
		// Every touch event delivered to this listener calls saveInfo.
		navigationBar.setListener(new TouchEventListener()
        {
            
            @Override
            public void touchEvent(View sender, MotionEvent event)
            {
            	saveInfo();
            }
        });
		getInfo();
	}
	
	private void getInfo()
	{
		HttpConnection.getConnection().addRequest(new HttpRequest<DoctorInfoModel>()
		{
			@Override
			public Class<DoctorInfoModel> getObjectType()
			{
				return DoctorInfoModel.class;
			}

			@Override
			public String getUrl()
			{
				return "doctorDetail";
			}

			@Override
			public void onError(ErrorEnum e)
			{
				// A load error passes null. Message 3 only shows a toast and finishes, so it never
				// reads msg.obj.
				ActivityHandler.getInstance(MessageInfoActivity.this).sendMessage(3, null);
			}

			@Override
			public void onResult(DoctorInfoModel t)
			{
				// Only code 0 fills the views. Other codes and errors send message 3, which closes
				// the screen, so blank views are never saved over the profile.
				if (t.code == 0)
				{
					ActivityHandler.getInstance(MessageInfoActivity.this).sendMessage(0, t);
				}
				else
				{
					ActivityHandler.getInstance(MessageInfoActivity.this).sendMessage(3, t);
				}
			}

			@Override
			public List<NameValuePair> getParams()
			{
				// Loading the profile sends no parameters.
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				return list;
			}
		});
	}
	
	private void saveInfo()
	{
		HttpConnection.getConnection().addRequest(new HttpRequest<BaseJsonModel>()
		{
			@Override
			public Class<BaseJsonModel> getObjectType()
			{
				return BaseJsonModel.class;
			}

			@Override
			public String getUrl()
			{
				return "editDoctorInfo";
			}

			@Override
			public void onError(ErrorEnum e)
			{
				// A save error passes null. Message 2 only shows a toast, so a null payload is
				// never read.
				ActivityHandler.getInstance(MessageInfoActivity.this).sendMessage(2, null);
			}

			@Override
			public void onResult(BaseJsonModel t)
			{
				// Message 1 is sent on code 0. Any other code and any error send message 2,
				// which leaves the screen open with a failure toast.
				if (t.code == 0)
				{
					ActivityHandler.getInstance(MessageInfoActivity.this).sendMessage(1, t);
				}
				else
				{
					ActivityHandler.getInstance(MessageInfoActivity.this).sendMessage(2, t);
				}
			}

			@Override
			public List<NameValuePair> getParams()
			{
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				// Four pairs are sent: name, post, gender and department. Department is taken from
				// the description view. The hospitalName and userID views are shown but not sent.
				list.add(new BasicNameValuePair("name",name.getText().toString()));
				list.add(new BasicNameValuePair("post",post.getText().toString()));
				list.add(new BasicNameValuePair("gender",gender.getText().toString()));
				list.add(new BasicNameValuePair("department",description.getText().toString()));
				return list;
			}
		});
	}
	
	@Override
	public View getAdapterView(int position, View convertView, ViewGroup parent)
	{
		return null;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// Message 0 carries the DoctorInfoModel from getInfo. Message 1 signals a save that
		// returned code 0, message 2 a failed save and message 3 a failed load.
		if (msg.what == 0)
		{
			DoctorInfoModel model = (DoctorInfoModel) msg.obj;
			post.setText(model.detail.post);
			// The detail code is an int turned into text, so a code of 1024 shows as "1024".
			userID.setText(String.valueOf(model.detail.code));
			name.setText(model.detail.name);
			hospitalName.setText(model.detail.hospitalName);
			gender.setText(model.detail.gender);
			description.setText(model.detail.department);
		}
		else if(msg.what == 1)
		{
			ToastTool.showToast("保存成功");
			// Only a successful save closes the editor. On message 2 the screen stays open with
			// the edited text still in place.
			finish();
		}
		else if(msg.what == 2)
		{
			ToastTool.showToast("保存失败");
		}
		else if(msg.what == 3)
		{
			ToastTool.showToast("加载资料失败");
			finish();
		}
	}
}
