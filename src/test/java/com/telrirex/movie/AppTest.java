package com.telrirex.movie;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.squareup.leakcanary.internal.LeakCanaryInternals;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.user.UserBindingInfo;
import com.telrirex.movie.url.ApiUrls;
import com.telrirex.movie.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app as its manifest creates it (MovieApp), pointed with its own
 * setting (ApiUrls.updateBaseUrl) at a fresh backend stand-in on 127.0.0.1 for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        ApiUrls.updateBaseUrl(backend.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopBackend() {
        if (backend != null) backend.shutdown();
        endProcess();
    }

    /**
     * Every test runs in one JVM, where a device would start a new process: what the process kept
     * in static fields goes, so the next test's MovieApp starts as on a fresh start.
     */
    private static void endProcess() {
        LeakCanaryInternals.installedRefWatcher = null;
        setStatic(com.telrirex.movie.api.ApiManager.class, "client", null);
        setStatic(com.telrirex.movie.api.ApiManager.class, "instance", null);
        setStatic(UserManager.class, "currentUser", null);
        setStatic(com.telrirex.movie.model.ChatMessageStore.class, "daoSession", null);
        setStatic(MovieApp.class, "chatService", null);
        setStatic(com.telrirex.movie.util.ClickThrottle.class, "lastClickTime", 0L);
        // ButterKnife passes one bound click per frame and reopens after it on the main looper,
        // which ends with the test.
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ApiUrls.torviviaUrl = null;
        ApiUrls.h5Url = null;
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in as a seeded user the way a later start does: saved cookie, then the app's auto-login. */
    protected UserBindingInfo.DataBean signIn(int fansId) {
        PreferenceUtils.putString("app_cookie_store", backend.sessionCookie(fansId));
        UserBindingInfo info = ApiManager.getCommonApi().getAutoLoginInfo().toBlocking().first();
        assertEquals(200, info.getCode());
        UserBindingInfo.DataBean[] saved = new UserBindingInfo.DataBean[1];
        UserManager.getInstance().saveUser(info.getData(), user -> saved[0] = user);
        waitUntil(() -> saved[0] != null);
        return saved[0];
    }

    /** Runs the main looper and lets network threads work until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The next activity the app started, waiting for it (from any activity of the app). */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
