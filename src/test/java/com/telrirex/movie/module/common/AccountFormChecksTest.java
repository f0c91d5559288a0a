/*
 * Drives the login, code and password screens with input their local checks must refuse, and
 * asserts the refusal each screen shows while no next screen starts. tryLogin reuses
 * PasswordLoginTest.logIn and reads back whichever error label is showing. assertNothingSent then
 * checks that neither an activity start nor a toast followed. codeScreen fetches a code the user
 * API really issued, so the code-screen tests can type a wrong code, or the right code after it
 * has expired. The country-code case also shows the same number passing once +1 is picked and
 * reaching the server instead.
 */
package com.telrirex.movie.module.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.user.UserResponseInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.telrirex.movie.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local checks of the login, phone-login and register forms: the login account must be an email or a
 * phone number of the chosen country code, the login password 6-16 characters; the typed code must
 * be the one the server sent and not expired; a new password must have the required format. Each
 * stops before any request.
 */
public class AccountFormChecksTest extends AppTest {

    /**
     * Passes only if the application has no pending started activity and no toast was shown since
     * the last ShadowToast.reset. Each test resets right after launch, so toasts shown while the
     * screen opens do not count.
     */
    private static void assertNothingSent() {
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /**
     * Returns the username error text if that label is shown, else the password error text if that
     * one is shown, else an empty string. The username check therefore wins when both fail, and an
     * empty result means the form let the input through.
     */
    private static String tryLogin(LoginActivity login, String account, String password) {
        PasswordLoginTest.logIn(login, account, password);
        TextView usernameError = login.findViewById(R.id.tv_username_error);
        TextView passwordError = login.findViewById(R.id.tv_password_error);
        return usernameError.isShown() ? usernameError.getText().toString() : passwordError.isShown() ? passwordError.getText().toString() : "";
    }

    /** The code screen as LoginActivity.loginWithCaptcha opens it, with a code the server sent. */
    private Intent codeScreen(long expireTime) {
        // Blocks on the user API for a login code for +86 13800000001, so the intent carries a
        // code the server really sent.
        UserResponseInfo.DataBean sent = ApiManager.getUserApi().getPhoneAuthCode("login", "86", "13800000001").toBlocking().first().getData();
        // An expireTime of 0 keeps the server's own expiry; any other value replaces it, which is
        // how expiredCodeIsRefused sets a past time.
        return new Intent().putExtra("auth_code", sent.getAuth_code()).putExtra("expire_time", expireTime == 0 ? sent.getExpire_time() : expireTime)
                .putExtra("countrycode", "86").putExtra("phone", "13800000001").putExtra("api_type", "phone_verify_code_login")
                .putExtra("login_type", "account").putExtra("bind_from_3rdLogin", false);
    }

    @Test
    public void loginAccountMustBeAnEmailOrAPhoneOfTheChosenCountry() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ShadowToast.reset();
        // Without an @, this string is not an email, and it is not a phone number either, so the
        // account label shows.
        assertEquals(login.getString(R.string.prompt_correct_account_format), tryLogin(login, "lin-at-example", "secret123"));
        // The same digits later pass with +1, so here they fail only because of the country code
        // the screen starts with.
        assertEquals(login.getString(R.string.prompt_correct_account_format), tryLogin(login, "2025550143", "secret123"));
        assertNothingSent();

        // Runs the main-looper tasks queued by the earlier attempts before the country-code view
        // is tapped.
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.tv_country_code).performClick();
        Intent pick = nextStarted();
        assertEquals(SelectCountryCodeActivity.class.getName(), pick.getComponent().getClassName());
        // Hands country code 1 back as the picker's OK answer without launching the picker itself.
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("countrycode", "1"));
        // With +1 the number passes the form and goes to the server, which knows no such account.
        assertEquals("", tryLogin(login, "2025550143", "secret123"));
        // The server's refusal arrives asynchronously as a toast, so the test waits for one before
        // reading it.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("the account does not exist", toast());
    }

    @Test
    public void loginPasswordMustHave6To16Characters() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ShadowToast.reset();
        // The email passes the account check, so the password label is the one that shows. The
        // passwords have 5 characters here and 17 on the next line, one outside each end of 6-16.
        assertEquals(login.getString(R.string.prompt_correct_password_format), tryLogin(login, "lin@example.com", "12345"));
        assertEquals(login.getString(R.string.prompt_correct_password_format), tryLogin(login, "lin@example.com", "12345678901234567"));
        assertNothingSent();
    }

    @Test
    public void wrongCodeIsRefusedAndCleared() {
        // 0 keeps the server's expiry, so only the digits can be wrong.
        Intent code = codeScreen(0);
        AuthenActivity authen = launch(AuthenActivity.class, code);
        ShadowToast.reset();
        // Types 000000 unless that is the sent code, in which case it types 111111, so the typed
        // code never matches.
        PhoneCodeLoginTest.typeCode(authen, code.getStringExtra("auth_code").equals("000000") ? "111111" : "000000");
        assertEquals(authen.getString(R.string.verify_code_error), toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The last digit box is empty again, which shows the wrong code was cleared.
        assertEquals("", ((EditText) authen.findViewById(R.id.digit6)).getText().toString());
    }

    @Test
    public void expiredCodeIsRefused() {
        // Sixty seconds before now, in seconds since the epoch like the division by 1000, so the
        // right code is already past its expiry.
        Intent code = codeScreen(System.currentTimeMillis() / 1000 - 60);
        AuthenActivity authen = launch(AuthenActivity.class, code);
        ShadowToast.reset();
        PhoneCodeLoginTest.typeCode(authen, code.getStringExtra("auth_code"));
        assertEquals(authen.getString(R.string.code_expire), toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void newPasswordMustHaveTheRequiredFormat() {
        // Opens the password screen directly with register extras and a fixed code, skipping the
        // phone and code steps.
        PasswordActivity password = launch(PasswordActivity.class, new Intent().putExtra("api_type", "phone_register")
                .putExtra("auth_code", "123456").putExtra("countrycode", "86").putExtra("phone", "13900000008"));
        ShadowToast.reset();
        ((EditText) password.findViewById(R.id.et_register_and_forget_password)).setText("12345");
        // Lets the work posted while the text was set run before the finish button is clicked.
        ShadowLooper.idleMainLooper();
        password.findViewById(R.id.btn_register_and_forget_finish).performClick();
        assertEquals(password.getString(R.string.password_hint_2), toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
