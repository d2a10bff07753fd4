/*
 * Shows the rate at which points are bought. initView sends a GET with no parameters and writes
 * the rule returned by the server into tvIntegral as points and yuan. The back icon closes the
 * screen. A failed request is routed by its code: -3 calls Api.TokenDialog, -4 calls Api.Login,
 * and any other code shows the message as a toast.
 */
package com.elrivia.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivel.BaseActivity;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.respone.IntegralDate;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值积分界面
 */
public class TopUpIntegralActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;

    @Override
    public int getContentViewId() {
        return R.layout.activity_top_up_integral;
    }

    @Override
    public void initView() {
        // The rule is fetched once, when the view is set up, and is not reloaded while the screen
        // stays open.
        getIntegral();
    }

    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void getIntegral() {
        Map<String, Object> map = new HashMap<>();
        Http.get(this, map, "https://www.sample-host.example:8089/samples/integral/getBuyIntegraRule", new HttpCallback<IntegralDate>() {
            @Override
            public void onSuccess(IntegralDate date) {
                // For example, integralNumber 100 and money 10 display as "100积分 = 10元".
                tvIntegral.setText(date.getMap().getIntegralNumber() + "积分 = " + date.getMap().getMoney() + "元");
            }

            @Override
            public void onFailure(String message, int code) {
                super.onFailure(message, code);
                if (code == -3) {
                    //token失效
                    Api.TokenDialog(TopUpIntegralActivity.this);

                } else if (code == -4) {
                    //退出登录
                    Api.Login(TopUpIntegralActivity.this);

                } else {
                    ToastUtils.show(TopUpIntegralActivity.this, message);
                }
            }
        });

    }
}
