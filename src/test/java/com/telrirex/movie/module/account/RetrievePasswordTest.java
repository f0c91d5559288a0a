/*
 * Walks the whole reset flow through the screens a user passes: five failed password logins on one
 * LoginActivity, the retrieve popup, phone entry, the shared code step from PhoneCodeLoginTest,
 * then ChangePasswordActivity. Each hand-off is driven by taking the next started intent and
 * launching it, so every screen gets the extras the previous one really set. The end is checked
 * through the main-screen start, the success toast and the signed-in fans id.
 */
package com.telrirex.movie.module.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.module.common.LoginActivity;
import com.telrirex.movie.module.common.MainActivity;
import com.telrirex.movie.module.common.PasswordLoginTest;
import com.telrirex.movie.module.common.PhoneCodeLoginTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.telrirex.movie.Screens.toast;
import static com.telrirex.movie.Screens.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * After too many wrong passwords the login screen offers to retrieve the password (-207 popup):
 * phone, code, new password, then signed in with it on the main screen.
 */
public class RetrievePasswordTest extends AppTest {

    @Test
    public void wrongPasswordsLeadToANewPassword() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // Resetting toasts first keeps a toast from the last attempt from ending the wait early;
        // each attempt ends on a toast or, by the fifth, the popup.
        for (int i = 0; i < 5; i++) {
            ShadowToast.reset();
            PasswordLoginTest.logIn(login, "13800000002", "wrong-pass");
            waitUntil(() -> ShadowToast.getLatestToast() != null || popup() != null);
        }
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        assertEquals(login.getString(R.string.popup_prompt_retrive_password),
                ((TextView) popup.getContentView().findViewById(R.id.tv_message)).getText().toString());
        popup.getContentView().findViewById(R.id.tv_ensure).performClick();
        Intent retrieveIntent = nextStarted();
        assertEquals(RetrievePasswordActivity.class.getName(), retrieveIntent.getComponent().getClassName());

        RetrievePasswordActivity retrieve = launch(RetrievePasswordActivity.class, retrieveIntent);
        ((EditText) retrieve.findViewById(R.id.retrieve_password_edt_phone)).setText("13800000002");
        retrieve.findViewById(R.id.btn_next).performClick();
        Intent code = nextStarted();
        // The code step must be opened in phone_reset mode.
        assertEquals("phone_reset", code.getStringExtra("api_type"));

        PhoneCodeLoginTest.enterSentCode(code);
        Intent change = nextStarted();
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());

        ChangePasswordActivity reset = launch(ChangePasswordActivity.class, change);
        ((EditText) reset.findViewById(R.id.et_password_1)).setText("fresh-pass");
        ((EditText) reset.findViewById(R.id.et_password_2)).setText("fresh-pass");
        // Runs any pending main-thread tasks before save is clicked.
        ShadowLooper.idleMainLooper();
        reset.findViewById(R.id.btn_save).performClick();
        // Signed in with the new password (User/login) on the way to the main screen.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(reset.getString(R.string.reset_password_succeed_toast), toast());
        // Fans id 2 shows the session now belongs to the account whose password was reset.
        assertEquals(2, UserManager.getFansId());
    }
}
