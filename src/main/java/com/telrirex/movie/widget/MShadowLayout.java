/*
 * Wraps its children in a frame whose background is a bitmap of a rounded rectangle drawn with a
 * shadow layer. init reads the shadow attributes, then pads the frame on each axis by shadowRadius
 * plus the absolute offset, which keeps children inside the shadowed area. onSizeChanged redraws
 * the bitmap at every new size. onMeasure keeps the measured width but sets the height from the
 * first child plus 30 dp.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telrirex.movie.R;
import com.telrirex.movie.util.ImageUtils;

public class MShadowLayout extends FrameLayout {



    private float cornerRadius;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;

    public MShadowLayout(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);

        // Example: shadowRadius 4 and shadowDx -3 give 7 px of padding on both left and right; the
        // sign is dropped, so opposite sides always get equal padding.
        int xPadding = (int) (shadowRadius + Math.abs(shadowDx));
        int yPadding = (int) (shadowRadius + Math.abs(shadowDy));
        setPadding(xPadding, yPadding, xPadding, yPadding);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = obtainStyledAttributes(context, attrs, R.styleable.ShadowLayout);
        if (attributes == null) return;

        // The finally block recycles the TypedArray even when one of the lookups throws.
        try {
            // The defaults are raw pixels.
            cornerRadius = attributes.getDimension(R.styleable.ShadowLayout_sl_cornerRadius, 8);
            shadowRadius = attributes.getDimension(R.styleable.ShadowLayout_sl_shadowRadius, 4);

            shadowDx = attributes.getDimension(R.styleable.ShadowLayout_sl_dx, 0);
            shadowDy = attributes.getDimension(R.styleable.ShadowLayout_sl_dy, 0);
            shadowColor = attributes.getColor(R.styleable.ShadowLayout_sl_shadowColor,
                    getResources().getColor(R.color.shadow_color));
        } finally {
            attributes.recycle();
        }
    }







    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Requires at least one child. The measured height is the first child's height plus
        // ImageUtils.dpToPx(30.0F), whatever height super computed.
        setMeasuredDimension(this.getMeasuredWidth(),this.getChildAt(0).getMeasuredHeight()+ ImageUtils.dpToPx(30.0F));
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects zero sizes, so the background is built only once both sides
        // are positive.
        if (w > 0 && h > 0) {
            updateBackground( w, h);
        }
    }

    private void updateBackground(int w, int h) {
        Bitmap bitmap = createShadowBitmap(w, h, cornerRadius, shadowRadius, shadowDx, shadowDy,
                shadowColor, Color.TRANSPARENT);




        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }

    }

    public void setShadowColor(int shadowColor) {
        // Only stored here; the new colour shows up the next time updateBackground runs, on a size
        // change.
        this.shadowColor = shadowColor;
    }

    public MShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private TypedArray obtainStyledAttributes(Context context, AttributeSet attrs, int[] attrsResId) {
        // Both default-style arguments are 0, so no default style attribute or style resource is
        // applied.
        return context.obtainStyledAttributes(attrs, attrsResId, 0, 0);
    }

    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius,
                                      float shadowRadius, float dx, float dy, int shadowColor, int fillColor) {
        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // The rectangle is inset by shadowRadius on every side, then by the absolute dx and dy, so
        // the blur and its offset stay inside the bitmap. For example, 200x100 with radius 4 and
        // dy 3 gives (4, 7, 196, 93). Both sign branches apply the same inset.
        RectF shadowRect = new RectF(
                shadowRadius,
                shadowRadius,
                shadowWidth - shadowRadius,
                shadowHeight - shadowRadius);

        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(fillColor);
        // In the layout editor preview no shadow layer is set, so only the transparent fill is
        // drawn.
        if (!isInEditMode()) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        return output;
    }
}
