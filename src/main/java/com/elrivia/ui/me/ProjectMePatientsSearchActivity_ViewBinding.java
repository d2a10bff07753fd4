/*
 * Connects the view fields of ProjectMePatientsSearchActivity, including its RecyclerView and
 * BGARefreshLayout, to views found by id and disconnects them again. The constructor assigns the
 * eight fields from a root view, and unbind sets them back to null once. The activity reads these
 * fields in initView and setOnClick, so they must be bound before those run.
 */
package com.elrivia.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elrivia.R;

public class ProjectMePatientsSearchActivity_ViewBinding implements Unbinder {
  private ProjectMePatientsSearchActivity target;

  @UiThread
  public ProjectMePatientsSearchActivity_ViewBinding(ProjectMePatientsSearchActivity target) {
    // With no root given, the window's decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectMePatientsSearchActivity_ViewBinding(ProjectMePatientsSearchActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not of the
    // requested class, for example if tv_back were not an ImageView.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", TextView.class);
    target.ivHomeSearch = Utils.findRequiredViewAsType(source, R.id.iv_home_search, "field 'ivHomeSearch'", ImageView.class);
    target.etHomeSearch = Utils.findRequiredViewAsType(source, R.id.et_home_search, "field 'etHomeSearch'", EditText.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.etInputCodeLl = Utils.findRequiredViewAsType(source, R.id.et_input_code_ll, "field 'etInputCodeLl'", RelativeLayout.class);
    target.rvPatientsSearch = Utils.findRequiredViewAsType(source, R.id.rv_patients_search, "field 'rvPatientsSearch'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectMePatientsSearchActivity target = this.target;
    // A second unbind throws instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer holds the activity once the fields
    // are reset.
    this.target = null;

    target.tvBack = null;
    target.ivService = null;
    target.ivHomeSearch = null;
    target.etHomeSearch = null;
    target.ivDel = null;
    target.etInputCodeLl = null;
    target.rvPatientsSearch = null;
    target.refreshLayout = null;
  }
}
