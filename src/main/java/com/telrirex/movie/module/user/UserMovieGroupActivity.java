/*
 * Screen that lists a user's movie groups, either the ones the user created or the ones the user
 * collected, chosen by the boolean extra passed through start. initData reads the extras,
 * registers a local refresh receiver, builds a header with a create button and a filter toggle,
 * wires one of two adapters into the swipe-menu RecyclerView, then calls loadGroups. loadGroups
 * pages through the server by offset and keeps mTotalCount for the load-more check. The toggle
 * enters an edit mode with check boxes and a bottom bar; batch deletion goes through a
 * confirmation dialog, while single rows are removed, or in own mode have their status flipped,
 * from the swipe menu. Successful deletions set mDataChanged, which makes back navigation
 * broadcast a refresh, and network failures before the first reply replace the list with a retry
 * view.
 */
package com.telrirex.movie.module.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.AddFavoriteFragmentAdapter;
import com.telrirex.movie.adapter.CollectedMovieGroupAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.entity.movie.CollectedMovieGroupEntity;
import com.telrirex.movie.entity.movie.MovieGroupEntity.DataBean;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.home.detail.NewFavoriteActivity;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.telrirex.movie.module.user.mine.ShareMovieGroupActivity;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.MessageDialog;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultLoadMoreView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Relies on RxBaseActivity for the getLayoutId, initData and initViews hooks and for the
 * lifecycle-bound Rx transformers that every request here composes in.
 */
public class UserMovieGroupActivity extends RxBaseActivity {

