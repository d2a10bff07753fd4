/*
 * Connects ChooseHospitalActivity1's annotated view fields to the views of its layout, and clears
 * them later. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches a given root and fills every field by id. After unbind the activity
 * holds no references to these views, and unbind can run only once.
 */
package com.elrivia.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elrivia.R;

public class ChooseHospitalActivity1_ViewBinding implements Unbinder {
  private ChooseHospitalActivity1 target;

  @UiThread
  public ChooseHospitalActivity1_ViewBinding(ChooseHospitalActivity1 target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseHospitalActivity1_ViewBinding(ChooseHospitalActivity1 target, View source) {
    this.target = target;

    // Each lookup is the required form: a layout without the id, or with a view of another type,
    // fails here instead of leaving the field null.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // vBlack is declared as a plain View, so this lookup needs no type check.
    target.vBlack = Utils.findRequiredView(source, R.id.v_black, "field 'vBlack'");
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.llProvince = Utils.findRequiredViewAsType(source, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.rcProvince = Utils.findRequiredViewAsType(source, R.id.rc_province, "field 'rcProvince'", RecyclerView.class);
    target.rcCity = Utils.findRequiredViewAsType(source, R.id.rc_city, "field 'rcCity'", RecyclerView.class);
    target.rcArea = Utils.findRequiredViewAsType(source, R.id.rc_area, "field 'rcArea'", RecyclerView.class);
    target.rcHospital = Utils.findRequiredViewAsType(source, R.id.rc_hospital, "field 'rcHospital'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.tvNodate = Utils.findRequiredViewAsType(source, R.id.tv_nodate, "field 'tvNodate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseHospitalActivity1 target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.vBlack = null;
    target.tvProvince = null;
    target.llProvince = null;
    target.tvCity = null;
    target.llCity = null;
    target.tvArea = null;
    target.llArea = null;
    target.rcProvince = null;
    target.rcCity = null;
    target.rcArea = null;
    target.rcHospital = null;
    target.refreshLayout = null;
    target.tvNodate = null;
  }
}
