/*
 * Final step of adding a patient. Skip opens the main screen and closes this one, while back
 * finishes only this screen. The certification button closes all three add-patient steps through
 * BaseActivityManager, then opens the main screen.
 */
package com.elrivia.ui.addpatients;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvivel.BaseActivity;
import com.telvivel.BaseActivityManager;
import com.elrivia.R;
import com.elrivia.ui.MainActivity;

public class AddPatients3Activity extends BaseActivity implements View.OnClickListener {

	 @BindView(R.id.tv_skip)
	 TextView tvSkip;
	 @BindView(R.id.bt_certification)
	 Button btCertification;
	 @BindView(R.id.iv_back)
	 ImageView ivBack;
	 
	/**
	 * Left empty: this screen needs no intent data or setup.
	 */
	@Override
	public void initView() {
	
	}

	@Override
	public void setOnClick() {
		btCertification.setOnClickListener(this);
		tvSkip.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_add_patients3;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
	
	private void tv_skip(){
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_skip://跳过
				tv_skip();
				break;
			case R.id.bt_certification://提交认证
				toStep();
				break;
			case R.id.iv_back://返回
				// Back returns to the step-two screen, which is still open under this one.
				toBeforeStep();
				break;
		}
	}
	
	private void toBeforeStep() {
		finish();
	}
	
	private void toStep() {
		// All three add-patient screens are finished by class so that none stays under the main
		// screen.
		BaseActivityManager.finishActivity(AddPatientsActivity.class);
		BaseActivityManager.finishActivity(AddPatients2Activity.class);
		BaseActivityManager.finishActivity(AddPatients3Activity.class);
		startActivity(new Intent(this, MainActivity.class));
		// This screen is also finished directly after starting the main screen.
		finish();
	}
}
