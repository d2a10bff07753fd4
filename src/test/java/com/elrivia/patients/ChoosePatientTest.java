/*
 * Checks picking an existing patient for a project and the comparator that orders patients by sort
 * letter. The first test finds the doctor's project list inside a fragment of the library screen
 * and taps a project's submit button. It then checks that the projectId passes through the patient
 * chooser into step one of the project form, and that the chosen patient's phone, then the name
 * after the dialog is confirmed, are filled in. The second test compares two models that carry the
 * same sign.
 */
package com.elrivia.patients;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.elrivia.R;
import com.elrivia.controls.EditItem;
import com.elrivia.respone.SortModel;
import com.elrivia.fragment.ProjectMeProjectFragment;
import com.elrivia.ui.ChoosePatientActivity;
import com.elrivia.ui.me.ProjectLibraryActivity;
import com.elrivia.ui.project.SetInfo1Activity;
import com.elrivia.util.PinyinComparator;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class ChoosePatientTest extends PatientsTestBase {

    @Test
    public void chooseOneOfMyPatientsForAProject() {
        startAsDoctor();
        ProjectLibraryActivity library = open(ProjectLibraryActivity.class, new Intent());
        // The tap brings up the fragment holding the doctor's projects; the loop below takes its
        // list, and projects stays null, failing at measure, if no such fragment is present.
        click(library, R.id.rl_me_project);
        RecyclerView projects = null;
        for (Fragment fragment : library.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProjectMeProjectFragment) {
                projects = fragment.getView().findViewById(R.id.rv_me_patients_item);
            }
        }
        // Layout makes the rows exist; child 1 is the second row, whose project id is expected to
        // be "2" below.
        projects.measure(0, 0);
        projects.layout(0, 0, 1080, 1920);
        projects.getChildAt(1).findViewById(R.id.submit).performClick();
        ChoosePatientActivity choose = next(library, ChoosePatientActivity.class);
        assertEquals("2", choose.getIntent().getStringExtra("projectId"));

        // Next with no patient chosen must be refused with this toast and stay on the same screen.
        click(choose, R.id.bt_next);
        assertEquals("请选择患者", lastToast());

        // The ListView overload matches a row either by the item's toString or by its getName,
        // called through reflection.
        clickRow((ListView) choose.findViewById(R.id.listview), "王芳");
        click(choose, R.id.bt_next);
        SetInfo1Activity step1 = next(choose, SetInfo1Activity.class);
        assertEquals("2", step1.getIntent().getStringExtra("projectId"));
        assertEquals("13700137000", ((EditItem) step1.findViewById(R.id.ei_phone)).getValue());
        // Confirming the dialog offered for the known patient fills the name, which was empty
        // until now.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        assertEquals("王芳", ((EditItem) step1.findViewById(R.id.ei_name)).getValue());
    }

    @Test
    public void patientsUnderTheSameSignSortAsEqual() {
        SortModel first = new SortModel();
        first.setSortLetters("#");
        SortModel second = new SortModel();
        second.setSortLetters("#");
        // Two models under the same sign must compare as 0 for both "#" and "@"; the second call
        // swaps the order of the arguments.
        assertEquals(0, new PinyinComparator().compare(first, second));
        first.setSortLetters("@");
        second.setSortLetters("@");
        assertEquals(0, new PinyinComparator().compare(second, first));
    }
}
