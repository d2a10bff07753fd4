/*
 * Connects MainActivity's five bound fields to their views by id and nulls them on unbind. The
 * constructor assigns each field from a lookup under the decor view or the given root, and unbind
 * clears the target once and then every field.
 */
package com.elrivia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mframelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mframelayout'", FrameLayout.class);
    target.mRbHome = Utils.findRequiredViewAsType(source, R.id.rb_main_home, "field 'mRbHome'", RadioButton.class);
    target.mRbProject = Utils.findRequiredViewAsType(source, R.id.rb_main_project, "field 'mRbProject'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.mRbMe = Utils.findRequiredViewAsType(source, R.id.rb_main_me, "field 'mRbMe'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mframelayout = null;
    target.mRbHome = null;
    target.mRbProject = null;
    target.radioGroup = null;
    target.mRbMe = null;
  }
}
