package com.telrirex.movie.module.account.setting;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.module.account.PayResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import static com.telrirex.movie.Screens.frame;
import static com.telrirex.movie.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Buy a membership. The plans load with their prices, the user picks PayPal and pays: the app has the backend
 * create an order for the first plan and hands it to PaymentManager, which has no PayPal SDK here and
 * answers unpaid: the failed result screen opens, the order stays unpaid and the membership stays expired.
 */
public class MembershipPurchaseTest extends AppTest {

    /** The backend's orders: the app has no read of an unpaid order (Pay/get_pay_list lists paid ones). */
    private List<Map<String, Object>> orders() {
        return storeField("orders");
    }

    @Test
    public void paypalShowsTheFailedResultAndTheOrderStaysUnpaid() {
        signIn(1);
        EndurancePlanActivity plan = launch(EndurancePlanActivity.class, new Intent());
        RecyclerView prices = plan.findViewById(R.id.rv_price);
        waitUntil(() -> prices.getAdapter().getItemCount() == 3);
        frame();
        assertTrue(shows(prices, "\u00a512.00") && shows(prices, "\u00a598.00"));
        assertEquals(plan.getString(R.string.des_end_member), ((TextView) plan.findViewById(R.id.tv_des)).getText().toString());
        assertEquals(plan.getString(R.string.title_become_vip), ((Button) plan.findViewById(R.id.btn_pay)).getText().toString());

        plan.findViewById(R.id.layout_paypal).performClick();
        ShadowLooper.idleMainLooper();
        plan.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> !orders().isEmpty());
        Map<String, Object> order = orders().get(0);
        assertEquals("paypal", order.get("pay_method"));
        assertEquals(1, ((Number) order.get("price_id")).intValue());
        assertEquals(false, order.get("paid"));
        Intent resultIntent = nextStarted();
        assertEquals(PayResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        PayResultActivity result = launch(PayResultActivity.class, resultIntent);
        assertEquals(result.getString(R.string.pay_failed_text),
                ((TextView) result.findViewById(R.id.tv_pay_result)).getText().toString());
        assertEquals(false, orders().get(0).get("paid"));
        assertEquals(204, ApiManager.getAccountBindService().getUserInfo().toBlocking().first().getData().getVip_status());
    }
}
