package com.elrivia.old;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.AppTestBase;
import com.elrivia.R;
import com.elrivia.base.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ui.UIButton;
import ui.UINavigationBar;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version under test: its requests run on HttpConnection's own worker threads, so settling waits
 * for those to be idle too. Helpers reach its framework views (navigation bar buttons, tool bar tabs, list
 * rows) the way a finger would.
 */
public abstract class OldTestBase extends AppTestBase {

    /** Lets requests still queued on the old workers finish against this test's backend (runs before it stops). */
    @After
    public void drainOldRequests() {
        settleOld();
    }

    /** Runs the main looper until the old HTTP workers are idle and nothing is left to do. */
    protected static void settleOld() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            settle();
            quiet = workersBusy() ? 0 : quiet + 1;
            sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean workersBusy() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement element : entry.getValue()) {
                if (element.getClassName().startsWith("com.elrivia.net.connect.Http") && element.getMethodName().equals("run")) {
                    if (entry.getKey().getState() != Thread.State.WAITING) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static ActivityController<MainActivity> mainController;

    /** The screen the activity started last, created from its intent, once its first replies have arrived. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        T activity = AppTestBase.next(from, type);
        settleOld();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = AppTestBase.open(type, intent);
        settleOld();
        return activity;
    }

    /** The older main screen as the system starts it (it opens on its login). */
    protected static MainActivity startOld() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        settleOld();
        return mainController.get();
    }

    /** The main screen comes to the front again (as when the screen opened from it closes). */
    protected static void backToMain() {
        mainController.pause().resume();
        settleOld();
    }

    /** Lets the main looper's clock run on (for screens that close after a delay). */
    protected static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settleOld();
    }

    protected static void login(MainActivity main, String name, String password) {
        ((TextView) main.findViewById(R.id.phone)).setText(name);
        ((TextView) main.findViewById(R.id.passWord)).setText(password);
        tap(main.findViewById(R.id.login));
    }

    /** The older main screen, logged in as the seed's doctor. */
    protected static MainActivity loggedIn() {
        MainActivity main = startOld();
        login(main, "13800138000", "123456");
        return main;
    }

    protected static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        settleOld();
    }

    /** Taps tab index of the main screen's tool bar. */
    protected static void tab(MainActivity main, int index) {
        tap(((ViewGroup) main.toolBar).getChildAt(index));
    }

    /** The right (or left) button of the navigation bar that is showing. */
    protected static UIButton navButton(Activity activity, boolean right) {
        for (View view : all(activity.getWindow().getDecorView())) {
            if (view instanceof UIButton && view.getParent() instanceof UINavigationBar && view.isShown()) {
                int[] rules = ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
                if ((rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0) == right) {
                    return (UIButton) view;
                }
            }
        }
        throw new AssertionError("no navigation bar button");
    }

    /** Clicks data row index of a list whose pull-refresh header is row 0. */
    protected static void clickRow(ListView list, int index) {
        int position = index + 1;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        settleOld();
    }

    /** The row view of data row index, as the list's adapter makes it. */
    protected static View row(ListView list, int index) {
        return list.getAdapter().getView(index + 1, null, list);
    }

    /** The text of view id in data row index. */
    protected static String rowText(ListView list, int index, int id) {
        return ((TextView) row(list, index).findViewById(id)).getText().toString();
    }

    /** Data rows of a list with its header and footer. */
    protected static int rows(ListView list) {
        return list.getAdapter().getCount() - 2;
    }

    protected static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static List<View> all(View root) {
        List<View> views = new ArrayList<View>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return views;
    }
}
