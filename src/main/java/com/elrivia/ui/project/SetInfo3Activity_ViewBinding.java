/*
 * Binds tvSkip, btCertification and ivBack of SetInfo3Activity to the views with matching ids,
 * using the window's decor view as the default root, and nulls them on unbind.
 * Utils.findRequiredViewAsType fails if a view is missing or has the wrong type, and a second
 * unbind throws IllegalStateException because target is cleared the first time.
 */
package com.elrivia.ui.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

public class SetInfo3Activity_ViewBinding implements Unbinder {
  private SetInfo3Activity target;

  @UiThread
  public SetInfo3Activity_ViewBinding(SetInfo3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetInfo3Activity_ViewBinding(SetInfo3Activity target, View source) {
    this.target = target;

    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.btCertification = Utils.findRequiredViewAsType(source, R.id.bt_certification, "field 'btCertification'", Button.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetInfo3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.btCertification = null;
    target.ivBack = null;
  }
}
