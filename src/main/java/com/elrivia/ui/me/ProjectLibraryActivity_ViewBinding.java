/*
 * Connects the view fields of ProjectLibraryActivity to the views in its layout and disconnects
 * them again. The constructor looks up each view by id under a root view, casts it to the field's
 * type and assigns it to the target's field. unbind sets the same fields to null and drops the
 * target reference, so it can run only once per binding.
 */
package com.elrivia.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

public class ProjectLibraryActivity_ViewBinding implements Unbinder {
  private ProjectLibraryActivity target;

  @UiThread
  public ProjectLibraryActivity_ViewBinding(ProjectLibraryActivity target) {
    // With no root given, the activity window's decor view is used, so every id is searched in the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectLibraryActivity_ViewBinding(ProjectLibraryActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is not found or the view has
    // another type, so a layout without one of these ten ids cannot bind.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvMePatients = Utils.findRequiredViewAsType(source, R.id.tv_me_patients, "field 'tvMePatients'", TextView.class);
    target.tvPatientsLine = Utils.findRequiredViewAsType(source, R.id.tv_patients_line, "field 'tvPatientsLine'", TextView.class);
    target.rlMePatients = Utils.findRequiredViewAsType(source, R.id.rl_me_patients, "field 'rlMePatients'", RelativeLayout.class);
    target.tvMeProject = Utils.findRequiredViewAsType(source, R.id.tv_me_project, "field 'tvMeProject'", TextView.class);
    target.tvProjectLine = Utils.findRequiredViewAsType(source, R.id.tv_project_line, "field 'tvProjectLine'", TextView.class);
    target.rlMeProject = Utils.findRequiredViewAsType(source, R.id.rl_me_project, "field 'rlMeProject'", RelativeLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.llAddpatient = Utils.findRequiredViewAsType(source, R.id.ll_addpatient, "field 'llAddpatient'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectLibraryActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.ivBack = null;
    target.tvMePatients = null;
    target.tvPatientsLine = null;
    target.rlMePatients = null;
    target.tvMeProject = null;
    target.tvProjectLine = null;
    target.rlMeProject = null;
    target.ivSearch = null;
    target.framelayout = null;
    target.llAddpatient = null;
  }
}
