package com.telrirex.movie.module.common;

import android.content.Intent;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J05: log in by phone: the login screen asks for a code, the code screen checks it and logs in. */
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
        login.findViewById(R.id.tv_phone_login).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000002");
        login.findViewById(R.id.btn_login).performClick();
        Intent code = nextStarted();
        assertEquals(AuthenActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("phone_verify_code_login", code.getStringExtra("api_type"));

        AuthenActivity authen = enterSentCode(code);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("main_activity_tab", -1));
        assertEquals(2, UserManager.getFansId());
        assertTrue(authen.isFinishing());
    }
}
