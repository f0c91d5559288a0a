/*
 * A footer row for SwipeMenuRecyclerView's load-more feature. The recycler view drives it through
 * the LoadMoreView callbacks, which show or hide the row and its inner loading indicator. A tap on
 * the row calls the listener handed over in onWaitToLoadMore, which starts another load. The
 * listener stays null until onWaitToLoadMore runs, so taps before that do nothing.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telrirex.movie.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CustomMenuRvLoadMoreView extends LinearLayout implements SwipeMenuRecyclerView.LoadMoreView, View.OnClickListener {
    /**
     * Inner indicator from the inflated layout; it is visible only while a load is in progress.
     */
    private LinearLayout loadingView;

    private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener;

    public CustomMenuRvLoadMoreView(Context context) {
        this(context, null);
    }

    public CustomMenuRvLoadMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        // Starts hidden and stays hidden until one of the LoadMoreView callbacks makes it visible.
        setVisibility(GONE);
        // Converts 60 dp to pixels, and adding 0.5 before the int cast rounds to the nearest
        // pixel: at density 1.33, 79.8 + 0.5 becomes 80.
        double height = 60 * getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (height + 0.5));
        // Inflates into this view itself, so the layout's children become children of the row and
        // findViewById on this view can find loading_view.
        LinearLayout.inflate(getContext(), R.layout.custom_recycler_view_loadmore_layout, this);

        loadingView = findViewById(R.id.loading_view);

        // The whole row is the tap target, so a tap anywhere on it calls onClick.
        setOnClickListener(this);
    }

    /**
     * 显示加载中的视图。
     */
    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * 更新状态
     *
     * @param dataEmpty 未使用。
     * @param hasMore   为false时显示本视图并隐藏加载视图，为true时隐藏本视图。
     */
    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        if (!hasMore) {
            setVisibility(VISIBLE);
            // With nothing more to load, the row stays visible but the indicator is hidden.
            loadingView.setVisibility(GONE);
        } else {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            setVisibility(INVISIBLE);
        }
    }

    /**
     * 加载更多。
     */
    @Override
    public void onClick(View v) {
        if (loadMoreListener != null) loadMoreListener.onLoadMore();
    }

    /**
     * 監聽
     */
    @Override
    public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
        // Stored for onClick; a later call replaces it.
        this.loadMoreListener = loadMoreListener;
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }

    /**
     * A failed load shows the row idle again, so a tap retries.
     */
    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }
}
