// Stand-in for QuickSideBar 1.0 com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener (no
// artifact served).
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {
    /** letter: the letter under the finger, position: its index, y: its centre in the bar. */
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
