/*
 * Fills IdentityActivity's five @BindView fields by looking up each id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. findRequiredViewAsType throws an exception naming the field when a view is missing
 * or of another type.
 */
package com.elrivia.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

public class IdentityActivity_ViewBinding implements Unbinder {
  private IdentityActivity target;

  @UiThread
  public IdentityActivity_ViewBinding(IdentityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityActivity_ViewBinding(IdentityActivity target, View source) {
    this.target = target;

    target.tvTipMessage = Utils.findRequiredViewAsType(source, R.id.tv_tip_message, "field 'tvTipMessage'", TextView.class);
    target.tvPhysicians = Utils.findRequiredViewAsType(source, R.id.tv_physicians, "field 'tvPhysicians'", TextView.class);
    target.tvResearchers = Utils.findRequiredViewAsType(source, R.id.tv_researchers, "field 'tvResearchers'", TextView.class);
    target.tvResearchAssistant = Utils.findRequiredViewAsType(source, R.id.tv_research_assistant, "field 'tvResearchAssistant'", TextView.class);
    target.tvGcp = Utils.findRequiredViewAsType(source, R.id.tv_gcp, "field 'tvGcp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTipMessage = null;
    target.tvPhysicians = null;
    target.tvResearchers = null;
    target.tvResearchAssistant = null;
    target.tvGcp = null;
  }
}
