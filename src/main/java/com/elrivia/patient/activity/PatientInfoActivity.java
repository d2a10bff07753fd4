/*
 * Loads one patient's full profile from patientDetailByDoctor, using the "id" intent extra, and
 * shows name, gender, ID number, phone and an age in years. The network callback stores the record
 * in model only for code 0 and then signals ActivityHandler, so handleMessage reads a field that
 * was set before the message was sent.
 */
package com.elrivia.patient.activity;

import activity.BaseActivity;
import activity.base.ActivityHandler;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.patient.model.PatientInfoModel;
import com.elrivia.util.FieldManger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.DateUtils;

public class PatientInfoActivity extends BaseActivity {
	private TextView name;
	private TextView sex;
	private TextView phone;
	private TextView age;
	private TextView idNo;
	private PatientInfoModel.PatientInfo model;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_info);
		navigationBar.setTitle("患者资料");
		// Must follow setContentView, since the TextView fields are read without being assigned in
		// this class.
		FieldManger.initContext(this);
		getInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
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

					}

					@Override
					public void onResult(PatientInfoModel t) {
						if (t.code == 0) {
							model = t.detail;
							ActivityHandler.getInstance(
									PatientInfoActivity.this).sendMessage(0, t);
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
								getIntent().getStringExtra("id")));

						return list;
					}
				});
	}

	@Override
	public void handleMessage(Message msg) {
		// Skips display when no successful response has set model.
		if (model != null) {
			name.setText(model.name);
			sex.setText(model.gender);
			idNo.setText(model.idNo);
			phone.setText(model.contact);
			if (model.birthday != null) {
				// Age compares only the first four characters of birthday and of today's date
				// string, so month and day do not affect it; birthday must therefore start with a
				// four-digit year.
				int year = Integer.parseInt(model.birthday.substring(0, 4));
				String today = DateUtils.getStringDate();
				int curYear = Integer.parseInt(today.substring(0, 4));
				age.setText(curYear - year + "岁");
			}
		}
	}

}
