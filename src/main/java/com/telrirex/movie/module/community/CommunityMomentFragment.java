/*
 * Shows a two-column staggered feed of moments, with pull-to-refresh, page loading as the user
 * scrolls, and a like toggle, plus a full-page network error view. onLazyLoad runs once the
 * fragment is loaded and visible. It shows the error view, sets up refresh (which posts the first
 * load), and then onReload builds the adapter and the scroll listener. Paging works by cursor:
 * lastStillId 0 asks for the first page and replaces the list. Any other value is the still_id of
 * the last loaded item, and that page is appended. shouldShowErrorPage picks either the full-page
 * error or the base class's handling for connection failures.
 */
package com.telrirex.movie.module.community;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.StaticMomentFragmentAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.calendar.MomentEntity;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.module.account.kmail.KmailActivity;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * 瞬间列表
 */

public class CommunityMomentFragment extends RxLazyFragment {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.community_moment_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ew)
    CustomNetworkExceptionView mCustomNetworkExceptionView;

    private EndlessRecyclerOnScrollListener scrollListener;
    private StaticMomentFragmentAdapter momentAdapter;
    /**
     * Paging cursor sent with each request. 0 asks for the first page.
     */
    private int lastStillId = 0;
    /**
     * Set only when the first page arrives. It gates both onLoadMore and the loading footer item.
     */
    private boolean hasMoreData;

    /**
     * This same list instance is passed to the adapter, and onLoadMore reads the next cursor from
     * its last element.
     */
    private List<MomentEntity.DataBean> moments = new ArrayList<>();

    /**
     * True until any response reaches the handler, and set back to true by refresh().
     */
    private boolean shouldShowErrorPage = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_moment;
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        lazyLoaded = true;
        onLazyLoad();
    }

    @Override
    protected void onLazyLoad() {
        if (!lazyLoaded || !isVisibleToUser) return;

        // The exception view is made visible before the first request. The first handled response
        // hides it again.
        showNetworkError();
        setupSwipeRefresh();
        // setupSwipeRefresh only posts its load, so loadMoments runs after this method has created
        // scrollListener, which loadMoments resets.
        onReload();
        lazyLoaded = false;
    }


    @Override
    protected void onReload() {
        mRecyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With no item animator, changes from appends and from notifyDataSetChanged redraw without
        // animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        momentAdapter = new StaticMomentFragmentAdapter(getContext(), moments);
        mRecyclerView.setAdapter(momentAdapter);

        scrollListener = new EndlessRecyclerOnScrollListener(staggeredGridLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Allows only one page request at a time, and only when there is a last item to
                // read. Example: if the last loaded item has still_id 57, the next call is
                // getMomentList(57).
                if (hasMoreData && moments.size() > 0 && !momentAdapter.isLoading()) {
                    int lastPosition = moments.size() - 1;
                    lastStillId = moments.get(lastPosition).getStill_id();
                    requestMoments();
                }
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);

        momentAdapter.setOnItemClickListener(new StaticMomentFragmentAdapter.MomentClickListener() {
            @Override
            public void onLikeClick(MomentEntity.DataBean moment) {
                likeMoment(moment);
            }

            @Override
            public void onCoverClick(MomentEntity.DataBean moment) {
                RollFilmActivity.start(getSupportActivity(), moment);
            }

            @Override
            public void onRecommendClick() {
                KmailActivity.start(getSupportActivity(), 2);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("explorTabMoments");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("explorTabMoments");
    }

    @Override
    protected void cancelLoadingDialog() {
        // When no swipe refresh is running, progress was shown by the adapter's footer item, so
        // that item is removed. Otherwise the swipe spinner is stopped.
        if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing() && momentAdapter != null) {
            momentAdapter.removeLoadingItem();
        }
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void displayLoadingDialog() {
        // During a pull-to-refresh the swipe spinner already shows progress. The footer item is
        // added only while more pages are expected.
        if (mSwipeRefreshLayout.isRefreshing()) return;
        if (momentAdapter != null && hasMoreData) {
            momentAdapter.addLoadingItem();
        }
    }

    public void refresh() {
        // Passing false sets shouldShowErrorPage back to true, so a connection failure can show
        // the full-page error again.
        loadMoments(false);
    }

    public void setupSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_highlight);
        // post defers the first load until the current message finishes. The same load also
        // handles pull-to-refresh.
        mSwipeRefreshLayout.post(() -> loadMoments(true));
        mSwipeRefreshLayout.setOnRefreshListener(() -> loadMoments(true));
    }

    public void loadMoments(boolean fromRefresh) {
        if (!fromRefresh) {
            shouldShowErrorPage = true;
            showNetworkError();
        }
        // Setting the cursor back to 0 makes the response replace the adapter's contents instead
        // of appending.
        lastStillId = 0;
        //初始化滚动监听器
        scrollListener.reset();
        //滚动至顶部，加载数据
        mRecyclerView.scrollTo(0, 0);
        requestMoments();
    }

    protected void requestMoments() {
        // Captured when the request is sent, so the handler decides between replace and append by
        // the cursor that was actually requested, even if lastStillId changes while the request is
        // in flight.
        final int requestStillId = lastStillId;
        ApiManager.getMomentApi().getMomentList(requestStillId)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::displayLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::cancelLoadingDialog)
                .subscribe(entity -> {
                    // Any response, even a non-200 one, shows the server was reached. Later
                    // connection failures then go to the base error handling.
                    shouldShowErrorPage = false;
                    hideNetworkError();
                    if (entity.getCode() != 200) {
                        ToastUtils.showToast(entity.getMsg());
                        return;
                    }
                    // First page: hasMoreData is true only when data came back. A null entry is
                    // inserted at index 1 when there is data and at index 0 when there is none.
                    // Example: [a, b, c] becomes [a, null, b, c], and [] becomes [null].
                    if (requestStillId == 0) {
                        List<MomentEntity.DataBean> moments = entity.getData();
                        hasMoreData = moments.size() > 0;
                        moments.add(hasMoreData ? 1 : 0, null);
                        momentAdapter.refreshMoments(moments);
                    } else {
                        // Later pages are appended. hasMoreData keeps the value the first page
                        // gave it.
                        momentAdapter.appendMoments(entity.getData());
                    }
                }, this::showError);
    }

    protected void likeMoment(MomentEntity.DataBean moment) {
        ApiManager.getMomentApi().updateLikeStatus(moment.getStill_id())
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() != 200) {
                        showToast(response.getCode(), response.getMsg());
                        return;
                    }
                    // Local state changes only after the server confirms. Example: not liked with
                    // likenum 4 becomes liked with likenum 5. The opposite case subtracts one.
                    moment.setIslikedbyme(!moment.isIslikedbyme());
                    if (moment.isIslikedbyme()) {
                        moment.setLikenum(moment.getLikenum() + 1);
                    } else {
                        moment.setLikenum(moment.getLikenum() - 1);
                    }
                    // The moment's adapter position is not known here, so the whole data set is
                    // redrawn.
                    momentAdapter.notifyDataSetChanged();
                }, this::showError);
    }


    @Override
    public void showError(Throwable throwable) {
        // Resets the scroll listener's paging state on every error, before the error is routed.
        scrollListener.reset();
        // 检测无网络状态，显示提示页
        if (shouldShowErrorPage
                && (throwable instanceof SocketTimeoutException
                || throwable instanceof ConnectException
                || throwable instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showErrorType(R.string.str_network_unavailable);
            } else {
                showErrorType(R.string.str_network_error);
            }
        } else {
            // Other errors, or failures after data has loaded, hide the full-page view and fall
            // back to the base class.
            hideNetworkError();
            super.showError(throwable);
        }
    }

    private void showErrorType(int type) {
        // Each view helper checks the bound view for null, because the fragment's views may
        // already be unbound when it runs.
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(type);
            // The retry button reloads as a refresh (true), so shouldShowErrorPage is left
            // unchanged.
            mCustomNetworkExceptionView.setOnButtonClickListener(
                    () -> loadMoments(true)
            );
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    private void showNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            // Switches the view to its error layout before making it visible.
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

}
