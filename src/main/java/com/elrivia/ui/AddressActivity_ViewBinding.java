/*
 * Binds the twelve view fields of AddressActivity by id and clears them again in unbind. Each
 * lookup goes through Utils.findRequiredViewAsType, which throws if the id is missing from the
 * layout or the view has a different type. The quoted field name is used in that error message.
 */
package com.elrivia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // When no source view is given, lookups search the activity's whole window, starting from its
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.llProvince = Utils.findRequiredViewAsType(source, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.rcProvince = Utils.findRequiredViewAsType(source, R.id.rc_province, "field 'rcProvince'", RecyclerView.class);
    target.rcCity = Utils.findRequiredViewAsType(source, R.id.rc_city, "field 'rcCity'", RecyclerView.class);
    target.rcArea = Utils.findRequiredViewAsType(source, R.id.rc_area, "field 'rcArea'", RecyclerView.class);
    target.edStreet = Utils.findRequiredViewAsType(source, R.id.ed_street, "field 'edStreet'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    // unbind works only once: target is nulled before the fields are cleared, so a second call
    // reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the bindings are
    // cleared.
    target.llBack = null;
    target.tvOk = null;
    target.tvProvince = null;
    target.llProvince = null;
    target.tvCity = null;
    target.llCity = null;
    target.tvArea = null;
    target.llArea = null;
    target.rcProvince = null;
    target.rcCity = null;
    target.rcArea = null;
    target.edStreet = null;
  }
}
