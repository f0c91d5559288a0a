/*
 * Shows a topic's posts newest first, with pull-to-refresh, paging on scroll and per-item actions
 * (like, forward, collect, delete, remove from topic, report, visibility). initData reads the
 * topic and a starting post id from the arguments and calls onLazyLoad. On the first visible load,
 * onLazyLoad starts the refresh and builds a SubscribeDynamicAdapter wrapped in a
 * HeaderViewRecyclerAdapter with a load-more footer and an endless scroll listener. requestData is
 * driven by pageCount, lastDynamicId and pageSize: pageCount 0 is the first page, which replaces
 * the list, and loadMore sets all three from the end of the current list. onDataLoaded stamps
 * every post's topics with topicId, then scrolls to the post whose id equals lastDynamicId on the
 * first page, and onItemBound highlights that post.
 */
package com.telrirex.movie.module.community;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.SubscribeDynamicAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.module.account.person.ReportActivity;
import com.telrirex.movie.module.common.MapLocationActivity;
import com.telrirex.movie.module.community.findings.SelectionFragment;
import com.telrirex.movie.module.community.forward.ForwardNavigator;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.MessageDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区动态列表
 */

public class PolisDynamicFragment extends RxLazyFragment {
    @BindView(R.id.community_moment_recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.polis_dynamic_swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.polis_dynamic_empty_layout) RelativeLayout mEmptyLayout;

    /**
     * Set in initData and used as the context for the adapter, dialogs, toasts and navigation.
     */
    private RxBaseActivity activity;
    private SubscribeDynamicAdapter dynamicAdapter;
    /**
     * The adapter is given this same list, so in-place changes followed by notifyDataSetChanged
     * are what update the screen.
     */
    private List<DynamicDataBean> dynamicList = new ArrayList<>();
    /**
     * Number of items already loaded when the next page was requested; 0 marks the first page,
     * which clears the list and uses the dialog instead of the footer.
     */
    private int pageCount = 0;
    /**
     * Sent as the cursor argument of getTopicDynamicList. It starts as the id from the arguments,
     * which also picks the post to scroll to and highlight, and loadMore later sets it to the last
     * loaded post's id.
     */
    private int lastDynamicId = 0;
    private int topicId = 0;
    /**
     * Becomes false once a page comes back empty, which stops the scroll listener from requesting
     * more.
     */
    private boolean hasMore = true;
    private HeaderViewRecyclerAdapter headerAdapter;
    private View loadMoreView;
    private EndlessRecyclerOnScrollListener scrollListener;
    private HotTopicBean topic;
    /**
     * 100 for the first page and 101 once loadMore has run; resetPaging restores 100.
     */
    private int pageSize = 100;

    /**
     * Returns to first-page state, including the scroll listener's own page tracking. Because
     * lastDynamicId goes to 0, a refresh neither scrolls to nor highlights a post. Requires
     * onReload to have created scrollListener.
     */
    private void resetPaging() {
        pageCount = 0;
        lastDynamicId = 0;
        pageSize = 100;
        scrollListener.reset();
    }

    /**
     * The footer is added hidden; startLoadMore shows it only while a later page is loading.
     */
    private void setupHeaderView() {
        loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.item_polis_dynamic_load_more, mRecyclerView, false);
        headerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Mirrors startLoadMore: the first page closes the loading dialog and later pages hide the
     * footer.
     */
    private void finishLoadMore() {
        if (pageCount > 0) {
            loadMoreView.setVisibility(View.GONE);
        } else {
            dismissLoadingDialog();
        }
    }

    private void startLoadMore() {
        if (pageCount > 0) {
            loadMoreView.setVisibility(View.VISIBLE);
        } else {
            showLoadingDialog();
        }
    }



