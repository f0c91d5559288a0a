/*
 * Lists notifications through a header/footer adapter wrapped around the notification adapter,
 * fetching pages from the message service and appending them to one shared list. initData builds
 * the list, adds a hidden footer that serves as the loading row, and installs a scroll listener
 * whose onLoadMore requests the next page. onNewIntent empties the list and starts over. Every
 * request goes through loadNotifications: its success path updates total, the empty view and the
 * list, and its failure path goes to showError. showError either shows the full-screen error view
 * with a retry button or hands the error to the base class.
 */
package com.telrirex.movie.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.MessagePersonNotifyAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.Message.PersonBean;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.BroadcastSender;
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
 * Shows the user's notifications (follows, subscriptions, likes and other notices), ten per page
 * by offset. Each successful load broadcasts "refresh" so the mailbox clears its badge. Back
 * always returns RESULT_OK.
 */
public class KmailNotificationActivity extends RxBaseActivity {
    /**
     * These view fields are filled by the view binding and nulled by its unbind, which is why the
     * error-view helpers check for null.
     */
    RecyclerView mRecyclerView;
    Toolbar mToolbar;
    TextView mToolbarTitle;
    CustomNetworkExceptionView mCustomNetworkExceptionView;
    RelativeLayout emptyDataLayout;

    private MessagePersonNotifyAdapter adapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private View footerView;

    /**
     * Start index sent with the next request; it stays 0 until onLoadMore moves it to the number
     * of items already held.
     */
    private int offset = 0;
    /**
     * Item count reported by the last response with code 200; 0 before any such response, so
     * onLoadMore loads nothing more until then.
     */
    private int total = 0;

    private List<PersonBean> messages = new ArrayList<>();
    /**
     * Stays true until the first response. While it is true the footer stays hidden and connection
     * failures show the full-screen error view.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.kmail_at_activity;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.system_notice_title);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The error layout is made visible before the first request; the first response hides it
        // again through hideNetworkError.
        showNetworkError();
        adapter = new MessagePersonNotifyAdapter(mRecyclerView, messages);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(headerAdapter);

        footerView = LayoutInflater.from(this).inflate(R.layout.list_item_footer, mRecyclerView, false);
        footerView.setVisibility(View.GONE);
        // The footer is added once and only toggled afterwards: loadNotifications shows it during
        // later page loads and every response or error hides it.
        headerAdapter.addFooterView(footerView);

        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The next page starts at the number already held, while fewer than total are held.
                if (total > messages.size()) {
                    // For example, with total 25 and 20 items held, offset becomes 20 and the
                    // request asks for items 20 to 29; once all 25 are held, the footer is hidden
                    // instead.
                    offset = messages.size();
                    loadNotifications();
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        loadNotifications();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent restarts from the first page.
        offset = 0;
        messages.clear();
        // Notifying the wrapping adapter, not the inner one, keeps the footer position in step
        // with the emptied list.
        headerAdapter.notifyDataSetChanged();
        loadNotifications();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow goes through onBackPressed, so it also sets the result before the
            // activity finishes.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume for the analytics
        // page to be paired.
        MobclickAgent.onPageEnd("notification");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("notification");
    }

    /**
     * Tells the mailbox that the notifications were read.
     */
    private void sendReadBroadcast() {
        BroadcastSender.sendLocalBroadcast(this, "refresh", "notification_update", "yes");
    }

    /**
     * Loads ten notifications from offset and appends them; only code 200 changes the list.
     */
    public void loadNotifications() {
        // On the first load the full-screen error view covers the list, so the footer is shown
        // only for later pages.
        if (footerView != null && !firstLoad) {
            footerView.setVisibility(View.VISIBLE);
        }
        ApiManager.getMessageService().getNotifyList(offset, 10)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Any response, even one with a code other than 200, ends the first load, so
                    // later connection failures no longer use the full-screen view.
                    firstLoad = false;
                    hideNetworkError();
                    footerView.setVisibility(View.GONE);
                    if (entity.getCode() == 200) {
                        total = entity.getTotal();
                        // The empty layout depends on the server total, not on the list size, so
                        // an empty later page does not show it.
                        emptyDataLayout.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
                        if (entity.getData() != null) {
                            // Pages are appended, so offset must match the items held; a repeated
                            // request at the same offset would add its items twice.
                            messages.addAll(entity.getData());
                        }
                        headerAdapter.notifyDataSetChanged();
                        sendReadBroadcast();
                    }
                }, throwable -> {
                    footerView.setVisibility(View.GONE);
                    showError(throwable);
                });
    }

    @Override
    public void showError(Throwable throwable) {
        dismissLoadingDialog();
        // The scroll listener is reset on every error, whether or not the full-screen view is
        // shown.
        scrollListener.reset();
        if (firstLoad && (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException || throwable instanceof UnknownHostException)) {
            // On a first-load connection error the message depends on whether any network is
            // available: none gives the disconnect text, otherwise the timeout text.
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showNetworkErrorType(R.string.dianyingke_network_error_disconnect_network);
            } else {
                showNetworkErrorType(R.string.dianyingke_network_error_time_out);
            }
        } else {
            hideNetworkError();
            super.showError(throwable);
        }
    }

    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    private void showNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void showNetworkErrorType(int type) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(type);
            // Retry repeats loadNotifications with the unchanged offset, so the failed page is
            // asked for again.
            mCustomNetworkExceptionView.setOnButtonClickListener(this::loadNotifications);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }
}
