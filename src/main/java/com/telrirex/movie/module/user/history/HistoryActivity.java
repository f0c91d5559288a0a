/*
 * Shows the user's watch history as a paged list whose rows can be deleted one at a time by
 * swiping or in batches from an edit mode. initData sets up the list, its load-more footer and the
 * adapter, then loadHistory fetches 10 rows at a time from loadOffset and appends them to
 * historyList. The adapter shares historyList. A right-swipe delete goes through deleteItem;
 * checked rows go through deleteCheckedHistory from the bottom bar. Each delete path has a busy
 * flag that is cleared after a success, a failure code or an error. Connection failures before the
 * first successful load show a full-screen retry view; other errors go to the base class handling.
 */
package com.telrirex.movie.module.user.history;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.HistoryAdapter;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.history.HistoryEntity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CustomMenuRvLoadMoreView;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends RxBaseActivity {

    @BindView(R.id.history_rv)
    SwipeMenuRecyclerView history_rv;

    @BindView(R.id.bottom)
    LinearLayout bottom_ll;

    @BindView(R.id.radioButton)
    RadioButton radioButton;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.networkView)
    CustomNetworkExceptionView mCustomNetworkExceptionView;

    @BindView(R.id.emptyData_layout)
    RelativeLayout emptyDataLayout;

    /**
     * Rows loaded so far, in the order the server returned them. Swipe positions and keys from the
     * adapter's checked map are used directly as indexes into this list.
     */
    private List<HistoryEntity.DataBean> historyList;

    /**
     * When true, the adapter shows selection state and the bottom delete bar is visible.
     */
    private boolean isEditMode = false;
    /**
     * Tracks the select-all toggle. A batch delete reads it to choose between reloading from the
     * start and removing rows locally.
     */
    private boolean isAllSelected = false;
    /**
     * Each guard flag is set while its delete request is running, so repeat taps send nothing.
     */
    private boolean isItemDeleting = false;
    private boolean isBatchDeleting = false;
    /**
     * Server offset for the next page. It grows by the number of rows received and drops by one
     * for each single delete, so the next page does not skip a row that moved up.
     */
    private int loadOffset = 0;
    /**
     * Server-reported total, compared with historyList.size() to decide whether more pages exist.
     */
    private int totalCount;
    /**
     * Stays true until the first response arrives. Only then can errors show the full-screen retry
     * view.
     */
    private boolean isFirstLoad = true;

    private HistoryAdapter adapter;

    //菜单创建器。
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        // The button width comes from the item_height dimension.
        int width = getResources().getDimensionPixelSize(R.dimen.item_height);

        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem.setBackground(R.color.selector_red);
        deleteItem.setText(R.string.delete);
        deleteItem.setTextColor(getResources().getColor(R.color.text_white));
        deleteItem.setTextSize(20);
        deleteItem.setWidth(width);
        // 高度 MATCH_PARENT，和Item一样高
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);// 右侧添加Item。
    };
    //菜单点击监听。
    private SwipeMenuItemClickListener swipeMenuItemClickListener = bridge -> {
        bridge.closeMenu();// 关闭打开的菜单。
        int direction = bridge.getDirection();// 菜单方向。
        int position = bridge.getAdapterPosition();// 哪个item。
        // Only a right menu is built by swipeMenuCreator, so only this branch acts.
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {// 右侧菜单
            // The delete API takes a list of ids, so a single row is wrapped in a one-element
            // list.
            List<String> dIdList = new ArrayList<>();
            dIdList.add(historyList.get(position).getMovie_id());
            deleteItem(dIdList, position);
        }
    };

    private CustomMenuRvLoadMoreView loadMoreView;

    /**
     * The radio button and the selectAll view share one toggle. The delete button must pass a
     * login check and the rapid-click throttle first.
     */
    @OnClick({R.id.radioButton, R.id.selectAll, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                if (LoginChecker.needLogin(this, false)) {
                    return;
                }
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                //多选删除，防止重复提交
                if (!isBatchDeleting) {
                    isBatchDeleting = true;
                    deleteCheckedHistory();
                }
                break;
            case R.id.radioButton:
            case R.id.selectAll:
                // The toggle acts only on rows loaded so far, because the adapter holds only
                // historyList.
                if (!isAllSelected) {
                    radioButton.setChecked(true);
                    adapter.selectAll(true);
                    isAllSelected = true;
                } else {
                    radioButton.setChecked(false);
                    adapter.selectAll(false);
                    isAllSelected = false;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.my_history);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //显示返回箭头
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The network view covers the list until the first response hides it.
        showLoading();
        historyList = new ArrayList<>();
        history_rv.setHasFixedSize(true);
        history_rv.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        history_rv.setLayoutManager(layoutManager);

        // 设置监听器。
        history_rv.setSwipeMenuCreator(swipeMenuCreator);
        // 菜单点击监听。
        history_rv.setSwipeMenuItemClickListener(swipeMenuItemClickListener);

        loadMoreView = new CustomMenuRvLoadMoreView(this);
        loadMoreView.setBackgroundColor(getResources().getColor(R.color.text_white));
        history_rv.addFooterView(loadMoreView);
        history_rv.setLoadMoreView(loadMoreView);
        // Requests a page only while the server total exceeds the rows held.
        history_rv.setLoadMoreListener(() -> {
            if (totalCount > historyList.size()) {
                radioButton.setChecked(false);//如果此时点了全选，但是没有点删除，再次加载更多后取消选中状态
                isAllSelected = false;
                // The offset is resynced to the list size before each page. For example, 20 rows
                // held gives offset 20, which asks for rows 21 to 30.
                loadOffset = historyList.size();
                loadHistory();
            }
        });

        // The adapter receives historyList itself, so changes to the list through this activity
        // show after setData or the adapter's own refresh.
        adapter = new HistoryAdapter(history_rv, historyList);

        adapter.setItemClickListener(new HistoryAdapter.ItemClickListener() {

            @Override
            public void onItemClick(int movieId) {
                MobclickAgent.onEvent(HistoryActivity.this, "programPlay", "myViewHistory");
                // Opens the detail screen for the tapped movie id; the other arguments are fixed
                // for this entry point.
                KStarOriginalDetailActivity.start(HistoryActivity.this, movieId, 0, false, 0, 0, "", 0);
            }

            @Override
            public void onItemCheckChanged(int pos, boolean state) {
                // Unchecking any single row drops the select-all state; the adapter reports a check
                // only once every row is checked, which sets it.
                isAllSelected = state;
                radioButton.setChecked(state);
            }
        });
        history_rv.setAdapter(adapter);
        loadHistory();
    }

    /**
     * Runs the request on an io thread and delivers results on the main thread. bindToLifecycle
     * ties the subscription to the activity's lifecycle.
     */
    public void loadHistory() {
        ApiManager.getHistoryApi()
                .getHistoryList(loadOffset, 10)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    isFirstLoad = false;
                    hideErrorView();
                    if (entity.getCode() == 200) {
                        // The offset advances by the rows actually returned, not by the requested
                        // 10.
                        loadOffset += entity.getData().size();
                        totalCount = entity.getTotal();
                        historyList.addAll(entity.getData());
                        adapter.setData(historyList, isEditMode);
                        // The empty-state layout appears only when the server reports zero rows in
                        // total.
                        if (totalCount == 0) {
                            emptyDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            // For example, with a total of 25, the second page leaves 20 held, so
                            // more pages remain. The third page reaches 25, and the footer is told
                            // nothing is left.
                            if (totalCount <= historyList.size()) {//已全部加载完成
                                emptyDataLayout.setVisibility(View.GONE);
                                history_rv.loadMoreFinish(false, false);//没有更多数据
                            } else {
                                emptyDataLayout.setVisibility(View.GONE);
                                history_rv.loadMoreFinish(false, true);
                            }
                        }

                    } else {
                        // Any code other than 200 only shows the server message; rows and the
                        // offset stay as they were.
                        ToastUtils.showToast(entity.getMsg());
                    }
                }, this::showError);
    }

    public void deleteCheckedHistory() {
        List<String> dIds = new ArrayList<>();
        List<HistoryEntity.DataBean> removed = new ArrayList<>();
        // checkedItems maps row index to checked state. Entries that are false are skipped, so
        // only true values are deleted.
        for (int i = 0; i < adapter.checkedItems.size(); i++) {
            // 取出key
            int key = adapter.checkedItems.keyAt(i);
            // 取出value
            if (adapter.checkedItems.get(key)) {
                dIds.add(historyList.get(key).getMovie_id());
                removed.add(historyList.get(key));
            }
        }
        // With nothing checked, the guard is released here because no request will clear it.
        if (dIds.size() == 0) {
            ToastUtils.showToast(getString(R.string.user_center_delete_item));
            isBatchDeleting = false;
            return;
        }
        ApiManager.getHistoryApi()
                .deleteTraces(dIds)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    if (entity.getCode() == 200) {
                        ToastUtils.showToast(getString(R.string.user_center_delete_success));
                        bottom_ll.setVisibility(View.GONE);
                        isEditMode = false;
                        radioButton.setChecked(false);
                        adapter.selectAll(false);
                        dIds.clear();
                        // With select-all on, every loaded row was sent for deletion. The list is
                        // therefore refetched from offset 0 to pick up any server rows that were
                        // never loaded.
                        if (isAllSelected) {
                            historyList.clear();
                            loadOffset = 0;
                            loadHistory();
                        } else {
                            // Otherwise only the sent rows are dropped locally, and the total
                            // shrinks by their count.
                            totalCount -= removed.size();
                            historyList.removeAll(removed);
                            adapter.setSelectionMode(false);
                        }
                        isAllSelected = false;
                        isBatchDeleting = false;
                    } else {
                        showToast(entity.getCode(), entity.getMsg());
                        isBatchDeleting = false;
                    }
                }, throwable -> {
                    isBatchDeleting = false;
                    showError(throwable);
                });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    /**
     * The edit action toggles edit mode. Entering it clears every check and shows the bottom bar;
     * leaving it hides the bar and resets the select-all flag.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.edit:
                if (isEditMode) {
                    isEditMode = false;
                    isAllSelected = false;
                    adapter.setData(historyList, isEditMode);
                    bottom_ll.setVisibility(View.GONE);
                } else {
                    isEditMode = true;
                    adapter.setData(historyList, isEditMode);
                    radioButton.setChecked(false);
                    adapter.selectAll(false);
                    bottom_ll.setVisibility(View.VISIBLE);
                }
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        // The base handler still runs after every item handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * position is the swipe position captured when the menu was tapped, and it is used as the
     * index into historyList on success.
     */
    public void deleteItem(List<String> dIds, int position) {
        //防止重复删除
        if (!isItemDeleting) {
            isItemDeleting = true;
            ApiManager.getHistoryApi()
                    .deleteTraces(dIds)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((entity) -> {
                        if (entity.getCode() == 200) {
                            historyList.remove(position);
                            // Checks are kept by row, so those below the removed row move up one.
                            AbsRecyclerViewAdapter.removeCheckedRow(adapter.checkedItems, position);
                            adapter.setData(historyList, isEditMode);
                            // Both counters drop by one to match the server after the delete. For
                            // example, with 20 of 25 held, the next page then starts at 19 and the
                            // total becomes 24.
                            loadOffset -= 1;
                            totalCount -= 1;
                            // Showing the empty-state layout depends on the server total reaching
                            // zero, not on the local list size.
                            if (totalCount == 0) {
                                emptyDataLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showToast(entity.getCode(), entity.getMsg());
                        }
                        isItemDeleting = false;
                    }, throwable -> {
                        isItemDeleting = false;
                        showError(throwable);
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("myViewHistory");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myViewHistory");
        MobclickAgent.onPause(this);
    }

    /**
     * Only timeout, connect and unknown-host errors before any successful load get the retry view.
     * Its text depends on whether the device has any network.
     */
    @Override
    public void showError(Throwable throwable) {
        dismissLoadingDialog();
        if (isFirstLoad && (throwable instanceof SocketTimeoutException
                || throwable instanceof ConnectException || throwable instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showErrorView(R.string.hook_line);
            } else {
                showErrorView(R.string.try_error);
            }
        } else {
            // Later failures, or other error types, hide the retry view and fall back to the base
            // handling.
            hideErrorView();
            super.showError(throwable);
        }
    }

    private void showLoading() {
        if (mCustomNetworkExceptionView != null) {
            // The same exception view serves as the loading cover, set to its error layout.
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorView(int resId) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(resId);
            // The retry button reruns the load through reload().
            mCustomNetworkExceptionView.setOnButtonClickListener(() -> reload());
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorView() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    private void reload() {
        // Clears any held rows, then loads again from loadOffset. Only a successful response
        // changes loadOffset, and the load-more listener only resets it when the total exceeds the
        // held rows, so it is still 0 when the first load failed.
        historyList.clear();
        loadHistory();
    }
}
