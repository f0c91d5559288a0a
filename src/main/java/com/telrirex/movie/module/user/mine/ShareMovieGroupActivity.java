/*
 * Lets the user share a movie group with other users and manage who it is shared with, all on one
 * screen. initData reads the group from the launch intent, builds a debounced search list, a
 * horizontal "guess" list and a swipeable shared-member list, then loads the first shared page.
 * Typing in the search view posts a delayed handler message that either restores the member layout
 * or restarts paging of search results. Sharing calls the server invite API and then sends a chat
 * notice through ChatService2. Unsharing calls the remove APIs, updates the shared adapter, sends
 * a notice and marks dataChanged so the caller is told on back.
 */
package com.telrirex.movie.module.user.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.DropPersonAdapter;
import com.telrirex.movie.adapter.GuessYouShareAdapter;
import com.telrirex.movie.adapter.MovieGroupSharedAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.model.ChatMessageStore;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.entity.movie.MovieGroupMemberEntity;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.entity.user.ChatMovieGroupEntity;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.service.ChatService2;
import com.telrirex.movie.widget.CustomMenuRvLoadMoreView;
import com.telrirex.movie.widget.MessageDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享影搜
 */

public class ShareMovieGroupActivity extends RxBaseActivity {

    @BindView(R.id.rv_drop_person)
    RecyclerView mSuggestView;
    @BindView(R.id.searchView)
    SearchView mSearchView;
    @BindView(R.id.layout_member)
    LinearLayout mLayoutMember;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_has_shared)
    TextView mTvHasShared;
    @BindView(R.id.tv_manage)
    TextView mTvManage;
    @BindView(R.id.recyclerViewShared)
    SwipeMenuRecyclerView mMenuRecyclerView;
    @BindView(R.id.cb_select_all)
    CheckBox mCbSelectAll;
    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;

    /**
     * Only one of these two comes from the launch intent (info via startForResult, data via
     * start); when info is null, the send methods build it from data on first use.
     */
    private MovieGroupEntity.DataBean movieGroupData;
    private MovieGroupDetailEntity.InfoBean movieGroupInfo;

    /**
     * Stays 0 when neither intent extra yields a group, and every API call here passes it as the
     * group key.
     */
    private int movieGroupId;
    /**
     * Search paging: offset is the index the next request starts at and total is the server's
     * count; the handler resets offset to 0 and clears the list for each new keyword.
     */
    private int suggestOffset;
    private int suggestTotal;
    /**
     * Shared-list paging, kept the same way as the search paging; offset 0 also marks the first
     * page, which fills the guess list.
     */
    private int sharedOffset;
    private int sharedTotal;

    private CustomMenuRvLoadMoreView loadMoreView;
    private InputMethodManager inputMethodManager;
    /**
     * Flipped by the manage button and after a removal with select-all checked, and passed to the
     * shared adapter as its edit mode.
     */
    private boolean manageMode = false; // 管理模式

    /**
     * Read only in onBackPressed, where true becomes RESULT_OK for the caller.
     */
    private boolean dataChanged = false; // 是否有退出共享的操作

    // 分享列表数据集合
    private List<MovieGroupMemberEntity> sharedMembers = new ArrayList<>();

    // 建议分享列表数据集合
    private List<MovieGroupMemberEntity> suggestMembers = new ArrayList<>();

    // 猜你想分享的人数据集合
    private List<MovieGroupMemberEntity> guessMembers = new ArrayList<>();

    /**
     * Trimmed query text; an empty value makes the handler show the member layout instead of
     * search results.
     */
    private String searchKeyword = "";

    private DropPersonAdapter suggestAdapter; // 建议搜索列表adapter
    private GuessYouShareAdapter guessAdapter; // 猜你想分享的人列表
    private MovieGroupSharedAdapter sharedAdapter; // 已分享列表
    private HeaderViewRecyclerAdapter headerAdapter; // 建议搜索列表的包装adapter
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Footer of the search list, shown while a later page loads and hidden when that request ends
     * either way.
     */
    private View loadingFooter;

    private ChatService2 chatService;

    /**
     * Receives what == 1 messages that onQueryTextChange posts after a one-second delay, so a
     * search runs only after typing pauses.
     */
    private Handler searchHandler = new SearchHandler(this);

    /**
     * Runs the delayed search step on the main thread against the activity it holds weakly.
     */
    private static class SearchHandler extends Handler {

        /**
         * Holds the activity weakly so a pending delayed message does not keep a finished activity
         * in memory; messages that arrive after it is destroyed or collected are ignored.
         */
        private final WeakReference<ShareMovieGroupActivity> activityRef;

        SearchHandler(ShareMovieGroupActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShareMovieGroupActivity activity = activityRef.get();
            // Skips the message once the activity is destroyed or collected, since it touches
            // views that no longer exist.
            if (activity != null && !activity.isDestroyed()
                    && msg.what == 1) {
                // An empty query returns to the member layout: suggestions hidden, keyboard
                // closed, manage shown only if someone is shared, and the bottom bar shown only
                // while the manage label reads "complete", which is the manage-mode label.
                if (activity.searchKeyword.equals("")) {
                    activity.mSuggestView.setVisibility(View.GONE);
                    activity.mLayoutMember.setVisibility(View.VISIBLE);
                    activity.hideSoftInput();
                    int visibility = activity.sharedMembers.size() > 0 ? View.VISIBLE : View.INVISIBLE;
                    activity.mTvManage.setVisibility(visibility);
                    if (activity.mTvManage.getText().equals(activity.getString(R.string.complete))) {
                        activity.mLayoutBottom.setVisibility(View.VISIBLE);
                    } else {
                        activity.mLayoutBottom.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A new keyword starts paging over: offset 0, an emptied list and a reset
                    // scroll listener, so loadSuggestPage fetches the first page with the loading
                    // dialog.
                    activity.suggestOffset = 0;
                    activity.suggestMembers.clear();
                    activity.suggestAdapter.notifyDataSetChanged();
                    activity.scrollListener.reset();
                    activity.loadSuggestPage();
                    activity.mSuggestView.setVisibility(View.VISIBLE);
                    activity.mLayoutMember.setVisibility(View.INVISIBLE);
                    activity.mTvManage.setVisibility(View.INVISIBLE);
                    activity.mLayoutBottom.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Wires the search result list: the adapter is wrapped by a header/footer adapter so the
     * loading footer can be appended, and an endless scroll listener pulls further pages.
     */
    public void initSuggestList() {
        // The field is replaced before the adapter is built so the adapter and the paging code
        // share this one list.
        suggestMembers = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mSuggestView.setLayoutManager(linearLayoutManager);
        suggestAdapter = new DropPersonAdapter(this, suggestMembers, searchKeyword);
        headerAdapter = new HeaderViewRecyclerAdapter(suggestAdapter);
        mSuggestView.setAdapter(headerAdapter);
        initSuggestFooter();
        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int i) {
                // Requests another page only while fewer rows are loaded than the server total;
                // e.g. total 45 with 20 loaded sets offset to 20 and shows the footer.
                if (suggestTotal > suggestMembers.size()) {
                    suggestOffset = suggestMembers.size();
                    loadingFooter.setVisibility(View.VISIBLE);
                    loadSuggestPage();
                }
            }
        };
        mSuggestView.addOnScrollListener(scrollListener);
        suggestAdapter.setOnShareActionListener(new DropPersonAdapter.OnShareActionListener() {
            @Override
            public void onShared(MovieGroupMemberEntity memberEntity) {
                // 取消分享
                showUnshareDialog(memberEntity, true);
            }

            @Override
            public void onUnshared(MovieGroupMemberEntity memberEntity) {
                // 分享到
                sendShareMessage(memberEntity, null);
            }
        });
    }

    /**
     * Sets up the shared-member list with swipe menus, a load-more footer and select-all syncing;
     * the adapter receives sharedMembers, whose size the paging code compares to sharedTotal.
     */
    private void initSharedList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mMenuRecyclerView.setLayoutManager(manager);

        mMenuRecyclerView.setSwipeMenuCreator(menuCreator);
        mMenuRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        loadMoreView = new CustomMenuRvLoadMoreView(this);
        loadMoreView.setBackgroundColor(getResources().getColor(R.color.colorBackground));
        mMenuRecyclerView.addFooterView(loadMoreView);
        mMenuRecyclerView.setLoadMoreView(loadMoreView);
        // The next page starts at the current row count and is fetched only while rows remain on
        // the server.
        mMenuRecyclerView.setLoadMoreListener(() -> {
            if (sharedTotal > sharedMembers.size()) {
                sharedOffset = sharedMembers.size();
                loadSharedPage();
            }
        });
        sharedAdapter = new MovieGroupSharedAdapter(this, sharedMembers);
        mMenuRecyclerView.setAdapter(sharedAdapter);
        // A row check change is mirrored into the select-all box.
        sharedAdapter.setOnItemClickListener(isChecked -> mCbSelectAll.setChecked(isChecked));
    }

    /**
     * Needs inputMethodManager, which initSearchView sets, so it must run after that.
     */
    public void showKeyboard() {
        mSearchView.requestFocus();
        if (mSearchView != null
                && inputMethodManager != null) {
            inputMethodManager.showSoftInput(mSearchView, 0);
        }

    }

    /**
     * Clearing focus along with hiding the keyboard keeps the search view from reopening it.
     */
    public void hideSoftInput() {
        if (mSearchView != null) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
            }
            mSearchView.clearFocus();
        }
    }

    /**
     * Builds the horizontal guess list; its add button shares with that member and passes the
     * button view so it can be hidden after a successful send.
     */
    @Override
    public void onDataReady() {
        guessAdapter = new GuessYouShareAdapter(this, guessMembers);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        guessAdapter.setOnAddClickListener((memberEntity, view) -> sendShareMessage(memberEntity, view));
        mRecyclerView.setAdapter(guessAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_movie_group;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        // Only reports RESULT_OK when a removal succeeded; otherwise any result set earlier, such
        // as 300 after a send, is kept.
        if (dataChanged) {
            // 共享成员有变动，刷新
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_manage, R.id.cb_select_all, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share_and_save:
                onBackPressed();
                break;
            case R.id.tv_manage:
                // Each tap flips manage mode, clears select-all, and swaps the bottom bar and
                // label; the search handler later reads that label to restore the bar.
                manageMode = !manageMode;
                sharedAdapter.setEditMode(manageMode);
                mCbSelectAll.setChecked(false);
                if (manageMode) {
                    mLayoutBottom.setVisibility(View.VISIBLE);
                    mTvManage.setText(R.string.complete);
                } else {
                    mLayoutBottom.setVisibility(View.GONE);
                    mTvManage.setText(R.string.service_message_manage);
                }
                break;
            case R.id.cb_select_all:
                // 全选
                sharedAdapter.setAllChecked(mCbSelectAll.isChecked());
                break;
            case R.id.btn_share:
                // 对所选成员取消分享
                shareSelected();
                break;
            default:
                break;
        }
    }


    /**
     * The order matters: the search view sets the input manager used by showKeyboard, and the
     * three adapters must exist before the query listener or loadSharedPage callbacks use them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initSearchView();
        initSuggestList();
        onDataReady();
        initSharedList();
        showKeyboard();
        Intent intent = getIntent();
        // A launch from startForResult carries the info extra; one from start carries a bundle
        // holding the data bean instead.
        movieGroupInfo = (MovieGroupDetailEntity.InfoBean) intent.getSerializableExtra("movie_group_info");
        chatService = MovieApp.getChatService();
        if (movieGroupInfo == null) {
            movieGroupData = (MovieGroupEntity.DataBean) intent.getBundleExtra("MovieGroupBundle")
                    .getSerializable("movie_group_data");
            if (movieGroupData != null) {
                movieGroupId = movieGroupData.getMovie_group_id();
            }
        } else {
            movieGroupId = movieGroupInfo.getMovie_group_id();
        }
        // Runs after movieGroupId is resolved because the shared-list request is keyed by it;
        // sharedOffset is still 0, so this is the first page.
        loadSharedPage();
    }

    /**
     * Restyles the platform search view's internal plate, text field and edit frame by their
     * framework ids, then installs the query listener that drives the handler.
     */
    private void initSearchView() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View searchPlate = mSearchView.findViewById(R.id.search_plate);
        searchPlate.setBackgroundResource(R.color.colorCyan);
        SearchView.SearchAutoComplete textView = mSearchView.findViewById(R.id.search_src_text);
        textView.setTextColor(getResources().getColor(R.color.colorText));
        textView.setTextSize(15);
        LinearLayout layoutFrame = mSearchView.findViewById(R.id.search_edit_frame);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutFrame.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutFrame.setLayoutParams(layoutParams);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The keyword goes to the adapter at once for highlighting, but the search waits:
                // typing "a", then "ab" within a second removes the first pending message, so only
                // one search runs, 1000 ms after the last change.
                searchKeyword = s.trim();
                suggestAdapter.setKeyword(searchKeyword);
                if (searchHandler.hasMessages(1)) {
                    searchHandler.removeMessages(1);
                }
                searchHandler.sendEmptyMessageDelayed(1, 1000);
                return false;
            }
        });
    }

    /**
     * The footer starts hidden and only onLoadMore shows it, so the first page relies on the
     * loading dialog instead.
     */
    private void initSuggestFooter() {
        loadingFooter = getLayoutInflater().inflate(R.layout.layout_drop_footer, mSuggestView, false);
        // 添加底部footer(默认隐藏)
        headerAdapter.addFooterView(loadingFooter);
        loadingFooter.setVisibility(View.GONE);
    }

    /**
     * Collects the fans ids and adapter positions of checked rows and asks for confirmation before
     * removing them in one request; with nothing checked it only shows a toast.
     */
    private void shareSelected() {
        final ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<Integer> positions = new ArrayList<>();
        int checkedTotal = 0;
        for (int i = 0; i < sharedAdapter.checkedItems.size(); i++) {
            int key = sharedAdapter.checkedItems.keyAt(i);
            boolean checked = sharedAdapter.checkedItems.get(key);
            if (checked) {
                checkedTotal++;
                // The checked key is used as an index into sharedMembers, so the ids line up with
                // the positions gathered in the same pass.
                ids.add(sharedMembers.get(key).getFans_id());
                positions.add(key);
            }
        }
        if (checkedTotal > 0) {
            MessageDialog dialog = new MessageDialog(this, getString(R.string.really_quite));
            dialog.setRightButtonListener(() -> {
                removeSharedMembers(ids, positions);
                dialog.dismiss();
            });
            dialog.show();
        } else {
            ToastUtils.showToast(R.string.select_members);
        }
    }

    /**
     * Fetches one page of group users matching the keyword starting at suggestOffset and appends
     * it; the loading dialog appears only for the first page and is dismissed once the request
     * ends either way.
     */
    private void loadSuggestPage() {
        if (suggestOffset == 0) {
            showLoadingDialog();
        }
        ApiManager.getMovieGroupService().searchGroupUsers(suggestOffset, movieGroupId, searchKeyword)
                .compose(bindToLifecycle())
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // The footer is hidden on every outcome so a failed page does not leave it
                    // spinning.
                    loadingFooter.setVisibility(View.GONE);
                    if (entity.getCode() == 200) {
                        suggestTotal = entity.getTotal();
                        suggestMembers.addAll(entity.getData());
                        suggestAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(this, entity.getMsg());
                    }
                }, e -> {
                    showError(e);
                    loadingFooter.setVisibility(View.GONE);
                });
    }

    /**
     * Fetches one shared-member page from sharedOffset; the first page replaces the adapter's rows
     * and fills the guess list, later pages append.
     */
    private void loadSharedPage() {
        if (sharedOffset == 0) {
            showLoadingDialog();
        }
        ApiManager.getMovieGroupService().getSharedList(sharedOffset, movieGroupId)
                .compose(bindToLifecycle())
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Closes the keyboard that initData opened once the list arrives.
                    hideSoftInput();
                    if (entity.getCode() == 200) {
                        sharedTotal = entity.getTotal();
                        if (sharedOffset == 0) {
                            if (sharedTotal == 0) {
                                mTvHasShared.setVisibility(View.GONE);
                            }
                            // The guess members come back with the first shared page, so they are
                            // added only when offset is 0.
                            guessMembers.addAll(entity.getFans());
                            guessAdapter.notifyDataSetChanged();
                            sharedAdapter.replaceItems(entity.getData());
                        } else {
                            sharedAdapter.addItems(entity.getData());
                        }
                        // The second argument tells the load-more view whether more pages remain;
                        // e.g. 20 rows against a total of 45 keeps loading enabled.
                        if (sharedMembers.size() < sharedTotal) {
                            mMenuRecyclerView.loadMoreFinish(false, true);
                        } else {
                            mMenuRecyclerView.loadMoreFinish(false, false);
                        }
                    } else {
                        ToastUtils.showToast(this, entity.getMsg());
                    }
                    // The member layout and manage button are refreshed even after a non-200
                    // reply, using whatever rows are loaded.
                    mLayoutMember.setVisibility(View.VISIBLE);
                    int visibility = sharedMembers.size() > 0 ? View.VISIBLE : View.INVISIBLE;
                    mTvManage.setVisibility(visibility);
                }, this::showError);
    }

    /**
     * Removes the given members in one server call, then sends each a notice and drops their rows;
     * the loading dialog is closed in the success handler only.
     */
    private void removeSharedMembers(final ArrayList<Integer> ids, final ArrayList<Integer> positions) {
        showLoadingDialog();
        ApiManager.getMovieGroupService().deleteSharedMembers(movieGroupId, ids)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideSoftInput();
                    if (response.code == 200) {
                        dataChanged = true;
                        // Positions are walked from last to first so each removal only shifts rows
                        // after it, keeping earlier positions valid when they were collected in
                        // ascending order.
                        for (int i = positions.size() - 1; i > -1; i--) {
                            int position = positions.get(i);
                            // The notice is sent before removeItem because the member is read by
                            // the position that the removal then frees.
                            sendGroupMessage(sharedMembers.get(position));
                            // 移除所选共享成员
                            sharedAdapter.removeItem(position);
                        }
                        // With select-all checked, the same toggle as the manage button is
                        // applied, which leaves manage mode after the removal.
                        if (mCbSelectAll.isChecked()) {
                            manageMode = !manageMode;
                            sharedAdapter.setEditMode(manageMode);
                            mCbSelectAll.setChecked(false);
                            if (manageMode) {
                                mLayoutBottom.setVisibility(View.VISIBLE);
                                mTvManage.setText(R.string.complete);
                            } else {
                                mLayoutBottom.setVisibility(View.GONE);
                                mTvManage.setText(R.string.service_message_manage);
                            }
                        }
                    } else {
                        ToastUtils.showToast(this, response.msg);
                    }
                    dismissLoadingDialog();
                }, this::showError);
    }

    /**
     * 取消分享
     *
     * @param fromSuggestList true-建议分享列表
     */
    public void showUnshareDialog(final MovieGroupMemberEntity groupMemberEntity, final boolean fromSuggestList) {
        MessageDialog dialog = new MessageDialog(this, getString(R.string.really_quite));
        dialog.setRightButtonListener(() -> {
            // The dialog closes before the request starts, and the request shows its own loading
            // dialog.
            dialog.dismiss();
            unshareMember(groupMemberEntity, fromSuggestList);
        });
        dialog.show();
    }

    /**
     * Removes one member on the server, then updates the shared list, the search row if the action
     * came from there, and sends the member a notice.
     */
    private void unshareMember(final MovieGroupMemberEntity entity, final boolean fromSuggestList) {
        showLoadingDialog();
        ApiManager.getMovieGroupService().removeSharedMember(movieGroupId, entity.getFans_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 200) {
                        dataChanged = true;
                        for (int i = 0; i < sharedMembers.size(); i++) {
                            if (sharedMembers.get(i).getFans_id() == entity.getFans_id()) {
                                // Removed through the adapter, as in the bottom bar's removal, so
                                // the "no one shares" row shows once the last member is gone.
                                // Members are matched by fans_id, not identity, since the entity
                                // may come from the suggest list.
                                sharedAdapter.removeItem(i);
                                break;
                            }
                        }
                        // A member removed from the suggest list has its shared flag cleared so
                        // its row offers sharing again; the shared list was refreshed by removeItem.
                        if (fromSuggestList) {
                            entity.setShared(false);
                            suggestAdapter.notifyDataSetChanged();
                        }
                        sendGroupMessage(entity);
                        hideSoftInput();
                    } else {
                        ToastUtils.showToast(this, response.msg);
                    }
                    dismissLoadingDialog();
                }, this::showError);
    }

    /**
     * Invites a member on the server and then sends them a chat notice; view is the guess list's
     * add button, or null from the search list.
     */
    private void sendShareMessage(final MovieGroupMemberEntity entity, final View view) {
        showLoadingDialog();
        ApiManager.getMovieGroupService().inviteSharedMember(movieGroupId, entity.getFans_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 200) {
                        // The invite has already succeeded at this point; these checks only decide
                        // whether the chat notice can be sent, each ending with a toast and a
                        // closed dialog.
                        if (TextUtils.isEmpty(entity.getChat_uid())) {
                            ToastUtils.showToast(R.string.cant_send_message);
                            dismissLoadingDialog();
                            return;
                        }
                        if (entity.isIs_i_banned()) {
                            ToastUtils.showToast(R.string.f_send_fail);
                            dismissLoadingDialog();
                            return;
                        }
                        if (entity.isIs_i_transparent()) {
                            ToastUtils.showToast(R.string.is_i_transparent);
                            dismissLoadingDialog();
                            return;
                        }
                        if (entity.getBlack_type_to_ta() > 0) {
                            ToastUtils.showToast(R.string.local_black_list);
                            dismissLoadingDialog();
                            return;
                        }
                        // 对方禁止接收用户的消息
                        if (entity.getBlack_type_to_me() > 0
                                // 不能接收与我私聊用户的消息
                                || entity.isIs_disable_i_chat_to_ta()
                                // 不接收不可见用户的消息
                                || entity.isIs_ta_transparent()
                                // 只接收与TA关注用户的消息
                                || (entity.isIs_enable_only_ta_follow_chat_to_ta() && !entity.isIsfollowme())) {
                            ToastUtils.showToast(R.string.cant_send_message);
                            dismissLoadingDialog();
                            return;
                        }

                        // A group opened through start has no info bean, so a minimal one is built
                        // from the data bean and cached for later sends.
                        if (movieGroupInfo == null) {
                            movieGroupInfo = new MovieGroupDetailEntity.InfoBean();
                            movieGroupInfo.setType(702);
                            movieGroupInfo.setMovie_group_id(movieGroupId);
                            movieGroupInfo.setName(movieGroupData.getName());
                            movieGroupInfo.setDesc(movieGroupData.getDesc());
                            movieGroupInfo.setSharenum(0);
                            movieGroupInfo.setMovienum(0);
                        }

                        // The group info is wrapped with the "share_to_unhandled" state and
                        // serialized with Gson as the chat message body.
                        ChatMovieGroupEntity movieGroupEntity = new ChatMovieGroupEntity(movieGroupInfo, "share_to_unhandled");
                        com.google.gson.Gson jsonHelper = new com.google.gson.Gson();
                        // Two clocks are stored: the constructor gets seconds and setTime gets
                        // milliseconds; e.g. 12345678 ms gives "12345" and "12345678".
                        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                        final ChatMessageEntity chatMessageEntity = new ChatMessageEntity(UserManager.getFansId(),
                                entity.getFans_id(), UserManager.getAvatar(),
                                UserManager.getHeadimgurl(), String.valueOf(30090),
                                jsonHelper.toJson(movieGroupEntity), timeStamp, true);
                        chatMessageEntity.setTime(String.valueOf(System.currentTimeMillis()));
                        chatMessageEntity.setNick_name(UserManager.getNickName());
                        // Runs asynchronously after the invite; the loading dialog stays open
                        // until this callback closes it.
                        chatService.sendText(entity.getChat_uid(), new com.google.gson.Gson().toJson(chatMessageEntity), (success, msg) -> {
                            if (success) {
                                ToastUtils.showToast(R.string.send_success);
                                saveChatMessage(chatMessageEntity);
                                // Result 300 tells the caller a share message went out;
                                // onBackPressed does not replace it unless a removal also
                                // happened.
                                setResult(300);
                                dismissLoadingDialog();
                                // Hides the guess list's add button so the same member is not
                                // invited twice from that row.
                                if (view != null) {
                                    view.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // Errors starting with "refuse to receive" are shown as a blocked
                                // recipient; any other failure gets the generic error text.
                                if (msg.startsWith("refuse to receive")) {
                                    ToastUtils.showToast(R.string.cant_send_message);
                                } else {
                                    ToastUtils.showToast(R.string.webSysTemError);
                                }
                                dismissLoadingDialog();
                            }
                        });
                    } else {
                        dismissLoadingDialog();
                        ToastUtils.showToast(this, response.msg);
                    }
                }, this::showError);
    }

    /**
     * Sends a removed member a chat notice, silently skipping anyone the same chat checks as
     * sendShareMessage rule out; it shows no toasts and failures are only logged.
     */
    private void sendGroupMessage(final MovieGroupMemberEntity entity) {
        if (TextUtils.isEmpty(entity.getChat_uid())) {
            return;
        }
        if (entity.isIs_i_banned()) {
            return;
        }
        if (entity.isIs_i_transparent()) {
            return;
        }
        if (entity.getBlack_type_to_ta() > 0 ||
                entity.getBlack_type_to_me() > 0
                // 不能接收与我私聊用户的消息
                || entity.isIs_disable_i_chat_to_ta()
                // 不接收不可见用户的消息
                || entity.isIs_ta_transparent()
                // 只接收与TA关注用户的消息
                || (entity.isIs_enable_only_ta_follow_chat_to_ta() && !entity.isIsfollowme())) {
            return;
        }
        // The same lazy info-bean build as in sendShareMessage, so whichever send runs first fills
        // it.
        if (movieGroupInfo == null) {
            movieGroupInfo = new MovieGroupDetailEntity.InfoBean();
            movieGroupInfo.setType(702);
            movieGroupInfo.setMovie_group_id(movieGroupId);
            movieGroupInfo.setName(movieGroupData.getName());
            movieGroupInfo.setDesc(movieGroupData.getDesc());
            movieGroupInfo.setSharenum(0);
            movieGroupInfo.setMovienum(0);
        }
        // This constructor takes no state string, unlike the share message.
        ChatMovieGroupEntity movieGroupEntity = new ChatMovieGroupEntity(movieGroupInfo);
        com.google.gson.Gson jsonHelper = new com.google.gson.Gson();
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        final ChatMessageEntity chatMessageEntity = new ChatMessageEntity(UserManager.getFansId(),
                entity.getFans_id(), UserManager.getAvatar(),
                UserManager.getHeadimgurl(), String.valueOf(30201),
                jsonHelper.toJson(movieGroupEntity), timeStamp, true);
        chatMessageEntity.setTime(String.valueOf(System.currentTimeMillis()));
        chatMessageEntity.setNick_name(UserManager.getNickName());
        chatService.sendText(entity.getChat_uid(), new com.google.gson.Gson().toJson(chatMessageEntity), (success, msg) -> {
            if (success) {
                // A successful notice sets result 300, the same code as a share.
                setResult(300);
            } else {
                if (msg.startsWith("refuse to receive")) {
                    com.orhanobut.logger.Logger.d(getString(R.string.cant_send_message));
                } else {
                    com.orhanobut.logger.Logger.d(getString(R.string.webSysTemError));
                }
            }
        });
    }

    private SwipeMenuItemClickListener menuItemClickListener = bridge -> {
        bridge.closeMenu();
        int direction = bridge.getDirection();
        int position = bridge.getAdapterPosition();
        // The adapter position is used directly as an index into sharedMembers, the list the
        // adapter was built with.
        MovieGroupMemberEntity entity = sharedMembers.get(position);
        // Only the right-side menu triggers unsharing; other directions only close the menu.
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            // 取消分享
            showUnshareDialog(entity, false);
        }
    };

    /**
     * 侧滑删除
     */
    private SwipeMenuCreator menuCreator = (leftMenu, rightMenu, viewType) -> {
        // The item is 50 dp wide, converted to pixels, and as tall as its row.
        int width = ImageUtils.dpToPx(50);
        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem.setBackground(R.drawable.ic_remove_circle_outline_red);
        deleteItem.setText(R.string.remove);
        deleteItem.setTextColor(getResources().getColor(R.color.colorBackground));
        deleteItem.setTextSize(11);
        deleteItem.setWidth(width);
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Only rows of view type 1 get a right-side remove item; other rows get no swipe menu.
        if (viewType == 1) {
            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * The write's result and any error are ignored; a failure to save does not affect the send that
     * already succeeded.
     */
    public void saveChatMessage(ChatMessageEntity entity) {
        // Stores the sent message locally under the current user's fans id, on an io thread and
        // bound to this activity's lifecycle.
        ChatMessageStore.saveMessage(entity, UserManager.getFansId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(result -> { }, e -> { });
    }

    /**
     * Launches with the detail info bean and request code 4, so the caller receives RESULT_OK or
     * 300 back.
     */
    public static void startForResult(Activity activity, MovieGroupDetailEntity.InfoBean info) {
        Intent intent = new Intent(activity, ShareMovieGroupActivity.class);
        intent.putExtra("movie_group_info", info);
        activity.startActivityForResult(intent, 4);
    }

    /**
     * Launches with the list data bean inside a bundle and expects no result.
     */
    public static void start(Activity activity, MovieGroupEntity.DataBean dataBean) {
        Intent intent = new Intent(activity, ShareMovieGroupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("movie_group_data", dataBean);
        intent.putExtra("MovieGroupBundle", bundle);
        activity.startActivity(intent);
    }
}
