/*
 * Shows the signed-in user's code image and profile, and lets them save that image to the gallery.
 * On setup, initView hands Glide a URL built from the stored userId and then calls getMyInfo.
 * getMyInfo fetches the profile by the stored phone number and fills the name, office-and-role and
 * hospital text views. The save button draws ivCode into a new bitmap and passes it to SavePhone
 * with a timestamp title, and the back arrow closes the screen. All views used here are @BindView
 * fields, so they must be bound before initView or setOnClick touch them.
 */
package com.elrivia.ui.me;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivel.BaseActivity;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.respone.DoctorDate;
import com.elrivia.util.SavePhone;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MeCodeActivity extends BaseActivity implements View.OnClickListener {

    private Bitmap bitmap;

    @Override
    public void initView() {
        // Only the userId read from SpUtils changes between users; type=2 is fixed. The whole
        // string goes through Http.address before Glide loads it.
        String url = "https://www.app.example:8089/samples/qrcode/getImg?id=" + SpUtils.loadValue("userId") + "&type=2";
        Glide.with(this).load(Http.address(url))
                .into(ivCode);
        getMyInfo();
    }

    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.rl_center)
    RelativeLayout rlCenter;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
        switch (v.getId()) {
            case R.id.btn_submit:
                //保存图片
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
                Date d = new Date(System.currentTimeMillis());
                // The title is the current time down to the second, so two saves within the same
                // second get the same title.
                String title = format.format(d);
                // The picture saved is the code as the screen shows it.
                bitmap = Bitmap.createBitmap(ivCode.getWidth(), ivCode.getHeight(), Bitmap.Config.ARGB_8888);
                // Renders ivCode's current pixels into the bitmap. The createBitmap call above
                // needs a width and height above zero, which holds only after the view has been
                // laid out.
                ivCode.draw(new Canvas(bitmap));
                SavePhone.saveBmp2Gallery(this, bitmap, title);
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取个人信息
     */
    private void getMyInfo() {
        Map<String, Object> params = new HashMap<>();
        // The server looks up the profile by the phone number kept in SpUtils, not by userId.
        params.put("phone", SpUtils.loadValue("phone"));
        Http.get(this, params, "https://www.app.example:8089/samples/doctor/myInfo", new HttpCallback<DoctorDate>() {
            @Override
            public void onSuccess(DoctorDate data) {
                tvName.setText(data.getData().getName());
                // Identity codes "0" to "3" each map to a role label. Any other value, null
                // included, leaves the label empty, so tv then reads "Office | ". The constant
                // sits on the left of equals so a null identity cannot throw.
                String identity = "";
                if ("0".equals(data.getData().getIdentity())) {
                    identity = "医师";
                } else if ("1".equals(data.getData().getIdentity())) {
                    identity = "研究者";
                } else if ("2".equals(data.getData().getIdentity())) {
                    identity = "研究助理";
                } else if ("3".equals(data.getData().getIdentity())) {
                    identity = "GCP机构人员";
                }
                tv.setText(data.getData().getOfficeName() + " | " + identity);
                tvHospital.setText(data.getData().getWorkHospitalName());
            }

            @Override
            public void onFailure(String err, int code) {
                super.onFailure(err, code);
                // A code of -3 opens the token dialog and -4 sends the user to login. Any other
                // failure shows err in a toast, after the base callback has run its own handling.
                if (code == -3) {
                    Api.TokenDialog(MeCodeActivity.this);
                } else if (code == -4) {
                    Api.Login(MeCodeActivity.this);
                } else
                    ToastUtils.show(MeCodeActivity.this, err);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_me_code;
    }

}
