/*
 * Logs in with an email and a password through LoginActivity and checks that MainActivity starts,
 * that the signed-in fans id is 1 and that the login screen finishes. logIn is also what
 * AccountFormChecksTest uses to submit the form.
 */
package com.telrirex.movie.module.common;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Log in with account and password, then the home tab. */
public class PasswordLoginTest extends AppTest {

    /** Types the account and the password and taps login. */
    public static void logIn(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.edt_username)).setText(account);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        // The login button must be enabled once both fields hold text, or the click below would do
        // nothing.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        // Lets the work posted while the fields were set run before the click.
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void rightPasswordOpensMain() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // The password field starts masked.
        assertTrue(((EditText) login.findViewById(R.id.edt_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        logIn(login, "lin@example.com", "secret123");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, UserManager.getFansId());
        assertTrue(login.isFinishing());
    }
}
