/*
 * Decides whether a click comes within 500 ms of the last accepted click, using one static
 * timestamp shared by every caller.
 */
package com.telrirex.movie.util;

/**
 * 用于处理按钮快速点击时的点击事件触发，防止快速连续点击时造成重复操作
 */
public class ClickThrottle {
    private static long lastClickTime = 0;
    private static final long CLICK_MIN_INTERVAL = 500; // ms

    public static boolean isRapidClick() {
        long curClickTime = System.currentTimeMillis();
        if (0 < (curClickTime - lastClickTime) && (curClickTime - lastClickTime) < CLICK_MIN_INTERVAL) {
            return true;
        } else {
            // Only accepted clicks move the timestamp, so clicks at t, t+300 and t+600 ms return
            // false, true, false.
            lastClickTime = curClickTime;
            return false;
        }
    }
}
