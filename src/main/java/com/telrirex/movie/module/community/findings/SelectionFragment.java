/*
 * Shows a paged feed of selection entries under a horizontal row of recommended users, with
 * pull-to-refresh, scroll-triggered paging and a full-screen network exception view. Setup runs
 * once from onLazyLoad when the fragment is visible: onReload builds the adapters and the header
 * and footer views, loadData fetches 10 entries at the offset held in page, and the endless scroll
 * listener keeps calling loadData with items.size() as offset while total is larger. The items and
 * persons lists are shared with their adapters and edited in place by loading, refreshing, row
 * actions and the broadcast receiver. Row actions that call the API change the bean only on a 200
 * reply, and several then broadcast the change so other lists stay in step. showError decides
 * whether a failure shows the exception view or goes to the base class.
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
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.DynamicDetailAdapter;
import com.telrirex.movie.adapter.RecommendKPersonAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.attention.AttentionedEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.common.MapLocationActivity;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.module.community.DynamicPublishTypeActivity;
import com.telrirex.movie.module.community.DynamicStateActivity;
import com.telrirex.movie.module.community.SpecialPolisActivity;
import com.telrirex.movie.module.community.TopicNavigator;
import com.telrirex.movie.module.home.calendar.CalendarActivity;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.MessageDialog;
import com.telrirex.movie.widget.RecommendRecyclerView;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends RxLazyFragment, which supplies the isVisibleToUser and lazyLoaded flags that gate setup,
 * plus bindToLifecycle, getSupportActivity and the loading dialog used by the requests below.
 */
public class SelectionFragment extends RxLazyFragment {
    /**
     * The three bound views are the pull-to-refresh wrapper, the feed list, and the exception view
     * that covers the feed while the first page loads or after it fails.
     */
    @BindView(R.id.fragment_found_selection_refreshLayout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fragment_found_selection_rv_list) RecyclerView mRvFindSelection;
    @BindView(R.id.fragment_found_selection_ll_reload) CustomNetworkExceptionView mCustomNetworkExceptionView;

    /**
     * headerAdapter wraps dynamicDetailAdapter so the recommend row sits above the feed and the
     * loading footer below it; every onReload builds new instances of both.
     */
    private HeaderViewRecyclerAdapter headerAdapter;
    private DynamicDetailAdapter dynamicDetailAdapter;
    private EndlessRecyclerOnScrollListener endlessScrollListener;
    private RecommendKPersonAdapter recommendPersonAdapter;

