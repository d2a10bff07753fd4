/*
 * Connects AddPatients3Activity's three annotated view fields to views found by id under a source
 * view, and clears them on unbind. The one-argument constructor uses the activity's window decor
 * view as that source.
 */
package com.elrivia.ui.addpatients;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

public class AddPatients3Activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are gone.
   */
  private AddPatients3Activity target;

  @UiThread
  public AddPatients3Activity_ViewBinding(AddPatients3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPatients3Activity_ViewBinding(AddPatients3Activity target, View source) {
    this.target = target;

    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.btCertification = Utils.findRequiredViewAsType(source, R.id.bt_certification, "field 'btCertification'", Button.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPatients3Activity target = this.target;
    // Calling unbind twice throws, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.btCertification = null;
    target.ivBack = null;
  }
}
