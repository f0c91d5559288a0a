/*
 * Shows an inflated layout in a PopupWindow placed beside an anchor view. The constructor inflates
 * the layout, runs the subclass hooks bindViews() and initViews() on it, then builds the window
 * and calls setupWindow(). showAt() asks a PopupGravity for x and y offsets computed from the
 * anchor's size and the popup's size, adds the caller's offsets and passes the sum to
 * showAsDropDown(). PopupGravity picks one horizontal and one vertical position out of a combined
 * bit mask.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    protected View contentView;
    protected PopupWindow popupWindow;

    public BasePopupWindow(Context context, int resource, int width, int height) {
        contentView = LayoutInflater.from(context).inflate(resource, null, false);
        // bindViews() and initViews() run before popupWindow is assigned, so overrides must not
        // use it; subclass field initializers have not run yet at this point either.
        bindViews();
        initViews();
        popupWindow = new PopupWindow(contentView, width, height, true);
        // Called last, so an override can rely on popupWindow already existing.
        setupWindow();
    }

    public View getContentView() {
        return contentView;
    }

    protected abstract void bindViews();

    protected abstract void initViews();

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    protected void setupWindow() {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
    }

    public void showAt(View view, PopupGravity gravity, int xOffset, int yOffset) {
        // The returned offsets are relative to the anchor's bottom-left corner, the origin
        // showAsDropDown() measures from.
        int[] offsets = gravity.calculateOffset(view, popupWindow);
        offsets[0] += xOffset;
        offsets[1] += yOffset;
        popupWindow.showAsDropDown(view, offsets[0], offsets[1]);
    }

    /**
     * Horizontal flags are 1, 4, 16, 64, 256; vertical flags are 2, 8, 32, 128, 512.
     */
    public static class PopupGravity {
        private int flags;

        public PopupGravity(int flags) {
            this.flags = flags;
        }

        public boolean hasFlag(int flag) {
            return (this.flags & flag) > 0;
        }

        public int getVerticalPosition() {
            int vPos = 1 << 1;
            // Checks 2, 8, 32, 128, 512 in that order, so the lowest set vertical bit wins: flags
            // 2|128 give 2. With no vertical bit set, 128 is returned, which places the popup
            // below the anchor.
            while (vPos <= 1 << 9) {
                if (hasFlag(vPos)) {
                    return vPos;
                }
                vPos <<= 2;
            }
            return 1 << 7;
        }

        public int getHorizontalPosition() {
            int hPos = 1 << 0;
            // Checks 1, 4, 16, 64, 256 in that order; with no horizontal bit set, 1 is returned,
            // aligning left edges.
            while (hPos <= 1 << 8) {
                if (hasFlag(hPos)) {
                    return hPos;
                }
                hPos <<= 2;
            }
            return 1;
        }

        public int[] calculateOffset(View ref, PopupWindow popup) {
            int refWidth = ref.getWidth();
            int refHeight = ref.getHeight();
            int pWidth = popup.getWidth();
            int pHeight = popup.getHeight();
            View pv = popup.getContentView();
            // measure(0, 0) uses unspecified specs, giving the content's natural size; that size
            // replaces a window dimension that is zero or a negative layout constant such as
            // WRAP_CONTENT.
            pv.measure(0, 0);
            if (pWidth <= 0) {
                pWidth = pv.getMeasuredWidth();
            }
            if (pHeight <= 0) {
                pHeight = pv.getMeasuredHeight();
            }

            int x = 0;
            switch (getHorizontalPosition()) {
                case 1:
                    x = 0;
                    break;
                // Right edges aligned: an anchor 200 wide and a popup 120 wide give x = 80.
                case 1 << 2:
                    x = refWidth - pWidth;
                    break;
                case 1 << 4:
                    x = -pWidth;
                    break;
                case 1 << 6:
                    x = refWidth;
                    break;
                case 1 << 8:
                    // Centred: (200 - 120) / 2 = 40.
                    x = (refWidth - pWidth) / 2;
                    break;
            }

            int y = 0;
            switch (getVerticalPosition()) {
                case 1 << 1:
                    // Moves the popup's top up from the anchor's bottom to the anchor's top.
                    y = -refHeight;
                    break;
                case 1 << 3:
                    y = -pHeight;
                    break;
                case 1 << 5:
                    y = -refHeight - pHeight;
                    break;
                case 1 << 7:
                    y = 0;
                    break;
                case 1 << 9:
                    // Centred vertically: an anchor 100 high and a popup 60 high give y = -80, so
                    // the popup spans from 20 below the anchor's top to 20 above its bottom.
                    y = (-pHeight - refHeight) / 2;
                    break;
            }
            return new int[]{x, y};
        }
    }
}
