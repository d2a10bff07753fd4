/*
 * Shows and edits a doctor's personal home page: three text fields plus two rows of seven weekday
 * checkboxes, a plain one and a T-suffixed one for each day. On start it fetches the stored page
 * by the saved phone number and fills the fields. The submit text view doubles as an edit/save
 * toggle, and its label is the only record of the current mode. Pressing it in save mode locks the
 * inputs again and posts every value, with each checkbox sent as 1 or 0, together with the saved
 * user id. Both requests route failures the same way by code.
 */
package com.elrivia.ui.me;

import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivel.BaseActivity;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.respone.HomeDocterDate;

import java.util.HashMap;
import java.util.Map;

//个人首页
public class PersonalHomePageActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.specialty)
    EditText specialty;
    @BindView(R.id.experience)
    EditText experience;
    @BindView(R.id.iv_experience)
    ImageView ivExperience;
    @BindView(R.id.achievement)
    EditText achievement;
    @BindView(R.id.iv_achievement)
    ImageView ivAchievement;

    @BindView(R.id.monday)
    CheckBox monday;
    @BindView(R.id.tuesday)
    CheckBox tuesday;
    @BindView(R.id.wednesday)
    CheckBox wednesday;
    @BindView(R.id.thursday)
    CheckBox thursday;
    @BindView(R.id.friday)
    CheckBox friday;
    @BindView(R.id.saturday)
    CheckBox saturday;
    @BindView(R.id.sunday)
    CheckBox sunday;

    @BindView(R.id.mondayT)
    CheckBox mondayT;
    @BindView(R.id.tuesdayT)
    CheckBox tuesdayT;
    @BindView(R.id.wednesdayT)
    CheckBox wednesdayT;
    @BindView(R.id.thursdayT)
    CheckBox thursdayT;
    @BindView(R.id.fridayT)
    CheckBox fridayT;
    @BindView(R.id.saturdayT)
    CheckBox saturdayT;
    @BindView(R.id.sundayT)
    CheckBox sundayT;


    /**
     * Layout resource handed to BaseActivity for this screen; it must contain every id bound by
     * the fields above.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_personal_home_page;
    }

    @Override
    public void initView() {
        // Loading starts during view setup, but the fields are filled later from the HTTP
        // callback, so they show layout defaults until the response arrives.
        myHome();
    }

    @Override
    public void setOnClick() {
        // Only the back icon and the submit label take clicks here; the checkboxes and text fields
        // respond through the enabled and editable state that setJudge sets.
        ivBack.setOnClickListener(this);
        submit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.iv_back) {
            if (id == R.id.submit) {

                // The label text is the mode. A label reading 编辑 switches to 保存 and unlocks input,
                // a label reading 保存 locks and saves, and any other text makes the click do
                // nothing.
                if (submit.getText().toString().equals("编辑")) {
                    submit.setText("保存");
                    setJudge(true);
                } else if (submit.getText().toString().equals("保存")) {
                    // Locking the inputs comes before reading them; the values read below are
                    // whatever the fields hold at this moment, including edits not yet saved.
                    submit.setText("编辑");
                    setJudge(false);

                    // Arguments follow saveHome's order: the three texts, then each day's plain
                    // box followed by its T box, Monday to Sunday; the specialty text fills the
                    // third parameter, personal. A ticked box becomes 1 and a clear one 0, so
                    // Monday ticked with MondayT clear sends 1 then 0.
                    saveHome(experience.getText().toString(), achievement.getText().toString(), specialty.getText().toString(), monday.isChecked() ? 1 : 0,
                            mondayT.isChecked() ? 1 : 0,
                            tuesday.isChecked() ? 1 : 0,
                            tuesdayT.isChecked() ? 1 : 0,
                            wednesday.isChecked() ? 1 : 0,
                            wednesdayT.isChecked() ? 1 : 0,
                            thursday.isChecked() ? 1 : 0,
                            thursdayT.isChecked() ? 1 : 0,
                            friday.isChecked() ? 1 : 0,
                            fridayT.isChecked() ? 1 : 0,
                            saturday.isChecked() ? 1 : 0,
                            saturdayT.isChecked() ? 1 : 0,
                            sunday.isChecked() ? 1 : 0,
                            sundayT.isChecked() ? 1 : 0);

                }

            }

        } else {
            // Back closes the screen without saving, so edits made in edit mode are dropped.
            finish();
        }

    }


    /**
     * 设置是否可编辑
     */
    private void setJudge(boolean judge) {

        // Each EditText has focus, touch focus, cursor, clickability and input type changed
        // together. With judge false, TYPE_NULL stops the keyboard from inserting text and the
        // focus flags stop the field from being selected, while its text stays on screen.
        specialty.setFocusableInTouchMode(judge);
        specialty.setCursorVisible(judge);
        specialty.setFocusable(judge);
        specialty.setClickable(judge);
        specialty.setInputType(judge ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);

        experience.setFocusableInTouchMode(judge);
        experience.setCursorVisible(judge);
        experience.setFocusable(judge);
        experience.setClickable(judge);
        experience.setInputType(judge ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);

        achievement.setFocusableInTouchMode(judge);
        achievement.setCursorVisible(judge);
        achievement.setFocusable(judge);
        achievement.setClickable(judge);
        achievement.setInputType(judge ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);

        // Disabled checkboxes keep their checked state but ignore taps, so the schedule stays
        // visible while locked.
        monday.setEnabled(judge);
        tuesday.setEnabled(judge);
        wednesday.setEnabled(judge);
        thursday.setEnabled(judge);

        friday.setEnabled(judge);
        saturday.setEnabled(judge);
        sunday.setEnabled(judge);

        mondayT.setEnabled(judge);
        tuesdayT.setEnabled(judge);
        wednesdayT.setEnabled(judge);
        thursdayT.setEnabled(judge);

        fridayT.setEnabled(judge);
        saturdayT.setEnabled(judge);
        sundayT.setEnabled(judge);

    }


    /**
     * 保存个人主页信息：
     *
     * @param experience  经验
     * @param achievement 成绩
     * @param personal    个人介绍
     */
    private void saveHome(String experience, String achievement, String personal,
                          int monday,
                          int mondayT,
                          int tuesday,
                          int tuesdayT,
                          int wednesday,
                          int wednesdayT,
                          int thursday,
                          int thursdayT,
                          int friday,
                          int fridayT,
                          int saturday,
                          int saturdayT,
                          int sunday,
                          int sundayT
    ) {


        // These keys are the field names the request body carries; the day values are the 1 and 0
        // flags built in onClick.
        Map<String, Object> map = new HashMap<>();
        map.put("experience", experience);
        map.put("achievement", achievement);
        map.put("personal", personal);
        map.put("monday", monday);
        map.put("mondayT", mondayT);
        map.put("tuesday", tuesday);
        map.put("tuesdayT", tuesdayT);
        map.put("wednesday", wednesday);
        map.put("wednesdayT", wednesdayT);
        map.put("thursday", thursday);
        map.put("thursdayT", thursdayT);
        map.put("friday", friday);
        map.put("fridayT", fridayT);
        map.put("saturday", saturday);
        map.put("saturdayT", saturdayT);
        map.put("sunday", sunday);
        map.put("sundayT", sundayT);
        // The doctor is identified by the user id kept in SpUtils storage, not by any value on
        // this screen.
        map.put("doctorId", SpUtils.loadValue("userId"));

        // The request runs asynchronously, and the label has already flipped back to 编辑 before any
        // reply, so after a failed save the screen is in read mode with the unsaved values still
        // shown.
        Http.post(this, map, "https://www.clinic-service.example:8089/samples/doctor/saveHome", new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Success only shows a confirmation toast; the values on screen are not reloaded
                // from the server.
                ToastUtils.show(PersonalHomePageActivity.this, "保存成功");
            }

            @Override
            public void onFailure(String message, int code) {
                // The base callback's handling runs first, then the code picks the reaction: -3
                // opens Api.TokenDialog, -4 calls Api.Login, and any other code shows the server's
                // message as a toast.
                super.onFailure(message, code);
                if (code == -3) {
                    Api.TokenDialog(PersonalHomePageActivity.this);
                } else if (code == -4) {
                    Api.Login(PersonalHomePageActivity.this);
                } else {
                    ToastUtils.show(PersonalHomePageActivity.this, message);
                }

            }
        });

    }


    /**
     * 获取个人信息数据
     */
    private void myHome() {
        Map<String, Object> map = new HashMap<>();
        // The page is looked up by the phone number kept in SpUtils storage, while saving
        // identifies the doctor by user id instead.
        map.put("phone", SpUtils.loadValue("phone"));


        Http.get(this, map, "https://www.clinic-service.example:8089/samples/doctor/myHome", new HttpCallback<HomeDocterDate>() {
            @Override
            public void onSuccess(HomeDocterDate homeDoctorDate) {

                // Each level of the reply is checked before use; a null body, null data or null
                // doctor home leaves every field untouched with its layout default.
                if (homeDoctorDate == null) {
                    return;
                }

                if (homeDoctorDate.getData() == null) {
                    return;
                }

                if (homeDoctorDate.getData().getDoctorHome() != null) {

                    // specialty is filled from the personal value, the same key saveHome writes it
                    // under, so a load followed by a save keeps the text in the same place.
                    specialty.setText(homeDoctorDate.getData().getDoctorHome().getPersonal());
                    experience.setText(homeDoctorDate.getData().getDoctorHome().getExperience());
                    achievement.setText(homeDoctorDate.getData().getDoctorHome().getAchievement());

                    // Any nonzero flag ticks the box, so a stored 2 shows as ticked and goes back
                    // as 1 on the next save; only 0 leaves it clear.
                    monday.setChecked(homeDoctorDate.getData().getDoctorHome().getMonday() != 0);
                    mondayT.setChecked(homeDoctorDate.getData().getDoctorHome().getMondayT() != 0);

                    tuesday.setChecked(homeDoctorDate.getData().getDoctorHome().getTuesday() != 0);
                    tuesdayT.setChecked(homeDoctorDate.getData().getDoctorHome().getTuesdayT() != 0);

                    wednesday.setChecked(homeDoctorDate.getData().getDoctorHome().getWednesday() != 0);
                    wednesdayT.setChecked(homeDoctorDate.getData().getDoctorHome().getWednesdayT() != 0);

                    wednesdayT.setChecked(homeDoctorDate.getData().getDoctorHome().getWednesdayT() != 0);


                    thursday.setChecked(homeDoctorDate.getData().getDoctorHome().getThursday() != 0);
                    thursdayT.setChecked(homeDoctorDate.getData().getDoctorHome().getThursdayT() != 0);

                    friday.setChecked(homeDoctorDate.getData().getDoctorHome().getFriday() != 0);
                    fridayT.setChecked(homeDoctorDate.getData().getDoctorHome().getFridayT() != 0);


                    saturday.setChecked(homeDoctorDate.getData().getDoctorHome().getSaturday() != 0);
                    saturdayT.setChecked(homeDoctorDate.getData().getDoctorHome().getSaturdayT() != 0);

                    sunday.setChecked(homeDoctorDate.getData().getDoctorHome().getSunday() != 0);
                    sundayT.setChecked(homeDoctorDate.getData().getDoctorHome().getSundayT() != 0);


                }


            }

            @Override
            public void onFailure(String message, int code) {
                super.onFailure(message, code);
                // Same code dispatch as the save request: -3 opens Api.TokenDialog, -4 calls
                // Api.Login, and anything else shows the message as a toast.
                if (code == -3) {
                    Api.TokenDialog(PersonalHomePageActivity.this);
                } else if (code == -4) {
                    Api.Login(PersonalHomePageActivity.this);
                } else {
                    ToastUtils.show(PersonalHomePageActivity.this, message);
                }
            }
        });

    }


}
