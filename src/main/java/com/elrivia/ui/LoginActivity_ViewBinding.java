/*
 * Connects each @BindView field of LoginActivity to its view in the layout and clears those
 * references on unbind. The constructor looks up every id under a root view, casts the view to the
 * field's type and assigns it directly to the activity's field. unbind hands back the target once,
 * nulls every field and refuses a second call.
 */
package com.elrivia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Pairs each layout id with a LoginActivity field, so renaming a field or an id means changing it
 * both here and in the activity.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not the given type. The
    // quoted text names the field in that error.
    target.llLoginFast = Utils.findRequiredViewAsType(source, R.id.ll_login_fast, "field 'llLoginFast'", LinearLayout.class);
    target.tvLoginFast = Utils.findRequiredViewAsType(source, R.id.tv_login_fast, "field 'tvLoginFast'", TextView.class);
    target.tvLoginFastLine = Utils.findRequiredViewAsType(source, R.id.tv_login_fast_line, "field 'tvLoginFastLine'", TextView.class);
    target.rlLoginFast = Utils.findRequiredViewAsType(source, R.id.rl_login_fast, "field 'rlLoginFast'", RelativeLayout.class);
    target.tvLoginForget = Utils.findRequiredViewAsType(source, R.id.tv_login_forget, "field 'tvLoginForget'", TextView.class);
    target.llLoginUserpsw = Utils.findRequiredViewAsType(source, R.id.ll_login_userpsw, "field 'llLoginUserpsw'", LinearLayout.class);
    target.tvLoginUserpsw = Utils.findRequiredViewAsType(source, R.id.tv_login_userpsw, "field 'tvLoginUserpsw'", TextView.class);
    target.tvLoginUserpswLine = Utils.findRequiredViewAsType(source, R.id.tv_login_userpsw_line, "field 'tvLoginUserpswLine'", TextView.class);
    target.rlUserLogin = Utils.findRequiredViewAsType(source, R.id.rl_user_login, "field 'rlUserLogin'", RelativeLayout.class);
    target.btFastLogin = Utils.findRequiredViewAsType(source, R.id.bt_fast_login, "field 'btFastLogin'", Button.class);
    target.btUserLogin = Utils.findRequiredViewAsType(source, R.id.bt_user_login, "field 'btUserLogin'", Button.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    target.etFastPhone = Utils.findRequiredViewAsType(source, R.id.et_fast_phone, "field 'etFastPhone'", EditText.class);
    target.tvFastCode = Utils.findRequiredViewAsType(source, R.id.tv_fast_code, "field 'tvFastCode'", TextView.class);
    target.etFastCode = Utils.findRequiredViewAsType(source, R.id.et_fast_code, "field 'etFastCode'", EditText.class);
    target.etUserpswPhone = Utils.findRequiredViewAsType(source, R.id.et_userpsw_phone, "field 'etUserpswPhone'", EditText.class);
    target.etUserpswPaw = Utils.findRequiredViewAsType(source, R.id.et_userpsw_paw, "field 'etUserpswPaw'", EditText.class);
    // The id checkbox maps to the differently named field mCheckbox; this line is the only place
    // that pairing is kept.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.ivMeIcon = Utils.findRequiredViewAsType(source, R.id.iv_me_icon, "field 'ivMeIcon'", CircleImageView.class);
    target.tvFastLine1 = Utils.findRequiredViewAsType(source, R.id.tv_fast_line1, "field 'tvFastLine1'", TextView.class);
    target.tvFastLine2 = Utils.findRequiredViewAsType(source, R.id.tv_fast_line2, "field 'tvFastLine2'", TextView.class);
    target.tvUserpswLine1 = Utils.findRequiredViewAsType(source, R.id.tv_userpsw_line1, "field 'tvUserpswLine1'", TextView.class);
    target.tvUserpswLine2 = Utils.findRequiredViewAsType(source, R.id.tv_userpsw_line2, "field 'tvUserpswLine2'", TextView.class);
    target.xieyi = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'xieyi'", TextView.class);
    target.yinsi = Utils.findRequiredViewAsType(source, R.id.yinsi, "field 'yinsi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above already holds for any later
    // call.
    this.target = null;

    // Nulls every bound field, so code in LoginActivity that touches these fields after unbind
    // gets null.
    target.llLoginFast = null;
    target.tvLoginFast = null;
    target.tvLoginFastLine = null;
    target.rlLoginFast = null;
    target.tvLoginForget = null;
    target.llLoginUserpsw = null;
    target.tvLoginUserpsw = null;
    target.tvLoginUserpswLine = null;
    target.rlUserLogin = null;
    target.btFastLogin = null;
    target.btUserLogin = null;
    target.llAgreement = null;
    target.etFastPhone = null;
    target.tvFastCode = null;
    target.etFastCode = null;
    target.etUserpswPhone = null;
    target.etUserpswPaw = null;
    target.mCheckbox = null;
    target.ivMeIcon = null;
    target.tvFastLine1 = null;
    target.tvFastLine2 = null;
    target.tvUserpswLine1 = null;
    target.tvUserpswLine2 = null;
    target.xieyi = null;
    target.yinsi = null;
  }
}
