/*
 * Connects the eight views of the points screen to fields of a MeIntegralActivity, and disconnects
 * them in unbind. The constructor looks up each id under a root view and stores the typed view in
 * the activity. unbind nulls the same fields once; a second call throws, because the stored target
 * is already null.
 */
package com.elrivia.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

public class MeIntegralActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is what makes a repeated unbind throw.
   */
  private MeIntegralActivity target;

  @UiThread
  public MeIntegralActivity_ViewBinding(MeIntegralActivity target) {
    // The decor view is the root, so the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeIntegralActivity_ViewBinding(MeIntegralActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes findRequiredViewAsType throw, with the quoted field
    // name in its message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The tab strip must be a support-library TabLayout, since setTab adds tabs to it.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.btMeIntegral = Utils.findRequiredViewAsType(source, R.id.bt_me_integral, "field 'btMeIntegral'", Button.class);
    target.tvCountIntegral = Utils.findRequiredViewAsType(source, R.id.tv_countIntegral, "field 'tvCountIntegral'", TextView.class);
    target.tvConvertibleIntegral = Utils.findRequiredViewAsType(source, R.id.tv_convertibleIntegral, "field 'tvConvertibleIntegral'", TextView.class);
    target.tvTopup = Utils.findRequiredViewAsType(source, R.id.tv_topup, "field 'tvTopup'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", LinearLayout.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeIntegralActivity target = this.target;
    // Guards against double unbinding; the field is cleared right after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets them go with the destroyed window.
    target.ivBack = null;
    target.mTabLayout = null;
    target.btMeIntegral = null;
    target.tvCountIntegral = null;
    target.tvConvertibleIntegral = null;
    target.tvTopup = null;
    target.rl = null;
    target.framelayout = null;
  }
}
