/*
 * Robolectric tests for the patient tab and the screens reached from it: the grouped patient list
 * with its search bar, the patient detail screen with its three tabbed lists, report pictures,
 * patient info, message sending and the image pager. Each test logs in through loggedIn and moves
 * on only through helpers that settle the main looper and the HTTP workers, so list contents are
 * read after the replies are bound. Some tests add or remove entries directly in the backend state
 * and then pull or page a list to see the change. Failure paths use offline/online around a single
 * load or expire the login token in the backend state.
 */
package com.elrivia.old;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrivia.R;
import com.elrivia.base.ImageViewPagerActivity;
import com.elrivia.base.MainActivity;
import com.elrivia.patient.activity.ImageViewActivity;
import com.elrivia.patient.activity.MessageSendActivity;
import com.elrivia.patient.activity.PatientDetailActivity;
import com.elrivia.patient.activity.PatientInfoActivity;
import com.elrivia.patient.activity.ProgressDetailActivity;
import com.elrivia.prescription.activity.PrescriptionDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;

import activity.base.StackController;
import ui.listview.DragRefreshListView;
import ui.listview.ListViewHeader;
import uk.co.senab.photoview.ImagePager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OldPatientTest extends OldTestBase {

    private static ListView list(MainActivity main) {
        return (ListView) main.findViewById(R.id.listView);
    }

    @Test
    public void patientsByLetterSearchByNameOrPhoneAndOpenOne() {
        MainActivity main = loggedIn();
        tab(main, 1);
        ListView list = list(main);
        // The count includes the letter header rows as well as the patients; data row 2 is the
        // header for L.
        assertEquals(7, rows(list));
        assertEquals("L", rowText(list, 2, R.id.title));
        // The left navigation button opens the search bar.
        tap(navButton(main, false));
        TextView search = (TextView) main.findViewById(R.id.editText);
        // Setting text filters the list right away, without a settle; the query matches names, and
        // the "1370" query below matches a phone number.
        search.setText("李");
        assertEquals(1, rows(list));
        assertEquals("李华", rowText(list, 0, R.id.name));
        search.setText("1370");
        assertEquals("刘洋", rowText(list, 0, R.id.name));
        // With no match, the status text is shown instead of rows.
        search.setText("赵");
        assertEquals(View.VISIBLE, main.findViewById(R.id.textStatus).getVisibility());
        // Back closes the search bar and restores the full seven rows.
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.searchBar).getVisibility());
        assertEquals(7, rows(list));
        clickRow(list, 0);
        // Data row 0 is a letter header, so clicking it starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        clickRow(list, 1);
        PatientDetailActivity detail = next(main, PatientDetailActivity.class);
        assertEquals("陈刚", text(detail, R.id.name));
        assertEquals("440104196503120011", text(detail, R.id.userNo));
        assertEquals("13600000001", text(detail, R.id.userPhone));
    }

    @Test
    public void listLoadedAgainAfterItsViewIsMadeAgainKeepsEachPatientOnce() {
        MainActivity main = loggedIn();
        tab(main, 1);
        Fragment patients = main.getCurrentFragment();
        // Detaching and attaching the fragment makes its view again and runs its load a second
        // time; the one-row search result below shows the reload did not add each patient a second
        // time.
        main.getSupportFragmentManager().beginTransaction().detach(patients).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(patients).commitNow();
        settleOld();
        tap(navButton(main, false));
        ((TextView) main.findViewById(R.id.editText)).setText("李");
        assertEquals(1, rows(list(main)));
        main.onBackPressed();
        assertEquals(7, rows(list(main)));
    }

    @Test
    public void aPatientListThatFailsToLoadSaysSo() {
        MainActivity main = loggedIn();
        // Only the first load of the patient tab happens without a network; online is restored
        // before the assertions.
        offline();
        tab(main, 1);
        online();
        assertEquals("网络连接失败，请稍后重试", lastToast());
        assertEquals(0, rows(list(main)));
    }

    /**
     * Data row 1 is the first patient under the first letter header, the one the search test opens
     * as well.
     */
    private static PatientDetailActivity openPatient(MainActivity main) {
        tab(main, 1);
        clickRow(list(main), 1);
        return next(main, PatientDetailActivity.class);
    }

    private static DragRefreshListView tabList(PatientDetailActivity detail) {
        // Each detail tab puts its own list inside the content view, so the list is looked up
        // again after every tab switch.
        return (DragRefreshListView) detail.findViewById(R.id.content).findViewById(R.id.listView);
    }

    @Test
    public void detailTabsShowPrescriptionsReportsAndMessages() {
        PatientDetailActivity detail = openPatient(loggedIn());
        DragRefreshListView prescriptions = tabList(detail);
        assertEquals(3, rows(prescriptions));
        assertEquals("1004", rowText(prescriptions, 1, R.id.code));
        assertEquals("2024-07-02", rowText(prescriptions, 1, R.id.date));
        clickRow(prescriptions, 1);
        assertEquals(PrescriptionDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Three more for this patient: pulling reloads the first page of five, load more adds the sixth.
        for (int i = 0; i < 3; i++) {
            // Ids 10 to 12 with order ids 2000 to 2002 and dates 2024-08-01 to 2024-08-03 are
            // newer than the existing rows, so they sort first.
            backend.state().list("oldPrescriptions").add(new JSONObject().fluentPut("id", "1" + i).fluentPut("doctorId", "1")
                    .fluentPut("patientId", "1").fluentPut("status", 0).fluentPut("orderId", 2000 + i).fluentPut("date", "2024-08-0" + (i + 1)));
        }
        OldPrescriptionTest.pull(prescriptions);
        assertEquals(5, rows(prescriptions));
        // Order id 2002 belongs to i = 2, the newest date, hence row 0.
        assertEquals("2002", rowText(prescriptions, 0, R.id.code));
        // A pull without a network keeps the rows, and load more still goes on after them.
        offline();
        OldPrescriptionTest.pull(prescriptions);
        online();
        // The footer is the adapter's last position; tapping it requests the next page, adding the
        // sixth row after the first five.
        tap(prescriptions.getAdapter().getView(prescriptions.getAdapter().getCount() - 1, null, prescriptions));
        assertEquals(6, rows(prescriptions));
        assertEquals("1001", rowText(prescriptions, 5, R.id.code));
        // Tab 2 switches the content to the report list.
        tap(detail.findViewById(R.id.tab2));
        DragRefreshListView reports = tabList(detail);
        assertEquals(2, rows(reports));
        assertEquals("附件2张", rowText(reports, 0, R.id.num));
        assertEquals("黄痰", rowText(reports, 0, R.id.tanse));
        tap(detail.findViewById(R.id.tab3));
        DragRefreshListView messages = tabList(detail);
        assertEquals("咳嗽加重请及时来院", rowText(messages, 0, R.id.content));
        assertEquals("2024-07-13", rowText(messages, 0, R.id.date));
    }

    @Test
    public void failedRefreshOfPrescriptionsOrReportsIsShownAndEnds() {
        PatientDetailActivity detail = openPatient(loggedIn());
        tap(detail.findViewById(R.id.tab2));
        DragRefreshListView reports = tabList(detail);
        tap(detail.findViewById(R.id.tab1));
        DragRefreshListView prescriptions = tabList(detail);
        // With the token expired, both pulls below fail with a login toast.
        backend.state().expireToken("13800138000");
        OldPrescriptionTest.pull(prescriptions);
        assertEquals("请先登录", lastToast());
        // Adapter position 0 is the header itself; a visible height of 0 shows the refresh spinner
        // was closed after the failure.
        assertEquals(0, ((ListViewHeader) prescriptions.getAdapter().getView(0, null, prescriptions)).getVisiableHeight());
        ShadowToast.reset();
        tap(detail.findViewById(R.id.tab2));
        OldPrescriptionTest.pull(reports);
        assertEquals("请先登录", lastToast());
        assertEquals(0, ((ListViewHeader) reports.getAdapter().getView(0, null, reports)).getVisiableHeight());
        // The failed report refresh keeps the two rows already shown.
        assertEquals(2, rows(reports));
    }

    @Test
    public void reportPicturesStayAfterTheScreenIsMadeAgain() {
        PatientDetailActivity detail = openPatient(loggedIn());
        tap(detail.findViewById(R.id.tab2));
        clickRow(tabList(detail), 0);
        // The report screen is built through a controller, not next, so recreate can be called;
        // controller.get returns the new instance afterwards, and the pager is looked up on it.
        ActivityController<ProgressDetailActivity> controller = Robolectric.buildActivity(ProgressDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        settleOld();
        controller.recreate();
        settleOld();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        tap(pager.getChildAt(1).findViewById(R.id.icon));
        // The picture's position in the pager is passed to the viewer as "index".
        assertEquals(1, shadowOf(controller.get()).getNextStartedActivity().getIntExtra("index", 0));
    }

    @Test
    public void reportOpensItsPicturesAndIsDeleted() {
        PatientDetailActivity detail = openPatient(loggedIn());
        tap(detail.findViewById(R.id.tab2));
        clickRow(tabList(detail), 0);
        ProgressDetailActivity report = next(detail, ProgressDetailActivity.class);
        assertEquals("轻", text(report, R.id.kesou));
        assertEquals("37.2以下正常", text(report, R.id.tiwen));
        ViewPager pager = (ViewPager) report.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        View picture = pager.getChildAt(0).findViewById(R.id.icon);
        OldPrescriptionTest.waitForPicture((ImageView) picture);
        tap(picture);
        Intent viewer = shadowOf(report).getNextStartedActivity();
        // The viewer receives the full URLs of all the report's pictures, in pager order.
        assertEquals(Arrays.asList(backend.url() + "/yao2/files/old-report-1.png", backend.url() + "/yao2/files/old-report-2.png"),
                viewer.getSerializableExtra("pathlist"));
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        tap(pager.getChildAt(1).findViewById(R.id.icon));
        assertEquals(1, shadowOf(report).getNextStartedActivity().getIntExtra("index", 0));
        tap(report.findViewById(R.id.delete));
        assertEquals("删除成功", lastToast());
        assertTrue(report.isFinishing());
        // After the delete, the report with id 2 is gone from the backend state.
        assertEquals(null, backend.state().find("oldReports", "id", "2"));
    }

    @Test
    public void nameOpensInfoWithAgeFromTheBirthday() {
        PatientDetailActivity detail = openPatient(loggedIn());
        tap(detail.findViewById(R.id.name));
        PatientInfoActivity info = next(detail, PatientInfoActivity.class);
        assertEquals("男", text(info, R.id.sex));
        // 1965 is the birth year held in the patient's ID number; the expected age is computed
        // from the current year, e.g. 2025 gives 60.
        assertEquals((Year.now().getValue() - 1965) + "岁", text(info, R.id.age));
        // Another patient's name, tapped while that patient's details have not arrived.
        backend.state().expireToken("13800138000");
        // The "string" extra carries the patient id; with the token expired the details never
        // arrive, and the name tap still passes id 2 on.
        PatientDetailActivity other = open(PatientDetailActivity.class, new Intent().putExtra("string", "2"));
        tap(other.findViewById(R.id.name));
        assertEquals("2", shadowOf(other).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void popToRootAndPopAllCloseTheScreensOnTheStack() {
        MainActivity main = loggedIn();
        PatientDetailActivity detail = openPatient(main);
        tap(detail.findViewById(R.id.name));
        PatientInfoActivity info = next(detail, PatientInfoActivity.class);
        // StackController is a singleton tracking the open screens; 3 here is main, detail and
        // info.
        StackController stack = StackController.getInstance();
        assertEquals(3, stack.getStackSize());
        // popToRoot finishes every screen above the root and leaves main on top.
        stack.popToRoot();
        assertTrue(info.isFinishing() && detail.isFinishing());
        assertEquals(main, stack.getTopActivity());
        PatientDetailActivity again = openPatient(main);
        // popAllActivity finishes the root too, leaving the stack empty.
        stack.popAllActivity();
        assertTrue(again.isFinishing() && main.isFinishing());
        assertEquals(0, stack.getStackSize());
    }

    @Test
    public void sentMessageIsListed() {
        MainActivity main = loggedIn();
        PatientDetailActivity detail = openPatient(main);
        // The detail screen's right navigation button opens the message form.
        tap(navButton(detail, true));
        MessageSendActivity send = next(detail, MessageSendActivity.class);
        ((TextView) send.findViewById(R.id.content)).setText("明天上午来复诊");
        tap(send.findViewById(R.id.button));
        assertEquals("发送成功", lastToast());
        // The send screen closes only after a delay, so the looper clock is advanced 300 ms before
        // checking.
        wait(300);
        assertTrue(send.isFinishing());
        // Opening the patient again loads the messages anew, and the sent one is listed first.
        PatientDetailActivity again = openPatient(main);
        tap(again.findViewById(R.id.tab3));
        assertEquals("明天上午来复诊", rowText(tabList(again), 0, R.id.content));
    }

    @Test
    public void imageViewPagerShowsThePicturesItIsGiven() {
        ArrayList<String> pictures = new ArrayList<String>(Arrays.asList(backend.url() + "/files/old-report-1.png",
                backend.url() + "/files/old-report-2.png"));
        ImageViewPagerActivity viewer = open(ImageViewPagerActivity.class,
                new Intent().putExtra("pathlist", pictures).putExtra("index", 1));
        ImagePager pager = (ImagePager) all(viewer.getWindow().getDecorView()).stream().filter(v -> v instanceof ImagePager).findFirst().get();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The page views are tagged with their position; the one tagged 1 is found and its picture
        // awaited.
        OldPrescriptionTest.waitForPicture((ImageView) all(pager).stream().filter(v -> Integer.valueOf(1).equals(v.getTag())).findFirst().get());
        // setList replaces the pictures and the start position, leaving one page.
        pager.setList(new ArrayList<String>(Arrays.asList(backend.url() + "/files/old-report-2.png")), 0);
        assertEquals(1, pager.getAdapter().getCount());
    }
}
