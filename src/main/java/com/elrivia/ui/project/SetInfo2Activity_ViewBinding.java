/*
 * Fills the view fields of SetInfo2Activity from its layout and clears them again on unbind. Each
 * field is looked up by id with Utils.findRequiredViewAsType, which fails when the view is missing
 * or has another type. Because target is nulled on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.elrivia.ui.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;
import com.elrivia.tree.Tree;

public class SetInfo2Activity_ViewBinding implements Unbinder {
  private SetInfo2Activity target;

  @UiThread
  public SetInfo2Activity_ViewBinding(SetInfo2Activity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetInfo2Activity_ViewBinding(SetInfo2Activity target, View source) {
    this.target = target;

    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_photo, "field 'photoRecyclerView'", RecyclerView.class);
    target.tvIllness = Utils.findRequiredViewAsType(source, R.id.tv_illness, "field 'tvIllness'", TextView.class);
    target.tree = Utils.findRequiredViewAsType(source, R.id.cc_tree, "field 'tree'", Tree.class);
    target.etConditionDes = Utils.findRequiredViewAsType(source, R.id.et_conditionDes, "field 'etConditionDes'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetInfo2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above instead of
    // touching the activity again.
    this.target = null;

    target.tvSkip = null;
    target.btNext = null;
    target.ivBack = null;
    target.photoRecyclerView = null;
    target.tvIllness = null;
    target.tree = null;
    target.etConditionDes = null;
  }
}
