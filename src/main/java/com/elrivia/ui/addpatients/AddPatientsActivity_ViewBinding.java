/*
 * Binds each annotated view field of AddPatientsActivity to its view in the layout and clears them
 * again later. One constructor takes the activity and searches from its window's decor view; the
 * other takes any root view to search from. Each field is looked up by its resource id and cast to
 * the field's declared type. unbind sets every one of those fields back to null and can run only
 * once per binding.
 */
package com.elrivia.ui.addpatients;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivia.R;
import com.elrivia.controls.AddressItem;
import com.elrivia.controls.DateItem;
import com.elrivia.controls.DiseaselItem;
import com.elrivia.controls.EditItem;
import com.elrivia.controls.HospitalItem;
import com.elrivia.controls.OfficeItem;
import com.elrivia.controls.RadioItem;
import com.elrivia.controls.SelectItem;

public class AddPatientsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it, and unbind nulls it, using that null value to
   * detect a repeated call.
   */
  private AddPatientsActivity target;

  @UiThread
  public AddPatientsActivity_ViewBinding(AddPatientsActivity target) {
    // Searches the whole window, so every id below must exist somewhere under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPatientsActivity_ViewBinding(AddPatientsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message. Each lookup is independent, so their order
    // does not matter.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.ivQualification = Utils.findRequiredViewAsType(source, R.id.iv_qualification, "field 'ivQualification'", ImageView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.ivAudit = Utils.findRequiredViewAsType(source, R.id.iv_audit, "field 'ivAudit'", ImageView.class);
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
    target.tvAudit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'tvAudit'", TextView.class);
    target.eiName = Utils.findRequiredViewAsType(source, R.id.ei_name, "field 'eiName'", EditItem.class);
    target.eiPhone = Utils.findRequiredViewAsType(source, R.id.ei_phone, "field 'eiPhone'", EditItem.class);
    target.siSex = Utils.findRequiredViewAsType(source, R.id.si_sex, "field 'siSex'", SelectItem.class);
    target.diBirthday = Utils.findRequiredViewAsType(source, R.id.di_birthday, "field 'diBirthday'", DateItem.class);
    target.hiHospital = Utils.findRequiredViewAsType(source, R.id.hi_hospital, "field 'hiHospital'", HospitalItem.class);
    target.oiOffice = Utils.findRequiredViewAsType(source, R.id.oi_office, "field 'oiOffice'", OfficeItem.class);
    target.riPower = Utils.findRequiredViewAsType(source, R.id.ri_power, "field 'riPower'", RadioItem.class);
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tvTest'", TextView.class);
    target.rbTestYes = Utils.findRequiredViewAsType(source, R.id.rb_test_yes, "field 'rbTestYes'", RadioButton.class);
    target.rbTestNo = Utils.findRequiredViewAsType(source, R.id.rb_test_no, "field 'rbTestNo'", RadioButton.class);
    target.grTest = Utils.findRequiredViewAsType(source, R.id.gr_test, "field 'grTest'", RadioGroup.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.rbCityYes = Utils.findRequiredViewAsType(source, R.id.rb_city_yes, "field 'rbCityYes'", RadioButton.class);
    target.rbCityNo = Utils.findRequiredViewAsType(source, R.id.rb_city_no, "field 'rbCityNo'", RadioButton.class);
    target.rgCity = Utils.findRequiredViewAsType(source, R.id.rg_city, "field 'rgCity'", RadioGroup.class);
    target.disIllness = Utils.findRequiredViewAsType(source, R.id.dis_illness, "field 'disIllness'", DiseaselItem.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.llCertification = Utils.findRequiredViewAsType(source, R.id.ll_certification, "field 'llCertification'", LinearLayout.class);
    target.aiAddress = Utils.findRequiredViewAsType(source, R.id.ai_address, "field 'aiAddress'", AddressItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPatientsActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind hit the check above.
    this.target = null;

    // After this, any code in the activity that reads these fields gets null, so handlers must not
    // touch them once the binding is cleared.
    target.ivBack = null;
    target.tvLine1 = null;
    target.ivQualification = null;
    target.tvLine2 = null;
    target.ivAudit = null;
    target.tvQualification = null;
    target.tvAudit = null;
    target.eiName = null;
    target.eiPhone = null;
    target.siSex = null;
    target.diBirthday = null;
    target.hiHospital = null;
    target.oiOffice = null;
    target.riPower = null;
    target.tvTest = null;
    target.rbTestYes = null;
    target.rbTestNo = null;
    target.grTest = null;
    target.tvCity = null;
    target.rbCityYes = null;
    target.rbCityNo = null;
    target.rgCity = null;
    target.disIllness = null;
    target.btNext = null;
    target.llCertification = null;
    target.aiAddress = null;
  }
}
