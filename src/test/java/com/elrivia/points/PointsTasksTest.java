/*
 * Checks the points screen's task buttons for the two seeded doctors. For the certified DOCTOR the
 * profile task shows as done and disabled, and the recommend task returns to MainActivity with
 * type 1 and finishes the points screen. For NEW_DOCTOR the profile task is open and leads to the
 * profile screen with skip "1".
 */
package com.elrivia.points;

import android.content.Intent;
import android.widget.Button;

import com.elrivia.R;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.me.MeIntegralActivity;
import com.elrivia.ui.me.PerfectInformationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PointsTasksTest extends PointsTestBase {

    @Test
    public void aCertifiedDoctorsProfileTaskIsDone() {
        loginAs(DOCTOR);
        MeIntegralActivity screen = open(MeIntegralActivity.class, intent(MeIntegralActivity.class));
        Button finish = (Button) screen.findViewById(R.id.bt_finish);
        assertEquals("已完成", finish.getText().toString());
        assertFalse(finish.isEnabled());

        click(screen, R.id.bt_recommended);
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default 0 means a missing "type" extra fails this check instead of passing.
        assertEquals(1, main.getIntExtra("type", 0));
        // The points screen finishes itself after starting MainActivity.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUncertifiedDoctorIsLedToTheProfile() {
        loginAs(NEW_DOCTOR);
        MeIntegralActivity screen = open(MeIntegralActivity.class, intent(MeIntegralActivity.class));
        Button finish = (Button) screen.findViewById(R.id.bt_finish);
        assertEquals("去完成", finish.getText().toString());

        click(screen, R.id.bt_finish);
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(PerfectInformationActivity.class.getName(), profile.getComponent().getClassName());
        // "skip" is sent as the string "1", not as an int.
        assertEquals("1", profile.getStringExtra("skip"));
    }
}
