// Stand-in for the bubble picker jhd.bubblepicker.rendering.BubblePicker (igalata Bubble-Picker
// fork; no artifact served). The library renders with OpenGL (GLSurfaceView) and a physics
// engine; this plain View packs the adapter's bubbles around its centre (a few relaxation steps,
// no overlap), fills each with its colour or gradient and draws its icon and title. A tap selects
// a bubble (drawn larger) and reports it with its radius and centre; removeItem reports the
// removed bubble to onBubbleDeselected. As the library's calls only hand work to its render
// thread, every call may come from any thread: this view asks for a redraw by postInvalidate.
package jhd.bubblepicker.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jhd.bubblepicker.BubblePickerListener;
import jhd.bubblepicker.adapter.BubblePickerAdapter;
import jhd.bubblepicker.model.BubbleGradient;
import jhd.bubblepicker.model.PickerItem;

public class BubblePicker extends View {
    private static final float SELECTED_SCALE = 1.25f;

    private BubblePickerListener listener;
    private int bubbleSize = 50;
    private final List<Bubble> bubbles = new CopyOnWriteArrayList<>();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    private static class Bubble {
        final PickerItem item;
        float x;
        float y;
        float r;

        Bubble(PickerItem item) {
            this.item = item;
        }
    }

    public BubblePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Bubble hit = bubbleAt(e.getX(), e.getY());
                if (hit != null) {
                    select(hit);
                }
                return hit != null;
            }
        });
    }

    public void setAdapter(BubblePickerAdapter adapter) {
        bubbles.clear();
        for (int i = 0; i < adapter.getTotalCount(); i++) {
            bubbles.add(new Bubble(adapter.getItem(i)));
        }
        relayout();
    }

    public void setListener(BubblePickerListener listener) {
        this.listener = listener;
    }

    /** 1 (small) to 100 (large). */
    public void setBubbleSize(int bubbleSize) {
        this.bubbleSize = Math.max(1, Math.min(100, bubbleSize));
        relayout();
    }

    public void addItem(PickerItem item) {
        bubbles.add(new Bubble(item));
        relayout();
    }

    public void removeItem(PickerItem item) {
        for (int i = 0; i < bubbles.size(); i++) {
            if (bubbles.get(i).item == item) {
                bubbles.remove(i);
                relayout();
                if (listener != null) {
                    listener.onBubbleDeselected(item);
                }
                return;
            }
        }
    }

    /** Clears every selection without reporting it. */
    public void unselectAll() {
        for (Bubble bubble : bubbles) {
            bubble.item.setSelected(false);
        }
        relayout();
    }

    /** The library pauses its GL render thread here; this view draws on demand and has none. */
    public void onPause() {
    }

    /** The library resumes its GL render thread here; this view redraws itself. */
    public void onResume() {
        invalidate();
    }

    private void select(Bubble bubble) {
        for (Bubble other : bubbles) {
            other.item.setSelected(other == bubble);
        }
        relayout();
        if (listener != null) {
            listener.onBubbleSelected(bubble.item, bubble.r, bubble.x, bubble.y);
        }
    }

    private Bubble bubbleAt(float x, float y) {
        for (int i = bubbles.size() - 1; i >= 0; i--) {
            Bubble bubble = bubbles.get(i);
            float dx = x - bubble.x;
            float dy = y - bubble.y;
            if (dx * dx + dy * dy <= bubble.r * bubble.r) {
                return bubble;
            }
        }
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    /** Places the bubbles on a spiral around the centre, then pushes overlapping ones apart. */
    private void relayout() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            postInvalidate();
            return;
        }
        float base = Math.min(w, h) * (0.06f + 0.12f * bubbleSize / 100f);
        float cx = w / 2f;
        float cy = h / 2f;
        double golden = Math.PI * (3 - Math.sqrt(5));
        for (int i = 0; i < bubbles.size(); i++) {
            Bubble bubble = bubbles.get(i);
            bubble.r = bubble.item.isSelected() ? base * SELECTED_SCALE : base;
            float distance = (float) (base * 1.2f * Math.sqrt(i));
            bubble.x = cx + (float) (distance * Math.cos(i * golden));
            bubble.y = cy + (float) (distance * Math.sin(i * golden));
        }
        for (int step = 0; step < 60; step++) {
            for (int i = 0; i < bubbles.size(); i++) {
                for (int j = i + 1; j < bubbles.size(); j++) {
                    Bubble a = bubbles.get(i);
                    Bubble b = bubbles.get(j);
                    float dx = b.x - a.x;
                    float dy = b.y - a.y;
                    float dist = (float) Math.max(0.01, Math.sqrt(dx * dx + dy * dy));
                    float overlap = a.r + b.r + 4 - dist;
                    if (overlap > 0) {
                        float ox = dx / dist * overlap / 2;
                        float oy = dy / dist * overlap / 2;
                        a.x -= ox;
                        a.y -= oy;
                        b.x += ox;
                        b.y += oy;
                    }
                }
            }
            for (Bubble bubble : bubbles) {
                bubble.x = Math.max(bubble.r, Math.min(w - bubble.r, bubble.x));
                bubble.y = Math.max(bubble.r, Math.min(h - bubble.r, bubble.y));
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Bubble bubble : bubbles) {
            drawBubble(canvas, bubble);
        }
    }

    private void drawBubble(Canvas canvas, Bubble bubble) {
        PickerItem item = bubble.item;
        float left = bubble.x - bubble.r;
        float top = bubble.y - bubble.r;
        float right = bubble.x + bubble.r;
        float bottom = bubble.y + bubble.r;
        BubbleGradient gradient = item.getGradient();
        fillPaint.setShader(null);
        fillPaint.setAlpha(255);
        if (gradient != null) {
            boolean vertical = gradient.getDirection() == BubbleGradient.VERTICAL;
            fillPaint.setShader(new LinearGradient(left, top, vertical ? left : right, vertical ? bottom : top,
                    gradient.getStartColor(), gradient.getEndColor(), Shader.TileMode.CLAMP));
        } else {
            fillPaint.setColor(item.getColor() != null ? item.getColor() : 0xFF888888);
        }
        Drawable background = item.getBackgroundImage();
        if (background != null) {
            canvas.save();
            Path clip = new Path();
            clip.addCircle(bubble.x, bubble.y, bubble.r, Path.Direction.CW);
            canvas.clipPath(clip);
            background.setBounds((int) left, (int) top, (int) right, (int) bottom);
            background.draw(canvas);
            fillPaint.setAlpha((int) (item.getOverlayAlpha() * 255));
            canvas.drawCircle(bubble.x, bubble.y, bubble.r, fillPaint);
            canvas.restore();
        } else {
            canvas.drawCircle(bubble.x, bubble.y, bubble.r, fillPaint);
        }

        float textSize = item.getTextSize() > 0 ? item.getTextSize() : 40f;
        textPaint.setTextSize(item.isSelected() ? textSize * SELECTED_SCALE : textSize);
        textPaint.setTypeface(item.getTypeface());
        textPaint.setColor(item.getTextColor() != null ? item.getTextColor() : 0xFFFFFFFF);
        Drawable icon = item.getIcon();
        float textY = bubble.y - (textPaint.ascent() + textPaint.descent()) / 2;
        if (icon != null) {
            int size = (int) (bubble.r * 0.6f);
            int iconTop = item.getIconOnTop() ? (int) (bubble.y - size) : (int) (bubble.y + size * 0.1f);
            icon.setBounds((int) (bubble.x - size / 2f), iconTop, (int) (bubble.x + size / 2f), iconTop + size);
            icon.draw(canvas);
            textY = item.getIconOnTop() ? bubble.y + textPaint.getTextSize() : bubble.y - textPaint.descent();
        }
        if (item.getTitle() != null) {
            CharSequence title = TextUtils.ellipsize(item.getTitle(), textPaint, bubble.r * 1.7f,
                    TextUtils.TruncateAt.END);
            canvas.drawText(title, 0, title.length(), bubble.x, textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
