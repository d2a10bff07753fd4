package com.elrivia.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.BaseActivityManager;
import com.telvivel.TabFragment;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.dialog.InformationDialog;
import com.elrivia.respone.DoctorDate;
import com.elrivia.respone.UnreadMessagesTotal;
import com.elrivia.ui.me.MeCodeActivity;
import com.elrivia.ui.me.MeCollectActivity;
import com.elrivia.ui.me.MeIntegralActivity;
import com.elrivia.ui.me.MeMessageActivity;
import com.elrivia.ui.me.MeSetting;
import com.elrivia.ui.me.PerfectInformationActivity;
import com.elrivia.ui.me.ProjectLibraryActivity;
import com.elrivia.ui.me.UnAuditMessageActivity;
import com.elrivia.ui.newui.NewPersonalHomePageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class MeFragment extends TabFragment implements View.OnClickListener {

    private CircleImageView ivMeIcon;//头像
    private TextView tvMeName;//名字
    private ImageView ivMeCode;//二维码
    private RelativeLayout rlMe;//个人信息按钮

    private RelativeLayout rlMeIntegral;//我的积分按钮

    private RelativeLayout rlMeProject;//我的项目按钮
    private RelativeLayout rlMeAudit;//审核情况按钮
    private RelativeLayout rlMeInstall;//系统设置按钮
    private ImageView ivAttestation;//认证标识
    private TextView tvAttestation;//认证状态
    private LinearLayout llAttestation;//认证状态按钮

    private Button btCall;//拨打电话
    private RelativeLayout rlMeCollect;//项目收藏按钮

    private RelativeLayout rlMeMessage;//消息按钮

    private TextView tvMessageTip;//消息提示
    private int userstate;//用户状态
    private String checkCause="";

    private InformationDialog informationDialog;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View view) {
        ivMeIcon = view.findViewById(R.id.iv_me_icon);
        tvMeName = view.findViewById(R.id.tv_me_name);
        ivMeCode = view.findViewById(R.id.iv_me_code);
        rlMe =  view.findViewById(R.id.rl_me);
        rlMeIntegral =  view.findViewById(R.id.rl_me_integral);
        rlMeProject =  view.findViewById(R.id.rl_me_project);
        rlMeAudit =  view.findViewById(R.id.rl_me_audit);
        rlMeInstall =  view.findViewById(R.id.rl_me_install);
        ivAttestation =  view.findViewById(R.id.iv_attestation);
        tvAttestation =  view.findViewById(R.id.tv_attestation);
        llAttestation =  view.findViewById(R.id.ll_attestation);
        btCall =  view.findViewById(R.id.bt_call);
        rlMeCollect =  view.findViewById(R.id.rl_me_collect);
        rlMeMessage =  view.findViewById(R.id.rl_me_message);
        tvMessageTip =  view.findViewById(R.id.tv_message_tip);

        getMyInfo();
        getUnreadMessage();
    }

    @Override
    protected void setOnClick() {
        ivMeCode.setOnClickListener(this);
        rlMe.setOnClickListener(this);
        rlMeIntegral.setOnClickListener(this);
        rlMeProject.setOnClickListener(this);
        rlMeAudit.setOnClickListener(this);
        rlMeInstall.setOnClickListener(this);
        btCall.setOnClickListener(this);
        rlMeCollect.setOnClickListener(this);
        rlMeMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_me_code) {//点击二维码

            BaseActivityManager.startActivity(getActivity(), MeCodeActivity.class);
        }
        if (v.getId() == R.id.rl_me) {//点击个人信息按钮

            BaseActivityManager.startActivity(getActivity(), NewPersonalHomePageActivity.class);
        }
        if (v.getId() == R.id.rl_me_integral) {//点击我的积分

            if (userstate==3){
                Api.gotoPerfectInformation(getContext(),checkCause);
            }else {
                BaseActivityManager.startActivity(getActivity(), MeIntegralActivity.class);
            }
        }
        if (v.getId() == R.id.rl_me_project) {//点击我的项目

            if (userstate == 0) {
                //未完善资料的,点击弹出可选择性
                goPerfectInformation();
            }else if (userstate==3){
                Api.gotoPerfectInformation(getContext(),checkCause);
            } else {
                BaseActivityManager.startActivity(getActivity(), ProjectLibraryActivity.class);
            }
        }
        if (v.getId() == R.id.rl_me_audit) {//点击审核

            if (userstate == 0) {
                //未完善资料的,点击弹出可选择性
                goPerfectInformation();
            }else if (userstate==3){
                Api.gotoPerfectInformation(getContext(),checkCause);
            } else {
                BaseActivityManager.startActivity(getActivity(), UnAuditMessageActivity.class);
            }
        }
        if (v.getId() == R.id.rl_me_install) {//点击系统设置
            BaseActivityManager.startActivity(getActivity(), MeSetting.class);
        }
        if (v.getId() == R.id.bt_call) {//点击拨打电话
            call();
        }
        if (v.getId() == R.id.rl_me_collect) {//点击项目收藏
            if (userstate == 0) {
                //未完善资料的,点击弹出可选择性
                goPerfectInformation();
            } else {
                BaseActivityManager.startActivity(getActivity(), MeCollectActivity.class);
            }
        }
        if (v.getId() == R.id.rl_me_message) {//点击消息界面
            if (userstate == 0) {
                //未完善资料的,点击弹出可选择性
                goPerfectInformation();
            }else if (userstate==3){
                Api.gotoPerfectInformation(getContext(),checkCause);
            } else {
                startActivityForResult(new Intent(getActivity(), MeMessageActivity.class), 104);
            }
        }
    }

    private void getMyInfo() {
        Map<String,Object> map=new HashMap<>();
        map.put("phone", SpUtils.loadValue("phone"));
        Http.get(getContext(),map,"https://www.app.example:8089/samples/doctor/myInfo",new HttpCallback<DoctorDate>(){
            @Override
            public void onSuccess(DoctorDate doctorDate) {
                if (doctorDate==null){
                    return;
                }
                userstate=doctorDate.getData().getState();
                checkCause=doctorDate.getData().getCheckCause();

                tvMeName.setText(doctorDate.getData().getName());

                if (doctorDate.getData().getState() == 1) {
                    llAttestation.setVisibility(View.VISIBLE);
                    ivAttestation.setImageResource(R.mipmap.icon_not_certified);
                    tvAttestation.setText("认证中");
                    tvAttestation.setTextColor(getResources().getColor(R.color.bg_orange));
                } else if (doctorDate.getData().getState() == 2) {
                    llAttestation.setVisibility(View.VISIBLE);
                    ivAttestation.setImageResource(R.mipmap.icon_certified_sm);
                    tvAttestation.setText("已认证");
                    tvAttestation.setTextColor(getResources().getColor(R.color.grey99));
                }else if (doctorDate.getData().getState() == 3){
                    llAttestation.setVisibility(View.VISIBLE);
                    ivAttestation.setImageResource(R.mipmap.icon_defeat);
                    tvAttestation.setText("认证失败");
                    tvAttestation.setTextColor(getResources().getColor(R.color.font_red));
                } else {
                    llAttestation.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                if (code== -3){
                    Api.TokenDialog(getContext());
                }else if (code== -4){
                    Api.Login(getContext());
                }else {
                    ToastUtils.show(getContext(), msg);
                }
            }
        });
    }

    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            flag = false;
            requestPermissions(new String[]{permission}, requestCode);
        }
        return flag;

    }

    public static final int REQUEST_CALL_PERMISSION = 10111;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_CALL_PERMISSION) {
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(getActivity(), "请允许拨号权限后再试");
            } else {
                call();
            }
        }

    }

    public void call() {
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + "4000000000"));
            startActivity(dialIntent);
        }
    }

    /**
     * 获取未读消息数量
     */

    private void getUnreadMessage() {
        Map<String,Object> map=new HashMap<>();
        map.put("type",0);
        map.put("id",SpUtils.loadValue("userId"));
        Http.post(getContext(),map,"https://www.app.example:8089/samples/news/getUnreadCountOfDoctor",new HttpCallback<UnreadMessagesTotal>(){
            @Override
            public void onSuccess(UnreadMessagesTotal unreadMessagesTotal) {
                Log.e("sss",String.valueOf(unreadMessagesTotal));

                if (unreadMessagesTotal==null){
                    return;
                }

                if (unreadMessagesTotal.getCount()>0){
                    tvMessageTip.setVisibility(View.VISIBLE);
                    tvMessageTip.setText(unreadMessagesTotal.getCount()+"");//未读消息数量
                }else {
                    tvMessageTip.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     *
     * 完善资料提示
     */

    private void goPerfectInformation() {
        informationDialog=new InformationDialog(getContext(),new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                informationDialog.dismiss();
                Intent intent=new Intent(getContext(),PerfectInformationActivity.class);
                intent.putExtra("skip","1");
                startActivity(intent);
            }
        });

        informationDialog.show();

    }

    /**
     * 界面显示事件
     */

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            getMyInfo();
            getUnreadMessage();
        }
    }

    /**
     *
     * 从消息界面返回后刷新未读消息数量
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 104:
                getUnreadMessage();
                break;
        }
    }


    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }
}
