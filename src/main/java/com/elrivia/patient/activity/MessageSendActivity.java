/*
 * Lets the user write a message to one recipient, whose id arrives as the id extra. Typing updates
 * a length counter shown as n/500 in the navigation bar. Touching the send button queues an
 * addMessage post on HttpConnection carrying the text and the recipient. On a reply with code 0 it
 * shows a toast and closes the screen 200 ms later; other codes and errors leave it open without
 * feedback.
 */
package com.elrivia.patient.activity;

import activity.BaseActivity;
import activity.base.ActivityHandler;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.elrivia.R;
import com.elrivia.net.connect.HttpConnection;
import com.elrivia.net.request.HttpRequest;
import com.elrivia.patient.model.PatientInfoModel;
import com.elrivia.util.FieldManger;

import java.util.ArrayList;
import java.util.List;

import listener.TouchEventListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import ui.UIButton;

import util.ToastTool;

public class MessageSendActivity extends BaseActivity implements TextWatcher {

    private EditText content;
    public UIButton button;
    private UIButton countButton;
    private String id;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.message_send);

        navigationBar.setTitle("发送");
        FieldManger.initContext(MessageSendActivity.this);

        countButton = new UIButton(MessageSendActivity.this);
        countButton.setIcon(R.drawable.transparent_bg, R.drawable.transparent_bg);
        countButton.setText("0/500", Color.BLACK);
        // Passes barHeight and two-thirds of it, for example 48 and 32 for a 48-pixel bar.
        navigationBar.setRightView(countButton,
        		navigationBar.barHeight, navigationBar.barHeight * 2 / 3);

        button.setIcon(R.drawable.button_bg, R.drawable.button_bg, true);
        button.setText("发送", getResources().getColor(R.color.text_green), Color.GRAY);
        // Read once here and sent later as the to field.
        id = getIntent().getStringExtra("id");

        content.addTextChangedListener(this);

        // Each touchEvent call queues a new request.
        button.setTouchListener(new TouchEventListener() {
            @Override
            public void touchEvent(View sender, MotionEvent event) {
                send();
            }
        });
    }

    private void send() {
        // getParams and onResult run on the HttpConnection worker thread, so the text is read when
        // the worker takes the request, not at the moment of the touch.
        HttpConnection.getConnection().addRequest(new HttpRequest<PatientInfoModel>() {

            @Override
            public String getUrl() {
                return "addMessage";
            }

            @Override
            public void onResult(PatientInfoModel model) {
                if (model.code == 0) {
                    ToastTool.showToast("发送成功");
                    // finish is not called directly; ActivityHandler runs it 200 ms later through
                    // handleMessage.
                    ActivityHandler.getInstance(new ActivityHandler.ActivityHandlerListener() {
                    	@Override
						public void handleMessage(Message message) {
                            finish();
						}
                    }).sendEmptyMessageDelayed(0,200);
                }
            }

            @Override
            public void onError(ErrorEnum error) {
            }

            @Override
            public Class<PatientInfoModel> getObjectType() {
                return PatientInfoModel.class;
            }

            @Override
            public List<NameValuePair> getParams() {
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                list.add(new BasicNameValuePair("content", content.getText().toString()));
                list.add(new BasicNameValuePair("to", id));
                return list;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the characters in the whole text; for example, typing hello shows 5/500.
        countButton.setText(s.length() + "/500");
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
