// Stand-in for FlycoTabLayout 2.1 com.flyco.tablayout.listener.OnTabSelectListener (no artifact
// served).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was tapped. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
