/*
 * FrameLayout that paints a soft drop shadow behind its content as a bitmap background. Corner
 * radius, blur, offsets and color are read from ShadowLayout attributes. Right and bottom padding
 * reserve room so children do not cover the shadow. Whenever the size changes to positive
 * dimensions, a view-sized bitmap is rendered with a shadow-layer paint and installed as the
 * background.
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
import android.view.View;
import android.widget.FrameLayout;

import com.telrirex.movie.R;
import com.telrirex.movie.util.ImageUtils;

public class RightBottomShadowLayout extends FrameLayout {

    private float cornerRadius;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;

    public RightBottomShadowLayout(Context context) {
        super(context);
        initShadow(context, null);
    }

    public RightBottomShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShadow(context, attrs);
    }

    public RightBottomShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initShadow(context, attrs);
    }

    /**
     * The rounded shape is filled transparent, so only its shadow shows in the bitmap.
     */
    private void updateBackground(int w, int h) {

        int fillColor = Color.TRANSPARENT;
        Bitmap bitmap = createShadowBitmap(w, h, cornerRadius, shadowRadius, shadowDx, shadowDy,
                this.shadowColor, fillColor);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

        // setBackground exists only from API 16; older levels use the deprecated setter.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }

    private void initShadow(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);

        // Example: with the default 4dp blur, no dx and 3dp dy, right padding is 4dp and bottom
        // padding is 7dp, converted to pixels and truncated.
        setPadding(0, 0, (int) (shadowRadius + Math.abs(shadowDx)), (int) (shadowRadius + Math.abs(shadowDy)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Bitmap.createBitmap rejects zero width or height, so the background is rebuilt only for
        // a laid-out, non-empty view.
        if (w > 0 && h > 0) {
            updateBackground(w, h);
        }
    }

    /**
     * Only stores the color; it takes effect the next time onSizeChanged rebuilds the background.
     */
    public void setShadowColor(int color) {
        this.shadowColor = color;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = obtainAttributes(context, attrs, R.styleable.ShadowLayout);
        if (attributes == null) return;
        try {
            // The one-argument constructor passes null attrs, so these defaults apply: 10dp
            // corners, 4dp blur, no x offset, 3dp y offset, and 20% black.
            cornerRadius = attributes.getDimension(R.styleable.ShadowLayout_sl_cornerRadius, ImageUtils.dpToPx(10.0F));
            shadowRadius = attributes.getDimension(R.styleable.ShadowLayout_sl_shadowRadius, ImageUtils.dpToPx(4.0F));
            shadowDx = attributes.getDimension(R.styleable.ShadowLayout_sl_dx, 0);
            shadowDy = attributes.getDimension(R.styleable.ShadowLayout_sl_dy, ImageUtils.dpToPx(3.0F));
            shadowColor = attributes.getColor(R.styleable.ShadowLayout_sl_shadowColor, getResources().getColor(R.color.black_20_percent));
        } finally {
            attributes.recycle();
        }
    }

    private TypedArray obtainAttributes(Context context, AttributeSet set, int[] attrs) {
        return context.obtainStyledAttributes(set, attrs, 0, 0);
    }

    @SuppressWarnings("SameParameterValue")
    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius,
                                      float dx, float dy, int shadowColor, @SuppressWarnings("SameParameterValue") int fillColor) {

        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // The shape starts as the whole bitmap less shadowRadius on the right and bottom. Each
        // offset is then taken off both opposite edges whatever its sign, while the paint shifts
        // the shadow by the signed offset. Example: a 200x100 bitmap with radius 10 and dy 6 gives
        // top 6 and bottom 84.
        RectF shadowRect = new RectF(
                0,
                0,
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
        // Shadow layers on shapes are drawn by the software pipeline, so the view switches to a
        // software layer. In the layout editor this step is skipped and no shadow appears.
        if (!isInEditMode()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        return output;
    }
}
