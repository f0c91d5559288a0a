/*
 * A drawn slider, horizontal or vertical, that maps an integer progress between minProgress and
 * maxProgress onto a track centred in the view. onMeasure calls updateLayout, which sizes the
 * track and its rectangles. onDraw moves the canvas origin to the view centre and paints the
 * background, the progress fill, optional section dots and the thumb from those rectangles.
 * onTouchEvent moves the thumb through moveThumb and turns its position back into progress through
 * updateProgress. All geometry lives in shared Rect fields in centre-relative pixels, so layout
 * must fill them before touches or drawing can use them.
 */
package com.telrirex.movie.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import com.telrirex.movie.R;

public class CustomSeekBar extends View {
    private Paint sectionPaint, thumbPaint;
    private GradientDrawable backgroundDrawable, progressDrawable;
    private ValueAnimator progressAnimator, scaleAnimator;
    private OnProgressChangedListener progressListener;
    /**
     * trackLength is the span in pixels that the thumb centre can travel, centred on 0.
     * touchPadding widens the hit tests. lastProgress is the value recorded at the last change
     * check and is used to skip repeated reports.
     */
    private int viewWidth, viewHeight, trackLength, touchPadding, lastProgress, progress;
    /**
     * All four rectangles use coordinates relative to the view centre, matching the translate in
     * onDraw: x grows to the right and y grows downwards.
     */
    private Rect backgroundRect, progressRect, sectionRect, thumbRect;
    private int orientation = 0; // 0:水平；1:垂直；
    private int backgroundColor = 0xff717171; // 进度条背景色；
    private int progressColor = 0xffffa53a; // 进度条进度颜色，底部分段颜色（当前进度处部分）;
    private int sectionRadius = 3; // 底部分段半径；
    private boolean sectionEnabled = false; // 底部分段；
    private int thumbRadius = 5; // 滑块半径;
    private int minProgress = 0; // 最小进度值，对应进度背景最左/最下侧；
    private int maxProgress = 100; // 最大进度值，对应进度背景最右/最上侧；
    private int cornerRadius = 2; // 进度条圆角半径；
    private int backgroundThickness = 1; // 进度条背景厚度（两侧各一半）；
    private boolean reverse = false; // 背景及进度条起点延伸至视图边缘；
    private Drawable thumbDrawable = null;
    private boolean dragging = false, pressed = false, clamped = false; // dragging 是否在拖动滑块（松手后false）；pressed 是否按住（点击事件也会为true）；clamped 是否在边界之外且将进度重设为最小值或最大值；
    /**
     * notifying is set around each listener call and reset to false afterwards. thumbEnabled gates
     * both touch input and programmatic progress. animationEnabled switches thumb growth on or
     * off, together with the extra track margin that growth needs.
     */
    private boolean notifying = false, thumbEnabled = true, animationEnabled = true;
    /**
     * expandScale is the thumb scale while pressed. thumbScale is the current scale, and only the
     * default circle thumb uses it.
     */
    private float expandScale = 1.4f, thumbScale = 1.0f;
    /**
     * Posted with a 200 ms delay when a touch ends, so the thumb shrinks shortly after release; a
     * new press removes it first.
     */
    private Runnable resetScaleRunnable = new Runnable() {
        public void run() {
            animateThumbScale(false);
        }
    };

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attribute defaults match the field initialisers, but in dp converted to pixels.
            // Without attrs, the fields keep their raw initial values, which are then used as
            // pixels.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBar);
            this.backgroundThickness = typedArray.getDimensionPixelSize(R.styleable.CustomSeekBar_progressBackgroundThickness, dpToPx(context, 1.0F));
            this.cornerRadius = typedArray.getDimensionPixelSize(R.styleable.CustomSeekBar_progressRadius, dpToPx(context, 2.0F));
            this.thumbRadius = typedArray.getDimensionPixelSize(R.styleable.CustomSeekBar_thumbRadius, dpToPx(context, 5.0F));
            this.thumbDrawable = typedArray.getDrawable(R.styleable.CustomSeekBar_thumbDrawable);
            this.sectionRadius = typedArray.getDimensionPixelSize(R.styleable.CustomSeekBar_sectionRadius, dpToPx(context, 3.0F));
            this.sectionEnabled = typedArray.getBoolean(R.styleable.CustomSeekBar_sectionEnable, false);
            this.backgroundColor = typedArray.getColor(R.styleable.CustomSeekBar_progressBackgroundColor, 0xff717171);
            this.progressColor = typedArray.getColor(R.styleable.CustomSeekBar_progressColor, 0xffffa53a);
            this.minProgress = typedArray.getInt(R.styleable.CustomSeekBar_minProgress, 0);
            this.maxProgress = typedArray.getInt(R.styleable.CustomSeekBar_maxProgress, 100);
            this.reverse = typedArray.getBoolean(R.styleable.CustomSeekBar_reverse, false);
            this.animationEnabled = typedArray.getBoolean(R.styleable.CustomSeekBar_animationEnable, true);
            this.orientation = typedArray.getInt(R.styleable.CustomSeekBar_orientation, 0);
            typedArray.recycle();
        }

        this.sectionPaint = new Paint();
        this.sectionPaint.setStyle(Paint.Style.FILL);
        this.sectionPaint.setColor(this.progressColor);
        this.sectionPaint.setAntiAlias(true);
        this.thumbPaint = new Paint();
        this.thumbPaint.setStyle(Paint.Style.FILL);
        this.thumbPaint.setAntiAlias(true);
        this.backgroundDrawable = new GradientDrawable();
        this.backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        this.backgroundDrawable.setColor(this.backgroundColor);
        this.progressDrawable = new GradientDrawable();
        this.progressDrawable.setShape(GradientDrawable.RECTANGLE);
        this.progressDrawable.setColor(this.progressColor);
        this.backgroundRect = new Rect();
        this.progressRect = new Rect();
        this.sectionRect = new Rect();
        this.thumbRect = new Rect();
        // Starts at the lower bound. lastProgress stays 0, so a nonzero minProgress counts as a
        // change at the first check.
        this.progress = this.minProgress;
    }

    private int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5 + 0.5 = 2.0, which becomes 2.
        return (int) (0.5F + dp * context.getResources().getDisplayMetrics().density);
    }

    private boolean isPointInThumb(float x, float y) {
        boolean inside = false;
        // An empty thumb rect, as before layout, counts as a miss. Otherwise the rect is grown by
        // touchPadding on each side: a thumb from -55 to -45 with padding 5 accepts x from -60 to
        // -40.
        if (this.thumbRect.left < this.thumbRect.right)
            if (this.thumbRect.top < this.thumbRect.bottom) {
                if ((x < -this.touchPadding + this.thumbRect.left) || (x > this.touchPadding + this.thumbRect.right) || (y < -this.touchPadding + this.thumbRect.top) || (y > this.touchPadding + this.thumbRect.bottom))
                    return false;
                inside = true;
            }
        return inside;
    }

    /**
     * The same padded test against the track background, so a touch near the track but off the
     * thumb counts as a track press.
     */
    private boolean isPointInTrack(float x, float y) {
        boolean inside = false;
        if (this.backgroundRect.left < this.backgroundRect.right)
            if (this.backgroundRect.top < this.backgroundRect.bottom) {
                if ((x < -this.touchPadding + this.backgroundRect.left) || (x > this.touchPadding + this.backgroundRect.right) || (y < -this.touchPadding + this.backgroundRect.top) || (y > this.touchPadding + this.backgroundRect.bottom))
                    return false;
                inside = true;
            }
        return inside;
    }

    /**
     * Maps progress linearly onto -trackLength/2 to trackLength/2. In horizontal mode position
     * grows to the right; in vertical mode it grows upwards because y is negated. For example,
     * with range 0..100, trackLength 200 and progress 25, the result is -50 horizontally and 50
     * vertically.
     */
    private float progressToPosition(int progress) {
        if (this.orientation == 0)
            return (float) this.trackLength * (progress - this.minProgress) / (this.maxProgress - this.minProgress) - this.trackLength / 2.0F;
        return this.trackLength / 2 - (float) this.trackLength * (progress - this.minProgress) / (this.maxProgress - this.minProgress);
    }

    /**
     * The inverse of progressToPosition: it rounds to the nearest step, and positions beyond the
     * track ends become the matching extreme. For example, with trackLength 200, range 0..100 and
     * horizontal position 33: (33 + 100) × 100 / 200 = 66.5, which rounds to 67.
     */
    private int positionToProgress(int position) {
        if (position > this.trackLength / 2)
            return this.orientation == 0 ? this.maxProgress : this.minProgress;
        if (position < -this.trackLength / 2)
            return this.orientation == 0 ? this.minProgress : this.maxProgress;
        if (this.orientation == 0)
            return this.minProgress + Math.round((position + this.trackLength / 2.0F) * (this.maxProgress - this.minProgress) / this.trackLength);
        return this.minProgress + Math.round((this.trackLength / 2.0F - position) * (this.maxProgress - this.minProgress) / this.trackLength);
    }

    private void updateLayout(int w, int h) {
        // Skips layout until the view has a real size. Until then the rects stay empty, and the
        // hit tests reject every touch.
        if (w <= 0 || h <= 0) {
            return;
        }
        if (this.orientation == 0) {
            // With animation on, the track is shortened by the expanded thumb diameter so a grown
            // thumb still fits at either end. For example, width 300, radius 15 and scale 1.4 give
            // 300 - 42 = 258.
            if (this.animationEnabled) {
                trackLength = (int) (w - 2 * thumbRadius * expandScale); // 滑轨长度;
            } else {
                trackLength = (w - 2 * thumbRadius); // 滑轨长度;
            }
            backgroundRect.top = -backgroundThickness;
            // The track is 2 × backgroundThickness thick, centred on the axis.
            backgroundRect.bottom = -backgroundRect.top;
            // With reverse set, the background spans the full view width instead of only the
            // track.
            backgroundRect.left = (reverse ? -w : -trackLength) / 2;
            backgroundRect.right = (reverse ? w : trackLength) / 2;
            progressRect.top = -backgroundThickness;
            progressRect.bottom = -progressRect.top;
            // The fill starts at the track's low end, or at the view edge with reverse, and starts
            // with zero length here; moveThumb later sets its right edge.
            progressRect.left = (-(reverse ? w : trackLength)) / 2;
            progressRect.right = (-trackLength) / 2;
            thumbRect.top = (-thumbRadius);
            thumbRect.bottom = thumbRadius;
            // The thumb starts centred on the low end, and setProgress below moves it.
            thumbRect.left = ((-trackLength) / 2 - thumbRadius);
            thumbRect.right = ((-trackLength) / 2 + thumbRadius);
        } else {
            if (animationEnabled) {
                trackLength = (int) ((h - 2 * thumbRadius * expandScale));
            } else {
                trackLength = ((h - 2 * thumbRadius)); // 滑轨长度;
            }
            backgroundRect.top = (reverse ? -h : -trackLength) / 2;
            backgroundRect.bottom = (reverse ? h : trackLength) / 2;
            backgroundRect.left = -backgroundThickness;
            backgroundRect.right = backgroundThickness;
            // The vertical fill grows upwards from the bottom: its bottom stays at the track or
            // view end, and moveThumb moves its top edge.
            progressRect.top = (trackLength / 2);
            progressRect.bottom = (reverse ? h : trackLength) / 2;
            progressRect.left = -backgroundThickness;
            progressRect.right = backgroundThickness;
            // The vertical thumb starts at the top end, which maps to maxProgress, and setProgress
            // below moves it.
            thumbRect.top = ((-trackLength) / 2 - thumbRadius);
            thumbRect.bottom = (-trackLength) / 2 + thumbRadius;
            thumbRect.left = (-thumbRadius);
            thumbRect.right = thumbRadius;
        }
        // Only the size of sectionRect is fixed here; drawSections moves it along the track for
        // each dot.
        sectionRect.top = (-sectionRadius);
        sectionRect.bottom = sectionRadius;
        sectionRect.left = ((-sectionRadius));
        sectionRect.right = (sectionRadius);

        // Hit areas reach one thumb radius beyond the thumb and the track.
        touchPadding = thumbRadius;

        // Re-applies the current drawable. setThumbDrawable ignores null, so a null thumb stays
        // null.
        setThumbDrawable(thumbDrawable);
        // Places the thumb for the new track length. This goes through setProgressAndNotify, so it
        // only takes effect while the thumb is enabled and untouched, and it may report a change
        // to the listener.
        setProgress(progress);
    }

    private void drawBackground(Canvas canvas) {
        canvas.save();
        backgroundDrawable.setBounds(backgroundRect);
        backgroundDrawable.setCornerRadius(cornerRadius);
        backgroundDrawable.draw(canvas);
        canvas.restore();
    }

    private void drawProgress(Canvas canvas) {
        canvas.save();
        this.progressDrawable.setBounds(this.progressRect);
        this.progressDrawable.setCornerRadius(this.cornerRadius);
        this.progressDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws one dot for each integer step from minProgress to maxProgress, so the number of dots
     * grows with the range. A dot on the filled side of the fill edge takes the progress colour;
     * any other dot takes the background colour.
     */
    private void drawSections(Canvas canvas) {
        canvas.save();
        for (int i = minProgress; i <= maxProgress; i++) {
            float position = progressToPosition(i);
            if (orientation == 0) {
                sectionRect.left = ((int) (position - sectionRadius));
                sectionRect.right = ((int) (position + sectionRadius));
                // The horizontal fill ends at progressRect.right, so dots at or to the left of it
                // count as filled.
                if (position <= progressRect.right) {
                    sectionPaint.setColor(progressColor);
                } else {
                    sectionPaint.setColor(backgroundColor);
                }
            } else {
                sectionRect.top = ((int) (position - sectionRadius));
                sectionRect.bottom = ((int) (sectionRadius + position));
                // The vertical fill runs down from progressRect.top, so dots at or below it count
                // as filled.
                if (position >= progressRect.top) {
                    sectionPaint.setColor(progressColor);
                } else {
                    sectionPaint.setColor(backgroundColor);
                }
            }
            canvas.drawCircle(sectionRect.centerX(), sectionRect.centerY(), sectionRect.width() / 2, sectionPaint);
        }
        canvas.restore();
    }

    private void drawThumb(Canvas canvas) {
        canvas.save();
        // A custom drawable is drawn at the unscaled thumb rect; only the default circle follows
        // thumbScale.
        if (thumbDrawable != null) {
            thumbDrawable.setBounds(thumbRect);
            thumbDrawable.draw(canvas);
        } else {
            thumbPaint.setColor(progressColor);
            canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbScale * thumbRect.width() / 2.0F, thumbPaint);
        }
        canvas.restore();
    }

    private void animateThumbScale(boolean expand) {
        // Below API 12 the scale jumps straight to its target without animation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            thumbScale = (expand ? expandScale : 1.0F);
            return;
        }
        float zoom = 1.0F;
        // Animates from the current scale, so reversing mid-animation continues smoothly instead
        // of jumping.
        float scale = thumbScale;
        if (expand) {
            zoom = expandScale;
        }
        // One animator is created lazily and reused. Cancelling it before each restart leaves only
        // the latest target running.
        if (scaleAnimator == null) {
            scaleAnimator = new ValueAnimator();
            scaleAnimator.setDuration(200L);
            scaleAnimator.setInterpolator(new DecelerateInterpolator());
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    thumbScale = ((Float) animation.getAnimatedValue()).floatValue();
                    invalidate();
                }

            });
        } else {
            scaleAnimator.cancel();
        }
        scaleAnimator.setFloatValues(scale, zoom);
        scaleAnimator.start();
    }

    // 将滑块移到指定位置（超出滑轨时限制在端点，并将进度设为对应的极值）
    private void moveThumb(float x) {
        // x is a centre-relative coordinate. clamped tells updateProgress to keep the extreme
        // value set here instead of recomputing progress from the thumb position.
        float position = trackLength / 2;
        if (x > position) {
            clamped = true;
            progress = (orientation == 0 ? maxProgress : minProgress);
        } else {
            position = -position;
            if (x < position) {
                clamped = true;
                progress = (orientation == 0 ? minProgress : maxProgress);
            } else {
                position = x;
            }
        }
        if (orientation == 0) {
            // Moves the fill edge with the thumb centre, while the other edge of progressRect
            // stays at the track start.
            progressRect.right = (int) position;
            thumbRect.left = ((int) (position - thumbRadius));
            thumbRect.right = ((int) (thumbRadius + position));
        } else {
            progressRect.top = (int) position;
            thumbRect.top = ((int) (position - thumbRadius));
            thumbRect.bottom = ((int) (thumbRadius + position));
        }
        invalidate();
    }

    /**
     * Derives progress from the thumb centre unless moveThumb clamped it. It reports to the
     * listener when the value changed or notify is set, and with notify it snaps the thumb to the
     * exact position of the rounded progress. For example, a release at x 33 on a 200 px track
     * with range 0..100 gives 67, and the thumb then moves to x 34.
     */
    private void updateProgress(boolean notify) {
        if (!clamped) {
            if (orientation == 0) {
                progress = positionToProgress(thumbRect.centerX());
            } else {
                progress = positionToProgress(thumbRect.centerY());
            }
        }
        if ((lastProgress != progress) || (notify)) {
            if (progressListener != null) {
                notifying = true;
                // Touch-driven, so userOperation is true; done is true only on release.
                progressListener.onProgressChanged(this, true, notify);
                notifying = false;
            }
            lastProgress = progress;
        }
        if (notify) {
            moveThumb(progressToPosition(progress));
        }
        // Cleared only after the snap, because moveThumb can set it again at a track end.
        clamped = false;
    }

    private float clampToTrack(float value) {
        // Uses the same end values as moveThumb, so positions fed to the animator never take the
        // clamped path.
        float length = trackLength / 2;
        if (value > length) {
            return length;
        }
        if (value < -length) {
            return -length;
        }
        return value;
    }

    /**
     * progress is stored at once, and only the thumb and fill move over 400 ms, so getProgress
     * returns the target value during the animation.
     */
    private void setProgressAnimated(boolean animate, int progress) {
        if (animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            float from = clampToTrack(progressToPosition(this.progress));
            float to = clampToTrack(progressToPosition(progress));
            this.progress = progress;
            if (progressAnimator == null) {
                progressAnimator = new ValueAnimator();
                progressAnimator.setDuration(400L);
                progressAnimator.setInterpolator(new DecelerateInterpolator());
                progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = ((Float) animation.getAnimatedValue()).floatValue();
                        moveThumb(value);
                    }
                });
            } else {
                progressAnimator.cancel();
            }
            progressAnimator.setFloatValues(from, to);
            progressAnimator.start();
        } else {
            this.progress = progress;
            moveThumb(clampToTrack(progressToPosition(progress)));
        }
    }

    private void setThumbExpanded(boolean enable) {
        // With animation off the thumb never changes size, which matches the shorter track margin
        // updateLayout uses in that case.
        if (!animationEnabled) {
            return;
        }
        if (enable) {
            // Cancels a pending shrink, so a quick second press keeps the thumb grown.
            removeCallbacks(resetScaleRunnable);
            animateThumbScale(true);
        } else {
            removeCallbacks(resetScaleRunnable);
            postDelayed(resetScaleRunnable, 200L);
        }
    }

    public int getLastProgress() {
        return lastProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * True when no finger holds the thumb or track. Programmatic progress changes are only
     * accepted in this state, so they never fight a drag.
     */
    public boolean isIdle() {
        return !pressed && !dragging;
    }

    public void setProgressAndNotify(int progress, boolean animate, boolean fromUser) {
        // Calls made while disabled or during a touch are dropped, not queued. Out-of-range values
        // are clamped: 150 with a maximum of 100 becomes 100.
        if (thumbEnabled && isIdle()) {
            if (progress < minProgress) {
                progress = minProgress;
            } else if (progress > maxProgress) {
                progress = maxProgress;
            }
            setProgressAnimated(animate, progress);
            if (progressListener != null) {
                // Reports only real changes, always with done set to true. lastProgress is updated
                // only when a listener is set.
                if (lastProgress != this.progress) {
                    notifying = fromUser;
                    progressListener.onProgressChanged(this, notifying, true);
                    notifying = false;
                }
                lastProgress = this.progress;
            }
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // All rects are centre-relative, so the origin moves to the view centre before drawing.
        canvas.translate(viewWidth / 2, viewHeight / 2);
        drawBackground(canvas);
        drawProgress(canvas);
        if (sectionEnabled) {
            drawSections(canvas);
        }
        drawThumb(canvas);
        canvas.restore();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only an EXACTLY spec supplies the size. Otherwise the size from the last layout is
        // reused, which is 0 before the first layout.
        if (widthSpecModel == MeasureSpec.EXACTLY) {
            viewWidth = widthSpecSize;
        } else {
            viewWidth = getWidth();
        }
        if (heightSpecModel == MeasureSpec.EXACTLY) {
            viewHeight = heightSpecSize;
        } else {
            viewHeight = getHeight();
        }
        // Layout is recomputed on every measure, which also re-applies the current progress.
        updateLayout(viewWidth, viewHeight);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Converted to centre-relative coordinates to match the rects.
        float xOnStart = event.getX() - viewWidth / 2;
        float yOnStart = event.getY() - viewHeight / 2;
        ViewParent parent = getParent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (thumbEnabled) {
                    // A thumb press starts a drag and stops the parent from taking over the
                    // gesture. A track press only sets pressed, so the thumb jumps on release.
                    if (isPointInThumb(xOnStart, yOnStart)) {
                        setThumbExpanded(true);
                        dragging = true;
                        pressed = true;
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    } else if (isPointInTrack(xOnStart, yOnStart)) {
                        setThumbExpanded(true);
                        pressed = true;
                    }
                    // Returns true for any down event while enabled, even outside the thumb and
                    // track, so this view receives the rest of the gesture.
                    return true;
                }
                // When disabled, the down event falls through to the default View handling.
                break;
            case MotionEvent.ACTION_UP:
                setThumbExpanded(false);
                dragging = false;
                if (pressed) {
                    pressed = false;
                    // On release after a thumb or track press, the thumb jumps to the finger and
                    // progress is reported with done set to true.
                    moveThumb(orientation == 0 ? xOnStart : yOnStart);
                    updateProgress(true);
                }
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only a thumb drag follows the finger; a track press waits for release.
                if (dragging) {
                    moveThumb(orientation == 0 ? xOnStart : yOnStart);
                    updateProgress(false);
                }
                return true;
            // Cancel clears the flags without updating progress, so the thumb stays where the last
            // move left it.
            case MotionEvent.ACTION_CANCEL:
                setThumbExpanded(false);
                dragging = false;
                pressed = false;
                return true;
            default:
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only stores the bound; the current progress is not clamped to it.
     */
    public void setMaxProgress(int progress) {
        maxProgress = progress;
    }

    /**
     * Raises the current progress to the new lower bound if needed, without moving the thumb or
     * notifying.
     */
    public void setMinProgress(int progress) {
        minProgress = progress;
        if (this.progress < minProgress) {
            this.progress = minProgress;
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }

    /**
     * Jumps without animation and reports with userOperation false; the same idle and enabled
     * checks apply.
     */
    public void setProgress(int progress) {
        setProgressAndNotify(progress, false, false);
    }

    public void setProgressBackgroundColor(@ColorInt int color) {
        backgroundColor = color;
        backgroundDrawable.setColor(backgroundColor);
    }

    public void setProgressColor(@ColorInt int color) {
        progressColor = color;
        progressDrawable.setColor(progressColor);
    }

    public void setSectionEnable(boolean enable) {
        sectionEnabled = enable;
    }

    /**
     * null leaves the current drawable in place.
     */
    public void setThumbDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        thumbDrawable = drawable;
    }

    /**
     * Disabling also blocks setProgress and setProgressAndNotify.
     */
    public void setThumbEnable(boolean enable) {
        thumbEnabled = enable;
    }

    /**
     * userOperation is true for touch reports and for fromUser calls. done is true on release and
     * for every programmatic report, and false during a drag.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(CustomSeekBar seekBar, boolean userOperation, boolean done);
    }
}
