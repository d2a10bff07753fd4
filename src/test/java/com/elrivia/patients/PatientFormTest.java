/*
 * Checks the add-patient form's validation. Pressing next with fields missing yields one toast per
 * missing field, in form order, and a hospital the backend does not know is refused with nothing
 * stored. Controls that open picker screens are filled directly through setValue instead of
 * through the pickers. refused taps next and compares the latest toast with the expected message.
 */
package com.elrivia.patients;

import android.app.Dialog;
import android.content.Intent;

import com.elrivia.R;
import com.elrivia.controls.AddressItem;
import com.elrivia.controls.DiseaselItem;
import com.elrivia.controls.HospitalItem;
import com.elrivia.controls.OfficeItem;
import com.elrivia.controls.RadioItem;
import com.elrivia.controls.SelectItem;
import com.elrivia.controls.address.AddressResult;
import com.elrivia.controls.address.ResionDate;
import com.elrivia.respone.IllnessTypeDate;
import com.elrivia.ui.addpatients.AddPatientsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class PatientFormTest extends PatientsTestBase {

    @Test
    public void eachMissingFieldIsRefusedInFormOrder() {
        startAsDoctor();
        AddPatientsActivity form = open(AddPatientsActivity.class, new Intent());
        // Each refused call comes just before its field is filled, so the expected message names
        // the first field still missing.
        refused(form, "请填写姓名");
        type(form.findViewById(R.id.ei_name), R.id.et_value, "韩梅梅");
        refused(form, "请填写手机号");
        type(form.findViewById(R.id.ei_phone), R.id.et_value, "13500135000");
        refused(form, "请选择性别");
        choose(form, R.id.si_sex, "女");
        refused(form, "请选择生日");
        chooseDate(form, R.id.di_birthday);
        refused(form, "请填写‘现住地址’");
        AddressResult address = new AddressResult();
        address.setStreet("解放路2号");
        ((AddressItem) form.findViewById(R.id.ai_address)).setValue(null, address);
        refused(form, "请选择‘现住地址的省市区’");
        address.setProvince(region("330000"));
        address.setCity(region("330100"));
        address.setArea(region("330106"));
        refused(form, "请选择医院");
        ((HospitalItem) form.findViewById(R.id.hi_hospital)).setValue("浙江大学医学院附属第一医院", "99");
        refused(form, "请选择诊科室");
        ((OfficeItem) form.findViewById(R.id.oi_office)).setValue("乳腺外科", "8");
        refused(form, "请选择体能");
        choose(form, R.id.ri_power, "正常活动");
        refused(form, "请填写临床试验");
        click(form, R.id.rb_test_yes);
        refused(form, "请填写跨市治疗");
        click(form, R.id.rb_city_no);
        refused(form, "请选择疾病类型");
        IllnessTypeDate.ListBean.ChildListBean disease = new IllnessTypeDate.ListBean.ChildListBean();
        disease.setId("121");
        disease.setName("HER2阳性乳腺癌");
        ((DiseaselItem) form.findViewById(R.id.dis_illness)).setValue(disease);

        // the stand-in refuses a hospital it does not know, and its message is shown
        click(form, R.id.bt_next);
        assertEquals("没有该医院", lastToast());
        // The refusal leaves no patient stored under the typed phone.
        assertNull(backend.state().find("patients", "phone", "13500135000"));
    }

    @Test
    public void aRowWithoutOptionsOpensNothingWhenTapped() {
        startAsDoctor();
        AddPatientsActivity form = open(AddPatientsActivity.class, new Intent());
        // Any dialog the form shows when it opens is taken as the baseline.
        Dialog shown = ShadowDialog.getLatestDialog();
        new RadioItem(form).findViewById(R.id.tv_value).performClick();
        new SelectItem(form).findViewById(R.id.tv_value).performClick();
        // Controls built with no options open nothing when tapped, so the latest dialog is still
        // the same instance.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    private static void refused(AddPatientsActivity form, String message) {
        click(form, R.id.bt_next);
        assertEquals(message, lastToast());
    }

    /**
     * Builds a region with only its code set; its name stays unset.
     */
    private static ResionDate region(String code) {
        ResionDate region = new ResionDate();
        region.setCode(code);
        return region;
    }
}
