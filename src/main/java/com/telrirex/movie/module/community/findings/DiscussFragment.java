/*
 * Topic discovery list. initData creates the topic lists, builds the adapters, swipe menu and a
 * horizontal header of suggested topics, starts the first load and listens for a local "refresh"
 * broadcast. loadTopics appends each page to both topics and topTopics; on page 0 it also fills
 * guessTopics and puts the top entries first in topTopics, which backs the visible rows. A swipe
 * menu offers tagging, which fetches tags and opens a dialog, and removal through the dislike API.
 * Pull-to-refresh, the error view's retry and the broadcast all clear the lists, reset page to 0
 * and reload.
 */
package com.telrirex.movie.module.community.findings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.HotTopicAdapter;
import com.telrirex.movie.adapter.InterestedTopicAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.community.TopicNavigator;
import com.telrirex.movie.module.home.searchbar.SearchBarActivity;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.TagSelectDialog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import rx.android.schedulers.AndroidSchedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;

public class DiscussFragment extends RxLazyFragment {

    @BindView(R.id.hot_topic_rv)
    SwipeMenuRecyclerView mHotTopicsRv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.search_ll)
    LinearLayout mSearchll;
    @BindView(R.id.custom_network_exception_view)
    CustomNetworkExceptionView mCustomNetworkExceptionView;

    /**
     * Offset sent as the first argument of getHotTopics: 0 for the first request, then the number
     * of topics already loaded, e.g. 10 after one page of 10.
     */
    private int page = 0;
    /**
     * Total from the last 200 reply; it is compared with topics.size() to tell whether more pages
     * remain.
     */
    private int totalCount = 0;
    /**
     * Topic id and topTopics index of the row whose tag menu was opened last; deliverTags reads
     * them when its reply comes back, so a later swipe before that reply changes which row is
     * updated.
     */
    private int selectedTopicId = 0;
    private int selectedPosition = 0;

    /**
     * Only the paged data rows, used to count what has loaded; topTopics holds the top entries
     * followed by these same rows and is what row positions index.
     */
    private List<HotTopicBean> topics;
    /**
     * Suggested topics for the header, filled only from page 0.
     */
    private List<HotTopicBean> guessTopics;
    private List<HotTopicBean> topTopics;
    /**
     * Tag choices for the dialog; replaced on each tag-menu open and extended with the tags
     * returned after delivery.
     */
    private List<Tag> tags = new ArrayList<>();

    private HotTopicAdapter hotTopicAdapter;
    private InterestedTopicAdapter interestedAdapter;
    private TagSelectDialog tagDialog;
    private LocalBroadcastManager broadcastManager;

    /**
     * True until the first reply arrives, and set again by a non-swipe refresh; showError uses it
     * to choose between the full-screen network view and the plain error.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discuss;
    }

    @Override
    public void onReload() {
        // The adapter and both click handlers read topTopics, so row positions here are indexes
        // into that list.
        hotTopicAdapter = new HotTopicAdapter(getSupportActivity(), topTopics);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getSupportActivity());
        mHotTopicsRv.setLayoutManager(layoutManager);
        mHotTopicsRv.setSwipeItemClickListener((itemView, position) -> {
            TopicNavigator.openTopic(getActivity(), topTopics.get(position), 0);
            MobclickAgent.onEvent(attachedActivity, "groupDetail", "explorTabGroups_popular");
        });
        // Only rows of view type 2 or 3 get a menu, and both get two items, so
        // bridge.getPosition() 0 is the tag item and 1 the remove item. Type 3 gives the first
        // item zero width, which hides it. Text color -1 is opaque white as an ARGB int.
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
            if (viewType == 2 || viewType == 3) {
                SwipeMenuItem add = new SwipeMenuItem(getSupportActivity());
                add.setBackground(R.drawable.ic_pencil);
                if (viewType == 2) {
                    add.setText(getString(R.string.deliver_tag));
                    add.setTextColor(-1);
                    add.setWidth(ImageUtils.dpToPx(getSupportActivity(), 71));
                    add.setHeight(-1);
                } else if (viewType == 3) {
                    add.setWidth(ImageUtils.dpToPx(getSupportActivity(), 0));
                }
                rightMenu.addMenuItem(add);

                SwipeMenuItem delete = new SwipeMenuItem(getSupportActivity());
                delete.setBackground(R.drawable.ic_radio_button_off);
                delete.setText(getString(R.string.canceling_collect));
                delete.setTextColor(-1);
                delete.setWidth(ImageUtils.dpToPx(getSupportActivity(), 71));
                delete.setHeight(-1);

                rightMenu.addMenuItem(delete);
            }
        };
        mHotTopicsRv.setSwipeMenuCreator(mSwipeMenuCreator);
        SwipeMenuItemClickListener mSwipeMenuItemClickListener = bridge -> {
            // The check runs before closeMenu, so the menu stays open when login is needed.
            if(LoginChecker.needLogin(getActivity(), false)){
                return;
            }
            bridge.closeMenu();
            int position = bridge.getAdapterPosition();
            // A blacklist flag in either direction stops both actions with a toast.
            if (topTopics.get(position).isBlack_type_to_ta()) {
                ToastUtils.showToast(getContext(), R.string.user_blacklist);
                return;
            }
            if (topTopics.get(position).isBlack_type_to_me()) {
                ToastUtils.showToast(getContext(), R.string.have_blacklist);
                return;
            }
            if (bridge.getPosition() == 0) {
                selectedTopicId = topTopics.get(position).getTopic_id();
                selectedPosition = position;
                // Tags are fetched again on every open, and the dialog shows only after a 200
                // reply refills tags.
                ApiManager.getTagApi().getTagList(300)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(entity -> {
                            if (entity.getCode() == 200) {
                                tags.clear();
                                tags.addAll(entity.getData());
                                showTagDialog();
                            } else {
                                ToastUtils.showToast(getContext(), entity.getMsg());
                            }
                        }, this::showError);
            } else {
                deleteTopic(position);
            }

        };
        mHotTopicsRv.setSwipeMenuItemClickListener(mSwipeMenuItemClickListener);

        mHotTopicsRv.setAdapter(hotTopicAdapter);
        // Asks for another page only while fewer topics than totalCount are loaded; with 20 of 35
        // loaded, the offset sent is 20.
        SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = () -> {
            if (totalCount > topics.size()) {
                page = topics.size();
                loadTopics();
            }
        };

        mHotTopicsRv.useDefaultLoadMore();
        mHotTopicsRv.setLoadMoreListener(loadMoreListener);

        // The header is inflated without a parent and added to the swipe list, so it scrolls above
        // the topic rows.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_interested_topic, null, false);
        RecyclerView interestedRecyclerView = (RecyclerView) header.findViewById(R.id.interested_topic_rv);
        interestedAdapter = new InterestedTopicAdapter(getContext(), guessTopics);
        interestedAdapter.setOnItemClickListener((view, position) -> {
            TopicNavigator.openTopic((Activity) getContext(), guessTopics.get(position), 0);
            MobclickAgent.onEvent(attachedActivity, "groupDetail", "explorTabGroups_recommend");
        });
        LinearLayoutManager horizontalLinearLayoutManager = new LinearLayoutManager(getContext());
        horizontalLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        interestedRecyclerView.setLayoutManager(horizontalLinearLayoutManager);
        interestedRecyclerView.setAdapter(interestedAdapter);

        mHotTopicsRv.addHeaderView(header);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showLoadingState();
        // The lists must exist before onReload, because the adapters are built on these references
        // and later loads only add to or clear them.
        topics = new ArrayList<>();
        guessTopics = new ArrayList<>();
        topTopics = new ArrayList<>();
        onReload();

        loadTopics();
        registerRefreshReceiver();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh passes true, so it leaves firstLoad and the loading view as they are.
        mRefreshLayout.setOnRefreshListener(() -> refreshTopics(true));

        mSearchll.setOnClickListener(view -> SearchBarActivity.launch(getActivity(), 104, "", false));
    }

    public void loadTopics() {
        ApiManager.getHotTopicApi().getHotTopics(page, 10)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Any reply, whatever its code, ends first-load mode and hides the error view
                    // and the refresh spinner.
                    firstLoad = false;
                    hideNetworkError();
                    mRefreshLayout.setRefreshing(false);
                    if (entity.getCode() == 200) {
                        totalCount = entity.getTotal();
                        // Suggestions and top entries come only with page 0, so they are added
                        // once per refresh and sit before the paged rows in topTopics.
                        if (page == 0) {
                            guessTopics.addAll(entity.getGuess());
                            topTopics.addAll(entity.getTop());
                        }
                        topics.addAll(entity.getData());
                        topTopics.addAll(entity.getData());
                        hotTopicAdapter.notifyDataSetChanged();
                        interestedAdapter.notifyDataSetChanged();
                        // The second loadMoreFinish flag says whether more data remains: 10 loaded
                        // of 25 keeps load-more active, while 25 of 25 ends it.
                        if (topics.size() < totalCount) {
                            mHotTopicsRv.loadMoreFinish(false, true);
                        } else {
                            mHotTopicsRv.loadMoreFinish(false, false);
                        }
                        mHotTopicsRv.setVisibility(View.VISIBLE);
                    } else {
                        // On a non-200 reply or an error the lists stay as they were, so the next
                        // load-more sends the same offset again.
                        mHotTopicsRv.loadMoreFinish(false, topics.size() < totalCount);
                        ToastUtils.showToast(R.string.net_wrong);
                    }
                }, e -> {
                    mHotTopicsRv.loadMoreFinish(false, topics.size() < totalCount);
                    showError(e);
                });
    }

    /**
     * 注册刷新广播接收者
     */
    private void registerRefreshReceiver() {
        if (getActivity() == null) {
            return;
        }
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh");
        broadcastManager.registerReceiver(refreshReceiver, filter);
    }

    /**
     * Reloads from the start only when the "update_topic" extra is "yes". Unlike refreshTopics, it
     * neither hides the list nor touches firstLoad.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String tag = intent.getStringExtra("update_topic");
            if ("yes".equals(tag)) {
                topics.clear();
                guessTopics.clear();
                topTopics.clear();
                page = 0;
                hotTopicAdapter.notifyDataSetChanged();
                interestedAdapter.notifyDataSetChanged();
                loadTopics();
            }
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Null when registration was skipped because no activity was attached.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Makes the same loadMoreFinish call as loadTopics, so the footer state matches whether
        // more data remains when the screen stops.
        if (mHotTopicsRv != null) {
            if (topics.size() < totalCount) {
                mHotTopicsRv.loadMoreFinish(false, true);
            } else {
                mHotTopicsRv.loadMoreFinish(false, false);
            }
        }
    }

    public void showTagDialog() {
        // The callback reads selectedTopicId when the dialog confirms, not when it is built.
        // Dismissing clears the reference, so the next open builds a new dialog.
        if (tagDialog == null) {
            tagDialog = new TagSelectDialog(getContext(), tags,
                    list -> deliverTags(selectedTopicId, list));
        }
        tagDialog.setOnDismissListener(dialog -> tagDialog = null);
        tagDialog.show();
    }

    public void refreshTopics(boolean isSwipe) {
        // A non-swipe refresh goes back into first-load mode and shows the loading view; a swipe
        // leaves both alone.
        if (!isSwipe) {
            firstLoad = true;
            showLoadingState();
        }
        topics.clear();
        guessTopics.clear();
        topTopics.clear();
        page = 0;
        hotTopicAdapter.notifyDataSetChanged();
        interestedAdapter.notifyDataSetChanged();
        // The list stays hidden until a 200 reply in loadTopics makes it visible again.
        mHotTopicsRv.setVisibility(View.INVISIBLE);
        loadTopics();
    }

    public void deliverTags(int topic_id, ArrayList<String> arr) {
        ApiManager.getTagApi().addSourceTags(300, topic_id, arr)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> displayLoadingDialog())
                .doAfterTerminate(() -> cancelLoadingDialog())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        // Updates the row at selectedPosition: it sets the returned tags, marks
                        // the row subscribed and adds one to its subscriber count, so 41 becomes
                        // 42.
                        topTopics.get(selectedPosition).setTag(entity.getData());
                        topTopics.get(selectedPosition).setIssubscribedbyme(true);
                        topTopics.get(selectedPosition).setSubscribernum(topTopics.get(selectedPosition).getSubscribernum() + 1);
                        hotTopicAdapter.notifyDataSetChanged();
                        // Returned tags are merged into the dialog's list, skipping any that
                        // Tag.equals finds already there.
                        for (Tag newTag : entity.getData()) {
                            if (!tags.contains(newTag)) {
                                tags.add(newTag);
                            }
                        }
                        MobclickAgent.onEvent(attachedActivity, "deliverTagToGroup", "explorTabGroups");
                    } else {
                        showToast(entity.getCode(), entity.getMsg());
                    }
                }, this::showError);
    }

    public void deleteTopic(int position) {
        // The bean is captured now and removed by reference, so the same row goes even if
        // positions shift before the reply.
        final HotTopicBean topic = topTopics.get(position);
        int topic_id = topic.getTopic_id();
        ApiManager.getTopicApi().dislikeTopic(topic_id)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> displayLoadingDialog())
                .subscribe(entity -> {
                    // The loading dialog closes here on a reply and in showError on a failure.
                    cancelLoadingDialog();
                    if (entity.code == 200) {
                        topTopics.remove(topic);
                        hotTopicAdapter.notifyDataSetChanged();
                    } else {
                        showToast(entity.code, entity.msg);
                    }
                }, this::showError);
    }

    @Override
    public void showError(Throwable e) {
        cancelLoadingDialog();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Only a connection-level failure during first load brings up the full-screen error view,
        // with its message chosen by whether any network is available. Every other error hides
        // that view and falls back to the base handling.
        if (firstLoad && (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showNetworkError(R.string.network_not_connected);
            } else {
                showNetworkError(R.string.loading_failed_please_retry);
            }
        } else {
            hideNetworkError();
            super.showError(e);
        }
    }

    /**
     * Shows the exception view's error layout as the loading state; the null checks here and below
     * skip the call while the view field is unset.
     */
    private void showLoadingState() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void showNetworkError(int type) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(type);
            // Retry acts like a swipe refresh, so firstLoad keeps its current value.
            mCustomNetworkExceptionView.setOnButtonClickListener(() -> refreshTopics(true));
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

}
