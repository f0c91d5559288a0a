/*
 * Registers a 90-day redeem code on the backend and redeems it as user 1 through the app's pay
 * API. It then opens the purchase records from the plan screen's list icon and checks the first
 * row: method code, 90 days and 0.00 paid.
 */
package com.telrirex.movie.module.account.setting;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The purchase records list the user's paid order (here one paid with a redeem code). */
public class PayListTest extends AppTest {

    @Test
    public void recordsShowThePaidOrder() {
        backend.addRedeemCode("GIFT-90-DAYS", 90);
        signIn(1);
        // Redeeming through the API rather than the redeem screen creates a paid order to list.
        // 200 is the success code.
        assertEquals(200, ApiManager.getPayApi().payWithExchangeCode("GIFT-90-DAYS").toBlocking().first().getCode());
        EndurancePlanActivity plan = launch(EndurancePlanActivity.class, new Intent());
        plan.findViewById(R.id.iv_list).performClick();
        Intent records = nextStarted();
        assertEquals(PayListActivity.class.getName(), records.getComponent().getClassName());

        PayListActivity list = launch(PayListActivity.class, records);
        RecyclerView rows = list.findViewById(R.id.recycleview);
        // Rows exist only after the records load, so the test waits for a tv_id view inside the
        // RecyclerView.
        waitUntil(() -> rows.findViewById(R.id.tv_id) != null);
        assertEquals("code", ((TextView) rows.findViewById(R.id.tv_id)).getText().toString());
        assertEquals("90 days", ((TextView) rows.findViewById(R.id.tv_expiry)).getText().toString());
        // A redeem code costs nothing, so the amount shows as 0.00.
        assertEquals("0.00", ((TextView) rows.findViewById(R.id.tv_money)).getText().toString());
    }
}
