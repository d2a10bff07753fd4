/*
 * Hosts three tabs in one FrameLayout, switching them with fragment hide/show rather than replace.
 * Radio-button clicks, the start-up choice from the "type" extra and a callback from the home
 * fragment all go through changeFragment. changeFragment calls onExit on the current fragment,
 * hides it, adds or shows the target, and then calls onEnter. Each switch also recolors the radio
 * buttons and unchecks the other two by hand.
 */
package com.elrivia.ui;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.telvivel.BaseActivity;
import com.telvivel.TabFragment;
import com.elrivia.R;
import com.elrivia.fragment.HomeFragment;
import com.elrivia.fragment.MeFragment;
import com.elrivia.fragment.ProjectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * description :主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.framelayout)
    FrameLayout mframelayout;
    @BindView(R.id.rb_main_home)
    RadioButton mRbHome;
    @BindView(R.id.rb_main_project)
    RadioButton mRbProject;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_main_me)
    RadioButton mRbMe;

    /**
     * Gets one entry on every changeFragment call, so a fragment visited twice appears twice.
     */
    private List<TabFragment> mFragment = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Null until the first switch; while null, changeFragment skips onExit and hide.
     */
    private TabFragment nowFragment;

    /**
     * Each fragment is created once in initView and only hidden or shown afterwards, so its state
     * lasts across tab switches.
     */
    private HomeFragment mHomeFragment;
    private ProjectFragment mProjectFragment;
    private MeFragment mMeFragment;

    int type;

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
        mHomeFragment = new HomeFragment();
        mProjectFragment = new ProjectFragment();
        mMeFragment = new MeFragment();
        // Defaults to 0; only 1 opens on the project tab, and any other value opens on home.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            mRbHome.setTextColor(getResources().getColor(R.color.grey99));
            mRbProject.setTextColor(getResources().getColor(R.color.blue));
            mRbMe.setTextColor(getResources().getColor(R.color.grey99));
            mRbHome.setChecked(false);
            mRbMe.setChecked(false);
            mRbProject.setChecked(true);
            changeFragment(mProjectFragment);
        } else {
            changeFragment(mHomeFragment);
        }
        // A button press in the home fragment repeats the project-tab switch done by the
        // rb_main_project click.
        mHomeFragment.setOnButtonClick(new HomeFragment.OnButtonClick() {
            @Override
            public void onClick(View view) {
                mRbHome.setTextColor(getResources().getColor(R.color.grey99));
                mRbProject.setTextColor(getResources().getColor(R.color.blue));
                mRbMe.setTextColor(getResources().getColor(R.color.grey99));
                mRbHome.setChecked(false);
                mRbMe.setChecked(false);
                mRbProject.setChecked(true);
                changeFragment(mProjectFragment);
            }
        });
    }

    @Override
    public void setOnClick() {
        mRbHome.setOnClickListener(this);
        mRbProject.setOnClickListener(this);
        mRbMe.setOnClickListener(this);
    }


    /**
     * Switching to the current fragment still calls onExit, queues hide and then show in one
     * transaction, and calls onEnter. The fragment ends up visible.
     */
    private void changeFragment(TabFragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (nowFragment != null) {
            nowFragment.onExit();
            ft.hide(nowFragment);
        }
        // The first visit adds the fragment to the FrameLayout; later visits only show it.
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved.
        if (!fragment.isAdded()) {
            ft.add(R.id.framelayout, fragment).commitAllowingStateLoss();
        } else {
            ft.show(fragment).commitAllowingStateLoss();
        }
        // nowFragment is updated after the commit, so onEnter runs on the new fragment once its
        // transaction is queued.
        nowFragment = fragment;
        mFragment.add(nowFragment);
        nowFragment.onEnter();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * The clicked button checks itself; each branch unchecks the other two, turns the selected tab
     * blue and the others grey, then switches.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_main_home:
                mRbHome.setTextColor(getResources().getColor(R.color.blue));
                mRbProject.setTextColor(getResources().getColor(R.color.grey99));
                mRbMe.setTextColor(getResources().getColor(R.color.grey99));
                mRbProject.setChecked(false);
                mRbMe.setChecked(false);
                changeFragment(mHomeFragment);
                break;
            case R.id.rb_main_project:
                mRbHome.setTextColor(getResources().getColor(R.color.grey99));
                mRbProject.setTextColor(getResources().getColor(R.color.blue));
                mRbMe.setTextColor(getResources().getColor(R.color.grey99));
                mRbHome.setChecked(false);
                mRbMe.setChecked(false);
                changeFragment(mProjectFragment);
                break;
            case R.id.rb_main_me:
                mRbHome.setTextColor(getResources().getColor(R.color.grey99));
                mRbProject.setTextColor(getResources().getColor(R.color.grey99));
                mRbMe.setTextColor(getResources().getColor(R.color.blue));
                mRbHome.setChecked(false);
                mRbProject.setChecked(false);
                changeFragment(mMeFragment);
                break;
        }
    }
}
