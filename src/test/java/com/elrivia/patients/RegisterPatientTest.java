/*
 * Registers a patient the backend already knows to project 2, going from the project details
 * screen through the three SetInfo steps and checking the stored state along the way. Typing a
 * known phone brings up a dialog that fills the form from that patient. Going back from step two
 * and changing the phone must update that same record rather than add another. Step two adds a
 * camera photo once the permission is granted, and the project's patient list must then show the
 * edited name.
 */
package com.elrivia.patients;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elrivia.R;
import com.elrivia.controls.DiseaselItem;
import com.elrivia.controls.EditItem;
import com.elrivia.controls.SelectItem;
import com.elrivia.ui.me.PatientProjectProgressActivity;
import com.elrivia.ui.newui.NewProjectDetailsActivity;
import com.elrivia.ui.project.SetInfo1Activity;
import com.elrivia.ui.project.SetInfo2Activity;
import com.elrivia.ui.project.SetInfo3Activity;
import com.elrivia.util.PhotoConstant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class RegisterPatientTest extends PatientsTestBase {

    @Test
    public void registerAKnownPatientToAProject() throws Exception {
        startAsDoctor();
        NewProjectDetailsActivity project = open(NewProjectDetailsActivity.class, new Intent().putExtra("id", "2"));
        click(project, R.id.ll_addpatient);
        SetInfo1Activity step1 = next(project, SetInfo1Activity.class);

        // a phone the stand-in knows offers to fill the form from that patient
        type(step1.findViewById(R.id.ei_phone), R.id.et_value, "13700137000");
        // settle lets the phone check run so that the fill dialog is shown before it is read.
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        assertEquals("王芳", ((EditItem) step1.findViewById(R.id.ei_name)).getValue());
        assertEquals("女", ((SelectItem) step1.findViewById(R.id.si_sex)).getValue().title);
        assertEquals("非小细胞肺癌", ((DiseaselItem) step1.findViewById(R.id.dis_illness)).getValue().getName());
        // The name is edited after the fill, so the submit must store the edited name on the
        // existing record.
        type(step1.findViewById(R.id.ei_name), R.id.et_value, "王芳芳");
        click(step1, R.id.bt_next);
        JSONObject patient = backend.state().find("patients", "phone", "13700137000");
        // Id "1" shows that the known patient's record was reused rather than a new one created.
        assertEquals("1", patient.getString("id"));
        assertEquals("王芳芳", patient.getString("name"));
        SetInfo2Activity step2 = next(step1, SetInfo2Activity.class);

        // back to step 1 to correct the phone: the same patient is saved under the new number
        int saved = backend.state().list("patients").size();
        click(step2, R.id.iv_back);
        // Step two's result is fed back to step one by hand, as answer does but without its
        // isFinishing check.
        shadowOf(step1).receiveResult(step2.getIntent(), shadowOf(step2).getResultCode(), shadowOf(step2).getResultIntent());
        type(step1.findViewById(R.id.ei_phone), R.id.et_value, "13700137001");
        settle();
        click(step1, R.id.bt_next);
        assertEquals(saved, backend.state().list("patients").size());
        // The record object read earlier now holds the new phone, so the existing record was
        // updated, not copied.
        assertEquals("13700137001", patient.getString("phone"));
        step2 = next(step1, SetInfo2Activity.class);

        compound(step2.findViewById(R.id.cc_tree), "局部晚期").performClick();

        // a picture from the camera: asked for the permission first, then written where the app said
        RecyclerView photos = step2.findViewById(R.id.recycler_view_photo);
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 400);
        photos.getChildAt(0).findViewById(R.id.iv_file).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        settle();
        // The permission is granted on the shadow application, then the callback is called
        // directly with result 0, PackageManager.PERMISSION_GRANTED, after which the camera intent
        // is expected to be started.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        step2.onRequestPermissionsResult(PhotoConstant.ACT_PERMISSION, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent camera = shadowOf(step2).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's path after "/external/" is mapped under the external storage directory;
        // a path "/external/a/b.jpg" becomes b.jpg in a folder named a there.
        File photo = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        // The PNG is written where the camera was told to save, standing for the photo it would
        // take.
        Files.copy(new File("src/main/res/mipmap-xhdpi/icon_addphoto.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // A null result intent, as the camera returns when it has written to EXTRA_OUTPUT.
        shadowOf(step2).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        assertEquals(2, photos.getAdapter().getItemCount());

        type(step2, R.id.et_conditionDes, "右肺占位，待穿刺");
        click(step2, R.id.bt_next);
        assertEquals("右肺占位，待穿刺", patient.getString("conditionDes"));
        // The accessory is matched by oldName, the name of the file the camera was told to write.
        assertNotNull(backend.state().find("accessories", "oldName", photo.getName()));
        SetInfo3Activity step3 = next(step2, SetInfo3Activity.class);

        click(step3, R.id.bt_certification);
        next(step3, NewProjectDetailsActivity.class);
        PatientProjectProgressActivity patients = open(PatientProjectProgressActivity.class, new Intent().putExtra("projectId", "2"));
        RecyclerView list = patients.findViewById(R.id.rv_patient_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Exactly one patient is expected on the project's progress list, shown under the edited
        // name.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(text(list, "王芳芳"));
    }
}
