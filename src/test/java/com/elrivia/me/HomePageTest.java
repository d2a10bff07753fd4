/*
 * Drives the doctor's home page from the me tab. It checks the seeded specialty text and weekday
 * boxes, puts the page into edit mode, changes the experience text and the ticked days, and saves.
 * It then opens a fresh page instance and expects the same edits, so they must come from stored
 * data and not from the first screen's views.
 */
package com.elrivia.me;

import android.content.Intent;
import android.widget.CheckBox;

import com.elrivia.R;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.newui.NewPersonalHomePageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomePageTest extends MeTestBase {

    @Test
    public void editedTextsAndHoursAreSavedAndComeBack() {
        MainActivity main = meTab("13800138000");
        click(main, R.id.rl_me);
        NewPersonalHomePageActivity page = next(main, NewPersonalHomePageActivity.class);
        assertEquals("肺癌、乳腺癌的综合治疗", text(page, R.id.tv));
        assertTrue(((CheckBox) page.findViewById(R.id.monday)).isChecked());
        // While the page is only being viewed, Sunday is unchecked and cannot be tapped.
        assertFalse(page.findViewById(R.id.sunday).isEnabled());

        // The first tap on submit only makes the page editable, which the button now reading 保存
        // confirms. The second tap, after the edits, is the one that saves.
        click(page, R.id.submit);
        assertEquals("保存", text(page, R.id.submit));
        type(page, R.id.experience, "十年临床经验");
        // Each click toggles its box, so Sunday turns on and the seeded Monday turns off. The
        // reopened page must show both changes.
        page.findViewById(R.id.sunday).performClick();
        page.findViewById(R.id.monday).performClick();
        click(page, R.id.submit);
        assertEquals("保存成功", lastToast());
        assertEquals("十年临床经验", text(page, R.id.tv1));

        NewPersonalHomePageActivity again = open(NewPersonalHomePageActivity.class, new Intent());
        assertEquals("十年临床经验", text(again, R.id.tv1));
        assertTrue(((CheckBox) again.findViewById(R.id.sunday)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.monday)).isChecked());
    }
}
