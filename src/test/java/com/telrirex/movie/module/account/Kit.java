package com.telrirex.movie.module.account;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.service.ChatService;
import com.telrirex.movie.service.ChatService2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.Backend;

import static org.robolectric.Shadows.shadowOf;

/** What the account, mailbox and chat tests share: screen texts, another user's requests, chat wiring. */
public final class Kit {

    private Kit() {
    }

    // ---- what the user sees ----

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The first shown TextView whose text contains text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(root(activity), text);
    }

    /** The shown dialog that shows text (waits for it), e.g. the app's MessageDialog. */
    public static android.app.Dialog dialogShowing(String text) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && shows(d.getWindow().getDecorView(), text)) return d;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("no dialog shows " + text);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }

    /** Clicks the button (a shown TextView) of a dialog by its label. */
    public static void clickButton(android.app.Dialog dialog, String label) {
        TextView button = null;
        for (TextView t : textViews(dialog.getWindow().getDecorView())) if (label.equals(String.valueOf(t.getText()))) button = t;
        if (button == null) throw new AssertionError("no button " + label + " in " + texts(dialog.getWindow().getDecorView()));
        button.performClick();
    }

    private static List<TextView> textViews(View v) {
        List<TextView> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(textViews(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The fragment of the given type among the activity's (support) fragments. */
    public static <T extends android.support.v4.app.Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks the shown list row that shows text. */
    public static void clickRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** Clicks the view with the given id inside the shown list row that shows text. */
    public static void clickInRow(ViewGroup list, String text, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                View target = row.findViewById(id);
                if (target == null && row.getId() == id) target = row;
                target.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    public static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** Types text into the app's comment/chat input dialog (CommentDialog) shown on activity and sends it. */
    public static void sendInDialog(android.support.v4.app.FragmentActivity activity, String text) {
        com.telrirex.movie.module.home.kstar.CommentDialog[] dialog = {null};
        long end = System.currentTimeMillis() + 10000;
        while (dialog[0] == null) {
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.telrirex.movie.module.home.kstar.CommentDialog && f.getView() != null) {
                    dialog[0] = (com.telrirex.movie.module.home.kstar.CommentDialog) f;
                }
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("no input dialog");
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        ((android.widget.EditText) dialog[0].getView().findViewById(com.telrirex.movie.R.id.edittext_comment)).setText(text);
        dialog[0].getView().findViewById(com.telrirex.movie.R.id.button_send).performClick();
    }

    // ---- another user, through the backend's own HTTP endpoints ----

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** Gets a page from the given address (e.g. what a WebView of the app was told to load). */
    public static String get(String url) {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a form to app/<route> signed in as fansId; returns the answer's body. */
    public static String as(Backend backend, int fansId, String route, String... keyValues) {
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
    public static int chatAs(Backend backend, int fansId, String topic, String content) {
        String info = as(backend, fansId, "Account/get_info");
        String token = new com.google.gson.JsonParser().parse(info).getAsJsonObject()
                .getAsJsonObject("data").get("chat_token").getAsString();
        java.util.concurrent.BlockingQueue<String> answers = new java.util.concurrent.LinkedBlockingQueue<>();
        okhttp3.WebSocket ws = HTTP.newWebSocket(new Request.Builder().url("ws://" + backend.chatHost() + "/v0/channels").build(),
                new okhttp3.WebSocketListener() {
                    @Override
                    public void onMessage(okhttp3.WebSocket webSocket, String text) {
                        answers.add(text);
                    }
                });
        com.google.gson.Gson gson = new com.google.gson.Gson();
        try {
            ws.send("{\"login\":{\"id\":\"1\",\"scheme\":\"token\",\"secret\":" + gson.toJson(token) + "}}");
            String login = answers.poll(10, java.util.concurrent.TimeUnit.SECONDS);
            if (login == null || !login.contains("\"code\":200")) throw new AssertionError("chat login: " + login);
            ws.send("{\"pub\":{\"id\":\"2\",\"topic\":" + gson.toJson(topic) + ",\"content\":" + gson.toJson(content) + "}}");
            String pub = answers.poll(10, java.util.concurrent.TimeUnit.SECONDS);
            if (pub == null) throw new AssertionError("no answer to pub");
            return new com.google.gson.JsonParser().parse(pub).getAsJsonObject().getAsJsonObject("ctrl").get("code").getAsInt();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            ws.close(1000, null);
        }
    }

    // ---- the user and the device ----

    /**
     * The user pauses before the next tap: the app drops taps that follow one another within
     * 500 ms (ClickThrottle, on the wall clock, kept for the life of the process).
     */
    public static void pauseClicks() {
        setStatic(com.telrirex.movie.util.ClickThrottle.class, "lastClickTime", 0L);
        // ButterKnife lets one click through per frame; the next frame allows clicks again.
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static ChatService chatService;

    /**
     * Hands the app its chat client as a device would once ChatService is bound (under Robolectric
     * bindService gives a null binder; see core-api.md, ChatService2). Returns the client.
     */
    public static ChatService2 bindChat() {
        MovieApp app = (MovieApp) RuntimeEnvironment.getApplication();
        // The system keeps a started service alive; so does the test (the service's message
        // listener is held only weakly by the client).
        chatService = Robolectric.setupService(ChatService.class);
        IBinder binder = chatService.onBind(null);
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            c.onServiceConnected(new ComponentName(app, ChatService.class), binder);
        }
        return MovieApp.getChatService();
    }
}
