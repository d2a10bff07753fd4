/*
 * Connects AddPatients2Activity's seven annotated view fields to views found by id under a source
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that source. Each lookup passes a field description that the lookup uses in its
 * error message when a view is missing or has the wrong type.
 */
package com.elrivia.ui.addpatients;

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

public class AddPatients2Activity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind. A null value marks the bindings as cleared.
   */
  private AddPatients2Activity target;

  @UiThread
  public AddPatients2Activity_ViewBinding(AddPatients2Activity target) {
    // Uses the whole window's decor view, so the views must exist once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPatients2Activity_ViewBinding(AddPatients2Activity target, View source) {
    this.target = target;

    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_photo, "field 'photoRecyclerView'", RecyclerView.class);
    target.tvIllness = Utils.findRequiredViewAsType(source, R.id.tv_illness, "field 'tvIllness'", TextView.class);
    target.ccTree = Utils.findRequiredViewAsType(source, R.id.cc_tree, "field 'ccTree'", Tree.class);
    target.etConditionDes = Utils.findRequiredViewAsType(source, R.id.et_conditionDes, "field 'etConditionDes'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPatients2Activity target = this.target;
    // A second unbind throws, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so later calls fail fast.
    this.target = null;

    target.tvSkip = null;
    target.btNext = null;
    target.ivBack = null;
    target.photoRecyclerView = null;
    target.tvIllness = null;
    target.ccTree = null;
    target.etConditionDes = null;
  }
}
