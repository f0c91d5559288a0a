package com.telrirex.movie.module.common;

import android.content.Intent;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J04: log in with account and password, then the home tab. */
public class PasswordLoginTest extends AppTest {

    @Test
    public void rightPasswordOpensMain() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edt_username)).setText("lin@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("secret123");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, UserManager.getFansId());
        assertTrue(login.isFinishing());
    }
}
