/*
 * Main screen: on creation it sets up a three-tab bottom toolbar and the navigation bar images,
 * then shows the login fragment first. Touching a toolbar tab swaps in that tab's fragment, and
 * activity results are forwarded to whichever fragment is current. The private login method
 * re-authenticates with the name and password saved in the "USER" preferences, storing the session
 * id on success and going back to the login fragment on any other result code.
 */
package com.elrivia.base;

import activity.MainUIActivity;
import activity.base.ActivityHandler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.elrivia.R;
import com.elrivia.base.login.LoginFragment;
import com.elrivia.info.fragment.SelfInfoFragment;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.model.LoginModel;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.patient.fragment.PatientMainFragment;
import com.elrivia.prescription.fragment.PrescriptionMainFragment;
import com.elrivia.util.FieldManger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import ui.UINavigationBar;

import util.ToastTool;

/**
 * 主界面Activity
 */
public class MainActivity extends MainUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FieldManger.initR();

        // The tab names, normal icons and focused icons are built in the same tab order.
        List<String> nameList = new ArrayList<String>();

            nameList.add("用药管理");
            nameList.add("患者");
            nameList.add("我的");


        List<Integer> bgList = new ArrayList<Integer>();

        bgList.add(R.drawable.tab_1);
        bgList.add(R.drawable.tab_2);
        bgList.add(R.drawable.tab_3);
        List<Integer> highLightBgList = new ArrayList<Integer>();
        highLightBgList.add(R.drawable.tab_1_focus);
        highLightBgList.add(R.drawable.tab_2_focus);
        highLightBgList.add(R.drawable.tab_3_focus);

        buildToolBar(nameList,bgList,highLightBgList);

        // Login is shown first; on success the login fragment itself swaps in the prescription
        // screen.
        this.replaceFragment(new LoginFragment());

        UINavigationBar.bgRes =R.drawable.navigation_bg;
        UINavigationBar.normalID =R.drawable.back_button;
        UINavigationBar.focusID =R.drawable.back_button_focus;

        toolBar.setSpeEnable(false);


    }



    @Override
    public View getBackView() {
        return null;
    }


    private void login(){
        HttpConnection.getConnection().addRequest(new HttpRequest<LoginModel>() {
            @Override
            public String getUrl() {

                return  "login";
            }

            @Override
            public void onResult(LoginModel t) {

                // Code 0 means success, and the returned session id is stored in the static
                // HttpConnection.SESSION_ID.
                if(t.code==0) {
                    HttpConnection.SESSION_ID = t.jsessionid;
                    ToastTool.showToast("登录成功");
                }else{
                    // Any other code posts an empty message through ActivityHandler, whose
                    // listener replaces the current fragment with a new login fragment.
                    ActivityHandler.getInstance(new ActivityHandler.ActivityHandlerListener() {
                        @Override
                        public void handleMessage(Message msg) {
                            MainActivity.this.replaceFragment(new LoginFragment());
                        }
                    }).sendEmptyMessage(0);
                }

            }

            @Override
            public Class<LoginModel> getObjectType() {
                return LoginModel.class;
            }

            @Override
            public List<NameValuePair> getParams() {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // Empty strings are sent when no name or password was saved.
                SharedPreferences preferences = MainActivity.this.getSharedPreferences("USER", Context.MODE_PRIVATE);
                nameValuePairs.add(new BasicNameValuePair("name",preferences.getString("name","")));
                nameValuePairs.add(new BasicNameValuePair("password",preferences.getString("password","")));
                return nameValuePairs;
            }

            @Override
            public void onError(HttpRequest.ErrorEnum errorEnum) {

            }
        });
    }


    @Override
    public void touchEvent(View sender, MotionEvent event) {

        // preIndex holds the last handled tab, so touching the already selected tab does not
        // rebuild its fragment; every real change creates a new fragment instance.
        int newIndex = this.toolBar.selectedIndex;

        if(preIndex!=newIndex) {

            switch (newIndex) {
                case 0:
                    this.replaceFragment(new PrescriptionMainFragment());

                    break;
                case 1:
                    this.replaceFragment(new PatientMainFragment());

                    break;
                case 2:
                    this.replaceFragment(new SelfInfoFragment());

                    break;
                case 3:
                    this.replaceFragment(new PrescriptionMainFragment());

                    break;
            }
        }
         preIndex = newIndex;
    }

    @Override
    public void changeTab(int newIndex) {

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Forwards the result so the fragment that started the other activity receives it; this
        // throws if no fragment is current.
        this.getCurrentFragment().onActivityResult(requestCode,resultCode,data);
    }
}
