package com.telrirex.movie;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.squareup.leakcanary.internal.LeakCanaryInternals;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.user.UserBindingInfo;
import com.telrirex.movie.module.common.MainActivity;
import com.telrirex.movie.service.ChatService;
import com.telrirex.movie.service.ChatService2;
import com.telrirex.movie.url.ApiUrls;
import com.telrirex.movie.util.PreferenceUtils;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import stubs.server.Backend;
import stubs.server.Rec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

    /** A collection of the stand-in's store, for what the app has no call to read or edit. */
    @SuppressWarnings("unchecked")
    protected <T> T storeField(String name) {
        try {
            java.lang.reflect.Field f = backend.store.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(backend.store);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
        UserBindingInfo info = ApiManager.getAccountBindService().getAutoLoginInfo().toBlocking().first();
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
    /** A small picture saved in the screen's cache, as a photo on the device. */
    protected static File photoFile(Activity screen, String name) throws IOException {
        File photo = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** Finishes the crop that the screen just started: its output is written as UCrop writes it, and the answer is OK. */
    protected static void finishCrop(Activity screen) throws IOException {
        Intent crop = nextStarted();
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
    }

    /**
     * Starts a screen the way a device shows it: its first frame is drawn before any answer of
     * the network arrives (holding the stand-in's store keeps the answers back meanwhile).
     */
    protected static <T extends Activity> T launchDrawn(Backend backend, Class<T> type, Intent intent) {
        synchronized (backend.store) {
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return controller.get();
        }
    }

    /** MainActivity opened on a tab as its callers open it (main_activity_tab); the tab's page. */
    protected static <F extends Fragment> F mainTab(int tab, Class<F> page) {
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("main_activity_tab", tab));
        F fragment = Screens.fragment(main, page);
        assertNotNull("no " + page.getSimpleName(), fragment);
        return fragment;
    }

    /**
     * MainActivity's Community tab opened from the bottom navigation, then the sub-tab whose title
     * is tapped (R.id.tv_friends, tv_finding, tv_moment, tv_group); the page of that sub-tab. The
     * home tab's tip, which covers the screen, was confirmed on an earlier start.
     */
    protected static <F extends Fragment> F communityPage(int title, Class<F> page) {
        PreferenceUtils.putBoolean("show_recommend_movie_tip", false);
        MainActivity main = launch(MainActivity.class, new Intent());
        Screens.click(main.findViewById(R.id.item_explore));
        Screens.click(main.findViewById(title));
        F shown = Screens.awaitFragment(main, page);
        Screens.pause();
        return shown;
    }

    // ---- the chat server, another user's device, the web ----

    /** The started chat service, kept alive as the system keeps it (the client holds its listener only weakly). */
    private ChatService chatService;

    /**
     * Signs in as fansId with the app's chat client, as on a device once ChatService is bound
     * (under Robolectric bindService gives a null binder; see core-api.md, ChatService2), and
     * waits until the client is logged in on the chat server as "usr" + fansId.
     */
    protected ChatService2 signInWithChat(int fansId) {
        MovieApp app = (MovieApp) RuntimeEnvironment.getApplication();
        chatService = Robolectric.setupService(ChatService.class);
        android.os.IBinder binder = chatService.onBind(null);
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            c.onServiceConnected(new ComponentName(app, ChatService.class), binder);
        }
        ChatService2 chat = MovieApp.getChatService();
        signIn(fansId);
        waitUntil(() -> ("usr" + fansId).equals(chat.getUid()));
        return chat;
    }

    /** The contents of the letters the chat server delivered to the chat uid. */
    protected List<String> inbox(String uid) {
        List<String> out = new ArrayList<>();
        for (Rec m : backend.chat.inbox(uid)) out.add(String.valueOf(m.get("content")));
        return out;
    }

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** Another user's device: posts a form to app/<route> signed in as fansId; the answer's body. */
    protected String as(int fansId, String route, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        String cookie = backend.sessionCookie(fansId).split(";")[0];
        Request request = new Request.Builder().url(backend.baseUrl() + "app/" + route).header("Cookie", cookie)
                .post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Another user's device on the chat server: logs in as fansId with the chat token the backend
     * hands that user, publishes content on topic (a user's chat uid) and waits for the server's
     * answer; returns its ctrl code (202 accepted).
     */
    protected int chatAs(int fansId, String topic, String content) {
        String info = as(fansId, "Account/get_info");
        String token = new com.google.gson.JsonParser().parse(info).getAsJsonObject()
                .getAsJsonObject("data").get("chat_token").getAsString();
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        WebSocket ws = HTTP.newWebSocket(new Request.Builder().url("ws://" + backend.chatHost() + "/v0/channels").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        answers.add(text);
                    }
                });
        com.google.gson.Gson gson = new com.google.gson.Gson();
        try {
            ws.send("{\"login\":{\"id\":\"1\",\"scheme\":\"token\",\"secret\":" + gson.toJson(token) + "}}");
            String login = answers.poll(10, TimeUnit.SECONDS);
            if (login == null || !login.contains("\"code\":200")) throw new AssertionError("chat login: " + login);
            ws.send("{\"pub\":{\"id\":\"2\",\"topic\":" + gson.toJson(topic) + ",\"content\":" + gson.toJson(content) + "}}");
            String pub = answers.poll(10, TimeUnit.SECONDS);
            if (pub == null) throw new AssertionError("no answer to pub");
            return new com.google.gson.JsonParser().parse(pub).getAsJsonObject().getAsJsonObject("ctrl").get("code").getAsInt();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            ws.close(1000, null);
        }
    }

    /** The page a WebView of the app was told to load, as the web serves it (waits for the load). */
    protected static String loadedPage(WebView web) {
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        try (Response response = HTTP.newCall(new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
