// Stand-in for ImmersionBar 2.x com.gyf.barlibrary.ImmersionBar (no artifact served): init() makes
// the activity's status bar transparent and lets the content draw behind it (the library's
// default); destroy() forgets the activity's bar.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class ImmersionBar {
    private static final Map<String, ImmersionBar> sImmersionBars = new HashMap<>();
    private final Window mWindow;
    private final String mImmersionBarName;

    private ImmersionBar(Activity activity) {
        mWindow = activity.getWindow();
        mImmersionBarName = activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = sImmersionBars.get(activity.getClass().getName() + "@" + System.identityHashCode(activity));
        if (bar == null) {
            bar = new ImmersionBar(activity);
            sImmersionBars.put(bar.mImmersionBarName, bar);
        }
        return bar;
    }

    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(Color.TRANSPARENT);
            View decor = mWindow.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void destroy() {
        sImmersionBars.remove(mImmersionBarName);
    }
}
