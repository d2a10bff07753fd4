package com.elrivia.patients;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.AppTestBase;
import com.elrivia.R;
import com.elrivia.controls.PickView;
import com.elrivia.ui.WelcomeActivity;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the patient tests share: the app's start (which stores the region and disease lists), the
 * form controls' pickers and the picker screens that answer with a result.
 */
abstract class PatientsTestBase extends AppTestBase {

    /** The doctor logged in, and the app started as the launcher does (it stores the region and disease lists). */
    void startAsDoctor() {
        loginAs("13800138000");
        open(WelcomeActivity.class, new Intent());
    }

    static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    /** Opens a form control's dialog and chooses the option starting with that title (PickView or radio list). */
    static void choose(Activity activity, int controlId, String title) {
        activity.findViewById(controlId).findViewById(R.id.tv_value).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PickView pickView = dialog.findViewById(R.id.pvPickView);
        if (pickView != null) {
            for (int i = 0; i < 10 && !pickView.getSelectedData().title.startsWith(title); i++) {
                tap(pickView, pickView.getHeight() / 2f + dp(pickView, 40));
            }
        } else {
            compound(dialog.getWindow().getDecorView(), title).performClick();
        }
        dialog.findViewById(R.id.tv_ok).performClick();
        settle();
    }

    /** Opens the date control's dialog and takes the date it shows. */
    static void chooseDate(Activity activity, int controlId) {
        activity.findViewById(controlId).findViewById(R.id.tv_value).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        settle();
    }

    /** Opens the picker screen behind a control (tap on its value) and returns it, started from its intent. */
    static <T extends Activity> T openPicker(Activity from, int controlId, Class<T> type) {
        from.findViewById(controlId).findViewById(R.id.tv_value).performClick();
        settle();
        return next(from, type);
    }

    /** Hands the finished picker's result back to the screen that started it, as the system does. */
    static void answer(Activity from, Activity picker) {
        assertTrue("picker still open", picker.isFinishing());
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    /** Lays the list out and taps the row text (the view its adapter listens on). */
    static void clickRow(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView row = text(list, text);
        assertNotNull("no row " + text, row);
        row.performClick();
        settle();
    }

    static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))
                    || text.equals(nameOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static CompoundButton compound(View root, String text) {
        CompoundButton found = find(root, text);
        assertNotNull("no choice " + text, found);
        return found;
    }

    private static CompoundButton find(View view, String text) {
        if (view instanceof CompoundButton && ((CompoundButton) view).getText().toString().startsWith(text)) {
            return (CompoundButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompoundButton found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String nameOf(Object item) {
        try {
            return (String) item.getClass().getMethod("getName").invoke(item);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static void tap(View view, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static float dp(View view, int dp) {
        return dp * view.getResources().getDisplayMetrics().density;
    }
}
