/*
 * Shows the points tasks and sets the complete-profile button from the doctor's profile state.
 * initView binds the views, fills three captions with grey-then-orange HTML text and calls
 * getMyInfo, which fetches the profile by the stored phone number. setOnClick wires both buttons
 * to onClick. The finish button opens PerfectInformationActivity with skip set to "1", and the
 * recommend button opens MainActivity with type 1 and closes the current activity.
 */
package com.elrivia.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.TabFragment;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.respone.DoctorDate;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.me.PerfectInformationActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的积分任务
 */
public class MeIntegralTaskFragment extends TabFragment implements View.OnClickListener {


    private TextView tv1;
    private Button btRecommended;
    private ImageView ivIntegralPraise;
    private TextView tv2;
    private TextView tv;
    private Button btFinish;
    private ImageView ivIntegralFlowers;
    private ImageView ivIntegralData;

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_me_integral_task;
    }

    @Override
    protected void initView(View v) {
        ivIntegralData = (ImageView) v.findViewById(R.id.iv_integral_data);
        tv = (TextView) v.findViewById(R.id.tv);
        btFinish = (Button) v.findViewById(R.id.bt_finish);
        ivIntegralFlowers = (ImageView) v.findViewById(R.id.iv_integral_flowers);
        tv1 = (TextView) v.findViewById(R.id.tv1);
        ivIntegralPraise = (ImageView) v.findViewById(R.id.iv_integral_praise);
        tv2 = (TextView) v.findViewById(R.id.tv2);
        btRecommended = (Button) v.findViewById(R.id.bt_recommended);
        // Html.fromHtml turns the font tags into coloured spans: the leading words grey (#999999),
        // the trailing 送积分 orange (#F5A623).
        tv.setText(Html.fromHtml("<font color='#999999'>完善资料</font><font color='#F5A623'>送积分</font></font>"));
        tv1.setText(Html.fromHtml("<font color='#999999'>推荐成功一位</font><font color='#F5A623'>送积分</font></font>"));
        tv2.setText(Html.fromHtml("<font color='#999999'>推荐的患者成功参与项目</font><font color='#F5A623'>送积分</font></font>"));
        // Until the response arrives, btFinish keeps the look and enabled state given by the
        // layout.
        getMyInfo();

    }

    @Override
    protected void setOnClick() {
        // Needs btFinish and btRecommended already bound by initView, or these calls fail on null.
        btFinish.setOnClickListener(this);
        btRecommended.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_finish:
                Intent intent = new Intent(getContext(), PerfectInformationActivity.class);
                // skip is sent as the string "1", so the receiving activity must read it as a
                // string extra.
                intent.putExtra("skip", "1");
                startActivity(intent);
                break;
            case R.id.bt_recommended:
                Intent intent1 = new Intent(getContext(), MainActivity.class);
                // type is sent as an int, unlike skip above; reading it as a string extra would
                // give null.
                intent1.putExtra("type", 1);
                startActivity(intent1);
                // Finishing the hosting activity means Back from MainActivity does not return to
                // this screen.
                getActivity().finish();
                break;
        }
    }

    /**
     * 获取医生资料，按资料状态设置完成按钮
     */
    private void getMyInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", SpUtils.loadValue("phone"));
        Http.get(getContext(), map, "https://service.example:8089/samples/doctor/myInfo", new HttpCallback<DoctorDate>() {
            @Override
            public void onSuccess(DoctorDate date) {
                // States 0 and 3 leave the task open and clickable, while 1 and 2 mark it done and
                // disable it. Any other value matches no case, so the button stays as it was.
                switch (date.getData().getState()) {

                    case 0:
                    case 3:
                        btFinish.setBackground(getResources().getDrawable(R.drawable.gradient_blue_10));
                        btFinish.setText("去完成");
                        btFinish.setTextColor(getResources().getColor(R.color.white));
                        btFinish.setEnabled(true);
                        break;
                    case 1:
                    case 2:
                        btFinish.setBackground(getResources().getDrawable(R.drawable.bg_corner_gray_10));
                        btFinish.setText("已完成");
                        btFinish.setTextColor(getResources().getColor(R.color.greyAA));
                        // A disabled button sends no clicks, so onClick never sees bt_finish once
                        // the task is marked done.
                        btFinish.setEnabled(false);
                        break;
                }
            }


            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                // On failure the button is left unchanged; code -3 opens Api.TokenDialog, -4
                // Api.Login, and any other code shows the message as a toast.
                if (code == -3) {
                    Api.TokenDialog(getContext());
                } else if (code == -4) {
                    Api.Login(getContext());
                } else {
                    ToastUtils.show(getContext(), msg);
                }
            }
        });
    }
}
