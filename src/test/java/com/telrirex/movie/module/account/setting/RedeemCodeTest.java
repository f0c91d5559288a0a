/*
 * Redeems a 30-day code through the plan screen. The code entry opens UseRedeemCodeActivity, where
 * the typed code is committed and the screen finishes with RESULT_OK. The plan screen receives
 * that result and opens the pay result page with a success status. The page's reload of the user
 * then shows an active membership with an expiry time.
 */
package com.telrirex.movie.module.account.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.module.account.PayResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A redeem code (registered by the test) extends the membership and shows the success page. */
public class RedeemCodeTest extends AppTest {

    @Test
    public void validCodeExtendsMembership() {
        backend.addRedeemCode("GIFT-30-DAYS", 30);
        signIn(1);
        EndurancePlanActivity plan = launch(EndurancePlanActivity.class, new Intent());
        plan.findViewById(R.id.layout_code).performClick();
        Intent codeIntent = nextStarted();
        assertEquals(UseRedeemCodeActivity.class.getName(), codeIntent.getComponent().getClassName());

        UseRedeemCodeActivity redeem = launch(UseRedeemCodeActivity.class, codeIntent);
        ((EditText) redeem.findViewById(R.id.et_code)).setText("GIFT-30-DAYS");
        // Idling the main looper runs the main-thread work queued by the text change before the
        // commit click.
        ShadowLooper.idleMainLooper();
        redeem.findViewById(R.id.btn_commit).performClick();
        waitUntil(redeem::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(redeem).getResultCode());

        // The test delivers the result by hand because separately launched screens are not linked.
        // Null data is enough here, since only the result code is passed on.
        shadowOf(plan).receiveResult(codeIntent, Activity.RESULT_OK, null);
        Intent resultIntent = nextStarted();
        assertEquals(PayResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        // The default is false, so this passes only if the extra is present and true.
        assertTrue(resultIntent.getBooleanExtra("pay_result_status", false));
        PayResultActivity result = launch(PayResultActivity.class, resultIntent);
        assertEquals(result.getString(R.string.pay_successed_text),
                ((TextView) result.findViewById(R.id.tv_pay_result)).getText().toString());
        // The result page reloads the user (Account/get_info): the membership now runs.
        waitUntil(() -> UserManager.getCurrentUser().getVip_status() == 200);
        // A non-empty expiry time shows that the extension reached the stored current user.
        assertFalse(UserManager.getVipExpiryTime().isEmpty());
    }
}
