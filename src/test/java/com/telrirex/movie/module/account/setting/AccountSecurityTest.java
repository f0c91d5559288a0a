/*
 * Covers the bind status on the account security screen and the email rebinding flow. The old
 * address is verified with a code on AccountValidateActivity, which leads to RebindEmailActivity.
 * A code sent to the new address finishes the rebind and returns to the security screen.
 * submitCode is shared with DeleteAccountTest to submit a typed code and collect the screen
 * started next. Each code is read back from the test backend by address after the send button is
 * clicked.
 */
package com.telrirex.movie.module.account.setting;

import android.content.Intent;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account security shows what is bound; rebind the email after checking the old one. */
public class AccountSecurityTest extends AppTest {

    /**
     * Submits the typed code once the screen has the backend's answer with the code it sent (the
     * screen checks the code against it); the screen that comes next.
     */
    static Intent submitCode(Runnable submit) {
        // settle() lets pending work finish, so the screen already holds the backend's answer
        // before the submit compares the typed code. Submitting before that answer arrives leaves
        // the screen nothing to compare against.
        settle();
        submit.run();
        return nextStarted();
    }

    @Test
    public void bindStatusShowsAndEmailIsRebound() {
        signIn(1);
        AccountBindAndSafeActivity safe = launch(AccountBindAndSafeActivity.class, new Intent());
        waitUntil(() -> "13800000001".equals(text(root(safe), R.id.tv_phone_number)));
        assertEquals("lin@example.com", text(root(safe), R.id.tv_email_bind_status));
        assertEquals(safe.getString(R.string.not_bind), text(root(safe), R.id.tv_wechat_bind_status));

        safe.findViewById(R.id.ll_email_bind).performClick();
        Intent toValidate = nextStarted();
        assertEquals(AccountValidateActivity.class.getName(), toValidate.getComponent().getClassName());
        assertEquals("rebind_for_old", toValidate.getStringExtra("api_type"));
        // The default passed is true, so this passes only if the extra is present and false.
        assertFalse(toValidate.getBooleanExtra("has_phone", true));

        // The old address gets a code; Lin types it.
        AccountValidateActivity validate = launch(AccountValidateActivity.class, toValidate);
        assertEquals("lin@example.com", text(root(validate), R.id.tx_phone_num_or_Email_add));
        validate.findViewById(R.id.btn_code).performClick();
        // The code exists only once the send request reaches the backend, so the test waits before
        // reading it.
        waitUntil(() -> backend.authCode("lin@example.com") != null);
        ((EditText) validate.findViewById(R.id.et_code)).setText(backend.authCode("lin@example.com"));
        Intent toRebind = submitCode(() -> shadowOf(validate).clickMenuItem(R.id.action_account_validate_submit));
        assertEquals(RebindEmailActivity.class.getName(), toRebind.getComponent().getClassName());

        // The new address gets a code too.
        RebindEmailActivity rebind = launch(RebindEmailActivity.class, toRebind);
        ((EditText) rebind.findViewById(R.id.et_email)).setText("lin.yue@example.com");
        rebind.findViewById(R.id.btn_code).performClick();
        waitUntil(() -> backend.authCode("lin.yue@example.com") != null);
        ((EditText) rebind.findViewById(R.id.et_code)).setText(backend.authCode("lin.yue@example.com"));
        Intent back = submitCode(() -> rebind.findViewById(R.id.btn_bind_confirm).performClick());
        assertEquals(AccountBindAndSafeActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP returns to the existing security screen and clears the screens above it,
        // instead of stacking a second copy.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(rebind.getString(R.string.success_rebind_email), toast());
        // Reads the profile back through the app's own API service, blocking, to confirm the
        // backend stored the new address.
        assertEquals("lin.yue@example.com", ApiManager.getAccountBindService().getUserInfo().toBlocking().first().getData().getEmail());
    }
}
