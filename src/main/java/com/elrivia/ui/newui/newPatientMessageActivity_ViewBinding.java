/*
 * Butter Knife binder for newPatientMessageActivity. The constructor looks each view up by id
 * under a source view, casts it to the field's declared class and writes it straight into the
 * activity's fields. unbind later writes null into the same fields. The two methods share the
 * target field, which also records whether the binding is still live, so the intended order is one
 * constructor call followed by at most one unbind.
 */
package com.elrivia.ui.newui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;
import com.elrivia.layout.MyGridView;
import com.elrivia.tree.BigTree;
import com.elrivia.view.HorizontalListView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the view fields of newPatientMessageActivity by id. A layout missing any of them fails at
 * bind time.
 */
public class newPatientMessageActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; non-null from construction until unbind, which uses null here to detect a
   * repeated call.
   */
  private newPatientMessageActivity target;

  @UiThread
  public newPatientMessageActivity_ViewBinding(newPatientMessageActivity target) {
    // Given only the activity, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id, so it may be any view that contains the whole
   * layout, such as an inflated root or the decor view the one-argument constructor passes. The
   * quoted text in each lookup names the field in the error thrown when an id is absent or holds a
   * view of another class.
   */
  @UiThread
  public newPatientMessageActivity_ViewBinding(newPatientMessageActivity target, View source) {
    this.target = target;

    // Fields are filled one by one in this order; if a lookup throws, the fields above it are
    // already set and the rest keep their old values.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // CircleImageView comes from the de.hdodenhof library; the layout must use that class for this
    // id, or the typed lookup fails.
    target.civPatientPhoto = Utils.findRequiredViewAsType(source, R.id.civ_patient_photo, "field 'civPatientPhoto'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.llLook = Utils.findRequiredViewAsType(source, R.id.ll_look, "field 'llLook'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_details_title, "field 'tvDetailsTitle'", TextView.class);
    target.ivIntegral = Utils.findRequiredViewAsType(source, R.id.iv_integral, "field 'ivIntegral'", ImageView.class);
    target.detailsNumber = Utils.findRequiredViewAsType(source, R.id.details_number, "field 'detailsNumber'", TextView.class);
    target.detailsInstallment = Utils.findRequiredViewAsType(source, R.id.details_installment, "field 'detailsInstallment'", TextView.class);
    target.detailsIndications = Utils.findRequiredViewAsType(source, R.id.details_indications, "field 'detailsIndications'", TextView.class);
    target.detailsDrugName = Utils.findRequiredViewAsType(source, R.id.details_drug_name, "field 'detailsDrugName'", TextView.class);
    target.detailsDrugType = Utils.findRequiredViewAsType(source, R.id.details_drug_type, "field 'detailsDrugType'", TextView.class);
    target.treatmentOptions = Utils.findRequiredViewAsType(source, R.id.treatment_options, "field 'treatmentOptions'", TextView.class);
    target.detailsRecruitment = Utils.findRequiredViewAsType(source, R.id.details_recruitment, "field 'detailsRecruitment'", TextView.class);
    target.tvDetailsNumber = Utils.findRequiredViewAsType(source, R.id.tv_details_number, "field 'tvDetailsNumber'", TextView.class);
    target.tvDetailsInstallment = Utils.findRequiredViewAsType(source, R.id.tv_details_installment, "field 'tvDetailsInstallment'", TextView.class);
    target.tvDetailsIndications = Utils.findRequiredViewAsType(source, R.id.tv_details_indications, "field 'tvDetailsIndications'", TextView.class);
    target.tvDetailsDrugName = Utils.findRequiredViewAsType(source, R.id.tv_details_drug_name, "field 'tvDetailsDrugName'", TextView.class);
    target.tvDetailsDrugType = Utils.findRequiredViewAsType(source, R.id.tv_details_drug_type, "field 'tvDetailsDrugType'", TextView.class);
    target.tvTreatmentOptions = Utils.findRequiredViewAsType(source, R.id.tv_treatment_options, "field 'tvTreatmentOptions'", TextView.class);
    target.tvDetailsRecruitment = Utils.findRequiredViewAsType(source, R.id.tv_details_recruitment, "field 'tvDetailsRecruitment'", TextView.class);
    // tv1 to tv5, and below them tvLine1 to tvLine5 and ll1 to ll5, are three runs of five fields,
    // each bound to its own numbered id.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    // Field and id keep the capitalised name TextView1; it is a separate view from the lower-case
    // textview bound further down.
    target.TextView1 = Utils.findRequiredViewAsType(source, R.id.TextView1, "field 'TextView1'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'tvLine3'", TextView.class);
    target.tvLine4 = Utils.findRequiredViewAsType(source, R.id.tv_line4, "field 'tvLine4'", TextView.class);
    target.tvLine5 = Utils.findRequiredViewAsType(source, R.id.tv_line5, "field 'tvLine5'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll5, "field 'll5'", LinearLayout.class);
    // textview is a plain TextView at R.id.textview, not the same view as TextView1 above.
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.btLeft = Utils.findRequiredViewAsType(source, R.id.bt_left, "field 'btLeft'", Button.class);
    target.btRight = Utils.findRequiredViewAsType(source, R.id.bt_right, "field 'btRight'", Button.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tvSite'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", TextView.class);
    target.tvECOG = Utils.findRequiredViewAsType(source, R.id.tv_ECOG, "field 'tvECOG'", TextView.class);
    // tv is bound to the id R.id.tv, distinct from the numbered tv1 to tv5.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvIllness = Utils.findRequiredViewAsType(source, R.id.tv_illness, "field 'tvIllness'", TextView.class);
    // etConditionDes is the only EditText here, so it is the one field bound to an editable view.
    target.etConditionDes = Utils.findRequiredViewAsType(source, R.id.et_conditionDes, "field 'etConditionDes'", EditText.class);
    // recyclerView uses the support library RecyclerView class, so the layout must declare that
    // same class for the typed lookup to pass.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvMedicalRecords = Utils.findRequiredViewAsType(source, R.id.tv_medical_records, "field 'tvMedicalRecords'", TextView.class);
    // gridview and gridView differ only in case and are different views: the first is a MyGridView
    // at R.id.gridview, the second a HorizontalListView at R.id.grid_view.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", HorizontalListView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    // bigTree is the last field bound; a layout without R.id.big_tree still fails here after every
    // field above has been set.
    target.bigTree = Utils.findRequiredViewAsType(source, R.id.big_tree, "field 'bigTree'", BigTree.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the fields can still be cleared after this.target is set to null.
    newPatientMessageActivity target = this.target;
    // A second unbind throws, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared at once, so any later unbind call sees null and throws.
    this.target = null;

    // Nulls the fields in the same order as the constructor; a field added to the constructor but
    // not here stays referenced after unbind.
    target.ivBack = null;
    target.civPatientPhoto = null;
    target.name = null;
    target.age = null;
    target.llLook = null;
    target.rl = null;
    target.tvIntegral = null;
    target.tvContent = null;
    target.rlContent = null;
    target.tvDetailsTitle = null;
    target.ivIntegral = null;
    target.detailsNumber = null;
    target.detailsInstallment = null;
    target.detailsIndications = null;
    target.detailsDrugName = null;
    target.detailsDrugType = null;
    target.treatmentOptions = null;
    target.detailsRecruitment = null;
    target.tvDetailsNumber = null;
    target.tvDetailsInstallment = null;
    target.tvDetailsIndications = null;
    target.tvDetailsDrugName = null;
    target.tvDetailsDrugType = null;
    target.tvTreatmentOptions = null;
    target.tvDetailsRecruitment = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.TextView1 = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.tvLine3 = null;
    target.tvLine4 = null;
    target.tvLine5 = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll5 = null;
    target.textview = null;
    target.btLeft = null;
    target.btRight = null;
    target.tvPhone = null;
    target.tvBirthday = null;
    target.tvSite = null;
    target.tvHospital = null;
    target.tvOffice = null;
    target.tvECOG = null;
    target.tv = null;
    target.tvIllness = null;
    target.etConditionDes = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.tvMedicalRecords = null;
    // Both grid fields are cleared, the lower-case MyGridView one and the camel-case
    // HorizontalListView one.
    target.gridview = null;
    target.gridView = null;
    target.tvAddress = null;
    target.llLabel = null;
    // Last release; after this the activity keeps no view from this binder and the binder keeps no
    // activity.
    target.bigTree = null;
  }
}
