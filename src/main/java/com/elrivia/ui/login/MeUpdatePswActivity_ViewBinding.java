/*
 * Looks up the five views of MeUpdatePswActivity by id and stores them in its fields, and unbind
 * sets those fields back to null.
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

public class MeUpdatePswActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; the null value marks the binding as already
   * cleared.
   */
  private MeUpdatePswActivity target;

  @UiThread
  public MeUpdatePswActivity_ViewBinding(MeUpdatePswActivity target) {
    // Takes the window's decor view as the search root, so the layout has to be in place before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeUpdatePswActivity_ViewBinding(MeUpdatePswActivity target, View source) {
    this.target = target;

    // Each lookup must succeed; the quoted field name appears in the error if the id is absent or
    // the view has the wrong type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etOldPaw = Utils.findRequiredViewAsType(source, R.id.et_old_paw, "field 'etOldPaw'", EditText.class);
    target.etSetNewPsw = Utils.findRequiredViewAsType(source, R.id.et_set_new_psw, "field 'etSetNewPsw'", EditText.class);
    target.etAgainPsw = Utils.findRequiredViewAsType(source, R.id.et_again_psw, "field 'etAgainPsw'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeUpdatePswActivity target = this.target;
    // Calling unbind twice throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etOldPaw = null;
    target.etSetNewPsw = null;
    target.etAgainPsw = null;
    target.btnSubmit = null;
  }
}
