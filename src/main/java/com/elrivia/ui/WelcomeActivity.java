/*
 * Runs the splash screen: it asks for storage permissions, caches the region and illness-type
 * lists through SpUtils, checks for an app update, then moves on. A Handler reruns run about once
 * a second. From the third tick on, run waits until checkUpdate's callbacks set updateChecked. It
 * then opens GuideActivity when no userId is stored, or refreshes the token and opens MainActivity
 * when one is. The network callbacks and run share updateChecked, and run reads gotoType, which
 * initView sets.
 */
package com.elrivia.ui;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.telvivel.BaseActivity;
import com.telvivel.BaseActivityManager;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.permission.request.RequestPermissions;
import com.telvivel.permission.requestresult.RequestPermissionsResultSetApp;
import com.telvivel.util.SpUtils;
import com.telvivel.util.StringUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.respone.CityDate;
import com.elrivia.respone.GetTokenDate;
import com.elrivia.respone.IllnessTypeDate;
import com.elrivia.respone.VersionInfo;
import com.elrivia.util.UpdateManager;
import com.elrivia.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity implements Runnable {
    /**
     * 获取当前视图
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_welcome;
    }

    Handler handler = new Handler();
    /**
     * Chosen once in initView: 0 leads to the guide, 1 to a token refresh and then the main
     * screen.
     */
    int gotoType = 0; //0引导页  1主页
    /**
     * Number of run calls so far; navigation is allowed only once it passes 2.
     */
    int time = 0;
    /**
     * Gate for leaving the splash; only checkUpdate's callbacks set it, so run keeps polling until
     * one of them does.
     */
    boolean updateChecked = false;
    /**
     * Storage permissions, asked for with request code 100, which onRequestPermissionsResult
     * matches.
     */
    String[] permissionsList = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void setOnClick() {
    }

    @Override
    public void initView() {
        //取得相关权限
        RequestPermissions.getInstance().requestPermissions(this, permissionsList, 100);
        //启动定时器
        handler.postDelayed(this, 1);
        // Any non-empty stored userId counts as a known user.
        if (StringUtils.isEmpty(SpUtils.loadValue("userId")))
            gotoType = 0;
        else
            gotoType = 1;
        //获取地区列表
        getAreaList();
        //获取疾病类型
        getIllnessType();
        //检测更新
        checkUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending tick so run cannot navigate or post again after the activity is
        // gone.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // The first tick comes after 1 ms and later ones every second, so time reaches 3 about two
        // seconds after start. For example, if updateChecked is already true by then, navigation
        // happens on that third tick.
        time++;
        if (time > 2) {
            if (gotoType > 0)
                handler.removeCallbacks(this);

            // While the update check is unfinished, control falls through to the repost and checks
            // again a second later, so the splash lasts at least as long as the check.
            if (updateChecked) {
                if (gotoType == 0) {
                    BaseActivityManager.startActivityAndFinish(this, GuideActivity.class);
                    finish();
                } else if (gotoType == 1)
                    refreshToken(this);
                // Returns without reposting, so the chosen path runs only once.
                return;
            }
        }
        handler.postDelayed(this, 1 * 1000);
    }

    /**
     * 获取地区列表
     */
    private void getAreaList() {
        Http.post(this, null, "https://www.doctor.example:8089/samples/area/getAreaList", new HttpCallback<CityDate>() {
            @Override
            public void onSuccess(CityDate cityDate) {
                // Builds a new list with a catch-all entry (code "-1") first and the server's
                // cities after it, then stores the whole response as JSON under the RegionJsonData
                // key.
                List<CityDate.ListBean> list = new ArrayList<>();
                CityDate.ListBean listBean = new CityDate.ListBean();
                listBean.setName("全部城市");
                listBean.setCode("-1");
                list.add(listBean);
                list.addAll(cityDate.getList());
                cityDate.setList(list);
                SpUtils.saveJson("RegionJsonData", JSON.toJSONString(cityDate));
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                super.onFailure(msg, errorCode);
                // Code -3 goes to Api.TokenDialog, -4 to Api.Login, and any other code is shown as
                // a toast; every callback in this class splits errors the same way.
                if (errorCode == -3)
                    Api.TokenDialog(WelcomeActivity.this);
                else if (errorCode == -4)
                    Api.Login(WelcomeActivity.this);
                else
                    ToastUtils.show(WelcomeActivity.this, msg);
            }
        });
    }

    /**
     * 获取疾病类型
     */
    private void getIllnessType() {
        Http.post(this, null, "https://www.doctor.example:8089/samples/illnessType/list", new HttpCallback<IllnessTypeDate>() {
            @Override
            public void onSuccess(IllnessTypeDate illnessTypeDate) {
                // Same pattern as the region list: a catch-all entry with id "-1" goes first, and
                // the result is cached under ILLNESSTYPELISTKEY.
                List<IllnessTypeDate.ListBean> list = new ArrayList<>();
                IllnessTypeDate.ListBean listBean = new IllnessTypeDate.ListBean();
                listBean.setName("全部疾病");
                listBean.setId("-1");
                list.add(listBean);
                list.addAll(illnessTypeDate.getList());
                illnessTypeDate.setList(list);
                SpUtils.saveJson("ILLNESSTYPELISTKEY", JSON.toJSONString(illnessTypeDate));
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                super.onFailure(msg, errorCode);
                if (errorCode == -3)
                    Api.TokenDialog(WelcomeActivity.this);
                else if (errorCode == -4)
                    Api.Login(WelcomeActivity.this);
                else
                    ToastUtils.show(WelcomeActivity.this, msg);
            }
        });

    }

    // 检测更新
    void checkUpdate() {
        Map<String, Object> map = new HashMap<>();
        // The request carries the installed version name and a type of "0".
        map.put("versions", Util.getLocalVersionName(this));
        map.put("type", "0");
        Http.post(this, map, "https://www.doctor.example:8089/system/getVersions", new HttpCallback<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo versionInfo) {
                Log.e("sss", "hahahhhhh");

                // A null reply marks the check done at once, but UpdateManager.checkUpdate is
                // still called with it.
                if (versionInfo == null)
                    updateChecked = true;
                // updateChecked becomes true either when checkUpdate returns true or later when
                // its click listener fires, so the splash stays up until one of these happens.
                if (UpdateManager.checkUpdate(WelcomeActivity.this, false, versionInfo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateChecked = true;
                    }
                }))
                    updateChecked = true;
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                super.onFailure(msg, errorCode);
                // On -3 or -4, updateChecked stays false, so run keeps polling and the splash does
                // not move on by itself.
                if (errorCode == -3)
                    Api.TokenDialog(WelcomeActivity.this);
                else if (errorCode == -4)
                    Api.Login(WelcomeActivity.this);
                else {
                    ToastUtils.show(WelcomeActivity.this, msg);
                    // No version information: the start goes on with this version.
                    updateChecked = true;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100, the one used in initView, gets the result handler; other codes
        // reach only the superclass.
        switch (requestCode) {
            case 100:
                //弹窗检测权限
                RequestPermissionsResultSetApp.getInstance().doRequestPermissionsResult(this, permissions, grantResults);
                break;
        }
    }

    //获取token
    private void refreshToken(Context context) {
        Map<String, Object> map = new HashMap<>();
        // Posts the stored token; on success the stored value is replaced with what getList
        // returns, and then the main screen opens.
        map.put("token", SpUtils.loadValue("token"));
        Http.post(context, map, "https://www.doctor.example:8089/system/getToken1.0", new HttpCallback<GetTokenDate>() {
            @Override
            public void onSuccess(GetTokenDate tokenDate) {
                // A null reply returns without navigating; run has already stopped reposting, so
                // the activity stays on this screen.
                if (tokenDate == null)
                    return;
                SpUtils.removeValue("token");
                SpUtils.saveValue("token", tokenDate.getList());
                BaseActivityManager.startActivityAndFinish(WelcomeActivity.this, MainActivity.class);
                WelcomeActivity.this.finish();
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                super.onFailure(msg, errorCode);
                // Here too, -3 and -4 leave the activity in place without opening MainActivity.
                if (errorCode == -3)
                    Api.TokenDialog(WelcomeActivity.this);
                else if (errorCode == -4)
                    Api.Login(WelcomeActivity.this);
                else {
                    ToastUtils.show(WelcomeActivity.this, msg);
                    // No fresh token: the start goes on to the main screen with the stored one.
                    BaseActivityManager.startActivityAndFinish(WelcomeActivity.this, MainActivity.class);
                    WelcomeActivity.this.finish();
                }
            }
        });
    }

}
