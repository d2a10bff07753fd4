/*
 * Login screen: fills the phone and password fields from the "USER" preferences, checks that both
 * are non-blank when the login button is touched, then queues a login request with role "doctor".
 * On success it stores the session id, switches the main activity to the prescription screen,
 * shows the toolbar and navigation bar again and saves the entered name and password; on a failure
 * code or a network error it shows a message. The progress indicator opened before the request is
 * closed on both failure paths and, if the fragment is still attached, on success.
 */
package com.elrivia.base.login;

import activity.BaseFragment;
import activity.base.ActivityHandler;
import activity.base.StackController;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.elrivia.R;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.model.LoginModel;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.prescription.fragment.PrescriptionMainFragment;
import com.elrivia.util.FieldManger;

import java.util.ArrayList;
import java.util.List;

import listener.TouchEventListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import ui.UIButton;

import util.ToastTool;

/**
 * 登录mainfragment
 */
public class LoginFragment extends BaseFragment {


    private EditText phone;
    private EditText passWord;
    private UIButton login;

    @Override
    public void onActivityCreated(Bundle bundle){
        super.onActivityCreated(bundle);

        this.setContentView(R.layout.login_main);
        // Both bars stay hidden until a successful login shows them again.
        this.hideToolBar(true);
        this.hideNavigationBar(true);
        FieldManger.initContext(this);
        this.login.setIcon(R.drawable.login_button_bg,R.drawable.edit_bg,true);
        this.login.setText("登录",Color.WHITE);
        this.login.setTouchListener(new TouchEventListener() {
            @Override
            public void touchEvent(View sender, MotionEvent event) {
                // Whitespace-only input counts as empty because the text is trimmed before the
                // length check; the name is checked first, so at most one message shows per touch.
                if(LoginFragment.this.phone.getText()==null ||
                        LoginFragment.this.phone.getText().toString().trim().length() ==0) {
                    ToastTool.showToast("请输入用户名");
                }
                else if(LoginFragment.this.passWord.getText() ==null ||
                        LoginFragment.this.passWord.getText().toString().trim().length() ==0){
                    ToastTool.showToast("请输入密码");
                }
                else {
                    LoginFragment.this.login();
                }
            }
        });
        // Prefills from the last successful login; note that the saved values are the untrimmed
        // field text, while the request sends trimmed values.
        SharedPreferences preferences =this.getActivity().getSharedPreferences("USER", Context.MODE_PRIVATE);

                        String nameStr = preferences.getString("name", "");
        String password = preferences.getString("password", "");


        // A saved value that is null, empty or only whitespace leaves its field unchanged.
        if(nameStr!=null && nameStr.trim().length()>0){
            phone.setText(nameStr);
        }

        if(password!=null && password.trim().length()>0){
            passWord.setText(password);
        }


    }


    private void login(){

            // Shown before the request is queued; each result path below must close it.
            this.showProgressMum();


        HttpConnection.getConnection().addRequest(new HttpRequest<LoginModel>() {
            @Override
            public String getUrl() {

                return "login";
            }

            @Override
            public void onResult(LoginModel t) {



                // Code 0 means success; any other code shows the server's msg text and closes the
                // progress indicator.
                if (t.code == 0) {
                    HttpConnection.SESSION_ID = t.jsessionid;
                    // The success work runs in the ActivityHandler listener, triggered by posting
                    // an empty message.
                    ActivityHandler.getInstance(new ActivityHandler.ActivityHandlerListener() {
                        @Override
                        public void handleMessage(Message msg) {
                            // Skipped when the fragment is detached by then, in which case nothing
                            // is saved and this path does not close the progress indicator.
                            if(LoginFragment.this.getActivity()!=null){
                                ToastTool.showToast("登录成功");
                                    LoginFragment.this.closeProgressMum();
                                    // Reaches the main activity through the StackController
                                    // singleton, which must already have been set up with
                                    // getInstance(MainUIActivity), or this throws.
                                    StackController.getInstance().getMainUIActivity().replaceFragment(new PrescriptionMainFragment());
                                    LoginFragment.this.hideToolBar(false);
                                    LoginFragment.this.hideNavigationBar(false);

                                    SharedPreferences preferences = LoginFragment.this.getActivity().getSharedPreferences("USER", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    // Saves the raw field text without trimming; commit writes
                                    // synchronously.
                                    editor.putString("name", LoginFragment.this.phone.getText().toString());
                                    editor.putString("password", LoginFragment.this.passWord.getText().toString());
                                    editor.commit();

                            }
                        }
                    }).sendEmptyMessage(0);
                } else {
                    ToastTool.showToast(t.msg);
                    LoginFragment.this.closeProgressMum();
                }


            }

            @Override
            public Class<LoginModel> getObjectType() {
                return LoginModel.class;
            }

            @Override
            public List<NameValuePair> getParams() {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // Values are trimmed, so surrounding spaces typed by the user are not sent.
                nameValuePairs.add(new BasicNameValuePair("name", LoginFragment.this.phone.getText().toString().trim()));
                nameValuePairs.add(new BasicNameValuePair("password", LoginFragment.this.passWord.getText().toString().trim()));
                nameValuePairs.add(new BasicNameValuePair("role", "doctor"));
                return nameValuePairs;
            }

            @Override
            public void onError(HttpRequest.ErrorEnum errorEnum) {
                // Network failures show a retry message and close the progress indicator.
                ToastTool.showToast("网络连接失败，请稍后重试");
                LoginFragment.this.closeProgressMum();
            }
        });
    }














}