    /**
     * Bottom bar with check-all and delete; shown when edit mode is entered, hidden when it ends
     * or after a check-all delete succeeds.
     */
    @BindView(R.id.bottom)
    LinearLayout mBottomLayout;
    @BindView(R.id.rb_check_all)
    RadioButton mRbCheckAll;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.user_movie_group_recyclerview)
    SwipeMenuRecyclerView mMovieGroupRecyclerView;
    @BindView(R.id.network_error)
    CustomNetworkExceptionView mCustomNetworkExceptionView;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    /**
     * 用户id.
     */
    private int mFansId;

    /**
     * True for the user's own groups, false for collected groups; read once in initData and
     * decides which adapter, list, endpoints and swipe listener are used.
     */
    private boolean mIsMovieGroup;

    /**
     * Create button found inside the inflated header view; loadGroups shows it for own groups and
     * hides it for collected ones.
     */
    LinearLayout mCreateLayout;

    /**
     * Filter toggle inside the header; each click flips mFilterMode and its background, then
     * enters or leaves edit mode.
     */
    TextView mToggleView;

    /**
     * Swipe direction value both swipe listeners require before acting; the menu creator adds
     * items to the right menu only.
     */
    private static final int DELETE = -1;
    private AddFavoriteFragmentAdapter mGroupAdapter;
    private CollectedMovieGroupAdapter mCollectedAdapter;
    /**
     * Added to the list as a header, not a footer, and holds mCreateLayout and mToggleView.
     */
    private View mFooterView;
    private DefaultLoadMoreView mLoadMoreView;
    /**
     * Offset sent with the next list request; 0 means a fresh load that clears the lists,
     * otherwise it equals the number of items already fetched.
     */
    private int mOffset = 0;
    /**
     * Server-reported total, reduced on each local deletion so the load-more checks compare
     * against what is really left.
     */
    private int mTotalCount = 0;
    /**
     * True while edit mode is on; in own mode it also means groups of types 700, 701 and 703 sit
     * in mHiddenGroups instead of mGroups.
     */
    private boolean mFilterMode = false;
    private boolean mAllChecked = false;
    /**
     * Set when the delete confirmation opens and cleared on cancel, on a non-200 reply or on
     * success, so further delete clicks are ignored in between.
     */
    private boolean mProcessing = false;
    /**
     * Set after any successful deletion or collect cancellation so onBackPressed broadcasts a
     * refresh.
     */
    private boolean mDataChanged = false;
    /**
     * 修改影单状态时提交的标签.
     */
    private List<String> mTags = new ArrayList<>();
    /**
     * 过滤模式下被隐藏的影单.
     */
    private List<DataBean> mHiddenGroups = new ArrayList<>();
    /**
     * 个人影单列表.
     */
    private List<DataBean> mGroups = new CopyOnWriteArrayList<>();

    /**
     * 用户收藏的影单列表.
     */
    private List<CollectedMovieGroupEntity.DataBean> mCollectedGroups = new ArrayList<>();

    /**
     * Kept so onDestroy can unregister the same receiver that initData registered.
     */
    private LocalBroadcastManager mBroadcastManager;

    /**
     * 新建影单页面返回的影单信息，未返回时为null.
     */
    private DataBean mUpdatedGroup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_movie_group;
    }

    /**
     * True until the first list reply arrives; while true, network errors in showError show the
     * retry view instead of going to the base handler.
     */
    private boolean mFirstLoad = true;

    /**
     * The header must be inflated before initOwnList or initCollectedList, since both add it to
     * the list, and loadGroups needs mCreateLayout to exist.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts with the error layout visible; the first reply hides it and a network failure
        // switches it to the retry type.
        showNetworkError();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFansId = bundle.getInt("fans_id");
            mIsMovieGroup = bundle.getBoolean("boolean_movie_group");
        }
        registerRefreshReceiver();
        mFooterView = View.inflate(this, R.layout.divider_footer, null);
        mFooterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCreateLayout = (LinearLayout) mFooterView.findViewById(R.id.create_layout);
        mToggleView = (TextView) mFooterView.findViewById(R.id.toggle_view);
        // Creating a group needs a logged-in user; request code 1 pairs with the result handled in
        // onActivityResult.
        mCreateLayout.setOnClickListener((v) -> {
            if (LoginChecker.needLogin(this, false)) {
                return;
            }
            Intent intent = new Intent(this, NewFavoriteActivity.class);
            intent.putExtra("create_from_type", "create_from_my_group");
            startActivityForResult(intent, 1);
            MobclickAgent.onEvent(this, "createNewFilmList", "myFilmList");
        });
        mToggleView.setOnClickListener((v) -> {
            mFilterMode = !mFilterMode;
            if (mFilterMode) {
                mToggleView.setBackground(getResources().getDrawable(R.drawable.bg_favour_style));
            } else {
                mToggleView.setBackground(getResources().getDrawable(R.drawable.bg_filter_style));
            }
            // setEditMode also clears check-all and, for own groups, hides or restores the special
            // group types.
            setEditMode(mFilterMode);
        });
        if (mIsMovieGroup) {
            initOwnList();
        } else {
            initCollectedList();
        }
        // mOffset is still 0 here, so the first page replaces any list content.
        loadGroups();
    }

    @Override
    public void initViews() {
        // The toolbar's own title is blanked so only mToolbarTitle shows the mode-specific text.
        mToolbar.setTitle("");
        if (mIsMovieGroup) {
            mToolbarTitle.setText(R.string.activity_my_group);
        } else {
            mToolbarTitle.setText(R.string.user_activity_collected_group);
        }
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 for request 1 is stored; the returned group is later passed to
        // showShareDialog when a refresh broadcast asks for the share prompt.
        if (requestCode == 1 && resultCode == 3) {
            if (data != null) {
                mUpdatedGroup = (DataBean) data.getExtras().getSerializable("movie_group_info");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Notifies other screens through a local "refresh" broadcast with group_update set; this
        // activity's receiver does not check that extra, so it does not reload itself.
        if (mDataChanged) {
            Intent intent = new Intent("refresh");
            intent.putExtra("group_update", "yes");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            localBroadcastManager.sendBroadcast(intent);
        }
        super.onBackPressed();
    }

    @OnClick({R.id.rb_check_all, R.id.btn_delete})
    public void onClick(View v) {
        boolean hasSelected = false;
        switch (v.getId()) {
            case R.id.rb_check_all:
                // Check-all toggles from mAllChecked rather than the radio's own state, so each
                // click turns every row on or off.
                if (!mAllChecked) {
                    mRbCheckAll.setChecked(true);
                    if (mIsMovieGroup) {
                        mGroupAdapter.setAllChecked(true);
                    } else {
                        mCollectedAdapter.setAllChecked(true);
                    }
                    mAllChecked = true;
                } else {
                    mRbCheckAll.setChecked(false);
                    if (mIsMovieGroup) {
                        mGroupAdapter.setAllChecked(false);
                    } else {
                        mCollectedAdapter.setAllChecked(false);
                    }
                    mAllChecked = false;
                }
                break;
            case R.id.delete:
                // Deletion needs login, must pass the rapid-click throttle and mProcessing, and
                // opens the confirmation only if some entry in checkedItems is true, since a false
                // entry means a row was unchecked again.
                if (!LoginChecker.needLogin(this, false)) {
                    if (!ClickThrottle.isRapidClick()) {
                        // 如果当前正在删除则忽略当次点击
                        if (!mProcessing) {
                            if (mIsMovieGroup) {
                                // Scans the sparse check map of the active adapter; stopping at
                                // the first true value is enough to allow the dialog.
                                for (int i = 0; i < mGroupAdapter.checkedItems.size(); i++) {
                                    int key = mGroupAdapter.checkedItems.keyAt(i);
                                    if (mGroupAdapter.checkedItems.get(key)) {
                                        hasSelected = true;
                                        break;
                                    }
                                }
                            } else {
                                for (int i = 0; i < mCollectedAdapter.checkedItems.size(); i++) {
                                    int key = mCollectedAdapter.checkedItems.keyAt(i);
                                    if (mCollectedAdapter.checkedItems.get(key)) {
                                        hasSelected = true;
                                        break;
                                    }
                                }
                            }
                            if (hasSelected) {
                                mProcessing = true;
                                showDeleteConfirm();
                            } else {
                                ToastUtils.showToast(this, R.string.no_item_chose);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastManager != null) {
            mBroadcastManager.unregisterReceiver(mRefreshReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myFilmList");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("myFilmList");
    }

    public void deleteCheckedGroups() {
        int size = mGroups.size();
        // An empty list gives a failure toast and releases mProcessing so the delete button works
        // again.
        if (size == 0) {
            ToastUtils.showToast(R.string.failed);
            mProcessing = false;
            return;
        }
        List<Integer> idList = new ArrayList<>();
        List<DataBean> deletedGroups = new ArrayList<>();
        // Keys are positions in mGroups as currently shown, so ids and beans are captured before
        // the request while those positions still match.
        for (int i = 0; i < mGroupAdapter.checkedItems.size(); i++) {
            int key = mGroupAdapter.checkedItems.keyAt(i);
            if (mGroupAdapter.checkedItems.get(key)) {
                // 记录已被选中的条目
                idList.add(mGroups.get(key).getMovie_group_id());
                deletedGroups.add(mGroups.get(key));
            }
        }
        ApiManager.getMovieGroupService()
                .deleteGroups(idList)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if (response.getCode() == 200) {
                        ToastUtils.showToast(getString(R.string.group_delete_success));
                        mRbCheckAll.setChecked(false);
                        // With everything checked the list is reset and reloaded from offset 0
                        // instead of pruned, which also leaves filter mode off and hides the
                        // radios.
                        if (mAllChecked) {
                            mBottomLayout.setVisibility(View.GONE);
                            mGroups.clear();
                            mHiddenGroups.clear();
                            mGroupAdapter.setRadioVisible(false);
                            // 列表数据清空，会导致查询以偏移量为0为基准，并重新设置过滤模式
                            mOffset = 0;
                            mFilterMode = false;
                            loadGroups();
                        } else {
                            // Partial delete: a total of 25 with 3 removed becomes 22, keeping the
                            // load-more check (total greater than visible plus hidden) in step
                            // with the shrunk list.
                            mTotalCount -= idList.size();
                            mGroups.removeAll(deletedGroups);
                            // Checked positions are dropped because removal shifts later rows onto
                            // the old keys.
                            mGroupAdapter.checkedItems.clear();
                            mGroupAdapter.notifyDataSetChanged();
                        }
                        mAllChecked = false;
                        mProcessing = false;
                        mDataChanged = true;
                    } else {
                        // On a server error the list stays as it is and only the processing guard
                        // is released.
                        showToast(response.getCode(), response.getMsg());
                        mProcessing = false;
                    }
                }, this::showError);
    }

    /**
     * 批量删除收藏影单的请求.
     */
    public void cancelCheckedCollects() {
        // Same flow as deleteCheckedGroups but for collected groups; bindUntilEvent(DESTROY) keeps
        // the request subscribed until the activity is destroyed.
        int size = mCollectedGroups.size();
        if (size == 0) {
            ToastUtils.showToast(R.string.failed);
            mProcessing = false;
            return;
        }
        List<Integer> idList = new ArrayList<>();
        List<CollectedMovieGroupEntity.DataBean> deletedGroups = new ArrayList<>();
        for (int i = 0; i < mCollectedAdapter.checkedItems.size(); i++) {
            int key = mCollectedAdapter.checkedItems.keyAt(i);
            if (mCollectedAdapter.checkedItems.get(key)) {
                // 记录已被选中的条目
                idList.add(mCollectedGroups.get(key).getMovie_group_id());
                deletedGroups.add(mCollectedGroups.get(key));
            }
        }
        ApiManager.getMovieGroupService()
                .cancelCollects(idList)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if (response.getCode() == 200) {
                        ToastUtils.showToast(getString(R.string.group_delete_success));
                        mRbCheckAll.setChecked(false);
                        // A full selection resets and reloads from offset 0; this mode has no
                        // hidden list to clear.
                        if (mAllChecked) {
                            mBottomLayout.setVisibility(View.GONE);
                            mCollectedGroups.clear();
                            mCollectedAdapter.setSelectMode(false);
                            // 列表数据清空，会导致查询以偏移量为0为基准，并重新设置过滤模式
                            mOffset = 0;
                            mFilterMode = false;
                            loadGroups();
                        } else {
                            mTotalCount -= idList.size();
                            mCollectedGroups.removeAll(deletedGroups);
                            mCollectedAdapter.checkedItems.clear();
                            mCollectedAdapter.notifyDataSetChanged();
                        }
                        mAllChecked = false;
                        mProcessing = false;
                        mDataChanged = true;
                    } else {
                        showToast(response.getCode(), response.getMsg());
                        mProcessing = false;
                    }
                }, this::showError);
    }

    /**
     * Binds own-group mode: an adapter over mGroups, the own swipe listener, the shared menu
     * creator, the header view and a load-more footer.
     */
    public void initOwnList() {
        mMovieGroupRecyclerView.setHasFixedSize(true);
        mGroupAdapter = new AddFavoriteFragmentAdapter(mMovieGroupRecyclerView, mGroups, true, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 布局为线性布局
        mMovieGroupRecyclerView.setLayoutManager(layoutManager);
        mMovieGroupRecyclerView.setSwipeMenuItemClickListener(mOwnItemClickListener);
        mMovieGroupRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mMovieGroupRecyclerView.setAdapter(mGroupAdapter);
        // Row clicks open the detail screen with the type, id and owner of the row at that
        // position in mGroups.
        mGroupAdapter.setOnItemClickListener((position, view) -> {
            int movieGroupId = mGroups.get(position).getMovie_group_id();
            MovieGroupDetailActivity.start(UserMovieGroupActivity.this,
                    mGroups.get(position).getType(),
                    movieGroupId,
                    mGroups.get(position).getFans_id(),
                    false);
            MobclickAgent.onEvent(UserMovieGroupActivity.this, "filmListDetail", "myFilmList");
        });
        // In this mode the check-all radio mirrors the state of the last row changed.
        mGroupAdapter.setmOnItemListener((position, isChecked) -> {
            mAllChecked = isChecked;
            mRbCheckAll.setChecked(mAllChecked);
        });
        // This load-more view is removed by loadGroups once nothing is left and re-added at the
        // start of the next loadGroups call.
        mLoadMoreView = new DefaultLoadMoreView(this);
        mMovieGroupRecyclerView.addFooterView(mLoadMoreView);
        mMovieGroupRecyclerView.addHeaderView(mFooterView);
        mMovieGroupRecyclerView.setLoadMoreView(mLoadMoreView);
        mMovieGroupRecyclerView.setLoadMoreListener(() -> {
            // The next page starts after every fetched item, hidden ones included: with 20 visible
            // and 3 hidden out of 40, mOffset becomes 23.
            if (mTotalCount > mGroups.size() + mHiddenGroups.size()) {
                mAllChecked = false;
                mRbCheckAll.setChecked(false);
                mOffset = mGroups.size() + mHiddenGroups.size();
                loadGroups();
            }
        });
    }

    /**
     * Mirrors initOwnList with CollectedMovieGroupAdapter and mCollectedGroups; there is no hidden
     * list, so the offset is just the list size.
     */
    private void initCollectedList() {
        mMovieGroupRecyclerView.setHasFixedSize(true);
        mCollectedAdapter = new CollectedMovieGroupAdapter(mMovieGroupRecyclerView, mCollectedGroups, true, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 布局为线性布局
        mMovieGroupRecyclerView.setLayoutManager(layoutManager);
        mMovieGroupRecyclerView.setSwipeMenuItemClickListener(mCollectedItemClickListener);
        mMovieGroupRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mMovieGroupRecyclerView.setAdapter(mCollectedAdapter);
        mCollectedAdapter.setOnItemClickListener((position, view) -> {
            int movieGroupId = mCollectedGroups.get(position).getMovie_group_id();
            MovieGroupDetailActivity.start(UserMovieGroupActivity.this,
                    mCollectedGroups.get(position).getType(),
                    movieGroupId,
                    mCollectedGroups.get(position).getFans_id(),
                    false);
            MobclickAgent.onEvent(UserMovieGroupActivity.this, "filmListDetail", "myFilmList");
        });
        mCollectedAdapter.setmOnItemListener((position, isChecked) -> {
            // This adapter reports every check, so check-all follows its own every-row check.
            mAllChecked = mCollectedAdapter.isAllChecked();
            mRbCheckAll.setChecked(mAllChecked);
        });
        mLoadMoreView = new DefaultLoadMoreView(this);
        mMovieGroupRecyclerView.addFooterView(mLoadMoreView);
        mMovieGroupRecyclerView.addHeaderView(mFooterView);
        mMovieGroupRecyclerView.setLoadMoreView(mLoadMoreView);
        mMovieGroupRecyclerView.setLoadMoreListener(() -> {
            // With a total of 30 and 20 loaded, offset 20 is requested; once 30 are loaded the
            // listener does nothing.
            if (mTotalCount > mCollectedGroups.size()) {
                mAllChecked = false;
                mRbCheckAll.setChecked(false);
                mOffset = mCollectedGroups.size();
                loadGroups();
            }
        });
    }

    public void loadGroups() {
        // The footer is re-added first because an earlier last page may have removed it.
        if (mMovieGroupRecyclerView.getFooterItemCount() == 0) {
            mMovieGroupRecyclerView.addFooterView(mLoadMoreView);
        }
        if (mIsMovieGroup) {
            mCreateLayout.setVisibility(View.VISIBLE);
            ApiManager.getUserService()
                    .getCreatedMovieGroupList(mFansId, mOffset)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((entity) -> {
                        // Any reply, successful or not, ends the first-load phase and hides the
                        // error view; non-200 replies leave the list untouched.
                        mFirstLoad = false;
                        hideNetworkError();
                        if (entity.getCode() == 200) {
                            mTotalCount = entity.getTotal();
                            // Offset 0 means a full reload, so old and hidden items are dropped
                            // before the page is appended.
                            if (mOffset == 0) {
                                mGroups.clear();
                                mHiddenGroups.clear();
                            }
                            mGroups.addAll(entity.getData());
                            // New page items of the special types are moved to mHiddenGroups so
                            // filter mode stays consistent across pages.
                            if (mFilterMode) {
                                hideSpecialGroups();
                            }
                            mGroupAdapter.updateGroups(mGroups, mFilterMode);
                            int size = mGroups.size();
                            // Hidden items count as loaded: a total of 23 with 20 visible and 3
                            // hidden means nothing is left, so the footer is removed.
                            if (mTotalCount <= size + mHiddenGroups.size()) {
                                mMovieGroupRecyclerView.loadMoreFinish(false, false);
                                if (mMovieGroupRecyclerView.getFooterItemCount() > 0) {
                                    mMovieGroupRecyclerView.removeFooterView(mLoadMoreView);
                                }
                            } else {
                                mMovieGroupRecyclerView.loadMoreFinish(false, true);
                            }
                            mGroupAdapter.notifyDataSetChanged();
                        }
                    }, this::showError);
        } else {
            mCreateLayout.setVisibility(View.GONE);
            ApiManager.getUserService()
                    .getCollectedMovieGroupList(mFansId, mOffset)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((entity) -> {
                        mFirstLoad = false;
                        hideNetworkError();
                        if (entity.getCode() == 200) {
                            mTotalCount = entity.getTotal();
                            if (mOffset == 0) {
                                mCollectedGroups.clear();
                            }
                            mCollectedGroups.addAll(entity.getData());
                            mCollectedAdapter.setData(mCollectedGroups, mFilterMode);
                            int size = mCollectedGroups.size();
                            // The last page is reached when the loaded count catches up with the
                            // total.
                            if (mTotalCount <= size) {
                                mMovieGroupRecyclerView.loadMoreFinish(false, false);
                                if (mMovieGroupRecyclerView.getFooterItemCount() > 0) {
                                    mMovieGroupRecyclerView.removeFooterView(mLoadMoreView);
                                }
                            } else {
                                mMovieGroupRecyclerView.loadMoreFinish(false, true);
                            }
                            mCollectedAdapter.notifyDataSetChanged();
                        }
                    }, this::showError);
        }
    }


    /**
     * 显示删除确认对话框.
     */
    public void showDeleteConfirm() {
        // Confirm routes to the batch call for the current mode, which clears mProcessing itself;
        // cancel clears it here so the next delete click is accepted.
        final MessageDialog dialog = new MessageDialog(this, getString(R.string.delete_confirm));
        dialog.setRightButtonListener(() -> {
            dialog.dismiss();
            if (mIsMovieGroup) {
                deleteCheckedGroups();
            } else {
                cancelCheckedCollects();
            }
        });
        dialog.setLeftButtonListener(() -> {
            dialog.dismiss();
            mProcessing = false;
        });
        dialog.show();
    }

    /**
     * 设置列表页面编辑模式
     *
     * @param enable 启用编辑模式
     */
    private void setEditMode(boolean enable) {
        // Both directions reset check-all, because the set of visible rows changes.
        mRbCheckAll.setChecked(false);
        mAllChecked = false;
        if (enable) {
            if (mIsMovieGroup) {
                // Special groups are hidden before the radios appear, so checked positions refer
                // to the filtered mGroups that deleteCheckedGroups reads.
                hideSpecialGroups();
                mGroupAdapter.setRadioVisible(true);
            } else {
                mCollectedAdapter.setSelectMode(true);
            }
            mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            if (mIsMovieGroup) {
                mGroupAdapter.setRadioVisible(false);
                // Radios are hidden before the hidden groups return, so the restored rows never
                // carry a check state.
                restoreHiddenGroups();
            } else {
                mCollectedAdapter.setSelectMode(false);
            }
            mBottomLayout.setVisibility(View.GONE);
        }
    }

    public void updateGroupStatus(final int positon) {
        // Flips a group's status on the server, resending its current tags, name and description:
        // status 1 becomes 0 and any other value becomes 1.
        final DataBean data = mGroups.get(positon);
        final List<Tag> tagBeens = data.getTag();
        // mTags is a shared buffer rebuilt from the group's Tag list on each call; a null tag list
        // sends an empty list.
        mTags.clear();
        if (tagBeens != null) {
            for (final Tag tagBean : tagBeens) {
                mTags.add(tagBean.getTag());
            }
        }
        ApiManager.getMovieGroupService()
                .updateGroup(data.getMovie_group_id(), mTags, data.getName(), data.getDesc(), data.getStatus() == 1 ? 0 : 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if (response.getCode() == 200) {
                        // The status is still the old one here, since it is only changed on the
                        // next branch: an old status of 1 gives the set_visble_success toast and
                        // becomes 0.
                        if (data.getStatus() == 1) {
                            ToastUtils.showToast(UserMovieGroupActivity.this, R.string.set_visble_success);
                        } else {
                            ToastUtils.showToast(UserMovieGroupActivity.this, R.string.set_hide_success);
                        }
                        mGroups.get(positon).setStatus(data.getStatus() == 1 ? 0 : 1);
                        mGroupAdapter.notifyDataSetChanged();
                    } else {
                        showToast(response.getCode(), response.getMsg());
                    }
                }, this::showError);
    }

    /**
     * 移除指定的收藏分组.
     *
     * @param groupId  分组id
     * @param position 分组下标
     */
    public void removeCollectedGroup(int groupId, int position) {
        // Cancels one collect from the swipe menu; on success the total drops by one and the
        // adapter removes the row at that position.
        ApiManager.getMovieGroupService()
                .cancelCollect(groupId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response -> {
                    if (response.getCode() == 200) {
                        mTotalCount--;
                        mCollectedAdapter.removeItem(position);
                        mDataChanged = true;
                    } else {
                        showToast(response.getCode(), response.getMsg());
                    }
                }), this::showError);
    }

    private void deleteGroup(int groupId, int position, boolean isMyGroup) {
        // Sends a single swipe deletion to the own-group endpoint or the collected-group endpoint.
        if (isMyGroup) {
            deleteGroupOnServer(groupId, position);
        } else {
            removeCollectedGroup(groupId, position);
        }
    }

    public void deleteGroupOnServer(int groupId, final int position) {
        // Deletes one own group; success decrements mTotalCount so paging stays aligned and logs
        // an analytics event.
        ApiManager.getMovieGroupService()
                .deleteGroup(groupId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if (response.getCode() == 200) {
                        mTotalCount--;
                        mGroupAdapter.removeItem(position);
                        mDataChanged = true;
                        MobclickAgent.onEvent(UserMovieGroupActivity.this, "deleteFilmList");
                    } else {
                        showToast(response.getCode(), response.getMsg());
                    }
                }, this::showError);
    }

    /**
     * 注册广播接收器.
     */
    private void registerRefreshReceiver() {
        // Listens for local "refresh" broadcasts from other screens; paired with the unregister in
        // onDestroy.
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh");
        mBroadcastManager.registerReceiver(mRefreshReceiver, filter);
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String userUpdate = intent.getStringExtra("user_update");
            String personUpdate = intent.getStringExtra("person_update");
            String updateCreation = intent.getStringExtra("update_creation");
            String updateCollect = intent.getStringExtra("update_collect");
            boolean showDialog = intent.getBooleanExtra("show_my_group_dialog", false);
            // Any of the four extras set to "yes" reloads from offset 0; show_my_group_dialog
            // opens the share prompt independently of that.
            if ("yes".equals(userUpdate) || "yes".equals(personUpdate) || "yes".equals(updateCreation) || "yes".equals(updateCollect)) {
                mOffset = 0;
                loadGroups();
            }
            if (showDialog) {
                showShareDialog();
            }
        }
    };

    private SwipeMenuItemClickListener mOwnItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
            // Own-mode swipe handler: the menu is closed first, then the first right item (side 0)
            // flips the status and any other item deletes the group.
            swipeMenuBridge.closeMenu();
            int direction = swipeMenuBridge.getDirection();
            int position = swipeMenuBridge.getAdapterPosition();
            if (direction == DELETE) {
                int side = swipeMenuBridge.getPosition();
                if (side == 0) {
                    updateGroupStatus(position);
                } else {
                    int movieGroupId = mGroupAdapter.groups.get(position).getMovie_group_id();
                    deleteGroup(movieGroupId, position, true);
                }
            }
        }
    };

    private SwipeMenuItemClickListener mCollectedItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
            // Collected-mode swipe handler: any right-menu item cancels the collect for that row.
            swipeMenuBridge.closeMenu();
            int direction = swipeMenuBridge.getDirection();
            int position = swipeMenuBridge.getAdapterPosition();
            if (direction == DELETE) {
                int movieGroupId = mCollectedAdapter.dataList.get(position).getMovie_group_id();
                deleteGroup(movieGroupId, position, false);
            }
        }
    };

    /**
     * Types 1 and 2 get an 80dp first item with the shield or unshield text, other types a
     * zero-width first item, and every type except 0 also gets an 80dp preview item. Since the
     * first item is always added, the preview item is at side 1.
     */
    private SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        SwipeMenuItem deleteItem;
        SwipeMenuItem previewItem;
        deleteItem = new SwipeMenuItem(this);
        deleteItem.setBackground(R.drawable.menu_clean);
        deleteItem.setTextSize(15);
        if (viewType == 1 || viewType == 2) {
            if (viewType == 1) {
                deleteItem.setText(getString(R.string.group_shield));
            } else {
                deleteItem.setText(getString(R.string.group_not_shield));
            }
            deleteItem.setTextColor(Color.WHITE);
            deleteItem.setWidth(ImageUtils.dpToPx(this, 80f));
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            deleteItem.setWidth(ImageUtils.dpToPx(this, 0f));
        }
        rightMenu.addMenuItem(deleteItem);

        if (viewType != 0) {
            previewItem = new SwipeMenuItem(this);
            previewItem.setBackground(R.drawable.menu_preview);
            previewItem.setText(R.string.preview);
            previewItem.setTextColor(getResources().getColor(R.color.bg_red_dark));
            previewItem.setTextSize(15);
            previewItem.setWidth(ImageUtils.dpToPx(this, 80f));
            previewItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(previewItem);
        }
    };

    /**
     * 过滤掉类型为700、701、703的影单.
     */
    private void hideSpecialGroups() {
        // Removing from mGroups while iterating works because a CopyOnWriteArrayList iterator
        // walks a snapshot and does not throw ConcurrentModificationException; that iterator's own
        // remove is unsupported, so the list's remove is used.
        Iterator<DataBean> iterator = mGroups.iterator();
        while (iterator.hasNext()) {
            DataBean next = iterator.next();
            // Moved groups keep their encounter order in mHiddenGroups, after any moved from
            // earlier pages.
            if (next.getType() == 700 || next.getType() == 701 || next.getType() == 703) {
                mHiddenGroups.add(next);
                mGroups.remove(next);
            }
        }
        mGroupAdapter.notifyDataSetChanged();
    }

    /**
     * 恢复过滤模式下隐藏的影单.
     */
    private void restoreHiddenGroups() {
        // Hidden groups go back at the front of mGroups in stored order, not at their old
        // positions: hidden [A, B] and visible [C, D] give [A, B, C, D].
        for (int i = 0; i <= mHiddenGroups.size() - 1; i++) {
            mGroups.add(i, mHiddenGroups.get(i));
        }
        mHiddenGroups.clear();
        mGroupAdapter.notifyDataSetChanged();
    }

    private void showShareDialog() {
        // Only the right button has an action; it passes mUpdatedGroup, which stays null if the
        // create screen returned no group.
        MessageDialog dialog = new MessageDialog(this, getString(R.string.right_now_share));
        dialog.setRightButtonListener(() -> {
            dialog.dismiss();
            ShareMovieGroupActivity.start(UserMovieGroupActivity.this, mUpdatedGroup);
        });
        dialog.show();
    }

    public static void start(Activity context, int fansId, boolean isMyGroup) {
        // The extras keys must match those read in initData.
        Intent intent = new Intent(context, UserMovieGroupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("fans_id", fansId);
        bundle.putBoolean("boolean_movie_group", isMyGroup);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void showError(Throwable throwable) {
        dismissLoadingDialog();
        // Network failures before any reply replace the screen with a retry view; later failures
        // or other errors hide that view and go to the base handler.
        if (mFirstLoad && (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException || throwable instanceof UnknownHostException)) {
            // Checks connectivity to choose between the no-network message and the general network
            // error message.
            boolean connected = AppUtils.isNetworkAvailable(MovieApp.getInstance());
            if (!connected) {
                showNetworkErrorType(R.string.no_network);
            } else {
                showNetworkErrorType(R.string.network_error);
            }
        } else {
            hideNetworkError();
            super.showError(throwable);
        }
    }

    private void hideNetworkError() {
        // The bound view is checked for null before use, as in the other two helpers.
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    private void showNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            // Used from initData, so the error layout covers the list until the first reply.
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void showNetworkErrorType(int stringId) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(stringId);
            // The retry button calls loadGroups again with the current mOffset.
            mCustomNetworkExceptionView.setOnButtonClickListener(UserMovieGroupActivity.this::loadGroups);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

}
