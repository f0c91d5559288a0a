/*
 * When the recommend list stops scrolling with its last loaded item visible, the fragment is asked
 * to load more fans. Whether more exist is left to the fragment.
 */
package com.telrirex.movie.module.home.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class RecommendScrollListener extends RecyclerView.OnScrollListener {
    final MovieDetailRecommendReasonFragment fragment;
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager layoutManager = fragment.mRecommenderRecyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            int lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            int childSize = fragment.mRecommenderRecyclerView.getChildCount();

            // With mLoadedFansCount 20, loading triggers only when the idle state shows position
            // 19 as the last visible one. childSize > 0 keeps an empty list from loading.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == (fragment.mLoadedFansCount - 1)) {
                if (childSize > 0) {
                    fragment.loadMoreFans();
                }
            }

        }

    }

    RecommendScrollListener(MovieDetailRecommendReasonFragment fragment) {
        this.fragment = fragment;
    }
}
