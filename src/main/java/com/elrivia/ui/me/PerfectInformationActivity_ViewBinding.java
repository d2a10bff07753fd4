/*
 * Binds the views of PerfectInformationActivity's layout into its fields and releases them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each of the 21 views by id
 * and casts it to the field's class, so the layout must contain all of them with matching types.
 * unbind() then nulls the same fields and drops the target, so the activity no longer holds view
 * references. The two steps are meant to run once each, in that order: bind on the UI thread, then
 * unbind once afterwards.
 */
package com.elrivia.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;
import com.elrivia.controls.HospitalItem;
import com.elrivia.controls.OfficeItem;

public class PerfectInformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null once unbind has run, which is how a second
   * unbind is detected.
   */
  private PerfectInformationActivity target;

  @UiThread
  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window; the content view must already be set when this runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field text if the id is missing or the view is not of the
    // stated class, so a layout change that drops or retypes one of these views fails here at
    // binding time.
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.ivQualification = Utils.findRequiredViewAsType(source, R.id.iv_qualification, "field 'ivQualification'", ImageView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.ivAudit = Utils.findRequiredViewAsType(source, R.id.iv_audit, "field 'ivAudit'", ImageView.class);
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
    target.tvAudit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'tvAudit'", TextView.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    // tvInformName is bound as an EditText, not a TextView, so the layout view with this id must
    // be an EditText or a subclass.
    target.tvInformName = Utils.findRequiredViewAsType(source, R.id.tv_inform_name, "field 'tvInformName'", EditText.class);
    target.ivIdentity = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'ivIdentity'", ImageView.class);
    target.tvInformIdentity = Utils.findRequiredViewAsType(source, R.id.tv_inform_identity, "field 'tvInformIdentity'", TextView.class);
    target.rlIdentity = Utils.findRequiredViewAsType(source, R.id.rl_identity, "field 'rlIdentity'", RelativeLayout.class);
    // oiOffice and hiHospital below are the app's own OfficeItem and HospitalItem controls; the
    // cast succeeds only if the layout declares those classes or subclasses of them.
    target.oiOffice = Utils.findRequiredViewAsType(source, R.id.oi_office, "field 'oiOffice'", OfficeItem.class);
    target.ivProfessionName = Utils.findRequiredViewAsType(source, R.id.iv_profession_name, "field 'ivProfessionName'", ImageView.class);
    target.tvInformPractice = Utils.findRequiredViewAsType(source, R.id.tv_inform_practice, "field 'tvInformPractice'", TextView.class);
    target.rlProfessionName = Utils.findRequiredViewAsType(source, R.id.rl_profession_name, "field 'rlProfessionName'", RelativeLayout.class);
    target.llCertification = Utils.findRequiredViewAsType(source, R.id.ll_certification, "field 'llCertification'", LinearLayout.class);
    target.btCertification = Utils.findRequiredViewAsType(source, R.id.bt_certification, "field 'btCertification'", Button.class);
    target.hiHospital = Utils.findRequiredViewAsType(source, R.id.hi_hospital, "field 'hiHospital'", HospitalItem.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInformationActivity target = this.target;
    // Copying the field to a local and clearing it before nulling the views means a repeated call
    // finds null and throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be collected even if the activity object lives on;
    // code that reads these fields after unbind sees null.
    target.tvSkip = null;
    target.tvLine1 = null;
    target.ivQualification = null;
    target.tvLine2 = null;
    target.ivAudit = null;
    target.tvQualification = null;
    target.tvAudit = null;
    target.ivName = null;
    target.tvInformName = null;
    target.ivIdentity = null;
    target.tvInformIdentity = null;
    target.rlIdentity = null;
    target.oiOffice = null;
    target.ivProfessionName = null;
    target.tvInformPractice = null;
    target.rlProfessionName = null;
    target.llCertification = null;
    target.btCertification = null;
    target.hiHospital = null;
    target.ivBack = null;
    target.tvName = null;
  }
}
