/*
 * Shows the user's feedback history as a paged list with swipe-to-refresh and a loading footer.
 * Paging works by cursor: feedbackId is sent as the cursor, and loadMode tells the API whether the
 * request is a refresh (100) or a next page (101). loadData appends each page to dataList, which
 * the adapter displays. When the screen is opened with a feedback id, the first load keeps that id
 * and scrolls to the matching entry. checkHasMore decides from each page whether the scroll
 * listener may ask for another.
 */
package com.telrirex.movie.module.account.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.FeedbackHistoryAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.feedback.FeedBackHistoryEntity;
import com.telrirex.movie.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FeedbackHistoryActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_data_layout)
    RelativeLayout emptyDataLayout;

    private HeaderViewRecyclerAdapter headerAdapter;
    private FeedbackHistoryAdapter adapter;
    private View footerView;
    /**
     * Both start at 0; loadMode stays 0 for the first load from initData until a refresh or next
     * page sets it.
     */
    private int loadMode, feedbackId = 0;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Index of the target feedback within the last refreshed page, or -1 when it is not found; set
     * by checkHasMore.
     */
    private int scrollPosition = -1;
    /**
     * hasMore gates onLoadMore; scrollToTarget stays true only until the first successful load.
     */
    private boolean hasMore = true, scrollToTarget;
    private List<FeedBackHistoryEntity.DataBean> dataList = new ArrayList<>();

    /**
     * Uses the msg_id of the last loaded item as the cursor; with an empty list the previous
     * feedbackId is reused.
     */
    private void loadNextPage() {
        loadMode = 101;
        if (dataList.size() > 0) {
            feedbackId = dataList.get(dataList.size() - 1).getMsg_id();
        }
        loadData();
    }

    private void refreshData() {
        // While the initial targeted load has not yet succeeded, a refresh keeps the requested
        // feedback id.
        if (!scrollToTarget) {
            feedbackId = 0;
        }
        dataList.clear();
        adapter.notifyDataSetChanged();
        hasMore = true;
        loadMode = 100;
        // Reset so the endless scroll listener can trigger again after the list was emptied.
        scrollListener.reset();
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public static void startWithFeedbackId(Activity activity, int feedbackId) {
        Intent intent = new Intent(activity, FeedbackHistoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("feedback_id", feedbackId);
        bundle.putString("message_to_feedback", "message_to_feedback");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackHistoryActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_history;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.feedback_history);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Hides the footer and resets paging detection so an old loading state is not shown on return.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        if (scrollListener != null)
            scrollListener.reset();
    }

    @Override
    public void onDataReady() {
        adapter = new FeedbackHistoryAdapter(this, dataList);
        // Wrapped so a footer view can be appended below the rows.
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(headerAdapter);
        initFooterView();
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Once a page reports no more data, further scroll triggers only hide the footer.
                if (hasMore) {
                    loadNextPage();
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    public void initFooterView() {
        // Inflated against the RecyclerView for its layout params but not attached; the header
        // adapter adds it.
        footerView = getLayoutInflater().inflate(R.layout.view_footer, mRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    public void loadData() {
        // The footer spinner shows only when the swipe spinner is not already showing.
        if (!mRefreshLayout.isRefreshing()) {
            footerView.setVisibility(View.VISIBLE);
        }
        ApiManager.getFeedbackApi().getFeedbackHistory(feedbackId, loadMode)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((FeedBackHistoryEntity entity) -> {
                    mRefreshLayout.setRefreshing(false);
                    if (entity.getCode() == 200) {
                        // Computed before the page is appended, so checkHasMore sees only this
                        // page's size.
                        hasMore = checkHasMore(entity.getData());
                        footerView.setVisibility(View.GONE);
                        dataList.addAll(entity.getData());
                        if (dataList.size() == 0) {
                            emptyDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyDataLayout.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        // scrollPosition is an index within the new page, which matches dataList
                        // on the first load and after a refresh, since both start from an empty
                        // list.
                        if (scrollToTarget) {
                            mRecyclerView.scrollToPosition(scrollPosition);
                        }
                        scrollToTarget = false;
                    } else {
                        ToastUtils.showToast(getString(R.string.loading_failed));
                    }
                }, throwable -> {
                    mRefreshLayout.setRefreshing(false);
                    footerView.setVisibility(View.GONE);
                    showError(throwable);
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, the same cursor a plain refresh uses.
            feedbackId = bundle.getInt("feedback_id");
            bundle.getString("message_to_feedback");
        }
        // Marks the first load as the one that may scroll to the target.
        scrollToTarget = true;
        onDataReady();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(() -> refreshData());

        loadData();
    }

    private boolean checkHasMore(List<FeedBackHistoryEntity.DataBean> dataBeans) {
        // Cleared first so an index from an earlier page is never reused.
        scrollPosition = -1;
        // A next page shorter than 10 items is taken as the last one.
        if (loadMode == 101 && dataBeans.size() < 10) {
            return false;
        }
        if (loadMode == 100) {
            // 刷新时定位到指定反馈所在的位置
            for (int i = 0; i < dataBeans.size(); i++) {
                if (feedbackId == dataBeans.get(i).getMsg_id()) {
                    scrollPosition = i;
                    break;
                }
            }
            // There is more when at least 5 items start at the target. With 12 items and the
            // target at index 9, 12 - 9 = 3, so there is no more. When the target is not found, -1
            // turns this into size + 1, so 4 or more items mean more.
            return dataBeans.size() - scrollPosition >= 5;
        }
        // Any other mode, including the initial 0, assumes more data.
        return true;
    }
}
