package com.telrirex.movie.module.common;

import android.content.Intent;
import android.graphics.Rect;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.telrirex.movie.Screens.toast;
import static com.telrirex.movie.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign in with WeChat, QQ or Weibo. None of their apps is on the device (the WeChat SDK is the
 * real one, QQ and Weibo are stand-ins): each stops with its SDK's answer, and nobody is signed in.
 */
public class ThirdPartyLoginTest extends AppTest {

    @Test
    public void eachSignInStopsWithoutItsApp() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // The three icons are on the screen, not below it.
        for (int icon : new int[]{R.id.img_wechat_login, R.id.img_qq, R.id.img_weibo}) {
            assertTrue(login.findViewById(icon).getGlobalVisibleRect(new Rect()));
        }
        click(login.findViewById(R.id.img_wechat_login));
        assertEquals(login.getString(R.string.toast_wechat_not_installed), toast());
        click(login.findViewById(R.id.img_qq));
        assertEquals("code:-6, msg:QQ client not installed, detail:login", toast());
        click(login.findViewById(R.id.img_weibo));
        assertEquals("Weibo client not installed", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
