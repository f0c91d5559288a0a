/*
 * A movement method that, on press, finds the clickable span under the touch, selects it and
 * overlays a background colour span in the colour loaded at construction. On release it runs that
 * span's onClick and removes the overlay. Every event is then passed to Touch.onTouchEvent, which
 * handles scrolling.
 */
package com.telrirex.movie.widget.relation;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;

public class HighlightMovementMethod extends BaseMovementMethod {

    /**
     * Spans found at the last press; release acts on the first of them.
     */
    private ClickableSpan[] pressedSpans;
    /**
     * The overlay added on press, kept so it can be removed on release or cancel.
     */
    private BackgroundColorSpan highlightSpan;
    /**
     * Read from app resources once, when the instance is made.
     */
    private int highlightColor;

    public HighlightMovementMethod() {

        MovieApp.getInstance().getResources().getColor(R.color.bg_white);
        highlightColor = MovieApp.getInstance().getResources().getColor(R.color.bg_white);
    }

    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {

            // The touch point is converted to layout coordinates by removing padding and adding
            // scroll, then mapped to a character offset.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            pressedSpans = buffer.getSpans(off, off, ClickableSpan.class);

            if (pressedSpans.length > 0) {
                setHighlightVisible(false);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpans[0]),
                        buffer.getSpanEnd(pressedSpans[0]));

                this.highlightSpan = new BackgroundColorSpan(highlightColor);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the highlight from growing when text is inserted
                // at either edge.
                buffer.setSpan(highlightSpan, buffer.getSpanStart(pressedSpans[0]),
                        buffer.getSpanEnd(pressedSpans[0]),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                setHighlightVisible(true);
            }

        } else if (action == MotionEvent.ACTION_UP) {

            // The click fires for the span found on press, wherever the finger is released.
            if (pressedSpans.length > 0) {
                pressedSpans[0].onClick(widget);
                if (this.highlightSpan != null)
                    buffer.removeSpan(this.highlightSpan);
            }

            Selection.removeSelection(buffer);
        } else if (action != MotionEvent.ACTION_MOVE) {
            if (this.highlightSpan != null)
                buffer.removeSpan(this.highlightSpan);
        }

        return Touch.onTouchEvent(widget, buffer, event);
    }

    /**
     * Left empty; the highlight visibility is not changed.
     *
     * @param visible
     */
    private void setHighlightVisible(boolean visible) {
    }

}
