/*
 * Binds TopUpIntegralActivity's back icon and points label by id from a root view, which is the
 * window's decor view when none is given. unbind clears both fields and the target, and a second
 * call throws IllegalStateException.
 */
package com.elrivia.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

public class TopUpIntegralActivity_ViewBinding implements Unbinder {
  private TopUpIntegralActivity target;

  @UiThread
  public TopUpIntegralActivity_ViewBinding(TopUpIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopUpIntegralActivity_ViewBinding(TopUpIntegralActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopUpIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvIntegral = null;
  }
}
