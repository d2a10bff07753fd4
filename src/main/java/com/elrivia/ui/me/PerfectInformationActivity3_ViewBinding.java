/*
 * Connects PerfectInformationActivity3's annotated view fields to views in a given tree and
 * disconnects them on unbind. The two-argument constructor looks up each id in source and assigns
 * it to the matching field, failing on any missing or mistyped view. The one-argument form uses
 * the activity window's decor view as source. The activity is held in target until unbind, which
 * clears every field the constructor set and refuses a second call.
 */
package com.elrivia.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

public class PerfectInformationActivity3_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null signals that the bindings were cleared.
   */
  private PerfectInformationActivity3 target;

  @UiThread
  public PerfectInformationActivity3_ViewBinding(PerfectInformationActivity3 target) {
    // Resolves ids against the whole window. It must run after the activity's content view is set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInformationActivity3_ViewBinding(PerfectInformationActivity3 target, View source) {
    this.target = target;

    // Every field here is a required lookup. Removing any of these ids from the layout, or
    // changing its view class, makes construction throw with the quoted field description in the
    // message. Because lookups run in this order, the first missing id is the one reported.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btAudit = Utils.findRequiredViewAsType(source, R.id.bt_audit, "field 'btAudit'", Button.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.ivQualification = Utils.findRequiredViewAsType(source, R.id.iv_qualification, "field 'ivQualification'", ImageView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.ivAudit = Utils.findRequiredViewAsType(source, R.id.iv_audit, "field 'ivAudit'", ImageView.class);
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
    target.tvAudit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'tvAudit'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", TextView.class);
    target.tvTechnical = Utils.findRequiredViewAsType(source, R.id.tv_technical, "field 'tvTechnical'", TextView.class);
    target.tvCertificate1 = Utils.findRequiredViewAsType(source, R.id.tv_Certificate1, "field 'tvCertificate1'", TextView.class);
    target.ivCertificate1 = Utils.findRequiredViewAsType(source, R.id.iv_Certificate1, "field 'ivCertificate1'", ImageView.class);
    target.tvQualificationCertificate1 = Utils.findRequiredViewAsType(source, R.id.tv_qualification_certificate1, "field 'tvQualificationCertificate1'", TextView.class);
    target.ivQualificationCertificate1 = Utils.findRequiredViewAsType(source, R.id.iv_qualification_certificate1, "field 'ivQualificationCertificate1'", ImageView.class);
    target.tvEmployeeCard1 = Utils.findRequiredViewAsType(source, R.id.tv_Employee_card1, "field 'tvEmployeeCard1'", TextView.class);
    target.ivEmployeeCard1 = Utils.findRequiredViewAsType(source, R.id.iv_Employee_card1, "field 'ivEmployeeCard1'", ImageView.class);
    target.tvOther1 = Utils.findRequiredViewAsType(source, R.id.tv_other1, "field 'tvOther1'", TextView.class);
    target.ivOther1 = Utils.findRequiredViewAsType(source, R.id.iv_other1, "field 'ivOther1'", ImageView.class);
    target.llAudit = Utils.findRequiredViewAsType(source, R.id.ll_audit, "field 'llAudit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInformationActivity3 target = this.target;
    // Guards against unbinding twice: the first call nulls target, so any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same 24 fields the constructor set, leaving the activity with no references to
    // these views; reading them afterwards yields null.
    target.ivBack = null;
    target.btAudit = null;
    target.tvSkip = null;
    target.tvLine1 = null;
    target.ivQualification = null;
    target.tvLine2 = null;
    target.ivAudit = null;
    target.tvQualification = null;
    target.tvAudit = null;
    target.tvName = null;
    target.tvIdentity = null;
    target.hospital = null;
    target.tvHospital = null;
    target.tvOffice = null;
    target.tvTechnical = null;
    target.tvCertificate1 = null;
    target.ivCertificate1 = null;
    target.tvQualificationCertificate1 = null;
    target.ivQualificationCertificate1 = null;
    target.tvEmployeeCard1 = null;
    target.ivEmployeeCard1 = null;
    target.tvOther1 = null;
    target.ivOther1 = null;
    target.llAudit = null;
  }
}
