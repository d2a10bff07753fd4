/*
 * Binds the three views that UnAuditMessageActivity reads (back icon, RecyclerView list and
 * BGARefreshLayout) by assigning them into the activity's fields, and clears those fields again on
 * unbind. The one-argument constructor searches from the window's decor view, so the activity's
 * content view must already be set.
 */
package com.elrivia.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elrivia.R;

public class UnAuditMessageActivity_ViewBinding implements Unbinder {
  private UnAuditMessageActivity target;

  @UiThread
  public UnAuditMessageActivity_ViewBinding(UnAuditMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnAuditMessageActivity_ViewBinding(UnAuditMessageActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rvUnauditList = Utils.findRequiredViewAsType(source, R.id.rv_unaudit_list, "field 'rvUnauditList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnAuditMessageActivity target = this.target;
    // A binding can be cleared only once; a second unbind call throws instead of silently clearing
    // an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvUnauditList = null;
    target.refreshLayout = null;
  }
}
