/*
 * Drives SplashActivity from different saved states and checks where it routes: the first run goes
 * to the guide, a later run without a session goes to login, and a known session goes through
 * auto-login to MainActivity. routeFromSplash is shared with DeepLinkTest and
 * ProfileCompletionTest. It asserts that the splash finishes and returns the intent it started.
 */
package com.telrirex.movie.module.common;

import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Launch and routing from the splash screen. */
public class LaunchRoutingTest extends AppTest {

    /** Starts the app with the given intent; the screen the splash routes to. */
    static Intent routeFromSplash(Intent start) {
        SplashActivity splash = launch(SplashActivity.class, start);
        // Two ticks of one second before the permission check and the route.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = nextStarted();
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void firstStartShowsGuideThenLaterStartsShowLogin() {
        assertEquals(GuideActivity.class.getName(), routeFromSplash(new Intent()).getComponent().getClassName());
        // The first route clears app_first_open, which is why the second start goes to login
        // instead of the guide.
        assertFalse(PreferenceUtils.getBoolean("app_first_open", true));
        assertEquals(LoginActivity.class.getName(), routeFromSplash(new Intent()).getComponent().getClassName());
    }

    @Test
    public void savedSessionPassesAutoLoginToMainWithFiveTabs() {
        // The backend's session cookie for user 1, so auto-login succeeds.
        PreferenceUtils.putString("app_cookie_store", backend.sessionCookie(1));
        Intent next = routeFromSplash(new Intent());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = launch(MainActivity.class, next);
        // Pager pages and bottom menu items both count 5, and the first tab (0) is current.
        assertEquals(5, main.mViewPager.getAdapter().getCount());
        assertEquals(5, main.mBottomNavigationView.getMenu().size());
        assertEquals(0, main.getCurrentTab());
        assertFalse(main.isFinishing());
    }

    @Test
    public void unknownSessionGoesToLogin() {
        // A cookie the backend does not know: auto-login fails and the splash routes to login.
        PreferenceUtils.putString("app_cookie_store", "sid=expired; path=/");
        assertEquals(LoginActivity.class.getName(), routeFromSplash(new Intent()).getComponent().getClassName());
    }
}
