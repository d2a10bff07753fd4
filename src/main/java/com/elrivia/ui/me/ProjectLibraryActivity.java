/*
 * Hosts two tab pages, patients and projects, in one FrameLayout and switches between them by
 * hiding and showing fragments rather than replacing them. Both fragments are created once in
 * initView, and the patients page is shown first. Tapping a tab header recolors the two titles,
 * moves the underline and calls changeFragment. changeFragment keeps nowFragment as the single
 * visible page and brackets each switch with TabFragment's onExit and onEnter calls. Two more
 * controls open the patient search screen and the add-patients screen.
 */
package com.elrivia.ui.me;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivel.BaseActivity;
import com.telvivel.TabFragment;
import com.elrivia.R;
import com.elrivia.fragment.ProjectMePatientsFragment;
import com.elrivia.fragment.ProjectMeProjectFragment;
import com.elrivia.ui.addpatients.AddPatientsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的项目库
 * Tab ：  我的项目 、我的病人
 */
public class ProjectLibraryActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_me_project)
    RelativeLayout rlMeProject;
    @BindView(R.id.tv_me_project)
    TextView tvMeProject;
    @BindView(R.id.tv_project_line)
    TextView tvProjectLine;
    @BindView(R.id.rl_me_patients)
    RelativeLayout rlMePatients;
    @BindView(R.id.tv_me_patients)
    TextView tvMePatients;
    @BindView(R.id.tv_patients_line)
    TextView tvPatientsLine;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_addpatient)
    LinearLayout llAddpatient;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    //=================Fragment========================
    private TabFragment nowFragment;
    /**
     * Both tab fragments live for the activity's lifetime; reusing the same instances lets
     * changeFragment show an already added fragment instead of adding it again.
     */
    private ProjectMePatientsFragment projectMePatients;
    private ProjectMeProjectFragment projectMeProjectFragment;
    private FragmentManager fragmentManager;
    /**
     * Every changeFragment call appends the fragment it shows, so the list records switches in
     * order, with repeats included.
     */
    private List<TabFragment> mFragment = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_project_library;
    }

    @Override
    public void initView() {
        // The fragment manager must be set before the first changeFragment call, which uses it to
        // begin a transaction.
        fragmentManager = getSupportFragmentManager();
        projectMePatients = new ProjectMePatientsFragment();
        projectMeProjectFragment = new ProjectMeProjectFragment();
        // The patients page is shown first; nowFragment is still null at this point, so nothing is
        // hidden or exited.
        changeFragment(projectMePatients);
    }


    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(this);
        rlMePatients.setOnClickListener(this);
        rlMeProject.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        llAddpatient.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The checks are separate ifs rather than else-ifs, but a view has one id, so at most one
        // branch runs per click.
        if (id == R.id.iv_back) {
            finish();
        }
        if (id == R.id.rl_me_patients) {
            // The selected tab gets a blue title and a visible underline, and the other gets
            // font_33 and a gone underline, so exactly one underline shows after either branch.
            tvMePatients.setTextColor(getResources().getColor(R.color.blue));
            tvPatientsLine.setVisibility(View.VISIBLE);
            tvMeProject.setTextColor(getResources().getColor(R.color.font_33));
            tvProjectLine.setVisibility(View.GONE);
            changeFragment(projectMePatients);
        }
        if (id == R.id.rl_me_project) {
            tvMePatients.setTextColor(getResources().getColor(R.color.font_33));
            tvPatientsLine.setVisibility(View.GONE);
            tvMeProject.setTextColor(getResources().getColor(R.color.blue));
            tvProjectLine.setVisibility(View.VISIBLE);
            changeFragment(projectMeProjectFragment);
        }

        if (id == R.id.iv_search) {
            startActivity(new Intent(this, ProjectMePatientsSearchActivity.class));
        }

        if (id == R.id.ll_addpatient) {
            startActivity(new Intent(this, AddPatientsActivity.class));
        }

    }

    /**
     * Fragment切换
     */
    private void changeFragment(TabFragment fragment) {
        // A single transaction hides the old page and adds or shows the new one, so both changes
        // are applied together.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (nowFragment != null) {
            // onExit runs on the outgoing page before it is hidden. Choosing the tab that is
            // already current runs onExit and then onEnter on the same fragment, and hide followed
            // by show leaves it visible.
            nowFragment.onExit();
            fragmentTransaction.hide(nowFragment);
        }
        // A fragment is added to the container only the first time it is shown; after that it is
        // only shown, so its views and state survive tab switches.
        if (!fragment.isAdded()) {
            // commitAllowingStateLoss lets the switch commit even after the activity's state has
            // been saved; the cost is that the change may not be restored if the activity is
            // recreated.
            fragmentTransaction.add(R.id.framelayout, fragment).commitAllowingStateLoss();
        } else {
            fragmentTransaction.show(fragment).commitAllowingStateLoss();
        }
        // nowFragment is updated before onEnter, so the page being entered is already the current
        // one when its hook runs.
        nowFragment = fragment;
        mFragment.add(nowFragment);
        nowFragment.onEnter();
    }


}
