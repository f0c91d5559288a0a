/*
 * A RecyclerView that decides on each move whether its parent may intercept the gesture, measuring
 * from where the finger went down. Up and cancel hand control back to the parent and reset the
 * start point.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HorizontalRecyclerView extends RecyclerView {
    private int downX, downY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point stays fixed for the gesture; moves are measured from it, not
                // from the previous event.
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int deltaX = moveX - downX;
                int deltaY = moveY - downY;
                int absDeltaX = Math.abs(deltaX);
                int absDeltaY = Math.abs(deltaY);
                // The parent may intercept when vertical travel leads and the move is either a tie
                // or upward; otherwise the list keeps the gesture. From the down point, (+3, -10)
                // and (+5, +5) free the parent, while (+3, +10) and (+10, +3) do not.
                if (absDeltaY >= absDeltaX && (absDeltaY <= absDeltaX || deltaY <= 0)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // The gesture is over, so the parent is released.
                getParent().requestDisallowInterceptTouchEvent(false);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
