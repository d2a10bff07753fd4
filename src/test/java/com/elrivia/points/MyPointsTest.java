/*
 * Checks the points screen's redeem button for two seeded doctors. The doctor with 800 redeemable
 * points confirms in a dialog, and the test then reads the stored conversion request, the new
 * balance and the history row. The doctor with nothing redeemable gets a dialog with a different
 * title, and no conversion is stored for them. Backend state is read directly to see exactly what
 * request arrived.
 */
package com.elrivia.points;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elrivia.R;
import com.elrivia.fragment.MeIntegralexchangeListFragmen;
import com.elrivia.ui.me.MeIntegralActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class MyPointsTest extends PointsTestBase {

    @Test
    public void redeemingSendsTheRequestAndTheRedemptionHistoryShowsIt() {
        loginAs(DOCTOR);
        MeIntegralActivity screen = open(MeIntegralActivity.class, intent(MeIntegralActivity.class));
        // DOCTOR's seeded total is 1400 and 800 of it is redeemable; 800 is the amount the request
        // below must carry.
        assertEquals("1400", text(screen.getWindow().getDecorView(), R.id.tv_countIntegral));
        assertEquals("可兑换积分800", text(screen.getWindow().getDecorView(), R.id.tv_convertibleIntegral));

        click(screen, R.id.bt_me_integral);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("可兑换积分800", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_integral));
        // btn_commit sends the request; settle() runs before the toast and the backend are read.
        dialog.findViewById(R.id.btn_commit).performClick();
        settle();

        assertEquals("申请成功", lastToast());
        // Index 11 is the request appended after the seeded conversions, so this relies on the
        // seed holding exactly 11 of them.
        JSONObject request = backend.state().list("conversions").getJSONObject(11);
        assertEquals(800, request.getIntValue("conversionNumber"));
        assertEquals("张明", request.getString("conversionName"));
        // The redeemable amount drops by the full 800 to 0.
        assertEquals("可兑换积分0", text(screen.getWindow().getDecorView(), R.id.tv_convertibleIntegral));
        // With nothing left to redeem, the same button now opens the "兑换积分" dialog that a new
        // doctor gets.
        click(screen, R.id.bt_me_integral);
        assertEquals("兑换积分", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));

        ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(2).select();
        settle();
        RecyclerView history = list(fragment(screen, MeIntegralexchangeListFragmen.class).getView(),
                R.id.rv_me_integral_list);
        assertEquals("兑换800积分", text(row(history, 0), R.id.tv_integral_title));
        assertEquals("审核中", text(row(history, 0), R.id.tv_integral));
    }

    @Test
    public void withNothingRedeemableTheDialogExplainsHowToEarnPoints() {
        loginAs(NEW_DOCTOR);
        MeIntegralActivity screen = open(MeIntegralActivity.class, intent(MeIntegralActivity.class));
        assertEquals("0", text(screen.getWindow().getDecorView(), R.id.tv_countIntegral));

        click(screen, R.id.bt_me_integral);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("兑换积分", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        // btn_submit here only closes the dialog. The count of conversions with doctorId "2" stays
        // 0, and this filter takes "2" to be NEW_DOCTOR's seeded id.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(false, dialog.isShowing());
        assertEquals(0, backend.state().list("conversions").stream()
                .filter(conversion -> ((JSONObject) conversion).getString("doctorId").equals("2")).count());
    }
}
