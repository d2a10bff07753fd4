/*
 * Looks up the views of a PerfectInformationActivity2 layout by resource id, writes them into the
 * activity's view fields, and clears those fields again on unbind. The two-argument constructor
 * does every lookup against the root view it is given. The one-argument constructor passes the
 * activity window's decor view as that root, so it can only succeed once the activity's content
 * view is in place. The binding holds the activity in target from construction until unbind, and
 * each instance can be unbound only once.
 */
package com.elrivia.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;

public class PerfectInformationActivity2_ViewBinding implements Unbinder {
  /**
   * Holds the activity from the constructor until unbind. A null value marks the binding as
   * already cleared.
   */
  private PerfectInformationActivity2 target;

  @UiThread
  public PerfectInformationActivity2_ViewBinding(PerfectInformationActivity2 target) {
    // Searches the whole window, so an id anywhere in the activity's hierarchy resolves. This only
    // works if the content view has already been set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInformationActivity2_ViewBinding(PerfectInformationActivity2 target, View source) {
    // Stored before any lookup so that unbind later knows which activity's fields to clear.
    this.target = target;

    // Each lookup is required. If source has no view with the id, or the view is not of the given
    // class, the call throws an exception whose message uses the quoted field description. A
    // layout change that drops or retypes one of these ids therefore fails when binding, not later
    // as a null field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.ivQualification = Utils.findRequiredViewAsType(source, R.id.iv_qualification, "field 'ivQualification'", ImageView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.ivAudit = Utils.findRequiredViewAsType(source, R.id.iv_audit, "field 'ivAudit'", ImageView.class);
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
    target.tvAudit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'tvAudit'", TextView.class);
    target.llQualification = Utils.findRequiredViewAsType(source, R.id.ll_qualification, "field 'llQualification'", LinearLayout.class);
    target.btQualification = Utils.findRequiredViewAsType(source, R.id.bt_qualification, "field 'btQualification'", Button.class);
    target.tvSample = Utils.findRequiredViewAsType(source, R.id.tv_sample, "field 'tvSample'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvSample1 = Utils.findRequiredViewAsType(source, R.id.tv_sample1, "field 'tvSample1'", TextView.class);
    // These resource ids keep their mixed capitalization (iv_Certificate, del_Certificate,
    // rl_Certificate, tv_Certificate), so an id renamed in the layout must match this exact
    // spelling.
    target.ivCertificate = Utils.findRequiredViewAsType(source, R.id.iv_Certificate, "field 'ivCertificate'", ImageView.class);
    target.delCertificate = Utils.findRequiredViewAsType(source, R.id.del_Certificate, "field 'delCertificate'", ImageView.class);
    target.rlCertificate = Utils.findRequiredViewAsType(source, R.id.rl_Certificate, "field 'rlCertificate'", RelativeLayout.class);
    target.tvCertificate = Utils.findRequiredViewAsType(source, R.id.tv_Certificate, "field 'tvCertificate'", TextView.class);
    target.tvSample2 = Utils.findRequiredViewAsType(source, R.id.tv_sample2, "field 'tvSample2'", TextView.class);
    target.ivQualificationCertificate = Utils.findRequiredViewAsType(source, R.id.iv_qualification_certificate, "field 'ivQualificationCertificate'", ImageView.class);
    target.delQualification = Utils.findRequiredViewAsType(source, R.id.del_qualification, "field 'delQualification'", ImageView.class);
    target.rlQualification = Utils.findRequiredViewAsType(source, R.id.rl_qualification, "field 'rlQualification'", RelativeLayout.class);
    target.tvSample3 = Utils.findRequiredViewAsType(source, R.id.tv_sample3, "field 'tvSample3'", TextView.class);
    target.ivEmployeeCard = Utils.findRequiredViewAsType(source, R.id.iv_Employee_card, "field 'ivEmployeeCard'", ImageView.class);
    target.delEmployeeCard = Utils.findRequiredViewAsType(source, R.id.del_Employee_card, "field 'delEmployeeCard'", ImageView.class);
    target.rlEmployeeCard = Utils.findRequiredViewAsType(source, R.id.rl_Employee_card, "field 'rlEmployeeCard'", RelativeLayout.class);
    target.tvEmployeeCard = Utils.findRequiredViewAsType(source, R.id.tv_Employee_card, "field 'tvEmployeeCard'", TextView.class);
    target.tvSample4 = Utils.findRequiredViewAsType(source, R.id.tv_sample4, "field 'tvSample4'", TextView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.delOther = Utils.findRequiredViewAsType(source, R.id.del_other, "field 'delOther'", ImageView.class);
    target.rlOther = Utils.findRequiredViewAsType(source, R.id.rl_other, "field 'rlOther'", RelativeLayout.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    // The ids ending in 1 bind a second, separate set of image views. For example, iv_Certificate
    // and iv_Certificate1 fill two different ImageView fields, and both must exist in the tree.
    target.ivCertificate1 = Utils.findRequiredViewAsType(source, R.id.iv_Certificate1, "field 'ivCertificate1'", ImageView.class);
    target.ivQualificationCertificate1 = Utils.findRequiredViewAsType(source, R.id.iv_qualification_certificate1, "field 'ivQualificationCertificate1'", ImageView.class);
    target.ivEmployeeCard1 = Utils.findRequiredViewAsType(source, R.id.iv_Employee_card1, "field 'ivEmployeeCard1'", ImageView.class);
    target.ivOther1 = Utils.findRequiredViewAsType(source, R.id.iv_other1, "field 'ivOther1'", ImageView.class);
    target.tvQualifications = Utils.findRequiredViewAsType(source, R.id.tv_qualifications, "field 'tvQualifications'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the activity's fields can still be cleared after
    // this.target is set to null.
    PerfectInformationActivity2 target = this.target;
    // A second call finds target null and throws, so each binding instance can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity no longer holds
    // any of the bound views; reading these fields after this point yields null.
    target.ivBack = null;
    target.tvSkip = null;
    target.tvLine1 = null;
    target.ivQualification = null;
    target.tvLine2 = null;
    target.ivAudit = null;
    target.tvQualification = null;
    target.tvAudit = null;
    target.llQualification = null;
    target.btQualification = null;
    target.tvSample = null;
    target.rl = null;
    target.tvSample1 = null;
    target.ivCertificate = null;
    target.delCertificate = null;
    target.rlCertificate = null;
    target.tvCertificate = null;
    target.tvSample2 = null;
    target.ivQualificationCertificate = null;
    target.delQualification = null;
    target.rlQualification = null;
    target.tvSample3 = null;
    target.ivEmployeeCard = null;
    target.delEmployeeCard = null;
    target.rlEmployeeCard = null;
    target.tvEmployeeCard = null;
    target.tvSample4 = null;
    target.ivOther = null;
    target.delOther = null;
    target.rlOther = null;
    target.tvOther = null;
    target.ivCertificate1 = null;
    target.ivQualificationCertificate1 = null;
    target.ivEmployeeCard1 = null;
    target.ivOther1 = null;
    target.tvQualifications = null;
  }
}
