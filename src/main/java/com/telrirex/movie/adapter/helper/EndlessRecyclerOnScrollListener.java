package com.telrirex.movie.adapter.helper;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore(page) once the list is scrolled down to its last item. A further call waits
 * until the list has grown (a page arrived), until resetLoading() after a failed load, or until
 * reset() when the list starts again from the first page.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;
    private LinearLayoutManager mLinearLayoutManager;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public EndlessRecyclerOnScrollListener(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        this.mStaggeredGridLayoutManager = staggeredGridLayoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount;
        int lastVisibleItemPosition;
        if (mLinearLayoutManager != null) {
            totalItemCount = mLinearLayoutManager.getItemCount();
            lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
        } else {
            totalItemCount = mStaggeredGridLayoutManager.getItemCount();
            int[] last = mStaggeredGridLayoutManager.findLastVisibleItemPositions(null);
            lastVisibleItemPosition = -1;
            for (int position : last) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
            }
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && visibleItemCount > 0 && dy > 0 && lastVisibleItemPosition >= totalItemCount - 1) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage);
        }
    }

    /** Starts paging again from the first page (after a refresh). */
    public void reset() {
        previousTotal = 0;
        loading = true;
        currentPage = 1;
    }

    /** Lets the next scroll to the end load again, e.g. after a failed request. */
    public void resetLoading() {
        loading = false;
    }

    public abstract void onLoadMore(int currentPage);
}
