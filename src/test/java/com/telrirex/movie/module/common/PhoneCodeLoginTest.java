package com.telrirex.movie.module.common;

import android.content.Intent;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;

import org.junit.Test;
import static com.telrirex.movie.Screens.click;
import static com.telrirex.movie.Screens.root;
import static com.telrirex.movie.Screens.row;
import static com.telrirex.movie.Screens.tap;
import static com.telrirex.movie.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in by phone: the login screen (with a country code picked) asks for a code, the code
 * screen checks it and logs in.
 */
public class PhoneCodeLoginTest extends AppTest {

    public static void typeCode(AuthenActivity authen, String code) {
        int[] digits = {R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5, R.id.digit6};
        for (int i = 0; i < 6; i++) ((EditText) authen.findViewById(digits[i])).setText(code.substring(i, i + 1));
    }

    /** The code screen the app opened, where the user types the code the server sent. */
    public static AuthenActivity enterSentCode(Intent code) {
        AuthenActivity authen = launch(AuthenActivity.class, code);
        typeCode(authen, code.getStringExtra("auth_code"));
        return authen;
    }

    @Test
    public void rightCodeLogsInAndOpensMain() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        tap(root(login), login.getString(R.string.login_by_verify_code));
        // The country code beside the phone field opens the picker; the picked code comes back to it.
        tap(root(login), "+86");
        Intent pick = nextStarted();
        SelectCountryCodeActivity picker = launch(SelectCountryCodeActivity.class, pick);
        click(row(root(picker), "Hong Kong (China)"));
        shadowOf(login).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("+852", text(root(login), R.id.tv_country_code));
        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000002");
        login.findViewById(R.id.btn_login).performClick();
        Intent code = nextStarted();
        assertEquals(AuthenActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("phone_verify_code_login", code.getStringExtra("api_type"));
        assertEquals("852", code.getStringExtra("countrycode"));

        AuthenActivity authen = enterSentCode(code);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("main_activity_tab", -1));
        assertEquals(2, UserManager.getFansId());
        assertTrue(authen.isFinishing());
    }
}
