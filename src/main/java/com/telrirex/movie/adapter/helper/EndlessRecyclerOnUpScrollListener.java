/*
 * The state is previousTotal, loading and currentPage. loading starts true, so the first scroll
 * that sees any items only records the count and clears the flag. After that, an upward scroll
 * with item 0 visible bumps the page, sets loading again and calls onLoadMore.
 */
package com.telrirex.movie.adapter.helper;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore(page) when the list is scrolled up to its first item, to load older items.
 * A further call waits until the list has grown.
 */
public abstract class EndlessRecyclerOnUpScrollListener extends RecyclerView.OnScrollListener {

    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;
    private final LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnUpScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        // Growth marks the previous load as finished, for example 20 items becoming 40. A load
        // that adds nothing keeps loading true.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // dy below 0 is an upward scroll. The top item must be visible, and the list must not be
        // empty.
        if (!loading && visibleItemCount > 0 && dy < 0 && firstVisibleItemPosition == 0) {
            // The page starts at 1, so the first call receives 2.
            currentPage++;
            loading = true;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int currentPage);
}