    /**
     * recommendView and footerView are created in addHeaderViews and toggled by loadData, so
     * loadData must not run before onReload has built them.
     */
    private View recommendView;
    private View footerView;
    private RefreshReceiver refreshReceiver;
    private RecommendRecyclerView recommendRecyclerView;
    private Context context;
    /**
     * page is sent as the first argument of getSelectionList and is set to items.size() when
     * scrolling, so it acts as an item offset: 20 after two pages of 10, and 0 again after a
     * refresh.
     */
    private int page = 0;
    /**
     * total comes from the last non-empty page the server returned; onLoadMore fetches further
     * pages only while it exceeds items.size().
     */
    private int total = 0;
    /**
     * Stays true until any response arrives; while true, timeout, connect and unknown-host
     * failures show the full exception view instead of the base error handling.
     */
    private boolean isInitialLoad = true;
    /**
     * persons backs the recommend row and is handed to recommendPersonAdapter, so it is cleared
     * and refilled in place and never reassigned.
     */
    private List<AttentionedEntity.DataBean> persons = new ArrayList<>();
    /**
     * items holds the feed beans; handlers cast entries to SelectionEntity.DataBean or
     * DynamicDataBean, and changes to it are followed by notifying dynamicDetailAdapter.
     */
    private ArrayList<Object> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_found_selection;
    }

    /**
     * Precondition: headerAdapter must already exist, which onReload ensures by calling this right
     * after creating it. The footer is attached but hidden, and loadData shows it only while a
     * further page is loading.
     */
    public void addHeaderViews() {
        footerView = getLayoutInflater().inflate(R.layout.recyclerview_footview_loading,
                mRvFindSelection, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

        recommendView = getLayoutInflater().inflate(R.layout.fragment_found_selection_recommend,
                mRvFindSelection, false);
        recommendRecyclerView = (RecommendRecyclerView) recommendView.findViewById(R.id.fragment_found_selection_recommend_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecyclerView.setFocusable(false);
        recommendRecyclerView.setLayoutManager(manager);
        recommendPersonAdapter = new RecommendKPersonAdapter(getActivity(), recommendRecyclerView, persons);
        recommendRecyclerView.setAdapter(recommendPersonAdapter);

        headerAdapter.addHeaderView(recommendView);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // context is kept for the handlers, broadcasts and dialogs below; setting lazyLoaded lets
        // onLazyLoad proceed if the fragment is already visible.
        context = getContext();
        lazyLoaded = true;
        onLazyLoad();
    }

    /**
     * 懒加载
     */
    @Override
    protected void onLazyLoad() {
        // Setup needs both flags; if the fragment is not yet visible the call returns with
        // lazyLoaded still true, so a later call can still run the setup.
        if (!lazyLoaded || !isVisibleToUser) {
            return;
        }

        // Order matters: onReload creates the adapters, footer and recommend views that loadData
        // touches, so it has to come before loadData.
        showLoadingView();
        onReload();
        loadData();
        mRefreshLayout.setColorSchemeResources(R.color.mainThemeColor);
        // A pull gesture refreshes with isPull true, so the refresh spinner is the only progress
        // shown and the exception view is not brought up.
        mRefreshLayout.setOnRefreshListener(() -> refreshList(true));
        // Clearing lazyLoaded afterwards makes setup run once, so repeated calls neither rebuild
        // the adapters nor register a second receiver.
        registerRefreshReceiver();
        lazyLoaded = false;
    }

    /**
     * 发送刷新广播
     */
    public void sendGroupUpdateBroadcast() {
        // Sent through LocalBroadcastManager with the action "refresh" and group_update set to
        // "yes"; toggleWant calls this after a successful want change.
        Intent intent = new Intent("refresh");
        intent.putExtra("group_update", "yes");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * isPull false, as sent by the score broadcast, sets isInitialLoad again and covers the feed
     * with the exception view; a pull refresh only keeps the spinner.
     */
    public void refreshList(boolean isPull) {
        if (!isPull) {
            isInitialLoad = true;
            showLoadingView();
        }
        // Both lists are emptied and their adapters notified before the request so stale rows
        // disappear at once; page goes back to offset 0, and the endless listener is reset so
        // scrolling can request pages again.
        items.clear();
        persons.clear();
        recommendPersonAdapter.notifyDataSetChanged();
        dynamicDetailAdapter.notifyDataSetChanged();
        page = 0;
        // The recommend header stays invisible until the response handler in loadData makes it
        // visible again.
        recommendView.setVisibility(View.INVISIBLE);
        loadData();
        endlessScrollListener.reset();
    }

    /**
     * Covers the feed with the exception view in its showErrorLayout state; the null check skips
     * this when the view is not bound.
     */
    private void showLoadingView() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onReload() {
        // Builds a fresh list setup each time: a new layout manager, a new DynamicDetailAdapter
        // over items, a new header wrapper and a new endless listener, which refreshList and
        // showError later use.
        super.onReload();
        mRvFindSelection.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvFindSelection.setLayoutManager(layoutManager);
        dynamicDetailAdapter = new DynamicDetailAdapter(getActivity(), items, 0, SelectionFragment.class.getName());
        dynamicDetailAdapter.setOnItemClickListener(new DynamicDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The entry at position must be a SelectionEntity.DataBean; the detail screen
                // opens with 0 for both trailing arguments.
                SelectionEntity.DataBean dataBean = (SelectionEntity.DataBean) SelectionFragment.this.items.get(position);
                DynamicDetailActivity.startWithCommentId(getActivity(), dataBean, 0, 0);
            }

            /**
             * 点赞
             */
            @Override
            public void onLikeClick(View view, int position) {
                // When needLogin returns true the tap is dropped and no request is sent.
                if (LoginChecker.needLogin(getActivity(), false)) {
                    return;
                }
                SelectionEntity.DataBean dataBean = (SelectionEntity.DataBean) SelectionFragment.this.items.get(position);
                // Four endpoints: comment-type entries use the comment service, others the dynamic
                // service, and the current islikedbyme flag picks like or unlike, so each tap
                // flips the state; a thought with islikedbyme true goes to unlikeThought.
                if (dataBean.isCommentType()){
                    if (dataBean.isIslikedbyme()){
                        unlikeComment(((RxBaseActivity) getSupportActivity()), dynamicDetailAdapter, dataBean);
                    } else {
                        likeComment(((RxBaseActivity) getSupportActivity()), dynamicDetailAdapter, dataBean);
                    }
                } else {
                    if (dataBean.isIslikedbyme()){
                        unlikeThought(((RxBaseActivity) getSupportActivity()), dynamicDetailAdapter, dataBean);
                    } else {
                        likeThought(((RxBaseActivity) getSupportActivity()), dynamicDetailAdapter, dataBean);
                    }
                }
            }

            /**
             * 评论
             */
            @Override
            public void onCommentClick(View view, int position) {
                // Opens the same detail screen as a row tap, but with the entry cast to
                // DynamicDataBean.
                DynamicDataBean dynamicDataBean = (DynamicDataBean) items.get(position);
                DynamicDetailActivity.startWithCommentId(getActivity(), dynamicDataBean, 0, 0);
            }

            /**
             * 编辑
             */
            @Override
            public void onVisibilityAt(int position) {
                // Only DynamicDataBean entries open the publish-type screen, and both the activity
                // and this fragment are passed; onActivityResult below handles a
                // REQUEST_PUBLISH_TYPE result by setting the matching entry's permission.
                if (items.get(position) instanceof DynamicDataBean) {
                    DynamicDataBean dynamicDataBean = (DynamicDataBean) items.get(position);
                    DynamicPublishTypeActivity.startFromFragment(SelectionFragment.this.getActivity(),
                            SelectionFragment.this,
                            dynamicDataBean.getDynamic_id(),
                            AppUtils.getStatusText(dynamicDataBean.getPermission()), true);
                }
            }

            /**
             * 关注按钮
             */
            @Override
            public void onAttentionClick(View view, int position) {
                // Same login gate as liking; on success followUser marks every entry with this
                // fans_id as followed.
                if (LoginChecker.needLogin(getActivity(), false)) {
                    return;
                }
                SelectionEntity.DataBean dataBean = (SelectionEntity.DataBean) items.get(position);
                followUser(dataBean.getFans_id());
                // The follow event is logged as soon as the request starts, before the server
                // answers.
                MobclickAgent.onEvent(context, "follow", "explorTabKplaneter");
            }

            /**
             * 地图
             */
            @Override
            public void onLocationClick(View view, double latitude, double longitude) {
                // Opens MapLocationActivity with the tapped coordinates as the double extras
                // "latitude" and "longitude".
                Intent intent = new Intent(getActivity(), MapLocationActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }

            @Override
            public void onSeparationToggle(View view, int position, boolean isChecked) {

            }

            /**
             * 收藏
             */
            @Override
            public void onCollectAt(int position) {
                // Collect and uncollect both go to toggleCollect; the iscollectedbyme value in the
                // server's reply decides the new state.
                toggleCollect(position);
            }

            /**
             * 想看
             */
            @Override
            public void onWantClick(View view, int position) {
                toggleWant(position);
            }

            /**
             * 不喜欢
             */
            @Override
            public void onHideAt(int position) {
                // Hiding goes through deleteItem, which removes the entry only after the server
                // accepts the dislike.
                deleteItem(position);
            }

            /**
             * 删除
             */
            @Override
            public void onDeleteAt(int position) {
                // Deletion first asks for confirmation in confirmDelete.
                confirmDelete(position);
            }

            /**
             * 取消收藏
             */
            @Override
            public void onUncollectAt(int position) {
                toggleCollect(position);
            }
        });

        // The header and footer views are added after the wrapper exists and before it is set on
        // the list.
        headerAdapter = new HeaderViewRecyclerAdapter(dynamicDetailAdapter);
        addHeaderViews();

        mRvFindSelection.setAdapter(headerAdapter);

        //分页
        endlessScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (total > items.size()) {
                    page = items.size();
                    loadData();
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        };
        mRvFindSelection.addOnScrollListener(endlessScrollListener);
    }

    /**
     * 刷新接收
     */
    public void registerRefreshReceiver() {
        // Registers through BroadcastSender with seven actions: recommended-person follow state,
        // score, the recommender list, and found delete, collect, dislike and want status.
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telrirex.movie.update.recommend.k.person");
        filter.addAction("com.telrirex.movie.update.score");
        filter.addAction("com.dianyinger.movie.update.recommender.callback");
        filter.addAction("com.telrirex.movie.update.found.delete");
        filter.addAction("com.telrirex.movie.update.found.collect");
        filter.addAction("com.telrirex.movie.update.found.dislike");
        filter.addAction("com.telrirex.movie.update.want.status");

        BroadcastSender.registerUpdateReceiver(getSupportActivity(), refreshReceiver, filter);
    }

    /**
     * An inner class, so it reaches items, persons, page and both adapters directly and edits the
     * shared lists in place.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action is ignored, and an action no case names leaves
            // everything unchanged.
            if (TextUtils.isEmpty(action)) return;
            switch (action) {
                // Reloads from offset 0 but, unlike refreshList, leaves isInitialLoad, the
                // recommend view visibility and the endless listener as they are.
                case "com.telrirex.movie.update.all":
                    page = 0;
                    persons.clear();
                    items.clear();
                    recommendPersonAdapter.notifyDataSetChanged();
                    dynamicDetailAdapter.notifyDataSetChanged();
                    loadData();
                    break;

                case "com.telrirex.movie.update.dynamic":
                    // The replacement bean is read from the "update_dynamic" extra and handed with
                    // items and the adapter to the BroadcastSender helper; the comment case does
                    // the same with "update_comment".
                    SelectionEntity.DataBean updatedDynamic = (SelectionEntity.DataBean) intent.getSerializableExtra("update_dynamic");
                    BroadcastSender.replaceDynamicItem(items, updatedDynamic, dynamicDetailAdapter);
                    break;

                case "com.telrirex.movie.update.comment":
                    SelectionEntity.DataBean updatedComment = (SelectionEntity.DataBean) intent.getSerializableExtra("update_comment");
                    BroadcastSender.replaceCommentItem(items, updatedComment, dynamicDetailAdapter);
                    break;

                case "com.telrirex.movie.update.score":
                    // A score change reloads the whole feed with the loading cover shown, because
                    // isPull is false.
                    refreshList(false);
                    break;
                //更新推荐用户的关注状态
                case "com.telrirex.movie.update.recommend.k.person":
                    // -1 is the default when the extra is missing, and the index must also be
                    // within persons; only the flag on that bean is set.
                    int attentionPersonPosition = intent.getIntExtra("attention_person_position", -1);
                    if (attentionPersonPosition != -1 && persons.size() > attentionPersonPosition) {
                        persons.get(attentionPersonPosition).setIsfollowedbyme(true);
                    }
                    break;

                //更新推荐用户列表
                case "com.dianyinger.movie.update.recommender.callback":
                    // Replaces the contents of `persons` with the list from the extras, since
                    // recommendPersonAdapter keeps the list it was built with.
                    ArrayList<AttentionedEntity.DataBean> newPersons = (ArrayList<AttentionedEntity.DataBean>) intent.getExtras().getSerializable("person_data");
                    persons.clear();
                    persons.addAll(newPersons);
                    recommendPersonAdapter.notifyDataSetChanged();
                    break;

                case "com.telrirex.movie.update.found.delete":
                    // The id defaults to 0. A comment-type entry matches on comment_id; if it is
                    // not comment-type or that id differs, dynamic_id is compared. Only the first
                    // match is removed, and the loop breaks right after the removal, so no shifted
                    // index is read.
                    int updateFoundId = intent.getIntExtra("update_found_id", 0);
                    for(int i = 0; i < items.size(); i++) {
                        if (((DynamicDataBean) items.get(i)).isCommentType() && ((DynamicDataBean) items.get(i)).getComment_id() == updateFoundId) {
                            items.remove(i);
                            dynamicDetailAdapter.notifyDataSetChanged();
                            break;
                        }
                        else if (((DynamicDataBean) items.get(i)).getDynamic_id() == updateFoundId) {
                            items.remove(i);
                            dynamicDetailAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;

                case "com.telrirex.movie.update.found.collect":
                    // Same matching as delete, but the entry stays and only its collected flag
                    // takes the broadcast value, which defaults to false.
                    updateFoundId = intent.getIntExtra("update_found_id", 0);
                    boolean updateFoundCollect = intent.getBooleanExtra("update_found_collect", false);
                    for(int i = 0; i < items.size(); i++) {
                        if (((DynamicDataBean) items.get(i)).isCommentType() && ((DynamicDataBean) items.get(i)).getComment_id() == updateFoundId) {
                            ((DynamicDataBean) items.get(i)).setIscollectedbyme(updateFoundCollect);
                            dynamicDetailAdapter.notifyDataSetChanged();
                            break;
                        }
                        else if (((DynamicDataBean) items.get(i)).getDynamic_id() == updateFoundId) {
                            ((DynamicDataBean) items.get(i)).setIscollectedbyme(updateFoundCollect);
                            dynamicDetailAdapter.notifyDataSetChanged();
                            break;
                        }
                    }

                    break;

                case "com.telrirex.movie.update.found.dislike":
                    // Handled like delete: the first entry matching by comment_id or dynamic_id is
                    // removed.
                    updateFoundId = intent.getIntExtra("update_found_id", 0);
                    for(int i = 0; i < items.size(); i++) {
                        if (((DynamicDataBean) items.get(i)).isCommentType() && ((DynamicDataBean) items.get(i)).getComment_id() == updateFoundId) {
                            items.remove(i);
                            dynamicDetailAdapter.notifyDataSetChanged();
                            break;
                        }
                        else if (((DynamicDataBean) items.get(i)).getDynamic_id() == updateFoundId) {
                            items.remove(i);
                            dynamicDetailAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;

                case "com.telrirex.movie.update.want.status":
                    // This loop does not stop at a match: every entry whose basic has this base_id
                    // gets the new want flag, entries without basic are skipped, and the adapter
                    // is notified once even if nothing matched.
                    updateFoundId = intent.getIntExtra("update_found_id", 0);
                    boolean isWantedByMe = intent.getBooleanExtra("update_wanted_by_me", false);
                    for(int i = 0; i < items.size(); i++) {
                        if (((DynamicDataBean) items.get(i)).getBasic() != null
                                && ((DynamicDataBean) items.get(i)).getBasic().getBase_id() == updateFoundId) {
                            ((DynamicDataBean) items.get(i)).getBasic().setIswantedbyme(isWantedByMe);
                        }
                    }

                    dynamicDetailAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 加载数据
     */
    protected void loadData() {
        // The footer spinner shows only when appending to a non-empty list outside a pull refresh;
        // the first load and pull refreshes rely on the exception view or the refresh spinner.
        if (!mRefreshLayout.isRefreshing() && items.size() > 0) {
            footerView.setVisibility(View.VISIBLE);
            recommendView.setVisibility(View.INVISIBLE);
        }

        // Requests 10 entries at offset page on the io scheduler and handles the reply on the main
        // thread, where the views can be touched.
        ApiManager.getSelectionApi().getSelectionList(page, 10)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe($ -> {
                    // Any reply, even a non-200 one, ends the initial-load state, hides the
                    // exception view, stops the spinner and footer, and shows the recommend
                    // header.
                    isInitialLoad = false;
                    hideNetworkException();
                    mRefreshLayout.setRefreshing(false);
                    footerView.setVisibility(View.GONE);
                    recommendView.setVisibility(View.VISIBLE);
                    if ($.getCode() != 200) {
                        ToastUtils.showToast(getString(R.string.error_no_data));
                        return;
                    }

                    // Fans are appended rather than replacing the list, and the cut nickname is
                    // then recomputed from nick_name for every person, including those from
                    // earlier pages.
                    if ($.getFans().size() > 0) {
                        persons.addAll($.getFans());
                        for (int i = 0; i < persons.size(); i++) {
                            persons.get(i).setCutNickName(persons.get(i).getNick_name());
                        }
                        recommendPersonAdapter.notifyDataSetChanged();
                    }
                    // total changes only when the page carries data; an empty page leaves items
                    // and total as they were, so onLoadMore keeps comparing against the old total.
                    if ($.getData().size() > 0) {
                        total = $.getTotal();
                        items.addAll($.getData());
                        dynamicDetailAdapter.notifyDataSetChanged();
                    }
                }, this::showError);
    }

    /**
     * Static and given the activity and adapter, so any RxBaseActivity screen can use it; the like
     * event is logged before the request whatever the outcome, and the loading dialog opens on
     * subscribe and closes when the reply arrives.
     */
    public static void likeThought(RxBaseActivity activity, RecyclerView.Adapter adapter, SelectionEntity.DataBean dataBean) {
        MobclickAgent.onEvent(activity, "like", "thought");
        ApiManager.getDynamicService().likeDynamic(String.valueOf(dataBean.getDynamic_id()))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(activity::showLoadingDialog)
                .subscribe($ -> {
                    activity.dismissLoadingDialog();
                    if ($.code == 200) {
                        // likenum is a string that is parsed, incremented and stored back, so "7"
                        // becomes "8"; a non-200 reply leaves the bean untouched and shows a toast
                        // with code and message.
                        dataBean.setLikenum(String.valueOf(Integer.valueOf(dataBean.getLikenum()) + 1));
                        dataBean.setIslikedbyme(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        activity.showToast($.code, $.msg);
                    }
                }, activity::showError);
    }

    /**
     * Mirrors likeThought through dislikeDynamic: a 200 reply lowers the count by one, "8" to "7",
     * and clears islikedbyme; no analytics event is logged.
     */
    public static void unlikeThought(RxBaseActivity activity, RecyclerView.Adapter adapter, SelectionEntity.DataBean dataBean) {
        ApiManager.getDynamicService().dislikeDynamic(String.valueOf(dataBean.getDynamic_id()))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(activity::showLoadingDialog)
                .subscribe($ -> {
                    activity.dismissLoadingDialog();
                    if ($.code == 200) {
                        dataBean.setLikenum(String.valueOf(Integer.valueOf(dataBean.getLikenum()) - 1));
                        dataBean.setIslikedbyme(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        activity.showToast($.code, $.msg);
                    }
                }, activity::showError);
    }

    /**
     * Sends the comment id to the comment service, and logs the like event only after a 200 reply.
     */
    public static void likeComment(RxBaseActivity activity, RecyclerView.Adapter adapter, SelectionEntity.DataBean dataBean) {
        ApiManager.getCommentService().likeComment(dataBean.getComment_id())
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(activity::showLoadingDialog)
                .subscribe(commonResponse -> {
                    activity.dismissLoadingDialog();
                    if (commonResponse.getCode() == 200) {
                        dataBean.setLikenum(String.valueOf(Integer.valueOf(dataBean.getLikenum()) + 1));
                        dataBean.setIslikedbyme(true);
                        adapter.notifyDataSetChanged();
                        MobclickAgent.onEvent(activity, "like", "comment");
                    } else {
                        activity.showToast(commonResponse.getCode(), commonResponse.getMsg());
                    }
                }, activity::showError);
    }


    /**
     * Reverses likeComment: on a 200 reply the string count drops by one and islikedbyme is
     * cleared.
     */
    public static void unlikeComment(RxBaseActivity activity, RecyclerView.Adapter adapter, SelectionEntity.DataBean dataBean) {
        ApiManager.getCommentService().dislikeComment(dataBean.getComment_id())
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(activity::showLoadingDialog)
                .subscribe(commonResponse -> {
                    activity.dismissLoadingDialog();
                    if (commonResponse.getCode() == 200) {
                        dataBean.setLikenum(String.valueOf(Integer.valueOf(dataBean.getLikenum()) - 1));
                        dataBean.setIslikedbyme(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        activity.showToast(commonResponse.getCode(), commonResponse.getMsg());
                    }
                }, activity::showError);
    }

    /**
     * 关注某人
     */
    private void followUser(int fansId) {
        // Uses the fragment's own loading dialog, shown on subscribe and cancelled on reply;
        // showError also cancels it when the request fails.
        ApiManager.getUserStore()
                .followUser(fansId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::displayLoadingDialog)
                .subscribe($ -> {
                    cancelLoadingDialog();
                    if ($.getCode() == 200) {
                        // Every entry by this fans_id is marked, so several posts by one user
                        // change together; each entry is cast to SelectionEntity.DataBean.
                        for (int i = 0; i < items.size(); i++) {
                            SelectionEntity.DataBean attentionFoundItem = (SelectionEntity.DataBean) items.get(i);
                            if (fansId == attentionFoundItem.getFans_id()) {
                                attentionFoundItem.setIsfollowedbyme(true);
                            }
                        }
                        dynamicDetailAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(R.string.attention_success);
                    } else {
                        showToast($.getCode(), $.getMsg());
                    }
                }, this::showError);
    }

    public void deleteItem(int position) {
        // The entry type decides the service and the id sent: comment_id for comment-type entries,
        // dynamic_id otherwise.
        final DynamicDataBean item = (DynamicDataBean) items.get(position);
        if (((DynamicDataBean) items.get(position)).isCommentType()) {
            ApiManager.getCommentService().updateDislikeStatus(((DynamicDataBean) items.get(position)).getComment_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(e -> {
                        if (e.code == 200) {
                            ToastUtils.showToast(R.string.atwill_unpraise);
                            // The id and the removed entry are the item captured before the
                            // request, so a list changed meanwhile loses no other entry.
                            BroadcastSender.sendFoundDisliked(context, item.getComment_id());
                            items.remove(item);
                            dynamicDetailAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(e.msg);
                        }
                    }, this::showError);
        } else {
            ApiManager.getDynamicService().updateDynamicDislikeStatus(((DynamicDataBean) items.get(position)).getDynamic_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(e -> {
                        if (e.code == 200) {
                            ToastUtils.showToast(R.string.atwill_unpraise);
                            // The broadcast carries the dynamic id, so receivers of the dislike
                            // action can drop the same entry from their lists.
                            BroadcastSender.sendFoundDisliked(context, item.getDynamic_id());
                            items.remove(item);
                            dynamicDetailAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(e.msg);
                        }
                    }, this::showError);
        }
    }

    /**
     * 确认后删除条目
     */
    public void confirmDelete(final int position) {
        // Only DynamicDataBean entries get the dialog; for any other entry the call does nothing.
        if (items.get(position) instanceof DynamicDataBean) {
            final MessageDialog dialog = new MessageDialog(context, getString(R.string.delete_tip_6));
            dialog.setRightButtonListener(() -> {
                dialog.dismiss();
                final DynamicDataBean item = (DynamicDataBean) items.get(position);
                if (((DynamicDataBean) items.get(position)).isCommentType()) {
                    ApiManager.getCommentService().deleteComment(((DynamicDataBean) items.get(position)).getComment_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(commonResponse -> {
                                if (commonResponse.getCode() == 200) {
                                    ToastUtils.showToast(R.string.success_delete);
                                    // The broadcast id and the removed entry are the item
                                    // captured at confirmation, as in deleteItem.
                                    BroadcastSender.sendFoundDeleted(context, item.getComment_id());
                                    items.remove(item);
                                    dynamicDetailAdapter.notifyDataSetChanged();
                                } else {
                                    showToast(commonResponse.getCode(), commonResponse.getMsg());
                                }
                            }, this::showError);
                } else {
                    ApiManager.getDynamicService().deleteDynamic(((DynamicDataBean) items.get(position)).getDynamic_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe($ -> {
                                if ($.code == 200) {
                                    ToastUtils.showToast(R.string.success_delete);
                                    BroadcastSender.sendFoundDeleted(context, item.getDynamic_id());
                                    items.remove(item);
                                    dynamicDetailAdapter.notifyDataSetChanged();
                                    // Only thought deletions log an analytics event; comment
                                    // deletions do not.
                                    MobclickAgent.onEvent(attachedActivity, "deleteThought");
                                } else {
                                    showToast($.code, $.msg);
                                }
                            }, this::showError);
                }
            });
            dialog.show();
        }
    }

    /**
     * The server toggles the state, and the reply's iscollectedbyme drives the toast, the
     * broadcast and the local flag, so the entry ends in the server's state whichever callback
     * triggered it.
     */
    public void toggleCollect(int position) {
        final DynamicDataBean item = (DynamicDataBean) items.get(position);
        if (((DynamicDataBean) items.get(position)).isCommentType()) {
            ApiManager.getCommentService().updateCommentCollectStatus(((DynamicDataBean) items.get(position)).getComment_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe($ -> {
                        if ($.code == 200) {
                            if ($.iscollectedbyme) {
                                ToastUtils.showToast(R.string.collect_success);
                                MobclickAgent.onEvent(attachedActivity, "collect", "thought");
                            } else {
                                ToastUtils.showToast(R.string.remove_collect_success);
                            }
                            // The broadcast goes out with the comment id, then the local flag is
                            // set and the list redrawn.
                            BroadcastSender.sendFoundCollected(context, item.getComment_id(), $.iscollectedbyme);
                            item.setIscollectedbyme($.iscollectedbyme);
                            dynamicDetailAdapter.notifyDataSetChanged();
                        } else {
                            showToast($.code, $.msg);
                        }
                    }, this::showError);
        } else {
            ApiManager.getDynamicService().updateDynamicCollectStatus(((DynamicDataBean) items.get(position)).getDynamic_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe($ -> {
                        if ($.code == 200) {
                            if ($.iscollectedbyme) {
                                ToastUtils.showToast(R.string.collect_success);
                                MobclickAgent.onEvent(attachedActivity, "collect", "thought");
                            } else {
                                ToastUtils.showToast(R.string.remove_collect_success);
                            }
                            BroadcastSender.sendFoundCollected(context, item.getDynamic_id(), $.iscollectedbyme);
                            item.setIscollectedbyme($.iscollectedbyme);
                            dynamicDetailAdapter.notifyDataSetChanged();
                        } else {
                            showToast($.code, $.msg);
                        }
                    }, this::showError);
        }
    }

    public void toggleWant(final int position) {
        SelectionEntity.DataBean dataBean = (SelectionEntity.DataBean) items.get(position);
        final int base_id;
        // base_id comes from the nested dynamic's basic when the entry wraps another dynamic,
        // otherwise from the entry's own basic; the same test later picks where the reply's want
        // flag is written.
        if (dataBean.getDynamic() != null) {
            base_id = dataBean.getDynamic().getBasic().getBase_id();
        } else {
            base_id = dataBean.getBasic().getBase_id();
        }
        ApiManager.getApiService().updateWantStatus(base_id)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe($ -> {
                    if ($.code == 200) {
                        ToastUtils.showToast(context, R.string.success_op);
                        if (dataBean.getDynamic() != null) {
                            dataBean.getDynamic().getBasic().setIswantedbyme($.iswantedbyme);
                        } else {
                            dataBean.getBasic().setIswantedbyme($.iswantedbyme);
                        }
                        // Two broadcasts follow: the want status with base_id, which the
                        // want-status receiver case applies to every entry with that base_id, and
                        // the group refresh.
                        BroadcastSender.sendWantStatus(context, base_id, $.iswantedbyme);
                        sendGroupUpdateBroadcast();
                        dynamicDetailAdapter.notifyDataSetChanged();
                    } else {
                        showToast($.code, $.msg);
                    }
                }, this::showError);
    }

    /**
     * Dispatches on the entry's type code; each branch opens a screen only when its nested object
     * is present and its id non-zero, and any other type does nothing. Several branches cast
     * context to Activity, so callers must pass an activity.
     */
    public static void openDetailPage(Context context, SelectionEntity.DataBean dataBean) {
        switch (dataBean.getType()) {
            case 201:
            case 203:
                // Type codes 201 and 203, like 500 further down, open the movie detail screen with
                // basic.base_id.
                if (dataBean.getBasic() != null && dataBean.getBasic().getBase_id() != 0) {
                    MovieDetailActivity.start(context, dataBean.getBasic().getBase_id());
                    MobclickAgent.onEvent(context, "filmDetail", "share");
                }
                break;
            case 1100:
                if (dataBean.getStopic() != null && dataBean.getStopic().getTopic_id() != 0) {
                    TopicNavigator.openTopic(((Activity) context), dataBean.getStopic(), 0);
                    MobclickAgent.onEvent(context, "groupDetail", "share");
                }
                break;
            //日历
            case 300:
                if (dataBean.getCalendar() != null && dataBean.getCalendar().getCalendar_id() != 0) {
                    CalendarActivity.start(context, dataBean.getCalendar().getCalendar_id());
                    MobclickAgent.onEvent(context, "linesDairy", "thought");
                }
                break;
            case 200:
            case 400:
                if (dataBean.getMovie() != null && dataBean.getMovie().getMovie_id() != 0) {
                    // Only the movie id varies; the remaining arguments are fixed defaults.
                    KStarOriginalDetailActivity.start(((Activity) context), dataBean.getMovie().getMovie_id(), 0, false, 0, 0, "", 0);
                    MobclickAgent.onEvent(context, "programPlay", "share");
                }
                break;
            //影人详情页
            case 600:
                if (dataBean.getCelebrity() != null && dataBean.getCelebrity().celebrity_id != 0) {
                    SpecialPolisActivity.start(context, dataBean.getCelebrity().celebrity_id, 200, 0);
                    MobclickAgent.onEvent(context, "filmStaff", "share");
                }
                break;
            case 500:
                if (dataBean.getBasic() != null && dataBean.getBasic().getBase_id() != 0) {
                    MovieDetailActivity.start(context, dataBean.getBasic().getBase_id());
                    MobclickAgent.onEvent(context, "filmDetail", "share");
                }
                break;
            //电影组
            case 702:
                if (dataBean.getMovie_group() != null && dataBean.getMovie_group().getMovie_group_id() != 0) {
                    MovieGroupDetailActivity.start(((Activity) context), dataBean.getMovie_group().getType(), dataBean.getMovie_group().getMovie_group_id(), dataBean.getMovie_group().getFans_id(), false);
                    MobclickAgent.onEvent(context, "filmListDetail", "share");
                }
                break;
            case 700:
                // For 700, 701 and 703 the guard tests the group object's fans_id, while 702 tests
                // movie_group_id; all four open MovieGroupDetailActivity with that object's type,
                // group id and fans_id.
                if (dataBean.getI_like_movie_group() != null && dataBean.getI_like_movie_group().getFans_id() != 0) {
                    MovieGroupDetailActivity.start(((Activity) context), dataBean.getI_like_movie_group().getType(), dataBean.getI_like_movie_group().getMovie_group_id(), dataBean.getI_like_movie_group().getFans_id(), false);
                    MobclickAgent.onEvent(context, "filmListDetail", "share");
                }
                break;
            case 701:
                if (dataBean.getI_view_movie_group() != null && dataBean.getI_view_movie_group().getFans_id() != 0) {
                    MovieGroupDetailActivity.start(((Activity) context), dataBean.getI_view_movie_group().getType(), dataBean.getI_view_movie_group().getMovie_group_id(), dataBean.getI_view_movie_group().getFans_id(), false);
                    MobclickAgent.onEvent(context, "filmListDetail", "share");
                }
                break;
            case 703:
                if (dataBean.getI_want_movie_group() != null && dataBean.getI_want_movie_group().getFans_id() != 0) {
                    MovieGroupDetailActivity.start(((Activity) context), dataBean.getI_want_movie_group().getType(), dataBean.getI_want_movie_group().getMovie_group_id(), dataBean.getI_want_movie_group().getFans_id(), false);
                    MobclickAgent.onEvent(context, "filmListDetail", "share");
                }
                break;
        }
    }

    @Override
    public void showError(Throwable e) {
        // Any failure cancels the loading dialog, resets the endless listener so scrolling can
        // request the failed page again, and stops the refresh spinner.
        cancelLoadingDialog();
        endlessScrollListener.reset();
        if (mRefreshLayout.isRefreshing()) mRefreshLayout.setRefreshing(false);
        //首次加载失败
        if (isInitialLoad && (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance()))
                showNetworkError(R.string.error_network_fail);
            else
                showNetworkError(R.string.error_network_timeout);
        } else {
            // Other errors, or any error after a reply has arrived, hide the exception view and
            // fall back to the base class handling.
            hideNetworkException();
            super.showError(e);
        }
    }

    private void showNetworkError(int type) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(type);
            // Retry calls refreshList(true), which leaves this view up; isInitialLoad is still
            // true, so another network failure shows it again, and a reply hides it.
            mCustomNetworkExceptionView.setOnButtonClickListener(() -> refreshList(true));
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNetworkException() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only an OK result for REQUEST_PUBLISH_TYPE with data; the dynamic id defaults to
        // 0 and AppUtils.parseStatusCode turns the release type string into a permission code.
        if (requestCode == DynamicStateActivity.REQUEST_PUBLISH_TYPE && resultCode == Activity.RESULT_OK && null != data) {
            int dynamicId = data.getIntExtra("dynamicID", 0);
            int permission = AppUtils.parseStatusCode(data.getStringExtra("release_dynamic_type"));
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof DynamicDataBean && ((DynamicDataBean) items.get(i)).getDynamic_id() == dynamicId) {
                    ((DynamicDataBean) items.get(i)).setPermission(permission);
                    dynamicDetailAdapter.notifyDataSetChanged();
                    HashMap<String, String> map = new HashMap<>();
                    // Maps the permission code to an analytics label: 100 public, 200
                    // onlyFollowCanComment, 300 onlyFollowCanSee, 400 private, anything else
                    // empty; only the first matching dynamic is changed.
                    map.put("postType", permission == 100 ? "public" : (permission == 200 ? "onlyFollowCanComment" : (permission == 300 ? "onlyFollowCanSee" : (permission == 400 ? "private" : ""))));
                    MobclickAgent.onEvent(attachedActivity, "resetThoughtRange", map);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when onLazyLoad never ran, since the receiver is created only there.
        if (refreshReceiver != null) getSupportActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, so analytics records each
        // period the page is shown.
        MobclickAgent.onPageEnd("explorTabKplaneter");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("explorTabKplaneter");
    }
}
