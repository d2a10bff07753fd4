/*
 * Fills the activity's back button, list and refresh layout fields by resource id from a root
 * view, checking each view's type. unbind nulls those fields after one successful call and throws
 * on any repeat.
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

public class PatientRegistrationActivity_ViewBinding implements Unbinder {
  private PatientRegistrationActivity target;

  @UiThread
  public PatientRegistrationActivity_ViewBinding(PatientRegistrationActivity target) {
    // Without an explicit root, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientRegistrationActivity_ViewBinding(PatientRegistrationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is of another class, and
    // names the quoted field in that failure.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientRegistrationActivity target = this.target;
    // A null target means unbind already ran, so a repeat throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
