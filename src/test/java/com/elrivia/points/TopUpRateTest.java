/*
 * Checks that the top-up screen's rate line follows the money of the backend's first integral
 * rule.
 */
package com.elrivia.points;

import com.elrivia.R;
import com.elrivia.ui.me.TopUpIntegralActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TopUpRateTest extends PointsTestBase {

    @Test
    public void showsTheRateOfTheStandIn() {
        loginAs(DOCTOR);
        // Set before the screen opens, so the expected text can only match a value read from the
        // server.
        backend.state().list("integralRules").getJSONObject(0).put("money", "12");
        TopUpIntegralActivity screen = open(TopUpIntegralActivity.class, intent(TopUpIntegralActivity.class));
        assertEquals("100积分 = 12元", text(screen.getWindow().getDecorView(), R.id.tv_integral));
    }
}
