/*
 * Runs account deletion end to end. The revoke button opens validation with api_type revoke, and a
 * code sent to the bound phone is typed and submitted through AccountSecurityTest.submitCode. The
 * revoke screen with type phone follows, and its submit starts login and finishes that screen. A
 * direct login request sent through as() then checks that the credentials are refused.
 */
package com.telrirex.movie.module.account.setting;

import android.content.Intent;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.common.LoginActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delete the account after a code to the phone; a 3 s countdown, then the login screen. */
public class DeleteAccountTest extends AppTest {

    @Test
    public void revokedAccountEndsAtLoginAndCannotSignIn() {
        signIn(1);
        AccountBindAndSafeActivity safe = launch(AccountBindAndSafeActivity.class, new Intent());
        waitUntil(() -> "13800000001".equals(text(root(safe), R.id.tv_phone_number)));
        safe.findViewById(R.id.btn_account_revoke).performClick();
        Intent toValidate = nextStarted();
        // The security screen passes revoke to the shared validation screen. The email rebind uses
        // the same screen with rebind_for_old, and each value leads to a different next screen.
        assertEquals("revoke", toValidate.getStringExtra("api_type"));

        AccountValidateActivity validate = launch(AccountValidateActivity.class, toValidate);
        validate.findViewById(R.id.btn_code).performClick();
        // Here the code goes to the phone number, so the backend's code is looked up by that
        // number.
        waitUntil(() -> backend.authCode("13800000001") != null);
        ((EditText) validate.findViewById(R.id.et_code)).setText(backend.authCode("13800000001"));
        Intent toRevoke = AccountSecurityTest.submitCode(() -> shadowOf(validate).clickMenuItem(R.id.action_account_validate_submit));
        assertEquals(AccountRevokeActivity.class.getName(), toRevoke.getComponent().getClassName());
        assertEquals("phone", toRevoke.getStringExtra("type"));

        AccountRevokeActivity revoke = launch(AccountRevokeActivity.class, toRevoke);
        revoke.findViewById(R.id.btn_submit_revoke).performClick();
        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The revoke screen finishes itself when it starts login, so going back cannot return to
        // it.
        assertTrue(revoke.isFinishing());
        // The account is gone: its password no longer signs in.
        assertTrue(as(2, "User/login", "username", "13800000001", "password", "secret123").contains("\"code\":-"));
    }
}
