/*
 * Attaches the three views that the activity's fields name, looking each one up by resource id
 * under a root view and casting it to the field's type. unbind sets those fields back to null and
 * refuses a second call.
 */
package com.elrivia.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elrivia.R;

public class PatientProjectProgressActivity_ViewBinding implements Unbinder {
  private PatientProjectProgressActivity target;

  @UiThread
  public PatientProjectProgressActivity_ViewBinding(PatientProjectProgressActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientProjectProgressActivity_ViewBinding(PatientProjectProgressActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field name is used in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rvPatientList = Utils.findRequiredViewAsType(source, R.id.rv_patient_list, "field 'rvPatientList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientProjectProgressActivity target = this.target;
    // target doubles as a bound flag, so a second unbind throws instead of quietly clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvPatientList = null;
    target.refreshLayout = null;
  }
}
