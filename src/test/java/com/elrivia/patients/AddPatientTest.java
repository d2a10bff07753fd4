/*
 * Drives adding a patient through the real screens, then checks what the backend stored after each
 * step is submitted. The first test fills step one control by control. For each picker control,
 * openPicker starts the picker screen, the test taps rows in it, and answer(Activity, Activity)
 * hands its result back before the next control is touched. It then answers the questionnaire tree
 * and attaches a gallery picture in step two, and confirms in step three. The private
 * answer(String, String) reads a stored questionnaire answer back, and two short tests open the
 * pickers with altered stored region data.
 */
package com.elrivia.patients;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrivia.R;
import com.elrivia.controls.address.AddressResult;
import com.elrivia.controls.address.ResionDate;
import com.elrivia.ui.AddressActivity;
import com.elrivia.ui.ChooseDiseaseActivity;
import com.elrivia.ui.ChooseOfficeActivity;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.addpatients.AddPatients2Activity;
import com.elrivia.ui.addpatients.AddPatients3Activity;
import com.elrivia.ui.addpatients.AddPatientsActivity;
import com.elrivia.ui.login.ChooseHospitalActivity1;
import com.elrivia.ui.me.ProjectLibraryActivity;
import com.telvivel.util.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddPatientTest extends PatientsTestBase {

    @Test
    public void addPatientWithoutProject() throws Exception {
        startAsDoctor();
        ProjectLibraryActivity library = open(ProjectLibraryActivity.class, new Intent());
        click(library, R.id.ll_addpatient);
        // next is expected to yield the screen the click on ll_addpatient started, typed as step
        // one of the form.
        AddPatientsActivity step1 = next(library, AddPatientsActivity.class);

        // type sets the text of the et_value view inside the composite control directly, so no key
        // events or focus changes happen.
        type(step1.findViewById(R.id.ei_name), R.id.et_value, "李雷");
        type(step1.findViewById(R.id.ei_phone), R.id.et_value, "13600136000");
        choose(step1, R.id.si_sex, "男");
        // The date dialog is accepted as it first opens, so the birthday is whatever date it shows
        // by default.
        chooseDate(step1, R.id.di_birthday);

        // step1 stays behind the picker; nothing picked here reaches the form until answer passes
        // the result back below.
        AddressActivity address = openPicker(step1, R.id.ai_address, AddressActivity.class);
        // clickRow lays the list out at 1080x1920 and fails with "no row" unless some TextView has
        // exactly this text, so province, city and area are tapped in that order, each list having
        // its rows when tapped.
        clickRow((RecyclerView) address.findViewById(R.id.rc_province), "广东省");
        clickRow((RecyclerView) address.findViewById(R.id.rc_city), "广州市");
        clickRow((RecyclerView) address.findViewById(R.id.rc_area), "天河区");
        type(address, R.id.ed_street, "体育西路1号");
        // tv_ok must finish the picker, because answer first asserts isFinishing and fails with
        // "picker still open" otherwise.
        click(address, R.id.tv_ok);
        // The picker's own intent is used as the request, with its result code and result intent,
        // as Robolectric's receiveResult needs to match a started activity.
        answer(step1, address);

        ChooseHospitalActivity1 hospital = openPicker(step1, R.id.hi_hospital, ChooseHospitalActivity1.class);
        clickRow((RecyclerView) hospital.findViewById(R.id.rc_hospital), "广东省人民医院");
        answer(step1, hospital);

        ChooseOfficeActivity office = openPicker(step1, R.id.oi_office, ChooseOfficeActivity.class);
        clickRow((ListView) office.findViewById(R.id.lv_left), "内科");
        ((ExpandableListView) office.findViewById(R.id.elv_right)).performItemClick(null, 0, 0);
        answer(step1, office);

        choose(step1, R.id.ri_power, "症状轻");
        click(step1, R.id.rb_test_no);
        click(step1, R.id.rb_city_yes);

        ChooseDiseaseActivity disease = openPicker(step1, R.id.dis_illness, ChooseDiseaseActivity.class);
        ExpandableListView diseases = disease.findViewById(R.id.elv_right);
        // Group 0 is expanded first so that flat position 1 is its first child; with the groups
        // collapsed, position 1 would be the second group header.
        diseases.expandGroup(0);
        diseases.performItemClick(null, 1, 0);
        answer(step1, disease);

        click(step1, R.id.bt_next);
        // The stored record is looked up by the phone typed above; this same JSONObject is read
        // again after step two, so the test expects the backend to update it in place.
        JSONObject patient = backend.state().find("patients", "phone", "13600136000");
        assertEquals("李雷", patient.getString("name"));
        // hospitalId, region and illnessTypeId are expected to be the ids the backend holds for
        // the hospital, district and disease rows chosen above.
        assertEquals("2", patient.getString("hospitalId"));
        assertEquals("440106", patient.getString("region"));
        assertEquals("111", patient.getString("illnessTypeId"));
        AddPatients2Activity step2 = next(step1, AddPatients2Activity.class);

        // the questionnaire of 非小细胞肺癌: a choice opens its sub-questions, a radio choice closes its siblings
        android.view.View tree = step2.findViewById(R.id.cc_tree);
        // compound matches a choice by text prefix, so "晚期" finds the option stored with the full
        // title checked at the end.
        compound(tree, "晚期").performClick();
        assertTrue(compound(tree, "骨转移").isShown());
        compound(tree, "骨转移").performClick();
        compound(tree, "已检测").performClick();
        compound(tree, "EGFR").performClick();
        // Choosing the sibling radio option unchecks the first choice and hides the sub-questions
        // it had opened.
        compound(tree, "早期").performClick();
        assertFalse(compound(tree, "晚期").isChecked());
        assertFalse(compound(tree, "骨转移").isShown());
        compound(tree, "晚期").performClick();
        // After the stage is chosen again, this option stays hidden until its parent treatment
        // choice is made on the next line.
        assertFalse(compound(tree, "三代EGFR-TKI").isShown());
        compound(tree, "靶向治疗").performClick();
        compound(tree, "三代EGFR-TKI").performClick();

        // a picture from the gallery, as the system's picker answers
        RecyclerView photos = step2.findViewById(R.id.recycler_view_photo);
        // An unspecified measure and a 1080x400 layout make the RecyclerView create its child
        // views; child 0 is the tile whose iv_file opens the source chooser.
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 400);
        photos.getChildAt(0).findViewById(R.id.iv_file).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // settle runs the posted work so that the album intent has been started before it is read.
        settle();
        // A real PNG is copied from the app's resources into a temp file so the uploaded bytes can
        // be compared byte for byte later.
        File picture = File.createTempFile("scan", ".png");
        Files.copy(new File("src/main/res/mipmap-xhdpi/icon_addphoto.png").toPath(), picture.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Intent picked = shadowOf(step2).getNextStartedActivityForResult().intent;
        // The result carries the file's Uri as its data, the form in which a gallery picker
        // returns its choice.
        shadowOf(step2).receiveResult(picked, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
        // Two items are expected after the pick: the tile tapped above and the added picture.
        assertEquals(2, photos.getAdapter().getItemCount());

        type(step2, R.id.et_conditionDes, "咳嗽两月");
        click(step2, R.id.bt_next);
        // The id is read only now, from the record step one stored, and links the accessory and
        // the answers to this patient.
        String id = patient.getString("id");
        assertEquals("咳嗽两月", patient.getString("conditionDes"));
        JSONObject accessory = backend.state().find("accessories", "ownerId", id);
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(picture.toPath()),
                Files.readAllBytes(backend.state().storedFile(accessory.getString("newName")).toPath())));
        assertEquals("1", answer(id, "晚期（IV期）"));
        assertEquals("1", answer(id, "骨转移"));
        assertEquals("1", answer(id, "EGFR突变"));
        // "0" because this option was chosen and then unchecked when the other stage was chosen
        // again.
        assertEquals("0", answer(id, "早期（I-II期）"));
        assertEquals("1", answer(id, "三代EGFR-TKI"));

        AddPatients3Activity step3 = next(step2, AddPatients3Activity.class);
        click(step3, R.id.bt_certification);
        // Certification ends the flow on the main screen.
        next(step3, MainActivity.class);
    }

    /**
     * Scans every stored answer in order and returns the first whose patientId and title both
     * match exactly, or null when none does; titles here are the full stored ones, unlike
     * compound's prefix match.
     */
    private String answer(String patientId, String title) {
        for (Object item : backend.state().list("answers")) {
            JSONObject answer = (JSONObject) item;
            if (patientId.equals(answer.getString("patientId")) && title.equals(answer.getString("title"))) {
                return answer.getString("answer");
            }
        }
        return null;
    }

    @Test
    public void anAddressWhoseCityHasNoAreasIsShownAgain() {
        // The first city under the province loses its area list before startAsDoctor, so the list
        // stored at start already lacks it.
        backend.state().find("regions", "code", "440000").getJSONArray("childList").getJSONObject(0).remove("childList");
        startAsDoctor();
        // The address comes in with an area code that can no longer be found under its city.
        AddressResult address = new AddressResult();
        address.setProvince(new ResionDate());
        address.getProvince().setCode("440000");
        address.setCity(new ResionDate());
        address.getCity().setCode("440100");
        address.setArea(new ResionDate());
        address.getArea().setCode("440106");
        address.setStreet("体育西路1号");
        AddressActivity picker = open(AddressActivity.class, new Intent().putExtra(AddressActivity.CurrentAddressResultKey, address));
        // The city is still resolved by its code, while the area label stays empty.
        assertEquals("广州市", ((TextView) picker.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("", ((TextView) picker.findViewById(R.id.tv_area)).getText().toString());
    }

    @Test
    public void withoutStoredRegionsTheAddressAndHospitalPickersStillOpen() {
        startAsDoctor();
        // The stored region list is removed after start: the address picker then lists no
        // provinces, while the hospital picker is still expected to list 18 rows.
        SpUtils.removeValue("RegionJsonData");
        AddressActivity address = open(AddressActivity.class, new Intent());
        assertEquals(0, ((RecyclerView) address.findViewById(R.id.rc_province)).getAdapter().getItemCount());
        ChooseHospitalActivity1 hospital = open(ChooseHospitalActivity1.class, new Intent());
        assertEquals(18, ((RecyclerView) hospital.findViewById(R.id.rc_hospital)).getAdapter().getItemCount());
    }
}
