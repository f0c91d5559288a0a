package com.telrirex.movie.module.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.Backend;

/** Small helpers of the home and detail tests (screens, texts, dialogs). */
public final class HomeKit {

    private HomeKit() {
    }

    /**
     * Starts a screen the way a device shows it: its first frame is drawn before any answer of
     * the network arrives (holding the stand-in's store keeps the answers back meanwhile).
     */
    public static <T extends Activity> T launchDrawn(Backend backend, Class<T> type, Intent intent) {
        synchronized (backend.store) {
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return controller.get();
        }
    }

    /** Every TextView under root (depth first) that shows the text (ignoring padding blanks). */
    public static List<TextView> withText(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

    /** True when root shows a visible TextView with exactly this text. */
    public static boolean shows(View root, String text) {
        return !withText(root, text).isEmpty();
    }

    /** The direct child of parent that shows the text (a chip of a tag flow, say), or null. */
    public static View childWith(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (shows(parent.getChildAt(i), text)) return parent.getChildAt(i);
        }
        return null;
    }

    /** Clicks the first visible TextView with this text under root. */
    public static void clickText(View root, String text) {
        List<TextView> found = withText(root, text);
        if (found.isEmpty()) throw new AssertionError("no view shows \"" + text + "\"");
        found.get(0).performClick();
    }

    /**
     * The row of the list that shows the text, scrolling the list to each position in turn as a
     * user would; null when no row shows it.
     */
    public static View row(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter == null) return null;
        for (int p = 0; p < adapter.getItemCount(); p++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder == null) {
                list.scrollToPosition(p);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                holder = list.findViewHolderForAdapterPosition(p);
            }
            if (holder != null && shows(holder.itemView, text)) return holder.itemView;
        }
        return null;
    }

    /** The row of the list holding a view with this id (scrolling as {@link #row} does), or null. */
    public static View rowWith(RecyclerView list, int viewId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter == null) return null;
        for (int p = 0; p < adapter.getItemCount(); p++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder == null) {
                list.scrollToPosition(p);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                holder = list.findViewHolderForAdapterPosition(p);
            }
            if (holder != null && holder.itemView.findViewById(viewId) != null) return holder.itemView;
        }
        return null;
    }

    /** The latest dialog that is showing, or null. */
    public static Dialog showingDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** True once a toast with this string resource's text was shown. */
    public static boolean toasted(int stringId) {
        return ShadowToast.showedToast(org.robolectric.RuntimeEnvironment.getApplication().getString(stringId));
    }

    /** The showing dialog that shows this text (newest first), or null. */
    public static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null && shows(d.getWindow().getDecorView(), text)) return d;
        }
        return null;
    }

    /** A fragment of the activity (or of one of its fragments) of the given type. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                F inner = find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** Lets a just-opened dialog attach to its window (where its buttons get their listeners). */
    public static void settle() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** Waits out the app's 500 ms guard against rapid repeat clicks (ClickThrottle). */
    public static void pastClickThrottle() {
        long until = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
