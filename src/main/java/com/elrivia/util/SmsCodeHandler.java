/*
 * Drives a verification-code button: it requests a code for a phone number, then shows a
 * 120-second resend countdown by reposting itself every second on a Handler. canGetCode blocks new
 * requests from the moment one is sent until it fails or the countdown ends.
 */
package com.elrivia.util;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.StringUtils;
import com.telvivel.util.ToastUtils;
import com.telvivel.util.ViewUtils;
import com.elrivia.Api;
import com.elrivia.R;

import java.util.HashMap;
import java.util.Map;

public class SmsCodeHandler implements Runnable {

    Activity activity;
    TextView codeBtn;

    int smsType;
    int mTotalTime = 120;
    boolean canGetCode = true;
    /**
     * Handler() binds to the Looper of the constructing thread, so this object must be built on
     * the UI thread for run to update the button.
     */
    Handler handler = new Handler();

    public SmsCodeHandler(Activity activity, TextView codeBtn) {
        this.activity = activity;
        this.codeBtn = codeBtn;
    }

    @Override
    public void run() {
        // A successful request resets the count to 119 and shows it, so the ticks read 118, 117
        // and so on; after 119 ticks it reaches 0 and the original label and colour return.
        mTotalTime--;
        if (mTotalTime == 0) {
            canGetCode = true;
            handler.removeCallbacks(this);
            codeBtn.setText("获取验证码");
            codeBtn.setTextColor(ViewUtils.getColor(activity, R.color.blue));
        } else {
            codeBtn.setTextColor(ViewUtils.getColor(activity, R.color.font_9));
            codeBtn.setText("重新获取(" + mTotalTime + ")");
            handler.postDelayed(this, 1000);
        }
    }

    public void httpGetSmsCode(String phone) {
        if(!canGetCode){
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(activity, "请输入手机号");
            return;
        }
        // Cleared before the request is sent, so repeated taps during the call send nothing.
        canGetCode = false;
        getSms(phone);
    }

    void getSms(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);

        Http.get(activity, map, "https://www.sample-clinic.example:8089/system/sendCode", new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.showToast(activity, msg);
                // After onDestroy (handler null) the screen is gone: no countdown.
                if (handler == null) return;
                mTotalTime = 120 - 1;
                codeBtn.setText("重新获取(" + mTotalTime + ")");
                codeBtn.setTextColor(ViewUtils.getColor(activity, R.color.font_9));
                handler.postDelayed(SmsCodeHandler.this, 1000);
            }

            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                // Any failure re-enables the button; code -3 opens the token dialog, -4 opens
                // login, and any other code shows the message.
                canGetCode = true;
                if (code == -3) {
                    Api.TokenDialog(activity);
                } else if (code == -4) {
                    Api.Login(activity);
                } else {
                    ToastUtils.show(activity, msg);
                }
            }
        });
    }

    /**
     * Removes a pending tick so the countdown stops updating the button.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(this);
        }
        handler = null;
    }
}
