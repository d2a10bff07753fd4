/*
 * Looks up the four views of UpdatePswActivity by id and stores them in its fields, and unbind
 * clears them again.
 */
package com.elrivia.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

public class UpdatePswActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind and null afterwards, which lets a repeated unbind be detected.
   */
  private UpdatePswActivity target;

  @UiThread
  public UpdatePswActivity_ViewBinding(UpdatePswActivity target) {
    // Binds against the window's decor view, so the activity layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePswActivity_ViewBinding(UpdatePswActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is missing or the view has
    // another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etUpdatePaw = Utils.findRequiredViewAsType(source, R.id.et_update_paw, "field 'etUpdatePaw'", EditText.class);
    target.etAffirmPaw = Utils.findRequiredViewAsType(source, R.id.et_affirm_paw, "field 'etAffirmPaw'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePswActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etUpdatePaw = null;
    target.etAffirmPaw = null;
    target.btnSubmit = null;
  }
}
