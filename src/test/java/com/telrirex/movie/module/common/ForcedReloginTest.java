/*
 * Covers the forced re-login path from three sides. An unknown cookie on an ordinary screen must
 * lead to login. The login screen opened with the agreement code must show its popup. Repeated
 * failed logins answered with an expiry-range code must not trigger a re-login. The first and last
 * tests read the saved cookie from PreferenceUtils "app_cookie_store" to see whether it was
 * dropped.
 */
package com.telrirex.movie.module.common;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.Screens;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.module.account.setting.PayListActivity;
import com.telrirex.movie.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A response with a login-expiry code (-200..-203, -206, -207) sends the user to LoginActivity
 * with that code and drops the saved cookies (ApiManager's LoginInterceptor); -206 shows the
 * agreement popup there; the login call's own answers are exempt.
 */
public class ForcedReloginTest extends AppTest {

    @Test
    public void expiredSessionOnAnyScreenOpensLoginWithTheCodeAndDropsTheCookie() {
        // A cookie the backend does not know, so the first request PayListActivity makes is
        // answered with -200.
        PreferenceUtils.putString("app_cookie_store", "sid=expired; path=/");
        launch(PayListActivity.class, new Intent());
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(-200, login.getIntExtra("auth_code", 0));
        // The login screen is started with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("", PreferenceUtils.getString("app_cookie_store", ""));
    }

    @Test
    public void agreementCodeShowsTheAgreementPopupOnTheLoginScreen() {
        // The intent LoginInterceptor starts for -206 (LoginActivity.startWithAuthCode).
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("auth_code", -206));
        // Advances the main looper by one second so work the login screen posts with a delay of up
        // to a second runs before the popup is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupWindow popup = Screens.popup();
        assertTrue(popup.isShowing());
        assertEquals(login.getString(R.string.popup_prompt) + login.getString(R.string.popup_prompt_agreement),
                ((TextView) popup.getContentView().findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void theLoginCallsOwnErrorsDoNotForceReLogin() {
        // A valid session whose cookie must still be stored after the failed logins.
        String saved = backend.sessionCookie(1);
        PreferenceUtils.putString("app_cookie_store", saved);
        int code = 0;
        // Five wrong passwords: the backend answers -207 (retrieve your password) to app/User/login.
        for (int i = 0; i < 5; i++) {
            code = ApiManager.getUserApi().loginByPassword("lin@example.com", "wrong-pass").toBlocking().first().getCode();
        }
        // Only the last answer is kept, and it is -207, a code in the forced re-login list, so the
        // exemption for the login call is what keeps the session.
        assertEquals(-207, code);
        // Gives queued work a chance to run, so a re-login the interceptor wrongly started would
        // show up below.
        waitUntil(() -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(saved, PreferenceUtils.getString("app_cookie_store", ""));
    }
}
