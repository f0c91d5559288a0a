/*
 * Reports when the soft keyboard is shown or hidden by watching layout passes of an activity's
 * content view. listenKeyboardVisibility adds a global layout listener. That listener compares the
 * root view height with the visible window frame and calls back only when the result changes.
 */
package com.telrirex.movie.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘显隐状态
 */

public class KeyboardWatcher{

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean keyboardVisible);
    }

    /**
     * The context argument is not used.
     */
    public KeyboardWatcher(Context context) {
    }

    public void listenKeyboardVisibility(KeyboardVisibilityListener listener, Activity activity) {
        // Watches the first child of the activity's content frame, so setContentView must have
        // been called first.
        View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // On Lollipop and newer the threshold is 48 dp higher, on top of the 100 dp added
            // below.
            private final int THRESHOLD_DP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0; // Lollipop及以上额外加48dp
            private final Rect visibleFrame = new Rect();

            private boolean keyboardVisible;

            @Override public void onGlobalLayout() {
                // 高度差阈值为硬编码字面量，单位是dp
                int threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, THRESHOLD_DP + 100,
                        contentView.getResources().getDisplayMetrics());

                contentView.getWindowVisibleDisplayFrame(visibleFrame);

                // Example: at density 3 the Lollipop threshold is 148 dp, or 444 px. A 2000 px
                // root with a 1400 px visible frame differs by 600, so the keyboard counts as
                // shown.
                boolean keyboardShown = (contentView.getRootView().getHeight()
                        - (visibleFrame.bottom - visibleFrame.top)) >= threshold;
                // keyboardVisible starts false, so a first layout with no keyboard gives no
                // callback.
                if (keyboardShown == keyboardVisible) {
                    Log.e("Keyboard state", "Ignoring global layout change...");
                    return;
                }

                keyboardVisible = keyboardShown;
                listener.onVisibilityChanged(keyboardShown);
            }
        });
    }

}
