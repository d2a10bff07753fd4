/*
 * Connects PatientMessageActivity's annotated view fields to the views of its layout and clears
 * them again. A constructor looks up each id under a root view, checks the view's class, and
 * assigns the result to the matching field on the activity. unbind sets every one of those fields
 * back to null and drops the activity reference. One instance can unbind only once.
 */
package com.elrivia.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;
import com.elrivia.controls.AddressItem;
import com.elrivia.controls.HospitalItem;
import com.elrivia.controls.OfficeItem;
import com.elrivia.controls.RadioItem;
import com.elrivia.layout.MyGridView;
import com.elrivia.tree.BigTree;
import com.elrivia.tree.Tree;
import com.elrivia.view.HorizontalListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PatientMessageActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private PatientMessageActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched for across the whole window.
   */
  @UiThread
  public PatientMessageActivity_ViewBinding(PatientMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through Utils.findRequiredViewAsType, which throws when the id is missing or
   * the view has a different class. The quoted field name in the third argument is used in that
   * error message. Fields are assigned in declaration order, so a failure partway leaves the
   * earlier fields already set.
   */
  @UiThread
  public PatientMessageActivity_ViewBinding(PatientMessageActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.bigTree = Utils.findRequiredViewAsType(source, R.id.big_tree, "field 'bigTree'", BigTree.class);
    target.civPatientPhoto = Utils.findRequiredViewAsType(source, R.id.civ_patient_photo, "field 'civPatientPhoto'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tvSite'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", TextView.class);
    target.tvECOG = Utils.findRequiredViewAsType(source, R.id.tv_ECOG, "field 'tvECOG'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvIllness = Utils.findRequiredViewAsType(source, R.id.tv_illness, "field 'tvIllness'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", HorizontalListView.class);
    target.etConditionDes = Utils.findRequiredViewAsType(source, R.id.et_conditionDes, "field 'etConditionDes'", EditText.class);
    target.tvMedicalRecords = Utils.findRequiredViewAsType(source, R.id.tv_medical_records, "field 'tvMedicalRecords'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.aiAddress = Utils.findRequiredViewAsType(source, R.id.ai_address, "field 'aiAddress'", AddressItem.class);
    target.hiHospital = Utils.findRequiredViewAsType(source, R.id.hi_hospital, "field 'hiHospital'", HospitalItem.class);
    target.oiOffice = Utils.findRequiredViewAsType(source, R.id.oi_office, "field 'oiOffice'", OfficeItem.class);
    target.riPower = Utils.findRequiredViewAsType(source, R.id.ri_power, "field 'riPower'", RadioItem.class);
    target.tree = Utils.findRequiredViewAsType(source, R.id.cc_tree, "field 'tree'", Tree.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.rlSite = Utils.findRequiredViewAsType(source, R.id.rl_site, "field 'rlSite'", RelativeLayout.class);
    target.rlHospital = Utils.findRequiredViewAsType(source, R.id.rl_hospital, "field 'rlHospital'", RelativeLayout.class);
    target.rlOffice = Utils.findRequiredViewAsType(source, R.id.rl_office, "field 'rlOffice'", RelativeLayout.class);
    target.rlECOG = Utils.findRequiredViewAsType(source, R.id.rl_ECOG, "field 'rlECOG'", RelativeLayout.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so after this call the instance holds no link to
    // the activity.
    this.target = null;

    // Every bound field is reset, so any later use of these fields in the activity sees null.
    target.ivBack = null;
    target.bigTree = null;
    target.civPatientPhoto = null;
    target.name = null;
    target.age = null;
    target.tvPhone = null;
    target.tvBirthday = null;
    target.tvSite = null;
    target.tvHospital = null;
    target.tvOffice = null;
    target.tvECOG = null;
    target.tv = null;
    target.tv1 = null;
    target.tvIllness = null;
    target.gridView = null;
    target.etConditionDes = null;
    target.tvMedicalRecords = null;
    target.gridview = null;
    target.aiAddress = null;
    target.hiHospital = null;
    target.oiOffice = null;
    target.riPower = null;
    target.tree = null;
    target.tvSubmit = null;
    target.rlSite = null;
    target.rlHospital = null;
    target.rlOffice = null;
    target.rlECOG = null;
    target.llLabel = null;
    target.tvAddress = null;
  }
}