    /**
     * Builds the adapter chain and scroll listener; onLazyLoad calls it once, on the first visible
     * load.
     */
    @Override
    protected void onReload() {
        dynamicAdapter = new SubscribeDynamicAdapter(activity, dynamicList);
        dynamicAdapter.setOnItemClickListener(new SubscribeDynamicAdapter.ItemActionCallback() {
            @Override
            public void onLocationClick(View view, double latitude, double longitude) {
                Intent intent = new Intent(activity, MapLocationActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }

            @Override
            public void onFabulousClick(View view, int position) {
                // If either side has blacklisted the other, a toast is shown and no like request
                // is sent; the same two checks guard forwarding.
                if (dynamicList.get(position).getBlack_type_to_ta() > 0) {
                    ToastUtils.showToast(getActivity(), R.string.text_unblack_first);
                    return;
                }
                if (dynamicList.get(position).getBlack_type_to_me() > 0) {
                    ToastUtils.showToast(getActivity(), R.string.text_blacked);
                    return;
                }

                DynamicDataBean item = dynamicList.get(position);
                if (item.isIslikedbyme()) {
                    // Choosing between unlike and like depends on the current liked flag, and the
                    // cast requires the item to be a SelectionEntity.DataBean.
                    SelectionFragment.unlikeThought(activity, dynamicAdapter, (SelectionEntity.DataBean) item);
                } else {
                    SelectionFragment.likeThought(activity, dynamicAdapter, (SelectionEntity.DataBean) item);
                }
            }

            @Override
            public void onAttentionClick(View view, int position) {

            }

            @Override
            public void onCommentClick(View view, int position) {
                DynamicDetailActivity.startWithCommentId(activity, dynamicList.get(position), 0, 0);
            }

            @Override
            public void onForwardClick(View view, int position) {
                // When LoginChecker.needLogin returns true the forward is dropped here, before the
                // blacklist checks.
                if (LoginChecker.needLogin(activity, false)) {
                    return;
                }
                if (dynamicList.get(position).getBlack_type_to_ta() > 0) {
                    ToastUtils.showToast(activity, R.string.text_unblack_first);
                    return;
                }
                if (dynamicList.get(position).getBlack_type_to_me() > 0) {
                    ToastUtils.showToast(activity, R.string.text_blacked);
                    return;
                }
                SelectionEntity.DataBean item = (SelectionEntity.DataBean) dynamicList.get(position);
                ForwardNavigator.forwardWithCheck(activity, item);

            }

            @Override
            public void onContentClick(View view, int position) {
                DynamicDetailActivity.startWithCommentId(activity, dynamicList.get(position), 0, 0);
            }
        });
        dynamicAdapter.setItemOptionsListener(new SubscribeDynamicAdapter.ItemOptionsCallback() {
            @Override
            public void onUncollectClick(View view, int position) {
                toggleCollect(position);
            }

            @Override
            public void onOwnerOffTopicClick(View view, int position) {
                removeFromTopic(position);
            }

            @Override
            public void onOffTopicClick(View view, int position) {
                removeFromTopic(position);
            }

            @Override
            public void onDeleteClick(View view, int position) {
                deleteItem(position);
            }

            @Override
            public void onItemBound(View view, int position) {
                // Highlights only during the first page and only the row whose id equals
                // lastDynamicId.
                if (pageCount==0 && dynamicList != null && dynamicList.get(position).getDynamic_id()==lastDynamicId) {
                    highlightView(view);
                }
            }

            @Override
            public void onCollectClick(View view, int position) {
                toggleCollect(position);
            }

            @Override
            public void onReportClick(View view, int position) {
                ReportActivity.start(activity, 104, dynamicList.get(position).getDynamic_id());
            }

            @Override
            public void onVisibilityClick(View view, int position) {
                if (dynamicList.get(position) != null) {
                        DynamicPublishTypeActivity.start(activity, dynamicList.get(position).getDynamic_id(), AppUtils.getStatusText(dynamicList.get(position).getPermission()), true);
                }
            }
        });
        // The header adapter wraps the item adapter so the load-more footer can follow the posts.
        headerAdapter = new HeaderViewRecyclerAdapter(dynamicAdapter);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(headerAdapter);

        setupHeaderView();

        // The listener calls onLoadMore as the list scrolls toward its end; hasMore blocks
        // requests once an empty page has arrived.
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (hasMore) { loadMore(); }
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void onLazyLoad() {
        // initData sets lazyLoaded and this clears it, so refresh and adapter setup run only once,
        // and only while the fragment is visible to the user.
        if (lazyLoaded && isVisibleToUser) {
            // initRefresh runs before onReload, but it only posts requestData, so the request
            // starts after onReload has built the adapter and scroll listener.
            initRefresh();
            onReload();
            lazyLoaded = false;
        }
    }

    protected void onDataLoaded() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Stays 0 when no post matches lastDynamicId, so the later scroll then goes to the top.
        int position = 0;
        for (int i = 0; i < dynamicList.size(); i++) {
            DynamicDataBean dynamicDataBean = dynamicList.get(i);
            if (dynamicDataBean.getTopic() != null) {
                for (DynamicDataBean.DynamicTopicBean topicBean : dynamicDataBean.getTopic()) {
                    topicBean.setLocateTopic(topicId);
                }
            }
            if(((dynamicDataBean).getDynamic_id())==lastDynamicId){
                position=i;
            }
        }
        // Scrolls only on the first page with a target id, e.g. argument id 57 found at index 3
        // scrolls to index 3 with offset 0.
        if (pageCount == 0 && lastDynamicId > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, 0);
            layoutManager.setStackFromEnd(false);

        }
        // One full refresh after the loop covers both the topic stamping and any newly added
        // items.
        dynamicAdapter.notifyDataSetChanged();
    }

