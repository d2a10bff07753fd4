/*
 * Connects the back icon, message list and refresh layout to a MeMessageActivity, and nulls those
 * fields in unbind. Each lookup must find its id with the right type, or construction throws.
 * unbind works once per binding object; a second call throws, because the target is already
 * cleared.
 */
package com.elrivia.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elrivia.R;

public class MeMessageActivity_ViewBinding implements Unbinder {
  private MeMessageActivity target;

  @UiThread
  public MeMessageActivity_ViewBinding(MeMessageActivity target) {
    // The root is the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeMessageActivity_ViewBinding(MeMessageActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The message list is bound as a ListView under the rv_popular_project id.
    target.rvPopularProject = Utils.findRequiredViewAsType(source, R.id.rv_popular_project, "field 'rvPopularProject'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeMessageActivity target = this.target;
    // A repeated unbind fails here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvPopularProject = null;
    target.refreshLayout = null;
  }
}
