/*
 * Converts drawables to bitmaps and makes blurred copies of bitmaps. blurBitmap first shrinks the
 * bitmap by BLUR_SCALE and then blurs the smaller copy with a clamped radius, so the result is
 * smaller than the source.
 */
package com.telrirex.movie.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers: drawable to bitmap, and a blurred copy (StackBlur on a scaled-down copy).
 */
public class BitmapUtils {

    /**
     * Example: a 1000×500 bitmap is blurred at 400×200.
     */
    private static final float BLUR_SCALE = 0.4f;

    private BitmapUtils() {
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, so each side is raised to at least 1 pixel.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** A blurred copy of the bitmap; radius 0 to 25. */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        int width = Math.max(Math.round(bitmap.getWidth() * BLUR_SCALE), 1);
        int height = Math.max(Math.round(bitmap.getHeight() * BLUR_SCALE), 1);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, false);
        // The radius is rounded and clamped to 1–25, so 0 becomes 1 and 30 becomes 25.
        return StackBlur.blur(small, Math.max(1, Math.min(25, Math.round(radius))), true);
    }
}
