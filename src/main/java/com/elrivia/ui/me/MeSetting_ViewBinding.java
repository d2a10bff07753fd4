/*
 * Connects each view field of MeSetting to the matching view in its layout, and later releases
 * those references. The constructor looks up every id in a source view and casts it to the field's
 * type. unbind nulls the same fields and can succeed only once per binding.
 */
package com.elrivia.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeSetting_ViewBinding implements Unbinder {
  private MeSetting target;

  @UiThread
  public MeSetting_ViewBinding(MeSetting target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeSetting_ViewBinding(MeSetting target, View source) {
    this.target = target;

    // Each lookup is required: if an id is missing from the layout or has the wrong view type,
    // binding fails at this point instead of leaving a null field. The quoted field name appears
    // in that failure's message.
    target.rlChangepws = Utils.findRequiredViewAsType(source, R.id.rl_changepws, "field 'rlChangepws'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.ivMeIcon = Utils.findRequiredViewAsType(source, R.id.iv_me_icon, "field 'ivMeIcon'", CircleImageView.class);
    target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvProfessional = Utils.findRequiredViewAsType(source, R.id.tv_professional, "field 'tvProfessional'", TextView.class);
    target.tvHospitalT = Utils.findRequiredViewAsType(source, R.id.tv_hospital_t, "field 'tvHospitalT'", TextView.class);
    target.btQuit = Utils.findRequiredViewAsType(source, R.id.bt_quit, "field 'btQuit'", Button.class);
    target.iconCertification = Utils.findRequiredViewAsType(source, R.id.icon_certification, "field 'iconCertification'", ImageView.class);
    target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeSetting target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are nulled, so the binding holds no reference
    // to the activity afterwards.
    this.target = null;

    target.rlChangepws = null;
    target.ivBack = null;
    target.ivNext = null;
    target.ivMeIcon = null;
    target.tvCertification = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvHospital = null;
    target.tvDepartment = null;
    target.tvProfessional = null;
    target.tvHospitalT = null;
    target.btQuit = null;
    target.iconCertification = null;
    target.rlAboutUs = null;
  }
}