    protected void initRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_highlight);
        // Posting defers the first request until after the current UI pass.
        mSwipeRefreshLayout.post(this::requestData);
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    protected void requestData() {
        ApiManager.getTopicApi().getTopicDynamicList(topicId,"latest",lastDynamicId, pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> { PolisDynamicFragment.this.startLoadMore(); })
                .doAfterTerminate(() -> {
                    PolisDynamicFragment.this.finishLoadMore();
                })
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        // An empty page means there is nothing left to load.
                        hasMore = entity.getData().size() != 0;
                        // The first page replaces the list; later pages are appended after it.
                        if (pageCount == 0) {
                            dynamicList.clear();
                        }
                        dynamicList.addAll(entity.getData());
                        // The empty layout reflects the whole list, not just the page that
                        // arrived, so an empty later page keeps earlier posts visible.
                        if (dynamicList.size() == 0) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyLayout.setVisibility(View.GONE);
                        }
                        onDataLoaded();
                    } else {
                        ToastUtils.showToast(activity, R.string.load_failed);
                    }
                }, this::showError);
    }

    /**
     * Sets paging from the current list, e.g. 20 posts ending with id 880 give pageCount 20,
     * lastDynamicId 880 and pageSize 101. With an empty list the previous values are kept and the
     * request is sent again.
     */
    public void loadMore() {
        pageSize = 101;
        if (dynamicList.size() > 0) {
            pageCount = dynamicList.size();
            lastDynamicId = dynamicList.get(dynamicList.size() - 1).getDynamic_id();
        }
        requestData();
    }

    public void onRefresh() {
        // Pull-to-refresh is ignored until onLazyLoad has run and cleared lazyLoaded.
        if (!lazyLoaded) {
            resetPaging();
            requestData();
        }
    }


    /**
     * The argument keys here must match the ones initData reads.
     */
    public static PolisDynamicFragment newInstance(int id,HotTopicBean topicBean) {
        PolisDynamicFragment fragment = new PolisDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("polis_dynamic_id",id);
        bundle.putSerializable("polis_dynamic_header_info", topicBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_polis_dynamic;
    }

    public void toggleCollect(int position) {
        // The item is captured before the request, so the response updates that object even if the
        // list changes meanwhile.
        final DynamicDataBean item = dynamicList.get(position);
        // Comment-type items use the comment service keyed by comment id, other posts the dynamic
        // service keyed by dynamic id. Both take the new collected flag from the server response
        // instead of flipping it locally.
        if (dynamicList.get(position).isCommentType()) {
            ApiManager.getCommentService().updateCommentCollectStatus(dynamicList.get(position).getComment_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        int code = entity.code;
                        if (code == 200) {
                            if (entity.iscollectedbyme) {
                                ToastUtils.showToast(R.string.collect_success);
                            } else {
                                ToastUtils.showToast(R.string.cancel_collect_success);
                            }
                            item.setIscollectedbyme(entity.iscollectedbyme);
                            dynamicAdapter.notifyDataSetChanged();
                        } else {
                            showToast(code, entity.msg);
                        }
                    }, this::showError);
        } else {
            ApiManager.getDynamicService().updateDynamicCollectStatus(dynamicList.get(position).getDynamic_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        int code = entity.code;
                        if (code == 200) {
                            if (entity.iscollectedbyme) {
                                ToastUtils.showToast(R.string.collect_success);
                            } else {
                                ToastUtils.showToast(R.string.cancel_collect_success);
                            }
                            item.setIscollectedbyme(entity.iscollectedbyme);
                            dynamicAdapter.notifyDataSetChanged();
                        } else {
                            showToast(code, entity.msg);
                        }
                    }, this::showError);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        lazyLoaded = true;
        activity = (RxBaseActivity) getActivity();
        if (getArguments() != null) {
            topic = (HotTopicBean) getArguments().getSerializable("polis_dynamic_header_info");
            lastDynamicId = getArguments().getInt("polis_dynamic_id",0);
            if (topic != null) {
                topicId = topic.getTopic_id();
            }
        }
        onLazyLoad();
    }

    public void removeFromTopic(int position) {
        // The prompt depends on whether the signed-in user owns the topic, judged by comparing
        // fans ids.
        String title = topic.getFans_id() == UserManager.getFansId() ? this.getString(R.string.confirm_remove_topic_dynamic) : this.getString(R.string.confirm_post_remind);

        MessageDialog dialog = new MessageDialog(activity ,title);
        dialog.setRightButtonListener(() -> {
            dialog.dismiss();
            if (this.topic != null && dynamicList != null) {
                final DynamicDataBean item = dynamicList.get(position);
                ApiManager.getTopicApi().disMatchDynamic(topic.getTopic_id(), dynamicList.get(position).getDynamic_id())
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.getCode() == 200) {
                                ToastUtils.showToast(activity, response.getMsg());
                                // Only the topic owner's removal takes the item out of the list
                                // and sends the app-wide update; anyone else just sees the server
                                // message.
                                if (topic.getFans_id() == UserManager.getFansId()) {
                                    dynamicList.remove(item);
                                    dynamicAdapter.notifyDataSetChanged();
                                    BroadcastSender.sendAllUpdate(activity);
                                }
                            } else {
                                showToast(response.getCode(), response.getMsg());
                            }
                        }, this::showError);
            }
        });
        dialog.show();
    }

    /**
     * Replaces the first post with a matching dynamic id and refreshes; does nothing if no post
     * matches.
     */
    public void updateDynamic(SelectionEntity.DataBean dataBean) {
        for (int i = 0; i < dynamicList.size(); i++) {
            if (dynamicList.get(i).getDynamic_id() == dataBean.getDynamic_id()) {
                dynamicList.set(i, dataBean);
                dynamicAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void deleteItem(int position) {
        if (dynamicList.get(position) != null) {
            MessageDialog dialog = new MessageDialog(activity ,getString(R.string.dialog_content_text_for_delete));

            dialog.setRightButtonListener(() -> {
                dialog.dismiss();
                // Read at confirm time and removed by object rather than by index, so removal
                // targets that post.
                final DynamicDataBean item = dynamicList.get(position);

                if (dynamicList.get(position).isCommentType()) {
                    ApiManager.getCommentService().deleteComment(dynamicList.get(position).getComment_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                if (response.getCode() == 200) {
                                    ToastUtils.showToast(R.string.delete_successed);
                                    dynamicList.remove(item);
                                    dynamicAdapter.notifyDataSetChanged();
                                } else {
                                    showToast(response.getCode(), response.getMsg());
                                }
                            }, this::showError);
                } else {
                    ApiManager.getDynamicService().deleteDynamic(dynamicList.get(position).getDynamic_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(entity -> {
                                int code = entity.code;
                                if (code == 200) {
                                    ToastUtils.showToast(R.string.delete_successed);
                                    dynamicList.remove(item);
                                    dynamicAdapter.notifyDataSetChanged();
                                } else {
                                    showToast(code, entity.msg);
                                }
                            }, this::showError);
                }
            });
            dialog.show();
        }
    }

    /**
     * Fades the row background from item_flash_bg to bg_white over 2000 ms; ArgbEvaluator blends
     * each color channel instead of interpolating the raw int.
     */
    public void highlightView(View v) {
        ValueAnimator bgAnim = ObjectAnimator.ofInt(v, "backgroundColor", new int[]{getResources().getColor(R.color.item_flash_bg),getResources().getColor(R.color.bg_white)});
        bgAnim.setDuration(2000);
        bgAnim.setEvaluator(new ArgbEvaluator());
        bgAnim.start();
    }
}
