package com.telrirex.movie.module.common;

import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J06: sign in with WeChat, QQ or Weibo. None of their apps is on the device (the WeChat SDK is the
 * real one, QQ and Weibo are stand-ins): each stops with its SDK's answer, and nobody is signed in.
 */
public class ThirdPartyLoginTest extends AppTest {

    private static void tap(LoginActivity login, int id) {
        ShadowLooper.idleMainLooper();
        login.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachSignInStopsWithoutItsApp() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        tap(login, R.id.img_wechat_login);
        assertEquals(login.getString(R.string.toast_wechat_not_installed), ShadowToast.getTextOfLatestToast());
        tap(login, R.id.img_qq);
        assertEquals("code:-6, msg:QQ client not installed, detail:login", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.img_weibo);
        assertEquals("Weibo client not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
