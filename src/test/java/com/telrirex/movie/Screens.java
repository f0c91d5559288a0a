package com.telrirex.movie;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrirex.movie.api.ApiManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static com.telrirex.movie.AppTest.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the user sees on a screen and does there, for all the app's tests: texts, list rows, taps, dialogs. */
public final class Screens {

    private Screens() {
    }

    // ---- what the user sees ----

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown TextViews under root, in layout order. */
    private static List<TextView> textViews(View root) {
        List<TextView> out = new ArrayList<>();
        if (root == null || root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(textViews(g.getChildAt(i)));
        }
        return out;
    }

    /** Texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : textViews(root)) out.add(String.valueOf(t.getText()));
        return out;
    }

    /** The first shown TextView whose text contains the given text, or null. */
    public static TextView find(View root, String text) {
        for (TextView t : textViews(root)) if (String.valueOf(t.getText()).contains(text)) return t;
        return null;
    }

    /** The first shown TextView whose whole text (blanks around it aside) is the given text, or null. */
    public static TextView label(View root, String text) {
        for (TextView t : textViews(root)) if (text.equals(String.valueOf(t.getText()).trim())) return t;
        return null;
    }

    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(root(activity), text);
    }

    public static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The first view of the given type under root (depth first), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- what the user does ----

    /** Taps a view the user can see. */
    public static void click(View v) {
        if (v == null || !v.isShown()) throw new AssertionError("not shown: " + v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Touches a view as the user's finger does: a DOWN and an UP at the centre of where it is drawn,
     * dispatched to its window, so that whatever lies on top there takes the touch.
     */
    public static void touch(View v) {
        if (v == null || !v.isShown()) throw new AssertionError("not shown: " + v);
        int[] at = new int[2];
        int[] window = new int[2];
        v.getLocationOnScreen(at);
        v.getRootView().getLocationOnScreen(window);
        float x = at[0] - window[0] + v.getWidth() / 2f;
        float y = at[1] - window[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the text as the user does: the nearest view holding it that reacts to a tap (a view
     * labelled with exactly that text first, else one whose text contains it).
     */
    public static void tap(View root, String text) {
        View v = label(root, text);
        if (v == null) v = find(root, text);
        if (v == null) throw new AssertionError("no '" + text + "' in " + texts(root));
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        click(v);
    }

    /**
     * The user's pause before the next tap: the app drops a tap that comes within 500 ms of the
     * last one (util.ClickThrottle, one wall clock for all buttons), and ButterKnife one tap per
     * frame until the main looper has run.
     */
    public static void pause() {
        long from = System.currentTimeMillis();
        while (System.currentTimeMillis() - from < 600) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets a frame pass, so that requested layouts (list rows) happen. */
    public static void frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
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
                // An answer read off the wire may still be on its way to the main thread.
                sleep();
                frame();
                if (networkIdle()) return;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("the app kept loading");
            sleep();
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

    // ---- lists ----

    /**
     * The row of the list that matches, scrolling the list to each position in turn as a user
     * would (where that position is not laid out yet); null when no row does.
     */
    public static View row(RecyclerView list, Predicate<View> match) {
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter == null) return null;
        for (int p = 0; p < adapter.getItemCount(); p++) {
            if (list.findViewHolderForAdapterPosition(p) == null) {
                list.scrollToPosition(p);
                frame();
            }
            for (int c = 0; c < list.getChildCount(); c++) {
                if (match.test(list.getChildAt(c))) return list.getChildAt(c);
            }
        }
        return null;
    }

    /** The row showing the text of the list root is, or of the first shown list under root that has one; null if none. */
    public static View row(View root, String text) {
        if (root instanceof RecyclerView) return row((RecyclerView) root, r -> shows(r, text));
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = row(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The row of the list holding a view with this id, or null. */
    public static View rowWith(RecyclerView list, int viewId) {
        return row(list, r -> r.findViewById(viewId) != null);
    }

    /** Waits for the row showing the text (as {@link #row(View, String)}) and returns it. */
    public static View awaitRow(View root, String text) {
        waitUntil(() -> row(root, text) != null);
        View r = row(root, text);
        assertNotNull("no row shows " + text, r);
        return r;
    }

    /** The direct child of parent that shows the text (a chip of a tag flow, say), or null. */
    public static View child(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (shows(parent.getChildAt(i), text)) return parent.getChildAt(i);
        }
        return null;
    }

    /** Scrolls a list far down five times, a frame each, so that its load-more fires. */
    public static void scrollToEnd(View list) {
        for (int i = 0; i < 5; i++) {
            list.scrollBy(0, 5000);
            frame();
        }
    }

    /** Scrolls a list back to its first row (headers included). */
    public static void top(View list) {
        ((RecyclerView) list).scrollToPosition(0);
        frame();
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
        menu.getChildAt(item).performClick();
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

    // ---- dialogs, popups, toasts, fragments ----

    private static Dialog newestShowing(Predicate<Dialog> match) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null && match.test(d)) return d;
        }
        return null;
    }

    /** The newest dialog that is showing, or null. */
    public static Dialog dialog() {
        return newestShowing(d -> true);
    }

    /** The newest showing dialog that shows the text, or null. */
    public static Dialog dialog(String text) {
        return newestShowing(d -> shows(d.getWindow().getDecorView(), text));
    }

    /** Waits for a showing dialog that shows the text (e.g. the app's MessageDialog) and returns it. */
    public static Dialog awaitDialog(String text) {
        waitUntil(() -> dialog(text) != null);
        return dialog(text);
    }

    /** Waits for a showing dialog that has a view with this id and returns it. */
    public static Dialog awaitDialog(int viewId) {
        waitUntil(() -> newestShowing(d -> d.findViewById(viewId) != null) != null);
        return newestShowing(d -> d.findViewById(viewId) != null);
    }

    /** Taps the button with this label in the showing dialog that has it (waiting for it). */
    public static void clickInDialog(String label) {
        tap(awaitDialog(label).getWindow().getDecorView(), label);
    }

    /** Types into a field of the showing dialog that has it (waiting for it) and taps its send button; the dialog. */
    public static Dialog typeInDialog(int fieldId, String text, int sendId) {
        Dialog d = awaitDialog(fieldId);
        // The dialog comes up fully (a dialog may bring up the keyboard a moment after it shows)
        // before the user has typed.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ((EditText) d.findViewById(fieldId)).setText(text);
        click(d.findViewById(sendId));
        return d;
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** True once a toast with this string resource's text was shown. */
    public static boolean toasted(int stringId) {
        return ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(stringId));
    }

    /** A fragment of the activity (or of one of its fragments) of the given type, or null. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        return fragment(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <F extends Fragment> F fragment(List<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                F inner = fragment(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** Waits for the activity's fragment of the given type to have its view, and returns it. */
    public static <F extends Fragment> F awaitFragment(FragmentActivity activity, Class<F> type) {
        waitUntil(() -> fragment(activity, type) != null && fragment(activity, type).getView() != null);
        return fragment(activity, type);
    }

    /**
     * Asserts that the tap stops where the first commit's action sheet, com.flyco.dialog.widget.ActionSheetDialog, is built:
     * its hidden Color.parseColor("") throws. where: a pattern of the app's frame that built it, or "".
     */
    public static void assertStopsAtTheActionSheet(Runnable tap, String where) {
        try {
            tap.run();
            fail("the action sheet opened");
        } catch (StringIndexOutOfBoundsException stop) {
            String trace = Arrays.toString(stop.getStackTrace());
            assertTrue(trace, trace.matches(".*android\\.graphics\\.Color\\.parseColor.*com\\.flyco\\.dialog.*" + where + ".*"));
        }
    }
}
