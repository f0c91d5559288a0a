/*
 * Registers a new phone number through the login screen: the phone screen starts the code screen
 * with phone_register, the right code leads to the password screen, and a valid password leads to
 * the profile screen. Each step takes the intent the previous screen started. The password step
 * first checks that a 17-character password is refused with a toast, then that an 8-character one
 * is accepted. The profile screen hides the phone field because the new account already has a
 * phone.
 */
package com.telrirex.movie.module.common;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static com.telrirex.movie.Screens.pause;
import static com.telrirex.movie.Screens.root;
import static com.telrirex.movie.Screens.tap;
import static com.telrirex.movie.Screens.toast;
import static org.junit.Assert.assertEquals;

/** Register with a phone number: phone, code, password, then the profile screen. */
public class RegisterTest extends AppTest {

    @Test
    public void phoneCodeAndPasswordCreateTheAccount() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // The register label on the login screen starts PhoneActivity.
        tap(root(login), login.getString(R.string.label_text_for_phone_register));
        Intent register = nextStarted();
        assertEquals(PhoneActivity.class.getName(), register.getComponent().getClassName());

        PhoneActivity phone = launch(PhoneActivity.class, register);
        ((EditText) phone.findViewById(R.id.edt_phone)).setText("13900000009");
        phone.findViewById(R.id.btn_next).performClick();
        Intent code = nextStarted();
        assertEquals(AuthenActivity.class.getName(), code.getComponent().getClassName());
        // phone_register makes the code screen continue to the password screen.
        assertEquals("phone_register", code.getStringExtra("api_type"));

        PhoneCodeLoginTest.enterSentCode(code);
        Intent password = nextStarted();
        assertEquals(PasswordActivity.class.getName(), password.getComponent().getClassName());

        PasswordActivity pass = launch(PasswordActivity.class, password);
        // 17 characters: one more than the rule allows, refused by the screen itself.
        ((EditText) pass.findViewById(R.id.et_register_and_forget_password)).setText("newpass1newpass12");
        ShadowLooper.idleMainLooper();
        pass.findViewById(R.id.btn_register_and_forget_finish).performClick();
        // The refusal is the password_hint_2 toast, and no next screen is checked for here.
        assertEquals(pass.getString(R.string.password_hint_2), toast());
        pause();
        ((EditText) pass.findViewById(R.id.et_register_and_forget_password)).setText("newpass1");
        ShadowLooper.idleMainLooper();
        pass.findViewById(R.id.btn_register_and_forget_finish).performClick();
        // Eight characters fall within the rule, so the account is created and the profile screen
        // is started.
        Intent profile = nextStarted();
        assertEquals(SetNickNameActivity.class.getName(), profile.getComponent().getClassName());
        // The app's own read of the new account (Account/get_info after the registration).
        assertEquals("13900000009", UserManager.getCurrentUser().getPhone());
        // The account has a phone: the profile screen asks for no phone binding.
        SetNickNameActivity nickname = launch(SetNickNameActivity.class, profile);
        // layout_phone is GONE because the account already has the registered phone.
        assertEquals(View.GONE, nickname.findViewById(R.id.layout_phone).getVisibility());
    }
}
