/*
 * Shows a doctor's profile and attachment images and lets the user submit them for audit. initView
 * fires two independent GET requests. One, keyed by the stored phone number, fills the name,
 * identity, hospital, office and title text views. The other, keyed by the stored user id, routes
 * its list entries by type into four image slots, and each slot remembers its picture URL. Tapping
 * a slot opens ImageDialogActivity with that slot's URL, while the audit button shows a
 * confirmation dialog whose listener sends the state update and moves on to MainActivity when it
 * succeeds.
 */
package com.elrivia.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivel.BaseActivityManager;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.dialog.ImageDialogActivity;
import com.elrivia.dialog.NotIntegralDialog;
import com.elrivia.respone.DoctorDate;
import com.elrivia.respone.DoctorPhotoDate;
import com.elrivia.ui.BaseCameraActivity;
import com.elrivia.ui.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class PerfectInformationActivity3 extends BaseCameraActivity implements View.OnClickListener {
    /**
     * These fields are filled by PerfectInformationActivity3_ViewBinding, which requires each id
     * to exist in the bound view tree.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.iv_qualification)
    ImageView ivQualification;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.iv_audit)
    ImageView ivAudit;
    @BindView(R.id.tv_qualification)
    TextView tvQualification;
    @BindView(R.id.tv_audit)
    TextView tvAudit;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.hospital)
    TextView hospital;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_office)
    TextView tvOffice;
    @BindView(R.id.tv_technical)
    TextView tvTechnical;


    /**
     * Each attachment slot is a caption plus an image. showPhoto makes both visible together when
     * the server returns a picture of the matching type.
     */
    @BindView(R.id.tv_Certificate1)
    TextView tvCertificate1;
    @BindView(R.id.iv_Certificate1)
    ImageView ivCertificate1;
    @BindView(R.id.tv_qualification_certificate1)
    TextView tvQualificationCertificate1;
    @BindView(R.id.iv_qualification_certificate1)
    ImageView ivQualificationCertificate1;
    @BindView(R.id.tv_Employee_card1)
    TextView tvEmployeeCard1;
    @BindView(R.id.iv_Employee_card1)
    ImageView ivEmployeeCard1;
    @BindView(R.id.tv_other1)
    TextView tvOther1;
    @BindView(R.id.iv_other1)
    ImageView ivOther1;


    @BindView(R.id.ll_audit)
    LinearLayout llAudit;
    @BindView(R.id.bt_audit)
    Button btAudit;

    /**
     * A new dialog is built on every tap of the audit button, and the field keeps only the most
     * recent one.
     */
    private NotIntegralDialog notIntegralDialog;

    /**
     * Picture URLs per slot, written by showPhoto and read by onClick. Each stays null until an
     * attachment of its type arrives, and a later entry of the same type replaces it.
     */
    private String ivCertificate1url, ivQualificationCertificate1url, ivEmployeeCard1url, ivOther1url;

    @Override
    public void initView() {
        // The two requests are issued back to back and neither waits for the other, so the text
        // views and the image slots can fill in either order.
        getMyInfo();
        getDoctorAccessory();
    }

    @Override
    public void setOnClick() {
        // Only the back button, the audit button and the four attachment images get this activity
        // as listener; other bound views such as tvSkip get no click handling here.
        ivBack.setOnClickListener(this);
        btAudit.setOnClickListener(this);

        ivCertificate1.setOnClickListener(this);
        ivQualificationCertificate1.setOnClickListener(this);
        ivEmployeeCard1.setOnClickListener(this);
        ivOther1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id; ids without a case do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_audit:
                // The state update is not sent on this tap. updatedoctorstate runs only when the
                // listener passed to the dialog is invoked.
                notIntegralDialog = new NotIntegralDialog(this, "您的资料我们已收到，管理员会在2个工作日为您审核！", "我知道了", "提交成功", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updatedoctorstate();
                    }
                });
                notIntegralDialog.show();
                break;
            case R.id.iv_Certificate1:
                // The intent is declared in this case and reused by the later ones, because switch
                // cases share one scope. Each case passes its own slot's URL under the key url,
                // and that value is null if the slot never loaded.
                Intent intent = new Intent(this, ImageDialogActivity.class);
                intent.putExtra("url", ivCertificate1url);
                startActivity(intent);
                break;
            case R.id.iv_qualification_certificate1:
                intent = new Intent(this, ImageDialogActivity.class);
                intent.putExtra("url", ivQualificationCertificate1url);
                startActivity(intent);
                break;
            case R.id.iv_Employee_card1:
                intent = new Intent(this, ImageDialogActivity.class);
                intent.putExtra("url", ivEmployeeCard1url);
                startActivity(intent);
                break;
            case R.id.iv_other1:
                intent = new Intent(this, ImageDialogActivity.class);
                intent.putExtra("url", ivOther1url);
                startActivity(intent);
                break;

        }
    }

    /**
     * 提交审核
     */
    private void updatedoctorstate() {
        Map<String, Object> map = new HashMap<>();
        // The stored user id is sent as doctorId here; getDoctorAccessory sends the same value as
        // id.
        map.put("doctorId", SpUtils.loadValue("userId"));

        Http.get(this, map, "https://api.doctor.example:8089/system/updateDoctorState", new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                // Success ignores the response body. It calls finishAllActivity and then starts
                // MainActivity from this activity.
                BaseActivityManager.finishAllActivity();
                BaseActivityManager.startActivityAndFinish(PerfectInformationActivity3.this, MainActivity.class);
            }

            @Override
            public void onFailure(String message, int code) {
                // The base handling runs first, and then the code picks the follow-up: -3 calls
                // Api.TokenDialog, -4 calls Api.Login, and any other code shows the message as a
                // toast. getMyInfo and getDoctorAccessory repeat this exact branching.
                super.onFailure(message, code);
                if (code == -3) {
                    Api.TokenDialog(PerfectInformationActivity3.this);
                } else if (code == -4) {
                    Api.Login(PerfectInformationActivity3.this);
                } else {
                    ToastUtils.show(PerfectInformationActivity3.this, message);
                }
            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getMyInfo() {
        Map<String, Object> map = new HashMap<>();
        // Looks the profile up by the stored phone number, whereas the other two requests use
        // userId.
        map.put("phone", SpUtils.loadValue("phone"));

        Http.get(this, map, "https://api.doctor.example:8089/samples/doctor/myInfo", new HttpCallback<DoctorDate>() {
            @Override
            public void onSuccess(DoctorDate response) {
                // A null response leaves all text views as they are.
                if (response == null) {
                    return;
                }

                tvName.setText(response.getData().getName());
                // Identity codes "0" to "3" map to four fixed labels. Any other code, for example
                // "5", leaves identity as the empty string, so tvIdentity is cleared.
                String identity = "";
                if (response.getData().getIdentity().equals("0")) {
                    identity = "医师";
                } else if (response.getData().getIdentity().equals("1")) {
                    identity = "研究者";
                } else if (response.getData().getIdentity().equals("2")) {
                    identity = "研究助理";
                } else if (response.getData().getIdentity().equals("3")) {
                    identity = "GCP机构人员";
                }
                tvIdentity.setText(identity);
                tvHospital.setText(response.getData().getWorkHospitalName());
                tvOffice.setText(response.getData().getOfficeName());
                String professional = "";
                // The professional title may be absent. Both null and a code outside "0" to "3"
                // yield an empty string, so tvTechnical is set to empty text and no older value
                // remains.
                if (response.getData().getProfessional() != null) {
                    if (response.getData().getProfessional().equals("0")) {
                        professional = "住院医师";
                    } else if (response.getData().getProfessional().equals("1")) {
                        professional = "主治医师";
                    } else if (response.getData().getProfessional().equals("2")) {
                        professional = "副主任医师";
                    } else if (response.getData().getProfessional().equals("3")) {
                        professional = "主任医师";
                    }
                }
                tvTechnical.setText(professional);
            }

            @Override
            public void onFailure(String message, int code) {
                super.onFailure(message, code);
                if (code == -3) {
                    Api.TokenDialog(PerfectInformationActivity3.this);
                } else if (code == -4) {
                    Api.Login(PerfectInformationActivity3.this);
                } else {
                    ToastUtils.show(PerfectInformationActivity3.this, message);
                }
            }
        });
    }

    /**
     * 获取附件（图片）
     */
    private void getDoctorAccessory() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", SpUtils.loadValue("userId"));

        Http.get(this, map, "https://api.doctor.example:8089/samples/accessory/getDoctor", new HttpCallback<DoctorPhotoDate>() {
            @Override
            public void onSuccess(DoctorPhotoDate response) {
                // A null response or a null list ends the callback silently, leaving all four
                // slots untouched.
                if (response == null) {
                    return;
                }

                if (response.getList() == null) {
                    return;
                }

                // Each list entry goes to showPhoto with its type and picture URL, in list order.
                // For example, entries of types 3, 1, 3 fill the employee-card slot twice, and the
                // second URL is the one kept in ivEmployeeCard1url.
                int size = response.getList().size();
                for (int i = 0; i < size; i++) {
                    showPhoto(response.getList().get(i).getType(), response.getList().get(i).getPicture());
                }
            }

            @Override
            public void onFailure(String message, int code) {
                super.onFailure(message, code);
                if (code == -3) {
                    Api.TokenDialog(PerfectInformationActivity3.this);
                } else if (code == -4) {
                    Api.Login(PerfectInformationActivity3.this);
                } else {
                    ToastUtils.show(PerfectInformationActivity3.this, message);
                }
            }
        });
    }

    private void showPhoto(int type, String url) {
        // Types 1 to 4 select the certificate, qualification-certificate, employee-card and other
        // slots; any other type is ignored.
        switch (type) {
            case 1:
                tvCertificate1.setVisibility(View.VISIBLE);
                ivCertificate1.setVisibility(View.VISIBLE);
                ivCertificate1url = url;
                // Glide loads the URL into the image view asynchronously, while the URL itself is
                // kept for the enlarged view opened on click.
                Glide.with(this).load(url).into(ivCertificate1);
                break;
            case 2:
                tvQualificationCertificate1.setVisibility(View.VISIBLE);
                ivQualificationCertificate1.setVisibility(View.VISIBLE);
                ivQualificationCertificate1url = url;
                Glide.with(this).load(url).into(ivQualificationCertificate1);
                break;
            case 3:
                tvEmployeeCard1.setVisibility(View.VISIBLE);
                ivEmployeeCard1.setVisibility(View.VISIBLE);
                ivEmployeeCard1url = url;
                Glide.with(this).load(url).into(ivEmployeeCard1);
                break;
            case 4:
                tvOther1.setVisibility(View.VISIBLE);
                ivOther1.setVisibility(View.VISIBLE);
                ivOther1url = url;
                Glide.with(this).load(url).into(ivOther1);
                break;
        }
    }

    @Override
    public int getContentViewId() {
        // The view tree built from this layout must contain every id that
        // PerfectInformationActivity3_ViewBinding looks up, or binding throws.
        return R.layout.activity_perfect_information3;
    }
}
