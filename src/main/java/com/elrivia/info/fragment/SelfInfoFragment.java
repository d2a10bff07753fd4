/*
 * Shows the doctor's profile summary with a badge of pending messages, and offers buttons to edit
 * the profile and to log out. onResume reloads the profile (doctorDetail) and the message list
 * (listTranser) each time the fragment comes back, so changes saved in the edit screen appear on
 * return. Profile results reach handleMessage through the fragment's own ActivityHandler, while
 * the message count and logout results use one-off handler listeners, so handleMessage only
 * receives profile data. Logging out asks for confirmation, calls logout, and then swaps the main
 * activity's content to the login fragment.
 */
package com.elrivia.info.fragment;

import activity.BaseFragment;
import activity.base.ActivityHandler;
import activity.base.StackController;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.base.MainActivity;
import com.elrivia.base.login.LoginFragment;
import com.elrivia.info.activity.MessageListActivity;
import com.elrivia.info.activity.SelfInfoEditActivity;
import com.elrivia.info.model.DoctorInfoModel;
import com.elrivia.info.view.RoundButtonView;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.model.BaseJsonModel;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.util.FieldManger;

import java.util.ArrayList;
import java.util.List;

import listener.TouchEventListener;

import org.apache.http.NameValuePair;

import ui.UIButton;

import util.ShapeBackground;
import util.StringUtils;
import util.ToastTool;

public class SelfInfoFragment extends BaseFragment {


	private TextView position;
	private TextView city;
	private TextView userID;
	private TextView name;
	private TextView hospitalName;
	private UIButton editButton;
	private UIButton exitButton;
	private RoundButtonView roundButton;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(R.layout.self_info_main);
		hideNavigationBar(true);
		FieldManger.initContext(this);
		navigationBar.setTitle("我的");
		editButton.setIcon(R.drawable.icon_edit, R.drawable.icon_edit_focus);
		editButton.setTouchListener(new TouchEventListener() {
			@Override
			public void touchEvent(View sender, MotionEvent event) {
				// The editor is opened from the main UI activity held by StackController rather
				// than from this fragment's own activity.
				StackController.getInstance().getMainUIActivity().toNextActivity(SelfInfoEditActivity.class);
			}
		});
		exitButton.setIcon(R.drawable.icon_login_out, R.drawable.icon_login_out);
		exitButton.setTouchListener(new TouchEventListener() {
			@Override
			public void touchEvent(View sender, MotionEvent event) {
				// Logout runs only from the dialog's positive button; the negative button just
				// dismisses the dialog.
				new AlertDialog.Builder(getActivity())
				.setTitle("注销确认")
				.setMessage("是否要注销登录？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loginOut();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
			}
		});
		roundButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// The badge opens the message list only when it shows at least one unread item.
				if(roundButton.unRead > 0)
					StackController.getInstance().getMainUIActivity().toNextActivity(MessageListActivity.class);
			}});
		// onResume, which follows this method when the fragment is first shown, calls list()
		// again, so the count is fetched twice on the first display.
		list();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getInfo();
		list();
	}
	
	private void list(){
		HttpConnection.getConnection().addRequest(new HttpRequest<MessageListActivity.MessageListModel>()
		{
			@Override
			public String getUrl()
			{
				return "listTranser";
			}

			@Override
			public void onResult(final MessageListActivity.MessageListModel t)
			{
				// Non-zero codes and network errors leave the badge as it was.
				if(t.code == 0){
					ActivityHandler.getInstance(new ActivityHandler.ActivityHandlerListener(){

						@Override
						public void handleMessage(Message msg) {
							// Entries with status 0 count as pending: statuses 0, 2, 0 give a
							// badge of 2. A null or empty list skips setNumAndMsg, so the previous
							// count stays.
							if(t.list != null && !t.list.isEmpty()){
								int pending = 0;
								for (MessageListActivity.MessageListModel.MessageModel m : t.list) {
									if (m.status == 0) pending++;
								}
								roundButton.setNumAndMsg(pending);
							}
						}
						
					}).sendEmptyMessage(0);
				}
			}

			@Override
			public Class<MessageListActivity.MessageListModel> getObjectType()
			{
				return MessageListActivity.MessageListModel.class;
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
				// Non-zero codes and network errors are dropped silently, leaving the previously
				// shown profile in place.
				if(t.code == 0){
					ActivityHandler.getInstance(SelfInfoFragment.this).sendMessage(0,t);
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

			}
		});
	}

	@Override
	public void handleMessage(Message msg) {
		// The cast is unchecked because the only messages sent to this fragment's handler come
		// from getInfo carrying a DoctorInfoModel.
		DoctorInfoModel infoModel = (DoctorInfoModel) msg.obj;
		position.setText(infoModel.detail.post);
		city.setText(infoModel.detail.department);
		name.setText(infoModel.detail.name);
		hospitalName.setText(infoModel.detail.hospitalName);
		// The ID label shows detail.code, whereas the edit screen shows detail.id.
		userID.setText( "ID: "+ infoModel.detail.code);
		// Any failure while building the green rounded background is ignored, so the text set
		// above still shows.
		try{
			userID.setBackgroundDrawable(ShapeBackground.getShapeBackground().getShape(getResources().getColor(R.color.text_green), getResources().getColor(R.color.text_green), StringUtils.dipToPx(5)));
		}catch(Exception e){}
		
	}
	private void loginOut(){
		HttpConnection.getConnection().addRequest(new HttpRequest<BaseJsonModel>()
		{
			@Override
			public String getUrl()
			{
				return "logout";
			}

			@Override
			public void onResult(BaseJsonModel t)
			{
				// Any reply, whatever its code, counts as a completed logout; the toast and the
				// switch to LoginFragment are posted through a one-off handler.
				ActivityHandler.getInstance(new ActivityHandler.ActivityHandlerListener(){
					@Override
					public void handleMessage(Message msg) {
						ToastTool.showToast("注销成功！");
						((MainActivity)getActivity()).replaceFragment(new LoginFragment());
					}
					
				}).sendEmptyMessage(0);
				// These run right after the message is queued, setting the main activity's
				// previous index and tool-bar selection to 0.
				StackController.getInstance().getMainUIActivity().preIndex = 0;
				StackController.getInstance().getMainUIActivity().toolBar.selectedIndex = 0;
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
				return list;
			}

			@Override
			public void onError(ErrorEnum errorCode)
			{
				// A failed request ends the same way as a successful one, so the user lands on the
				// login screen either way.
				ActivityHandler.getInstance(new ActivityHandler.ActivityHandlerListener(){
					@Override
					public void handleMessage(Message msg) {
						ToastTool.showToast("注销成功！");
						((MainActivity)getActivity()).replaceFragment(new LoginFragment());
					}
					
				}).sendEmptyMessage(0);
			}
		});
	}
}
