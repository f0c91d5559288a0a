/*
 * Container whose first child is a header that slides out of view and back as the user drags the
 * target view. onMeasure makes the layout taller than its given height by the header's height.
 * Finger moves then scroll the whole layout between 0 and headerHeight. dispatchTouchEvent watches
 * every event without consuming it. After a lift or cancel, a delayed message through
 * RefreshHandler calls springBack, which may animate the scroll to 0 with the Scroller, and
 * computeScroll advances that animation. targetView, set through setTargetView, decides which edge
 * checks apply.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;

import java.lang.ref.WeakReference;

public class RefreshLinearLayout extends LinearLayout {

    public RefreshLinearLayout(Context context) {
        super(context);
        initScroller(context);
    }

    public RefreshLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public RefreshLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    private View stickyView;
    private View headerView;
    private View footerView;

    /**
     * lastY holds the previous event's Y, used for the per-move delta. downY holds the press
     * position, used for the touch-slop test.
     */
    private float lastY;
    private float downY;
    private float currentY;
    private float deltaY;

    /**
     * Scroll range: the header's measured height, less stickyView's height when one is set.
     * moveContent keeps scrollY within 0..headerHeight.
     */
    private int headerHeight;
    private int touchSlop;

    private boolean firstMove = true;
    private boolean atTop;
    private boolean atBottom;
    private boolean dragging;

    private Scroller scroller;

    private View targetView;//刷新的目标view
    private View indicatorView;
    
    /**
     * The handler holds the layout only through a WeakReference, so a pending delayed message does
     * not keep the layout alive. onDetachedFromWindow also clears pending messages.
     */
    RefreshHandler handler = new RefreshHandler(this);
    
    static class RefreshHandler extends Handler {
    	
    	private final WeakReference<RefreshLinearLayout> layoutRef;
    	
    	RefreshHandler(RefreshLinearLayout layout) {
    		layoutRef = new WeakReference<RefreshLinearLayout>(layout);
		}
    	
        @Override
        public void handleMessage(Message msg) {
        	RefreshLinearLayout layout = layoutRef.get();
        	if (layout == null) {
        		return;
        	}
            layout.springBack();
        }
    }

    /**
     * 是否能继续向下滚动
     */
    private boolean canScrollDown() {

        if (targetView == null) {
            return true;
        }

        // Below API 14, View.canScrollVertically is unavailable, so lists are checked through
        // visible positions and child edges, and other views through scrollY against heights.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (targetView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) targetView;
                final int lastPosition = absListView.getLastVisiblePosition();
                final int offset = lastPosition - absListView.getFirstVisiblePosition();
                // A list can still scroll down if its last visible item is not the adapter's final
                // one, or if that item's bottom extends past the height minus the top padding.
                if (absListView.getChildCount() > 0 &&
                        (lastPosition < absListView.getCount() - 1 ||
                                absListView.getChildAt(offset).getBottom()
                                        > absListView.getHeight() - absListView.getPaddingTop())) {
                    return true;
                }
            } else {
                if (targetView.getScrollY() < targetView.getHeight() - getHeight()) {
                    return true;
                }
            }
        } else {
            return targetView.canScrollVertically(1);
        }
        return false;

    }

    /**
     * 是否能继续向上滚动
     */
    private boolean canScrollUp() {

        if (targetView == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (targetView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) targetView;
                if (absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0
                        || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop())) {
                    return true;
                }
            } else {
                if (targetView.getScrollY() > 0) {
                    return true;
                }
            }
        } else {
            return targetView.canScrollVertically(-1);
        }
        return false;
    }

    /**
     * 移动头部
     */
    private void moveContent() {

        int scrollY = getScrollY();
        // The finger delta is inverted and amplified by 1.15. A finger moving up (negative deltaY)
        // scrolls the layout toward headerHeight. Example: deltaY -20 gives dy 23; with scrollY 90
        // and headerHeight 100, dy is cut to 10, so scrollY lands exactly on 100.
        int dy = (int) (-deltaY * 1.15F);
        if (deltaY < 0) {
            if (scrollY + dy > headerHeight) {
                dy = headerHeight - scrollY;
                if (indicatorView != null) indicatorView.setVisibility(View.VISIBLE);
            }
            if (scrollY < headerHeight) {
                scrollBy(0, dy);
                if (indicatorView != null) indicatorView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (indicatorView != null) indicatorView.setVisibility(View.INVISIBLE);
            // A finger moving down scrolls back toward 0. dy is clamped so scrollY never goes
            // negative.
            if (scrollY + dy < 0) {
                dy = -scrollY;
            }
            if (scrollY > 0) {
                scrollBy(0, dy);
            }
        }
    }

    /**
     * Runs once per gesture, on the first move with a nonzero delta. A downward drag clears
     * atBottom and sets atTop only if the target cannot scroll up; an upward drag does the
     * reverse. The layout then moves only when the target can still scroll the way the drag pushes
     * it. A null target counts as scrollable both ways.
     */
    private void updateEdgeFlags() {
        if (firstMove && deltaY != 0) {
            atTop = !canScrollUp();
            if (deltaY < 0) {
                atTop = false;
            }
            atBottom = !canScrollDown();
            if (deltaY > 0) {
                atBottom = false;
            }
            firstMove = false;
        }
    }

    /**
     * Setting both edge flags true blocks movement until the next gesture's first move recomputes
     * them.
     */
    private void resetState() {
        firstMove = true;
        atTop = true;
        atBottom = true;
        dragging = false;
    }

    /**
     * Each frame applies the Scroller's current Y and requests another frame until the animation
     * ends.
     */
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a pending spring-back and stops any running animation, so neither fights
                // the new gesture.
                handler.removeCallbacksAndMessages(null);
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();//手指按下停止此时的滚动动画
                }
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_UP:
                resetState();
                // The spring-back check runs 1000 ms after the finger lifts.
                handler.sendMessageDelayed(handler.obtainMessage(), 1000);
                break;
            case MotionEvent.ACTION_CANCEL:
                resetState();
                handler.sendMessageDelayed(handler.obtainMessage(), 1000);
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = ev.getY();
                deltaY = currentY - lastY;
                updateEdgeFlags();
                if (!atTop && !atBottom) {
                    if (!dragging) {
                        // Slop is measured from the press point, not the last event, so total
                        // travel counts. touchSlop is the scaled paging slop from initScroller.
                        if (Math.abs(downY - currentY) > touchSlop)
                            dragging = true;
                    } else {
                        moveContent();
                    }
                }
                lastY = currentY;
                break;
        }


        // Events always continue to super, so children receive the full gesture.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
    	handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * More than two children throws. With two, the header is the first child and the footer the
     * second; with exactly one, both refer to the same view.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 2) {
            throw new IllegalStateException(MovieApp.getInstance().getString(R.string.layout_num_error));
        }
        headerView = getChildAt(0);
        footerView = getChildAt(getChildCount() - 1);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {


        return super.onInterceptTouchEvent(ev);

    }

    /**
     * Example: a header of 120 px and a given height of 800 give a measured height of 920, so
     * scrolling 120 still leaves the content filling the space. stickyView is subtracted after the
     * size is set, so it shrinks only the scroll range.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        measureChild(footerView, widthMeasureSpec, heightMeasureSpec);
        headerHeight = headerView.getMeasuredHeight();
        setMeasuredDimension(width, headerHeight + getDefaultSize(0, heightMeasureSpec));
        if (stickyView != null) {
            headerHeight -= stickyView.getMeasuredHeight();
        }
    }

    public void setTargetView(View view) {
        this.targetView = view;
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledPagingTouchSlop();
    }

    /**
     * A list target animates back only when its first visible position is 0, this layout's first
     * child's top is above headerHeight, and scrollY is nonzero. A ScrollView target animates back
     * when its own scroll is below headerHeight. Other target types never animate. The invalidate
     * triggers computeScroll.
     */
    private void springBack() {
        int scrollY = getScrollY();
        if (targetView instanceof AbsListView) {
            if (((AbsListView) targetView).getFirstVisiblePosition() == 0 && getChildAt(0).getTop() < headerHeight && scrollY != 0) {
                scroller.startScroll(0, scrollY, 0, -scrollY);
            }
        } else if (targetView instanceof ScrollView) {
            if (((ScrollView) targetView).getScrollY() < headerHeight && scrollY != 0) {
                scroller.startScroll(0, scrollY, 0, -scrollY);
            }
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
