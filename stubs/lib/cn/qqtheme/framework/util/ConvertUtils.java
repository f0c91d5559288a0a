// Stand-in for AndroidPicker 1.5 cn.qqtheme.framework.util.ConvertUtils (no artifact served; the
// app's obfuscated b.a.a.d.a_2).
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {
    /** dp to pixels, rounded. */
    public static int toPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
