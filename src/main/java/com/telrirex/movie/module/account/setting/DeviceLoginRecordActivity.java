/*
 * Lists the account's device login records in pages of 10, with pull-to-refresh and loading on
 * scroll. loadLoginRecords is the single entry point for fetching. Offset 0 replaces the list,
 * resets the scroll listener and records the server total, while any other offset appends. The
 * scroll listener asks for the next page only while the loaded count is below that total, and a
 * footer progress view shows during paged loads. Both the success and error paths stop the refresh
 * spinner and hide the footer.
 */
package com.telrirex.movie.module.account.setting;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.DeviceLoginInfoAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.user.DeviceLoginInfo;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceLoginRecordActivity extends RxBaseActivity {
    @BindView(R.id.mLvLoginInfo) RecyclerView mLvLoginInfo;
    @BindView(R.id.mRefresher) protected SwipeRefreshLayout mRefresher;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    /**
     * Shared by the adapter and the paging logic: its size is both the next offset and the count
     * compared with totalCount.
     */
    private List<DeviceLoginInfo.DataBean> loginRecords = new ArrayList<>();
    private HeaderViewRecyclerAdapter headerAdapter;
    private DeviceLoginInfoAdapter adapter;
    private View footerView;
    /**
     * Set only from a first-page response, so it stays 0 until then and scrolling before the first
     * load requests nothing.
     */
    private int totalCount;
    private EndlessRecyclerOnScrollListener scrollListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_login_record;
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_progress, mLvLoginInfo, false);
        headerAdapter.addFooterView(footerView);
        // The footer is added to the wrapping adapter but starts hidden, and onLoadMore shows it
        // only when another page is requested.
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.title_device_login_record);
        setSupportActionBar(mToolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("deviceLoginRecord");
        MobclickAgent.onPause(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("deviceLoginRecord");

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        this.mLvLoginInfo.setHasFixedSize(true);
        // Uses 12 spans with every item taking all 12, so the grid lays out one record per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 12;
            }
        });
        this.mLvLoginInfo.setLayoutManager(layoutManager);
        this.scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // For example, with a total of 25 and 10 loaded, it requests offset 10, and at 20
                // it requests offset 20. At 25 it fetches nothing more and hides the footer.
                if (totalCount > loginRecords.size()) {
                    loadLoginRecords(loginRecords.size(), 10);
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        };
        mLvLoginInfo.addOnScrollListener(scrollListener);
        mRefresher.setColorSchemeResources(R.color.colorPrimary);
        // A refresh restarts at offset 0, which clears the list and resets the scroll listener
        // once data arrives.
        mRefresher.setOnRefreshListener(() -> loadLoginRecords(0, 10));
        adapter = new DeviceLoginInfoAdapter(mLvLoginInfo, loginRecords);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mLvLoginInfo.setAdapter(headerAdapter);
        // Must follow the adapter wrap, because addFooterView goes on headerAdapter, and must
        // precede the first load, whose callbacks touch footerView.
        initFooterView();
        loadLoginRecords(0, 10);

    }

    private void loadLoginRecords(int offset, int limit) {
        ApiManager.getAccountBindService().getLoginTraceList(offset, limit)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (mRefresher.isRefreshing()) {
                        mRefresher.setRefreshing(false);
                    }
                    footerView.setVisibility(View.GONE);
                    if (info.getCode() == 200) {
                        // An empty page changes nothing, so the list, totalCount and the scroll
                        // listener keep their previous state.
                        if (info.getData().length > 0) {
                            if (offset == 0) {
                                totalCount = info.getTotal();
                                // Clearing before addAll keeps the refreshed first page from being
                                // appended after the old rows.
                                loginRecords.clear();
                                scrollListener.reset();
                            }
                            loginRecords.addAll(Arrays.asList(info.getData()));
                            adapter.notifyDataSetChanged();
                            footerView.setVisibility(View.GONE);
                        }
                    } else {
                        // Non-200 codes only show a toast and leave the list untouched.
                        ToastUtils.showToast(getString(R.string.controlResponseCodeError));
                    }
                }, e -> {
                    footerView.setVisibility(View.GONE);
                    if (mRefresher.isRefreshing()) {
                        mRefresher.setRefreshing(false);
                    }
                    showError(e);
                });
    }

}
