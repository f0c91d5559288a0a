/*
 * Shows a list of items as pages of a ViewPager whose adapter repeats the list many times, so
 * paging wraps around, with one dot per item over the bottom edge. setPages fills the data, builds
 * the dots and a fresh adapter, and jumps to a middle pager item that maps to item 0. realPosition
 * maps any pager item back to a data index for binding, clicks and dots. start and pause post and
 * cancel a main-thread runnable that advances one page per delay, and touches hold it back while a
 * finger is down.
 */
package com.telrirex.movie.widget.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.widget.mzbanner.holder.BannerHolder;
import com.telrirex.movie.widget.mzbanner.holder.ViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pages of data shown by holders in an endless ViewPager that turns by itself every few
 * seconds while started, with page dots at the bottom.
 */
public class MZBannerView<T> extends FrameLayout {

    /**
     * Milliseconds between automatic turns, and from a finger lifting to the next turn.
     */
    private static final int DELAY = 3000;
    /**
     * How many times the adapter repeats a list of more than one item.
     */
    private static final int LOOP_FACTOR = 500;

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    /**
     * Bound to the main looper, so loopRunnable changes the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> data = new ArrayList<>();
    private final List<ImageView> indicators = new ArrayList<>();
    private ViewHolderCreator<? extends BannerHolder<T>> creator;
    private BannerPageClickListener pageClickListener;
    private int indicatorNormalRes;
    private int indicatorSelectedRes;
    /**
     * Set by start and cleared by pause; read by loopRunnable and dispatchTouchEvent.
     */
    private boolean running;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself only while running with more than one item, so pausing or a one-page
            // list ends the loop after this run.
            if (running && data.size() > 1) {
                // The repeated range is large: with 3 items the count is 1500 and paging starts at
                // 750.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, DELAY);
            }
        }
    };

    public MZBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = ImageUtils.dpToPx(getContext(), 8);
        addView(indicatorContainer, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager reports its repeated index; the modulo gives the dot to light.
                updateIndicators(realPosition(position));
            }
        });
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    /** Drawables of the page dots: the normal one and the one of the current page. */
    public void setIndicatorRes(int normalRes, int selectedRes) {
        this.indicatorNormalRes = normalRes;
        this.indicatorSelectedRes = selectedRes;
        // Repaints the dots with the new drawables at the page now shown.
        updateIndicators(data.isEmpty() ? 0 : realPosition(viewPager.getCurrentItem()));
    }

    public void setPages(List<T> pages, ViewHolderCreator<? extends BannerHolder<T>> creator) {
        this.creator = creator;
        data.clear();
        if (pages != null) {
            data.addAll(pages);
        }
        indicatorContainer.removeAllViews();
        indicators.clear();
        // A single page, or none, gets no dots.
        if (data.size() > 1) {
            for (int i = 0; i < data.size(); i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = ImageUtils.dpToPx(getContext(), 3);
                lp.rightMargin = ImageUtils.dpToPx(getContext(), 3);
                indicatorContainer.addView(dot, lp);
                indicators.add(dot);
            }
        }
        // A new adapter on each call, so pages of the old data are dropped.
        viewPager.setAdapter(new BannerAdapter());
        // Starts at a multiple of the item count in the middle of the repeated range, so the first
        // page is item 0 with room to page back. For example, 3 items give 3*500/2 = 750, and 750
        // % 3 = 0. One item or none starts at 0.
        int start = data.size() > 1 ? data.size() * LOOP_FACTOR / 2 : 0;
        viewPager.setCurrentItem(start - (data.isEmpty() ? 0 : start % data.size()), false);
        // Dot 0 matches the item selected just above.
        updateIndicators(0);
    }

    /** Starts turning the pages. */
    public void start() {
        running = true;
        // Removing first keeps at most one pending turn when start is called again.
        handler.removeCallbacks(loopRunnable);
        handler.postDelayed(loopRunnable, DELAY);
    }

    /** Stops turning the pages. */
    public void pause() {
        running = false;
        handler.removeCallbacks(loopRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches change the timing only while turning is started.
        if (running) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // A finger down cancels the pending turn, so the page stays still while it is
                // held.
                handler.removeCallbacks(loopRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(loopRunnable);
                // Lifting or cancelling restarts a full delay before the next turn.
                handler.postDelayed(loopRunnable, DELAY);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn when the view leaves the window; running keeps its value.
        handler.removeCallbacks(loopRunnable);
        super.onDetachedFromWindow();
    }

    private int realPosition(int position) {
        // Empty data maps to 0, avoiding a modulo by zero.
        return data.isEmpty() ? 0 : position % data.size();
    }

    private void updateIndicators(int current) {
        for (int i = 0; i < indicators.size(); i++) {
            int res = i == current ? indicatorSelectedRes : indicatorNormalRes;
            // A resource of 0 (not set yet) leaves that dot's image unchanged.
            if (res != 0) {
                indicators.get(i).setImageResource(res);
            }
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One item or none is not repeated, so a single page does not loop.
            return data.size() > 1 ? data.size() * LOOP_FACTOR : data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int real = realPosition(position);
            // A new holder and view for every page instantiated; views are not reused.
            BannerHolder<T> holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            // Binding and the click listener use the data index, not the pager item.
            holder.bindView(container.getContext(), real, data.get(real));
            view.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(v, real);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
