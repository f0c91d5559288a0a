/*
 * A link movement method that tracks the ClickableSpan under the finger. The span found on press
 * is selected, and moving off it drops both the press and the selection. On any other action, such
 * as up or cancel, the base LinkMovementMethod gets the event only if a span is still pressed.
 * onTouchEvent reports whether a span is held, which hasPressedSpan also exposes.
 */
package com.telrirex.movie.widget.relation;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickSpanMovementMethod extends LinkMovementMethod {

    private ClickableSpan pressedSpan;

    public ClickSpanMovementMethod() {
    }

    /**
     * Converts the touch point into layout space by removing padding and adding scroll, then maps
     * it to a character offset; the first span covering that offset wins. E.g. x 50 with 10 px
     * left padding and 5 px scroll looks up x 45.
     */
    private ClickableSpan findClickableSpan(TextView textView, Spannable spannable, MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);

        return link.length > 0 ? link[0] : null;

    }

    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = findClickableSpan(widget, buffer, event);
            if (pressedSpan != null)
                Selection.setSelection(buffer,
                        buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan));

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            ClickableSpan span = findClickableSpan(widget, buffer, event);
            // Moving within the same span keeps it pressed; once the finger leaves it, the press
            // stays cleared for the rest of this gesture.
            if (pressedSpan != null && span != pressedSpan) {
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }

        } else {
            if (pressedSpan != null)
                super.onTouchEvent(widget, buffer, event);
            // Press and selection are cleared after the event is handed on, so this branch always
            // returns false.
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }

        return pressedSpan != null;
    }

    public boolean hasPressedSpan()
    {
        return pressedSpan != null;
    }
}
