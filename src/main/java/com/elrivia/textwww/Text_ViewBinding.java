/*
 * Binds the four view fields of Text by id against a root view. unbind clears them again and
 * allows only one call.
 */
package com.elrivia.textwww;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

public class Text_ViewBinding implements Unbinder {
  private Text target;

  @UiThread
  public Text_ViewBinding(Text target) {
    // Uses the window's decor view as the lookup root, so it must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Text_ViewBinding(Text target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type fails here, and the quoted field
    // name is used in the error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.specialty = Utils.findRequiredViewAsType(source, R.id.specialty, "field 'specialty'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Text target = this.target;
    // A second unbind throws because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.submit = null;
    target.tv = null;
    target.specialty = null;
  }
}
