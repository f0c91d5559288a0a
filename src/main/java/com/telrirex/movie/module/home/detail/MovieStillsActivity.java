/*
 * Shows a movie's stills in a grid, loading them page by page: offset marks where the next request
 * starts and total holds the count the server reports, and a scroll listener asks for another page
 * while fewer than total are held. Each response puts the count in the title, replaces the list
 * when offset is 0 and appends otherwise. The add item opens MovieStillAddActivity, whose
 * successful upload sends a local "refresh" broadcast that resets offset and reloads from the
 * start.
 */
package com.telrirex.movie.module.home.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.StillsListAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.detail.databean.StillEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MovieStillsActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    protected TextView mToolbarTitle;
    @BindView(R.id.pic_wall_recycler_view)
    protected RecyclerView mRecyclerView;

    private int baseId;
    private EndlessRecyclerOnScrollListener scrollListener;
    private View footerView;

    /**
     * List handed to StillsListAdapter; its size sets offset for the next page.
     */
    private List<StillEntity.DataBean> stills;
    private StillsListAdapter adapter;
    /**
     * Wraps the adapter so a loading footer can follow the stills.
     */
    private HeaderViewRecyclerAdapter headerAdapter;
    private LocalBroadcastManager broadcastManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_movie_stills;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        stills = new ArrayList<>();
        baseId = getIntent().getIntExtra("baseID", 0);
        // RecyclerView 初始化
        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        // The lookup reads the adapter field only when layout asks for a span, which comes after
        // adapter is set below.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new StillsListAdapter(mRecyclerView, stills);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);

        // The footer needs headerAdapter to exist, and must be in place before the scroll listener
        // can show it.
        addLoadingFooter();
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // 更新数据
                if (total > stills.size()) {
                    // With total 50 and 20 stills held, offset becomes 20 and the next request
                    // starts there; once 50 are held no request is made.
                    offset = stills.size();
                    footerView.setVisibility(View.VISIBLE);
                    loadStills();
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);

        // The first request runs with offset 0, so its result replaces the adapter's list.
        showLoadingDialog();
        loadStills();
        registerRefreshReceiver();
    }

    /**
     * offset is the start index of the next request; total is the count from the last response.
     */
    private int offset = 0;
    private int total = 0;

    public void loadStills() {
        ApiManager.getApiService()
                .getStillList(offset, baseId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    total = entity.getTotal();
                    dismissLoadingDialog();
                    // A successful response hides the footer shown by onLoadMore.
                    footerView.setVisibility(View.GONE);
                    mToolbarTitle.setText(getString(R.string.movie_stills_plus_count, total));
                    // offset 0 means the first page or a refresh, so the data replaces what is
                    // shown.
                    if (offset == 0) {
                        adapter.updateStills(entity.getData());
                    } else {
                        adapter.appendStills(entity.getData());
                    }
                }, this::showError);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_register, menu);
        MenuItem item = menu.findItem(R.id.action_register);
        item.setTitle(getString(R.string.add));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is only set by registerRefreshReceiver, which initData calls last.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_register) {
            // Opens the add screen for the same movie.
            MovieStillAddActivity.start(MovieStillsActivity.this, baseId);
        }
        return true;
    }

    private void addLoadingFooter() {
        // 初始化加载圈
        footerView = LayoutInflater.from(this).inflate(R.layout.list_footer_view, mRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        // Stays hidden until onLoadMore shows it for a next-page request.
        footerView.setVisibility(View.GONE);
    }

    private void registerRefreshReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh");
        broadcastManager.registerReceiver(refreshReceiver, filter);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with add_movie_still set to true cause a reload; other "refresh"
            // broadcasts are ignored.
            boolean isAddNew = intent.getBooleanExtra("add_movie_still", false);
            if (isAddNew) {
                // Resetting offset and clearing both lists makes loadStills fetch the first page
                // and replace the grid.
                offset = 0;
                stills.clear();
                adapter.clearImages();
                loadStills();
            }
        }
    };
}
