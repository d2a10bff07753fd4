/*
 * Shows and edits a doctor's home-page profile: three texts (personal specialty, experience and
 * achievement) and fourteen day checkboxes. initView calls myHome, which fetches the record by the
 * stored phone, copies it into both the read-only TextViews and the EditTexts, and sets each
 * checkbox from its flag. The submit button's label is the only mode state: entering edit mode
 * swaps in the EditTexts through show() and enables the boxes through setJudge, and leaving it
 * posts everything through saveHome with the stored userId. After either reply is applied, a
 * Runnable posted to tv1 uses the laid-out text to decide whether each expand arrow is needed, and
 * the arrows toggle their text between three lines and no limit.
 */
package com.elrivia.ui.newui;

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

public class NewPersonalHomePageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * tv, tv1 and tv2 are the read-only views of personal, experience and achievement; the et
     * fields are their editable twins, and both sets are filled from the same reply.
     */
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.specialty)
    EditText etspecialty;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.iv_experience)
    ImageView ivExperience;
    @BindView(R.id.experience)
    EditText etexperience;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.iv_achievement)
    ImageView ivAchievement;
    @BindView(R.id.achievement)
    EditText etachievement;
    /**
     * Each day has a box and a T partner; saveHome and myHome both handle them in the order day,
     * then its T box.
     */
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

    @Override
    public int getContentViewId() {
        return R.layout.new_activity_personal_home_page;
    }

    /**
     * Only starts the request; the views stay as the layout defines them until myHome's reply
     * arrives on its callback.
     */
    @Override
    public void initView() {
        myHome();
    }

    /**
     * The checkboxes get no listener: their state is read only when the edit is saved, and
     * setJudge controls whether the user can change them.
     */
    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        ivExperience.setOnClickListener(this);
        ivAchievement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //编辑
            case R.id.submit:
                // The label text is the mode flag. Example: with the label 编辑, a click changes it
                // to 保存, shows the EditTexts and enables the boxes; the next click returns it to
                // 编辑, locks the view and sends the save. A label matching neither string makes the
                // click do nothing, so these literals and the setText calls must stay in step.
                if (submit.getText().toString().equals("编辑")) {
                    submit.setText("保存");
                    show();
                    setJudge(true);
                } else if (submit.getText().toString().equals("保存")) {
                    submit.setText("编辑");
                    // hide() only makes the EditTexts GONE; their text survives, so the save below
                    // still reads what the user typed.
                    hide();
                    setJudge(false);
                    // Each box becomes 1 when checked and 0 otherwise, passed in the same
                    // day-then-T order as saveHome's parameters; a swapped pair would store one
                    // box's state under the other's key.
                    saveHome(etexperience.getText().toString(), etachievement.getText().toString(), etspecialty.getText().toString(), monday.isChecked() ? 1 : 0, mondayT.isChecked() ? 1 : 0, tuesday.isChecked() ? 1 : 0, tuesdayT.isChecked() ? 1 : 0, wednesday.isChecked() ? 1 : 0, wednesdayT.isChecked() ? 1 : 0, thursday.isChecked() ? 1 : 0, thursdayT.isChecked() ? 1 : 0, friday.isChecked() ? 1 : 0, fridayT.isChecked() ? 1 : 0, saturday.isChecked() ? 1 : 0, saturdayT.isChecked() ? 1 : 0, sunday.isChecked() ? 1 : 0, sundayT.isChecked() ? 1 : 0);
                }
                break;
            //展开医生经历
            case R.id.iv_experience:
                // Exactly 3 max lines counts as collapsed. Any other value, including the
                // unlimited one set here, is treated as expanded, so the next click collapses the
                // text to 3 lines and shows the down icon.
                if (tv1.getMaxLines() == 3) {
                    tv1.setMaxLines(Integer.MAX_VALUE);//Integer.MAX_VALUE代表无限制
                    ivExperience.setImageResource(R.drawable.icon_up);
                } else {
                    tv1.setMaxLines(3);
                    ivExperience.setImageResource(R.drawable.icon_down);
                }
                break;
            //展开医生成就
            case R.id.iv_achievement:
                // Same toggle as for the experience text, applied to tv2 and its own arrow; the
                // two states are independent.
                if (tv2.getMaxLines() == 3) {
                    tv2.setMaxLines(Integer.MAX_VALUE);//Integer.MAX_VALUE代表无限制
                    ivAchievement.setImageResource(R.drawable.icon_up);
                } else {
                    tv2.setMaxLines(3);
                    ivAchievement.setImageResource(R.drawable.icon_down);
                }
                break;
        }
    }

    /**
     * Enters edit mode: the read-only texts and both arrows go away so only the EditTexts show.
     * hide() does not bring the arrows back; they stay hidden until a saveHome success runs the
     * arrow check again.
     */
    private void show() {
        tv.setVisibility(View.GONE);
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        ivExperience.setVisibility(View.GONE);
        ivAchievement.setVisibility(View.GONE);
        etspecialty.setVisibility(View.VISIBLE);
        etexperience.setVisibility(View.VISIBLE);
        etachievement.setVisibility(View.VISIBLE);
    }

    private void hide() {
        tv.setVisibility(View.VISIBLE);
        tv1.setVisibility(View.VISIBLE);
        tv2.setVisibility(View.VISIBLE);
        etspecialty.setVisibility(View.GONE);
        etexperience.setVisibility(View.GONE);
        etachievement.setVisibility(View.GONE);

    }

    /**
     * Turns all fourteen boxes on or off together, so outside edit mode the stored schedule cannot
     * be changed by tapping.
     */
    private void setJudge(boolean b) {
        monday.setEnabled(b);
        tuesday.setEnabled(b);
        wednesday.setEnabled(b);
        thursday.setEnabled(b);
        friday.setEnabled(b);
        saturday.setEnabled(b);
        sunday.setEnabled(b);
        mondayT.setEnabled(b);
        tuesdayT.setEnabled(b);
        wednesdayT.setEnabled(b);
        thursdayT.setEnabled(b);
        fridayT.setEnabled(b);
        saturdayT.setEnabled(b);
        sundayT.setEnabled(b);
    }


    /**
     * Each day argument is expected to be 0 or 1.
     */
    private void saveHome(String experience, String achievement, String personal,
                          int m,
                          int mt,
                          int t,
                          int tt,
                          int w,
                          int wt,
                          int th,
                          int tht,
                          int f,
                          int ft,
                          int s,
                          int st,
                          int sn,
                          int snt) {
        // Keys are the request parameters sent by Http.post; the day flags go in as the ints
        // received, so the caller's 0/1 conversion decides what the server stores.
        Map<String, Object> map = new HashMap<>();
        map.put("experience", experience);//医生经历
        map.put("achievement", achievement);//医生成就
        map.put("personal", personal);//个人特长
        map.put("monday", m);//周一
        map.put("mondayT", mt);
        map.put("tuesday", t);
        map.put("tuesdayT", tt);
        map.put("wednesday", w);
        map.put("wednesdayT", wt);
        map.put("thursday", th);
        map.put("thursdayT", tht);
        map.put("friday", f);
        map.put("fridayT", ft);
        map.put("saturday", s);
        map.put("saturdayT", st);
        map.put("sunday", sn);
        map.put("sundayT", snt);
        // The doctor is identified here by the stored userId, while myHome looks the record up by
        // the stored phone.
        map.put("doctorId", SpUtils.loadValue("userId"));
        Http.post(this, map, "https://doctor-api.example:8089/samples/doctor/saveHome", new HttpCallback<HomeDocterDate>() {
            @Override
            public void onSuccess(HomeDocterDate result) {
                // A null result or null data ends the callback quietly: no toast is shown, and the
                // views keep what the user entered.
                if (result == null) {
                    return;
                }
                if (result.getData() == null) {
                    return;
                }
                // Both the display and edit views take the server's returned values, so the next
                // edit starts from what was actually stored.
                ToastUtils.show(NewPersonalHomePageActivity.this, "保存成功");
                tv.setText(result.getData().getDoctorHome().getPersonal());
                tv1.setText(result.getData().getDoctorHome().getExperience());
                tv2.setText(result.getData().getDoctorHome().getAchievement());
                etspecialty.setText(result.getData().getDoctorHome().getPersonal());
                etexperience.setText(result.getData().getDoctorHome().getExperience());
                etachievement.setText(result.getData().getDoctorHome().getAchievement());
                // The arrow shows only when the last displayed line reports ellipsized characters,
                // meaning the text is cut short at the current line limit. Text that fits leaves
                // the count at 0 and hides the arrow.
                // Decided once the texts are laid out: a reply that comes before the first layout
                // finds no Layout yet.
                tv1.post(new Runnable() {
                    @Override
                    public void run() {
                        // An expanded text, with max lines unlimited, has no ellipsized line, so
                        // this check also hides its arrow.
                        if (tv1.getLayout().getEllipsisCount(tv1.getLineCount() - 1) == 0) {
                            ivExperience.setVisibility(View.GONE);
                        } else {
                            ivExperience.setVisibility(View.VISIBLE);
                        }
                        if (tv2.getLayout().getEllipsisCount(tv2.getLineCount() - 1) == 0) {
                            ivAchievement.setVisibility(View.GONE);
                        } else {
                            ivAchievement.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            @Override
            public void onFailure(String error, int errno) {
                super.onFailure(error, errno);
                if (errno == -3) {
                    Api.TokenDialog(NewPersonalHomePageActivity.this);
                } else if (errno == -4) {
                    Api.Login(NewPersonalHomePageActivity.this);
                } else {
                    ToastUtils.show(NewPersonalHomePageActivity.this, error);
                }
            }
        });

    }

    /**
     * GETs the record keyed by the stored phone and, on success, fills every field of the screen.
     */
    private void myHome() {

        Map<String, Object> map = new HashMap<>();
        map.put("phone", SpUtils.loadValue("phone"));
        Http.get(this, map, "https://doctor-api.example:8089/samples/doctor/myHome", new HttpCallback<HomeDocterDate>() {

            @Override
            public void onSuccess(HomeDocterDate result) {
                if (result == null) {
                    return;
                }
                if (result.getData() == null) {
                    return;
                }
                // With no doctorHome in the reply nothing is filled: the views keep their layout
                // state, the boxes keep their current state, and no arrow check runs.
                if (result.getData().getDoctorHome() != null) {
                    etspecialty.setText(result.getData().getDoctorHome().getPersonal());
                    etexperience.setText(result.getData().getDoctorHome().getExperience());
                    etachievement.setText(result.getData().getDoctorHome().getAchievement());

                    tv.setText(result.getData().getDoctorHome().getPersonal());
                    tv1.setText(result.getData().getDoctorHome().getExperience());
                    tv2.setText(result.getData().getDoctorHome().getAchievement());
                    //选中
                    monday.setChecked(result.getData().getDoctorHome().getMonday() == 0 ? false : true);
                    mondayT.setChecked(result.getData().getDoctorHome().getMondayT() == 0 ? false : true);
                    tuesday.setChecked(result.getData().getDoctorHome().getTuesday() == 0 ? false : true);
                    tuesdayT.setChecked(result.getData().getDoctorHome().getTuesdayT() == 0 ? false : true);
                    wednesday.setChecked(result.getData().getDoctorHome().getWednesday() == 0 ? false : true);
                    wednesdayT.setChecked(result.getData().getDoctorHome().getWednesdayT() == 0 ? false : true);
                    wednesdayT.setChecked(result.getData().getDoctorHome().getWednesdayT() == 0 ? false : true);
                    thursday.setChecked(result.getData().getDoctorHome().getThursday() == 0 ? false : true);
                    thursdayT.setChecked(result.getData().getDoctorHome().getThursdayT() == 0 ? false : true);
                    friday.setChecked(result.getData().getDoctorHome().getFriday() == 0 ? false : true);
                    fridayT.setChecked(result.getData().getDoctorHome().getFridayT() == 0 ? false : true);
                    saturday.setChecked(result.getData().getDoctorHome().getSaturday() == 0 ? false : true);
                    saturdayT.setChecked(result.getData().getDoctorHome().getSaturdayT() == 0 ? false : true);
                    sunday.setChecked(result.getData().getDoctorHome().getSunday() == 0 ? false : true);
                    sundayT.setChecked(result.getData().getDoctorHome().getSundayT() == 0 ? false : true);

                    //小箭头是否显示
                    // Decided once the texts are laid out: a reply that comes before the first layout
                    // finds no Layout yet.
                    tv1.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tv1.getLayout().getEllipsisCount(tv1.getLineCount() - 1) == 0) {
                                ivExperience.setVisibility(View.GONE);
                            } else {
                                ivExperience.setVisibility(View.VISIBLE);
                            }
                            if (tv2.getLayout().getEllipsisCount(tv2.getLineCount() - 1) == 0) {
                                ivAchievement.setVisibility(View.GONE);
                            } else {
                                ivAchievement.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(String error, int errno) {
                // Handles failures exactly as saveHome does, so any change to the error-code
                // reactions must be made in both places.
                super.onFailure(error, errno);
                if (errno == -3) {
                    Api.TokenDialog(NewPersonalHomePageActivity.this);
                } else if (errno == -4) {
                    Api.Login(NewPersonalHomePageActivity.this);
                } else {
                    ToastUtils.show(NewPersonalHomePageActivity.this, error);
                }
            }
        });

    }
}
