/*
 * Binds ForgetPswActivity's five view fields by layout id and clears them later. It searches the
 * window's decor view unless a root is given, and unbind may run only once, because a second call
 * throws IllegalStateException.
 */
package com.elrivia.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

public class ForgetPswActivity_ViewBinding implements Unbinder {
  private ForgetPswActivity target;

  @UiThread
  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPswActivity_ViewBinding(ForgetPswActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails at this lookup instead of leaving the field
    // null.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etFastPhone = Utils.findRequiredViewAsType(source, R.id.et_fast_phone, "field 'etFastPhone'", EditText.class);
    target.tvFastCode = Utils.findRequiredViewAsType(source, R.id.tv_fast_code, "field 'tvFastCode'", TextView.class);
    target.etFastCode = Utils.findRequiredViewAsType(source, R.id.et_fast_code, "field 'etFastCode'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etFastPhone = null;
    target.tvFastCode = null;
    target.etFastCode = null;
    target.btnSubmit = null;
  }
}
