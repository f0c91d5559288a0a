package com.telrirex.movie.module.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.service.ChatService;
import com.telrirex.movie.service.ChatService2;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/** What the user sees on a screen, for the community, people and movie-list tests. */
public final class Screen {

    private Screen() {
    }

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

    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(root(activity), text);
    }

    /** The first shown TextView whose text contains the given text, or null. */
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

    /**
     * A user's pause between taps: the app drops a tap that comes within 500 ms of the last one
     * (util.ClickThrottle, one clock for all buttons, kept across screens).
     */
    public static void pause() {
        long from = System.currentTimeMillis();
        while (System.currentTimeMillis() - from < 600) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a view the user can see. */
    public static void click(View v) {
        if (v == null || !v.isShown()) throw new AssertionError("not shown: " + v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the button with this text in the latest dialog. */
    public static void clickInDialog(String text) {
        Dialog d = dialog();
        TextView button = find(d.getWindow().getDecorView(), text);
        if (button == null) throw new AssertionError("no '" + text + "' in the dialog: " + texts(d.getWindow().getDecorView()));
        click(button);
    }

    /**
     * Waits until the screen has finished loading: no request of the app's client is running or
     * queued, and the answers have been handled on the main thread (10 s at most).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            frame();
            if (networkIdle()) {
                frame();
                if (networkIdle()) return;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("the app kept loading");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean networkIdle() {
        try {
            Field f = ApiManager.class.getDeclaredField("client");
            f.setAccessible(true);
            OkHttpClient client = (OkHttpClient) f.get(null);
            if (client == null) return true;
            Dispatcher d = client.dispatcher();
            return d.runningCallsCount() == 0 && d.queuedCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets a frame pass, so that requested layouts (list rows) happen. */
    public static void frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** The row of a list that shows the given text, scrolling the list to it; null if no row does. */
    public static View row(RecyclerView list, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            frame();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (find(list.getChildAt(c), text) != null) return list.getChildAt(c);
            }
        }
        return null;
    }

    /** Taps the text as the user does: the nearest view holding it that reacts to a tap. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no '" + text + "' in " + texts(root));
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        click(v);
    }

    /** Scrolls a list back to its first row (headers included). */
    public static void top(View list) {
        ((RecyclerView) list).scrollToPosition(0);
        frame();
    }

    /** The list under root that has a row showing the text (scrolled to it), or null. */
    public static View row(View root, String text) {
        if (root instanceof RecyclerView) return row((RecyclerView) root, text);
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = row(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Swipes a row of a swipe list open (position in the app's own list, headers not counted) and
     * taps the given item of its right menu.
     */
    public static void swipeMenu(SwipeMenuRecyclerView list, int position, int item) {
        list.scrollToPosition(position + list.getHeaderItemCount());
        frame();
        list.smoothOpenRightMenu(position);
        View row = list.findViewHolderForAdapterPosition(position + list.getHeaderItemCount()).itemView;
        // The menu slides open over the next frames (the framework calls computeScroll while drawing).
        for (int i = 0; i < 20; i++) {
            frame();
            row.computeScroll();
        }
        SwipeMenuView menu = rightMenu(row);
        if (menu == null) throw new AssertionError("no swipe menu on row " + position);
        View button = menu.getChildAt(item);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static SwipeMenuView rightMenu(View v) {
        if (v instanceof SwipeMenuView && v.getId() != View.NO_ID
                && "swipe_right".equals(v.getResources().getResourceEntryName(v.getId()))) return (SwipeMenuView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SwipeMenuView m = rightMenu(((ViewGroup) v).getChildAt(i));
                if (m != null) return m;
            }
        }
        return null;
    }

    private static ChatService chatService;

    /**
     * Hands the app its chat client as a device does once ChatService is bound (Robolectric's
     * bindService gives no binder), the same way as the account tests' Kit.bindChat.
     */
    public static ChatService2 bindChat() {
        MovieApp app = (MovieApp) RuntimeEnvironment.getApplication();
        chatService = Robolectric.setupService(ChatService.class);
        IBinder binder = chatService.onBind(null);
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            c.onServiceConnected(new ComponentName(app, ChatService.class), binder);
        }
        return MovieApp.getChatService();
    }
}
