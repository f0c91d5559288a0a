package com.telrirex.movie.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telrirex.movie.MovieApp;

/**
 * Short toasts. Without a context the application context is used.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(String message) {
        showToast(MovieApp.getInstance(), message);
    }

    public static void showToast(int resId) {
        showToast(MovieApp.getInstance(), resId);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /**
     * Shows the text in a toast built from the given layout: the text goes into the layout's
     * first TextView.
     */
    public static void showWithLayout(Context context, int textResId, int layoutResId) {
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        TextView textView = findTextView(view);
        if (textView != null) {
            textView.setText(textResId);
        }
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
