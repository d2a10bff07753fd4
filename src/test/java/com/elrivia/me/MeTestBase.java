package com.elrivia.me;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.elrivia.AppTestBase;
import com.elrivia.R;
import com.elrivia.ui.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;

/** The me area's tests: the me tab as the app leads to it, texts, the dialog on top. */
abstract class MeTestBase extends AppTestBase {

    /** Logs in and opens the me tab of the main screen. */
    MainActivity meTab(String phone) {
        loginAs(phone);
        MainActivity main = open(MainActivity.class, new android.content.Intent());
        click(main, R.id.rb_main_me);
        return main;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks a view of the dialog shown last. */
    static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(id).performClick();
        settle();
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
