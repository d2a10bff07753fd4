/*
 * The last step of the setup flow: it reads PatientsId and projectId from its intent and, when the
 * certification button is pressed, registers the project for the stored doctor, the patient and
 * the project. On success ChoosePatientActivity, SetInfo1Activity, SetInfo2Activity and this
 * activity are finished through BaseActivityManager, and NewProjectDetailsActivity opens with
 * projectId as its id. Skip jumps to MainActivity, and back only closes this screen.
 */
package com.elrivia.ui.project;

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
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.elrivia.R;
import com.elrivia.ui.ChoosePatientActivity;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.newui.NewProjectDetailsActivity;

import java.util.HashMap;
import java.util.Map;

public class SetInfo3Activity extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.tv_skip)
  TextView tvSkip;
  @BindView(R.id.bt_certification)
  Button btCertification;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  private String PatientsId;
  private String projectId;

  @Override
  public void initView() {
    Intent intent = getIntent();
    // SetInfo2Activity puts both extras, and a missing extra leaves the field null so the request
    // sends null.
    PatientsId = intent.getStringExtra("PatientsId");
    projectId = intent.getStringExtra("projectId");
  }

  @Override
  public void setOnClick() {
    btCertification.setOnClickListener(this);
    tvSkip.setOnClickListener(this);
    ivBack.setOnClickListener(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  private void tv_skip() {
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  @Override
  public int getContentViewId() {
    return R.layout.activity_set_info_3;
  }




  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_skip:
        tv_skip();
        break;
      case R.id.bt_certification:
        toStep();

        break;

    }

  }

  private void toStep() {

    Map<String, Object> params=new HashMap<>();
    // doctorId is the value stored under userId in SpUtils.
    params.put("doctorId", SpUtils.loadValue("userId"));
    params.put("patientId", PatientsId);
    params.put("projectId", projectId);
    // Only onSuccess is overridden, so failures get whatever handling HttpCallback provides by
    // default.
    Http.post(this, params, "https://api.backend.example:8089/samples/doctor/registProject", new HttpCallback() {
      @Override
      public void onSuccess(Object data) {

        // The flow's screens are finished before NewProjectDetailsActivity is started from this
        // activity, so the details screen takes the place of the whole flow.
        BaseActivityManager.finishActivity(ChoosePatientActivity.class);
        BaseActivityManager.finishActivity(SetInfo1Activity.class);
        BaseActivityManager.finishActivity(SetInfo2Activity.class);
        BaseActivityManager.finishActivity(SetInfo3Activity.class);
        Intent intent=new Intent(SetInfo3Activity.this,NewProjectDetailsActivity.class);
        intent.putExtra("id",projectId);
        startActivity(intent);

      }
    });
  }


}
