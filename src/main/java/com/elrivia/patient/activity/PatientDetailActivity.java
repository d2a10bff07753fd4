/*
 * Shows one patient for a doctor: a header with name, ID number and phone loaded from
 * patientDetailByDoctor, and three tabs that swap a medicine, progress or message list into the
 * content area. The patient id arrives as the "string" intent extra. It is passed to every request
 * and list view, and on to MessageSendActivity and PatientInfoActivity as the "id" extra. The
 * header response goes from the network callback through ActivityHandler to handleMessage, which
 * fills the views, stores the record in the static info field and sets up tap-to-call. The
 * medicine list is built at creation; the other two are built on first tab selection and then
 * reused.
 */
package com.elrivia.patient.activity;

import activity.BaseActivity;
import activity.base.ActivityHandler;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.patient.model.PatientInfoModel;
import com.elrivia.patient.view.MedicineListView;
import com.elrivia.patient.view.MessageListView;
import com.elrivia.patient.view.ProgressListView;
import com.elrivia.util.FieldManger;

import java.util.ArrayList;
import java.util.List;

import listener.TouchEventListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import ui.UIButton;

import util.ToastTool;

public class PatientDetailActivity extends BaseActivity {
	private TextView tab1;
	private TextView tab2;
	private TextView tab3;

	private LinearLayout content;
	private MedicineListView medicineListView;
	private ProgressListView progressListView;
	private MessageListView messageListView;
	/**
	 * Static, so it holds the most recently loaded patient beyond this instance; it stays null
	 * until a response with code 0 has been handled.
	 */
	public static PatientInfoModel.PatientInfo info;

	private TextView name;
	private TextView userNo;
	private TextView userPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navigationBar.setTitle("患者信息");

		setContentView(R.layout.patient_detail);
		// Must follow setContentView, since the view fields of this class are read without being
		// assigned here.
		FieldManger.initContext(this);

		// The request is only queued here; the header stays empty until handleMessage runs.
		getInfo();
		UIButton sendButton = new UIButton(this);
		sendButton.setIcon(R.drawable.transparent_bg, R.drawable.transparent_bg);
		sendButton.setText("发消息", Color.BLACK, Color.BLACK);
		// The button is sized from the bar height: for a 50-pixel bar it is 60 wide and 40 high.
		navigationBar.setRightView(sendButton, navigationBar.barHeight * 6 / 5,
				navigationBar.barHeight * 4 / 5);

		sendButton.setTouchListener(new TouchEventListener() {

			@Override
			public void touchEvent(View sender, MotionEvent event) {
				toNextActivity("id", getIntent().getStringExtra("string"),
						MessageSendActivity.class);
			}
		});
		// One listener serves all three tabs: it highlights the tapped tab, greys the other two
		// and replaces the single child of content.
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View view) {

				if (view == tab1) {
					tab1.setBackgroundResource(R.drawable.tab_bg);
					tab2.setBackgroundColor(0xfff0f0f0);
					tab3.setBackgroundColor(0xfff0f0f0);
					content.removeAllViews();
					content.addView(medicineListView);
				} else if (view == tab2) {
					tab2.setBackgroundResource(R.drawable.tab_bg);
					tab1.setBackgroundColor(0xfff0f0f0);
					tab3.setBackgroundColor(0xfff0f0f0);
					// Built and loaded once; later taps re-add the same view, so its list is not
					// fetched again.
					if (progressListView == null) {
						progressListView = new ProgressListView(
								PatientDetailActivity.this);
						progressListView.patientId = getIntent()
								.getStringExtra("string");
						progressListView.list();
					}
					content.removeAllViews();
					content.addView(progressListView);
				} else if (view == tab3) {
					tab3.setBackgroundResource(R.drawable.tab_bg);
					tab2.setBackgroundColor(0xfff0f0f0);
					tab1.setBackgroundColor(0xfff0f0f0);
					if (messageListView == null) {
						messageListView = new MessageListView(
								PatientDetailActivity.this);
						messageListView.patientId = getIntent().getStringExtra(
								"string");
						messageListView.list();
					}
					content.removeAllViews();
					content.addView(messageListView);

				}
			}
		};
		tab1.setOnClickListener(onClickListener);
		tab2.setOnClickListener(onClickListener);
		tab3.setOnClickListener(onClickListener);

		// Created eagerly so the first tab has content without a tap, and added directly because
		// content starts empty.
		medicineListView = new MedicineListView(PatientDetailActivity.this);
		medicineListView.patientId = getIntent().getStringExtra("string");
		medicineListView.list();
		content.addView(medicineListView);

		name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The patient id this screen was opened with, so a tap before the detail
				// response arrives still opens this patient.
				toNextActivity("id", getIntent().getStringExtra("string"),
						PatientInfoActivity.class);
			}
		});
	}

	private void getInfo() {
		HttpConnection.getConnection().addRequest(
				new HttpRequest<PatientInfoModel>() {

					@Override
					public String getUrl() {
						return "patientDetailByDoctor";
					}

					@Override
					public void onError(ErrorEnum e) {
						ToastTool.showToast("网络连接失败，请稍后重试");
					}

					@Override
					public void onResult(PatientInfoModel t) {
						// A non-zero code, like onError, leaves the header empty and says why.
						if (t.code == 0) {
							ActivityHandler.getInstance(
									PatientDetailActivity.this).sendMessage(0,
									t);
						} else {
							ToastTool.showToast(t.msg);
						}
					}

					@Override
					public Class<PatientInfoModel> getObjectType() {
						return PatientInfoModel.class;
					}

					@Override
					public List<NameValuePair> getParams() {
						List<NameValuePair> list = new ArrayList<NameValuePair>();
						list.add(new BasicNameValuePair("patientId",
								getIntent().getStringExtra("string")));

						return list;
					}
				});
	}

	@Override
	public void handleMessage(Message msg) {
		// getInfo sends the PatientInfoModel with what 0; the cast assumes each message reaching
		// here carries one.
		PatientInfoModel model = (PatientInfoModel) msg.obj;
		info = model.detail;
		name.setText(info.name);
		userNo.setText(info.idNo);
		userPhone.setText(info.contact);

		// Attached only after data arrives, so taps on the phone field before then do nothing; the
		// length check still skips an empty contact.
		userPhone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (userPhone.getText() != null
						&& userPhone.getText().toString().length() > 0) {
					// ACTION_CALL starts the call at once instead of opening the dialer with the
					// number filled in.
					Intent phoneIntent = new Intent(
							"android.intent.action.CALL", Uri.parse("tel:"
									+ userPhone.getText()));
					startActivity(phoneIntent);
				}
			}
		});
	}
}
