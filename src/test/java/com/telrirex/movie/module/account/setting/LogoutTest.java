/*
 * Signs in with a chat connection, logs out from the settings and checks the result. The login
 * screen must start as a new, cleared task and settings must finish. The stored cookie must be
 * emptied and the chat service's uid reset.
 */
package com.telrirex.movie.module.account.setting;

import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.common.LoginActivity;
import com.telrirex.movie.service.ChatService2;
import com.telrirex.movie.util.PreferenceUtils;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Log out from the settings: session and chat login end, the login screen comes. */
public class LogoutTest extends AppTest {

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        ChatService2 chat = signInWithChat(1);
        SettingActivity settings = launch(SettingActivity.class, new Intent());
        settings.findViewById(R.id.btn_logout).performClick();
        // The logout dialog is found by its message text and confirmed with OK.
        tap(awaitDialog(settings.getString(R.string.dialog_content_text_for_logout)).getWindow().getDecorView(), "OK");

        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking the flags requires both NEW_TASK and CLEAR_TASK and ignores any others. Together
        // these two flags drop the old back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(settings.isFinishing());
        assertEquals("", PreferenceUtils.getString("app_cookie_store", ""));
        assertEquals("", chat.getUid());
    }
}
