// Stand-in for FlycoDialog 1.3 com.flyco.dialog.utils.CornerUtils (no artifact served): rounded
// background drawables and pressed-state selectors for dialog buttons and list rows.
package com.flyco.dialog.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class CornerUtils {

    public static Drawable cornerDrawable(final int bgColor, float cornerradius) {
        final GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(cornerradius);
        bg.setColor(bgColor);
        return bg;
    }

    /** cornerradius: eight values, x/y pairs from top-left clockwise. */
    public static Drawable cornerDrawable(final int bgColor, float[] cornerradius) {
        final GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadii(cornerradius);
        bg.setColor(bgColor);
        return bg;
    }

    public static StateListDrawable getStateListDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{-android.R.attr.state_pressed}, normal);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        return bg;
    }

    /** postion: 0 left button, 1 right button, -1 the only button, -2 all corners. */
    public static StateListDrawable btnSelector(float radius, int normalColor, int pressColor, int postion) {
        float[] radii;
        if (postion == 0) {
            radii = new float[]{0, 0, 0, 0, 0, 0, radius, radius};
        } else if (postion == 1) {
            radii = new float[]{0, 0, 0, 0, radius, radius, 0, 0};
        } else if (postion == -1) {
            radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
        } else {
            radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        }
        return getStateListDrawable(cornerDrawable(normalColor, radii), cornerDrawable(pressColor, radii));
    }

    /** Row selector of a list whose last row has rounded bottom corners. */
    public static StateListDrawable listItemSelector(float radius, int normalColor, int pressColor, boolean isLastPostion) {
        if (!isLastPostion) {
            return getStateListDrawable(new ColorDrawable(normalColor), new ColorDrawable(pressColor));
        }
        float[] radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
        return getStateListDrawable(cornerDrawable(normalColor, radii), cornerDrawable(pressColor, radii));
    }

    /** Row selector of a list whose first and last rows have rounded outer corners. */
    public static StateListDrawable listItemSelector(float radius, int normalColor, int pressColor, int itemTotalSize,
                                                     int itemPosition) {
        float[] radii;
        if (itemPosition == 0 && itemPosition == itemTotalSize - 1) {
            radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        } else if (itemPosition == 0) {
            radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        } else if (itemPosition == itemTotalSize - 1) {
            radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
        } else {
            return getStateListDrawable(new ColorDrawable(normalColor), new ColorDrawable(pressColor));
        }
        return getStateListDrawable(cornerDrawable(normalColor, radii), cornerDrawable(pressColor, radii));
    }
}
