/*
 * Drives the points screen: three tabs swap fragments in one frame, a summary is fetched from the
 * server, and a button opens one of two dialogs. initView builds the tabs, shows the task fragment
 * and requests the points summary. A successful response fills integralListBeans,
 * convertibleIntegral and isExchange, and onClick and the exchange dialog read them later. A
 * successful exchange request fetches the summary again, so the button state follows the server.
 * Server codes -3 and -4 send the user to a token dialog or to login instead of showing a toast.
 */
package com.elrivia.ui.me;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivel.BaseActivity;
import com.telvivel.TabFragment;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.dialog.IntegralDialog;
import com.elrivia.dialog.NotIntegralDialog;
import com.elrivia.fragment.MeIntegralListFragment;
import com.elrivia.fragment.MeIntegralTaskFragment;
import com.elrivia.fragment.MeIntegralexchangeListFragmen;
import com.elrivia.respone.GetMyIntegralDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeIntegralActivity extends BaseActivity implements View.OnClickListener {

        /**
         * Each BindView field is filled from activity_me_integral by the matching view binding, so
         * it is usable only after binding.
         */
        @BindView(R.id.iv_back)
        ImageView ivBack;
        @BindView(R.id.tablayout)
        TabLayout mTabLayout;
        @BindView(R.id.bt_me_integral)
        Button btMeIntegral;

        @BindView(R.id.tv_countIntegral)
        TextView tvCountIntegral;
        @BindView(R.id.tv_convertibleIntegral)
        TextView tvConvertibleIntegral;
        @BindView(R.id.tv_topup)
        TextView tvTopup;
        @BindView(R.id.rl)
        LinearLayout rl;
        @BindView(R.id.framelayout)
        FrameLayout framelayout;

        /**
         * Tab order matters: positions 0, 1 and 2 in onTabSelected map to the task, list and
         * exchange-detail fragments.
         */
        private String[] title = new String[]{"积分任务", "积分列表", "兑换明细"};
        private FragmentManager fragmentManager;
        private  MeIntegralTaskFragment meIntegralTaskFragment;
        private MeIntegralListFragment meIntegralListFragment;
        /**
         * Fragment currently shown in the frame; null until the first changeFragment call, which
         * is why that method checks it before hiding.
         */
        private TabFragment nowFragment;
        private List<TabFragment> mFragment = new ArrayList<>();
        private MeIntegralexchangeListFragmen meIntegralexchangeListFragmen;
        /**
         * Entries from the last successful summary; null until one arrives, and the exchange
         * request reads the first one.
         */
        private List<GetMyIntegralDate.MapBean.IntegralListBean> integralListBeans;
        /**
         * True only when the last summary had nonzero convertible points; it decides which dialog
         * the button opens.
         */
        private boolean isExchange=false;
        /**
         * Convertible points from the last summary, sent as conversionNumber when the user
         * applies.
         */
        private int convertibleIntegral;
        private NotIntegralDialog notIntegralDialog;
        private IntegralDialog integralDialog;


        @Override
        public void initView() {
            // Tabs are created before the fragments, but the selection listener only runs on later
            // taps, after the three fragments below exist.
            setTab();
            fragmentManager = getSupportFragmentManager();
            meIntegralTaskFragment=new MeIntegralTaskFragment();
            meIntegralListFragment=new MeIntegralListFragment();
            meIntegralexchangeListFragmen=new MeIntegralexchangeListFragmen();
            // Shows the task fragment first, to match tab 0, which TabLayout selects by default.
            changeFragment(meIntegralTaskFragment);
            // Until this request succeeds, isExchange stays false, so an early tap on the button
            // opens the not-exchangeable dialog.
            getMyIntegral();
        }

        private void setTab() {
            for (int i = 0; i < title.length; i++) {
                TabLayout.Tab tab = mTabLayout.newTab();
                tab.setText(title[i]);
                mTabLayout.addTab(tab);
            }
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // 选择
                    if (tab.getPosition() == 0) {
                        changeFragment(meIntegralTaskFragment);
                    } else if (tab.getPosition() == 1) {
                        changeFragment(meIntegralListFragment);
                    } else if (tab.getPosition() == 2){
                        changeFragment(meIntegralexchangeListFragmen);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // 未选择
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // 再次选择
                }
            });
        }

        /**
         * The parameter shadows the field, so this.nowFragment is the old fragment until the
         * assignment below. Example: going from tasks to list the first time hides tasks and adds
         * list; going back to tasks only shows it again, because it is already added.
         */
        private void changeFragment(TabFragment nowFragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // onExit runs on the old fragment before its hide is committed, and onEnter runs on
            // the new one only after the commit call.
            if (this.nowFragment != null) {
                this.nowFragment.onExit();
                transaction.hide(this.nowFragment);
            }
            if (!nowFragment.isAdded()) {
                // commitAllowingStateLoss lets a switch happen after the activity state is saved
                // without throwing, but the change may be lost on restore.
                transaction.add(R.id.framelayout, nowFragment).commitAllowingStateLoss();
            } else {
                transaction.show(nowFragment).commitAllowingStateLoss();
            }
            this.nowFragment = nowFragment;
            mFragment.add(nowFragment);
            this.nowFragment.onEnter();
        }

        @Override
        public void setOnClick() {
            // Only these three views get clicks; the other bound views have no listener here.
            btMeIntegral.setOnClickListener(this);
            ivBack.setOnClickListener(this);
            tvTopup.setOnClickListener(this);
        }

        @Override
        public int getContentViewId() {
            return R.layout.activity_me_integral;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.bt_me_integral:
                    if (isExchange){
                        showExchangeDialog();
                    }else {
                        showNotExchangeDialog();
                    }
                    break;
                case R.id.tv_topup:
                    // The top-up link only shows a toast and starts no request.
                    ToastUtils.show(this, "完善中");
                    break;
            }
        }


    private void getMyIntegral(){
        Map<String, Object> map = new HashMap<>();
        // The user id is read from SpUtils storage; the summary is requested for that user.
        map.put("userId", SpUtils.loadValue("userId"));
        Http.get(this, map, "https://api.example:8089/samples/integral/getMyIntegralList", new HttpCallback<GetMyIntegralDate>() {
            @Override
            public void onSuccess(GetMyIntegralDate date) {
                // A null body leaves every field and view as it was.
                if (date==null){
                    return;
                }
                integralListBeans = date.getMap().getIntegralList();
                tvCountIntegral.setText(date.getMap()
                        .getCountIntegral()+"");
                convertibleIntegral = date.getMap().getConvertibleIntegral();
                tvConvertibleIntegral.setText("可兑换积分"+convertibleIntegral);
                // Example: 0 convertible points gives the gray background and isExchange false;
                // 120 gives the blue gradient, isExchange true and the label 可兑换积分120.
                if (date.getMap().getConvertibleIntegral() == 0) {
                    isExchange = false;
                    btMeIntegral.setBackground(getResources().getDrawable(R.drawable.bg_corner_gray_17));
                }else {
                    isExchange = true;
                    btMeIntegral.setBackground(getResources().getDrawable(R.drawable.gradient_blue_17));
                }
            }
            @Override
            public void onFailure(String message, int code) {
                super.onFailure(message, code);
                // -3 opens the token dialog and -4 opens login; both return early, so only other
                // codes show the message as a toast. Earlier values stay on screen after any
                // failure.
                if (code == -3) {
                    Api.TokenDialog(MeIntegralActivity.this);
                    return;
                } else if (code == -4) {
                    Api.Login(MeIntegralActivity.this);
                    return;
                }
                ToastUtils.show(MeIntegralActivity.this, message);
            }
        });
    }

    /**
     * 可兑换
     */
    private void showExchangeDialog(){
        // The dialog shows the label text, prefix included, rather than the bare number. Its click
        // sends one request for the whole convertible amount.
        integralDialog =new IntegralDialog(MeIntegralActivity.this, tvConvertibleIntegral.getText().toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //兑换申请
                List<Object> objList = new ArrayList<>();
                Map<String,Object> objectMap = new HashMap<>();
                // Only the first list entry is sent, so this needs a successful summary with at
                // least one entry.
                GetMyIntegralDate.MapBean.IntegralListBean listBean = integralListBeans.get(0);
                objectMap.put("conversionNumber",convertibleIntegral);
                objectMap.put("conversionName",listBean.getIntegralBelonger());
                objectMap.put("ids",listBean.getId());
                objList.add(objectMap);
                Map<String, Object> body = new HashMap<>();
                // Request body shape:
                // {"list":[{"conversionNumber":n,"conversionName":belonger,"ids":id}]}.
                body.put("list",objList);
                Http.post(MeIntegralActivity.this,body, "https://api.example:8089/samples/integral-conversion/saveConversion", new HttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.show(MeIntegralActivity.this,"申请成功");
                        // Fetching the summary again updates the totals and can flip isExchange
                        // and the button background after the exchange.
                        getMyIntegral();
                        integralDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // On failure the dialog stays open, so the user can retry from it.
                        super.onFailure(message, code);
                        if (code == -3) {
                            Api.TokenDialog(MeIntegralActivity.this);
                            return;
                        } else if (code == -4) {
                            Api.Login(MeIntegralActivity.this);
                            return;
                        }
                        ToastUtils.show(MeIntegralActivity.this, message);
                    }
                });
            }
        });
        integralDialog.show();
    }

    /**
     * 不可兑换
     */
    private void showNotExchangeDialog(){
        // A new dialog is built on each tap. Its action button only closes it, because the
        // listener does nothing but dismiss.
        notIntegralDialog =new NotIntegralDialog(MeIntegralActivity.this,
                "您需完成以下步骤才能申请兑换，感谢您的谅解。\n下载注册APP→完善资料通过认证→推荐受试者→推荐受试者入组成功→申请兑换",
                "我知道了", "兑换积分", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 notIntegralDialog.dismiss();
            }

        });
        notIntegralDialog.show();
    }
}
