/*
 * Shows post search results for a keyword in a paged list and lets the user act on each result.
 * setKeyword stores a new term, sets offset to 0 and marks a refresh as pending. onLazyLoad then
 * calls loadDynamics, but only while the fragment is visible and that mark is set. A first page
 * replaces the list and later pages are appended; the scroll listener asks for the next page while
 * the server total exceeds the list size. Adapter callbacks drive follow, collect, want, delete
 * and visibility changes, each editing dataList in place and redrawing. onReload must run first,
 * since it builds the adapter, footer and scroll listener the other methods use.
 */
package com.telrirex.movie.module.home.searchbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.DynamicDetailAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.common.MapLocationActivity;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.module.community.DynamicPublishTypeActivity;
import com.telrirex.movie.module.community.DynamicStateActivity;
import com.telrirex.movie.module.community.findings.SelectionFragment;
import com.telrirex.movie.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchDynamicFragment extends RxLazyFragment {

    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.empty_text)
    TextView mEmptyText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Backing list handed to the adapter, so edits here appear after a notify call. The click
     * handlers cast its items to DynamicDataBean or to its subtype SelectionEntity.DataBean.
     */
    private ArrayList<Object> dataList = new ArrayList<>();
    private DynamicDetailAdapter adapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private View loadingView;
    /**
     * Result count the server reports for the current keyword. onLoadMore requests another page
     * only while this exceeds dataList.size().
     */
    private int total = 0;
    /**
     * Index of the first item to request. 0 marks a fresh search whose reply replaces the list
     * instead of extending it.
     */
    private int offset = 0;
    /**
     * Last accepted search term. setKeyword ignores a repeat of it.
     */
    private String keyword = "";
    /**
     * Set by setKeyword and cleared by onLazyLoad when it starts a load. A new keyword therefore
     * gets one first-page load, deferred until the fragment is visible.
     */
    private boolean needRefresh = false;
    private Context context;


    public static SearchDynamicFragment newInstance() {
        return new SearchDynamicFragment();
    }

    /**
     * Called before a first page is added. It zeroes the counters, empties the list the adapter
     * shares and resets the scroll listener so paging starts again from the top.
     */
    private void resetList() {
        offset = 0;
        total = 0;
        dataList.clear();
        adapter.notifyDataSetChanged();
        scrollListener.reset();
    }

    /**
     * The footer sits below the results through the header adapter. It starts hidden, onLoadMore
     * shows it, and loadDynamics hides it on every reply or error.
     */
    private void initLoadingView() {
        loadingView = LayoutInflater.from(context).inflate(R.layout.layout_loading_view, mRecyclerView, false);
        headerAdapter.addFooterView(loadingView);
        loadingView.setVisibility(View.GONE);
    }

    private void setEmptyText() {
        mEmptyText.setText(R.string.hint_empty_seach);
    }

    /**
     * The adapter is wrapped in HeaderViewRecyclerAdapter so the loading footer can be added below
     * the rows. The adapter keeps dataList itself, so later list edits need only
     * notifyDataSetChanged.
     */
    @Override
    protected void onReload() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new DynamicDetailAdapter(getActivity(), dataList, 3, SearchDynamicFragment.class.getName());
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);
        initLoadingView();

        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Example: with total 45 and 20 items shown, offset becomes 20 and the next page
                // is requested. Once the list holds 45, scrolling requests nothing more.
                if (total > dataList.size()) {
                    offset = dataList.size();
                    loadingView.setVisibility(View.VISIBLE);
                    loadDynamics();
                }
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);
        adapter.setOnItemClickListener(new DynamicDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                SelectionEntity.DataBean bean = (SelectionEntity.DataBean) dataList.get(position);
                DynamicDetailActivity.startWithCommentId(getActivity(), bean, 0, 0);
            }

            @Override
            public void onLikeClick(View view, int position) {
                SelectionEntity.DataBean bean = (SelectionEntity.DataBean) dataList.get(position);
                // Picks unlike or like from the item's current flag and hands the work, with this
                // adapter and the bean, to static helpers on SelectionFragment.
                if (bean.isIslikedbyme()) {
                    SelectionFragment.unlikeThought((RxBaseActivity) getActivity(), adapter, bean);
                } else {
                    SelectionFragment.likeThought((RxBaseActivity) getActivity(), adapter, bean);
                }
            }

            @Override
            public void onCommentClick(View view, int position) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                DynamicDataBean bean = (DynamicDataBean) dataList.get(position);
                DynamicDetailActivity.startWithCommentId(getActivity(), bean, 0, 0);
            }

            @Override
            public void onVisibilityAt(int position) {
                // Only DynamicDataBean items can change visibility. The picker is started from
                // this fragment, so its result comes back to onActivityResult here.
                if (dataList.get(position) instanceof DynamicDataBean) {
                    DynamicDataBean bean = (DynamicDataBean) dataList.get(position);
                    DynamicPublishTypeActivity.startFromFragment(getActivity(), SearchDynamicFragment.this,
                            bean.getDynamic_id(), AppUtils.getStatusText(bean.getPermission()), true);
                }
            }

            @Override
            public void onAttentionClick(View view, int position) {
                // Following goes ahead only when LoginChecker.needLogin returns false.
                if (LoginChecker.needLogin(getActivity(), false)) return;

                DynamicDataBean bean = (SelectionEntity.DataBean) dataList.get(position);
                // Passes the author's fans id. followUser marks every listed item by that author
                // as followed, not just this one.
                followUser(bean.getFans_id());
            }

            @Override
            public void onLocationClick(View view, double latitude, double longitude) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                // The coordinates travel as the "latitude" and "longitude" extras that
                // MapLocationActivity reads.
                Intent intent = new Intent(getActivity(), MapLocationActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }

            // Collect and uncollect both go to toggleCollect, because the server reply, not the
            // callback, decides the new state.
            @Override
            public void onCollectAt(int position) {
                toggleCollect(position);
            }

            @Override
            public void onWantClick(View view, int position) {
                toggleWant(position);
            }

            @Override
            public void onUncollectAt(int position) {
                toggleCollect(position);
            }

            @Override
            public void onDeleteAt(int position) {
                deleteItem(position);
            }

            @Override
            public void onSeparationToggle(View view, int position, boolean isLeft) {

            }

            @Override
            public void onHideAt(int position) {

            }

        });
    }

    /**
     * Clearing needRefresh before the request stops a repeated call from starting a second load
     * for the same keyword. The empty view is hidden, and the blocking dialog stays up until
     * loadDynamics gets a reply.
     */
    @Override
    protected void onLazyLoad() {
        if (!isVisibleToUser || !needRefresh)
            return;
        needRefresh = false;
        mLayoutEmpty.setVisibility(View.GONE);
        displayLoadingDialog();
        loadDynamics();
    }

    /**
     * Sends a local "refresh" broadcast with group_update set to "yes". toggleWant calls it after
     * a successful change.
     */
    public void sendRefreshBroadcast() {
        Intent intent = new Intent("refresh");
        intent.putExtra("group_update", "yes");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Requests one page at offset for keyword and applies it on the main thread. bindToLifecycle
     * ends the subscription with the fragment's lifecycle.
     */
    protected void loadDynamics() {
        ApiManager.getSearchService().searchSelection(offset, keyword, 105)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        cancelLoadingDialog();
                        loadingView.setVisibility(View.GONE);
                        // A first-page reply replaces the previous keyword's results instead of
                        // being appended to them.
                        if (offset == 0) {
                            resetList();
                        }
                        total = response.getTotal();
                        // No results shows the empty view. For a first page the list was already
                        // cleared just above.
                        if (total == 0) {
                            mLayoutEmpty.setVisibility(View.VISIBLE);
                        } else {
                            // Appends the page. onLoadMore compares total against the new size to
                            // decide whether another page exists.
                            dataList.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 code hides both loading indicators and shows the server
                        // message. The list is left as it was.
                        cancelLoadingDialog();
                        loadingView.setVisibility(View.GONE);
                        ToastUtils.showToast(response.getMsg());
                    }
                }, throwable -> {
                    // Clearing the keyword after a first-page failure lets setKeyword accept the
                    // same term again, since it ignores a repeat of the stored keyword. Resetting
                    // the scroll listener allows another load-more attempt.
                    if (offset == 0) {
                        keyword = "";
                    }
                    loadingView.setVisibility(View.GONE);
                    scrollListener.reset();
                    showError(throwable);
                });
    }

    /**
     * Applies a visibility change chosen in the screen opened by onVisibilityAt. It finds the
     * first item whose dynamic id matches, stores the parsed permission code, redraws the list and
     * logs the new range.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DynamicStateActivity.REQUEST_PUBLISH_TYPE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing dynamicID reads as 0.
                int dynamicID = data.getIntExtra("dynamicID", 0);
                int releaseType = AppUtils.parseStatusCode(data.getStringExtra("release_dynamic_type"));
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i) instanceof DynamicDataBean) {
                        if (((DynamicDataBean) dataList.get(i)).getDynamic_id() == dynamicID) {
                            ((DynamicDataBean) dataList.get(i)).setPermission(releaseType);
                            adapter.notifyDataSetChanged();

                            HashMap<String, String> typeMap = new HashMap<>();
                            String type = "";
                            // Codes 100, 200, 300 and 400 map to the analytics labels public,
                            // onlyFollowCanComment, onlyFollowCanSee and private. Any other code
                            // is logged with an empty label.
                            if (releaseType == 100) {
                                type = "public";
                            } else if (releaseType == 200) {
                                type = "onlyFollowCanComment";
                            } else if (releaseType == 300) {
                                type = "onlyFollowCanSee";
                            } else if (releaseType == 400) {
                                type = "private";
                            }
                            typeMap.put("postType", type);
                            MobclickAgent.onEvent(attachedActivity, "resetThoughtRange", typeMap);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The blocking dialog shows from subscription until the request ends, whether it succeeds or
     * fails. On success every listed item by this user is marked as followed, so all of their
     * posts update together.
     */
    private void followUser(int fansId) {
        ApiManager.getUserStore().followUser(fansId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    displayLoadingDialog();
                })
                .doAfterTerminate(() -> {
                    cancelLoadingDialog();
                })
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        for (int i = 0; i < dataList.size(); i++) {
                            // Every item in dataList is cast to SelectionEntity.DataBean here, and
                            // those whose fans id matches are updated.
                            DynamicDataBean bean = (SelectionEntity.DataBean) dataList.get(i);
                            if (fansId == bean.getFans_id()) {
                                bean.setIsfollowedbyme(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        ToastUtils.showToast(R.string.hint_follow_successfully);
                    } else {
                        showToast(response.getCode(), response.getMsg());
                    }
                }, this::showError);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dynamic_list;
    }

    /**
     * Order matters here. context is stored first because onReload and the loaders use it, and
     * onReload builds the adapter and listeners. Only then can onLazyLoad load, which it does only
     * if a keyword is already pending.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        context = getContext();
        onReload();
        setEmptyText();
        onLazyLoad();
    }

    /**
     * Comment-type items are collected by comment id through CommentStore; all other items by
     * dynamic id. The local flag is set from the server's reply rather than flipped, so it always
     * matches the server state.
     */
    public void toggleCollect(int position) {
        // Comment-type items use CommentService. The position is read again inside the reply
        // handler, so it must still point at the same item when the reply arrives.
        if (((DynamicDataBean) dataList.get(position)).isCommentType()) {
            ApiManager.getCommentService().updateCommentCollectStatus(((DynamicDataBean) dataList.get(position)).getComment_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        int code = response.code;
                        if (code == 200) {
                            // Both branches show the same toasts. The collect event is logged only
                            // when the item becomes collected.
                            if (response.iscollectedbyme) {
                                ToastUtils.showToast(R.string.toast_message_collect_thought);
                                MobclickAgent.onEvent(attachedActivity, "collect", "thought");
                            } else {
                                ToastUtils.showToast(R.string.toast_message_cancel_collect);
                            }
                            // Broadcasts the comment id with the new state through
                            // BroadcastSender. The dynamic branch below does the same with the
                            // dynamic id.
                            BroadcastSender.sendFoundCollected(context, ((DynamicDataBean) dataList.get(position)).getComment_id(),
                                    response.iscollectedbyme);
                            ((DynamicDataBean) dataList.get(position)).setIscollectedbyme(response.iscollectedbyme);

                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(code, response.msg);
                        }
                    }, this::showError);
        } else {
            ApiManager.getDynamicService().updateDynamicCollectStatus(((DynamicDataBean) dataList.get(position)).getDynamic_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        int code = response.code;
                        if (code == 200) {
                            if (response.iscollectedbyme) {
                                ToastUtils.showToast(R.string.toast_message_collect_thought);
                                MobclickAgent.onEvent(attachedActivity, "collect", "thought");
                            } else {
                                ToastUtils.showToast(R.string.toast_message_cancel_collect);
                            }
                            BroadcastSender.sendFoundCollected(context, ((DynamicDataBean) dataList.get(position)).getDynamic_id(),
                                    response.iscollectedbyme);
                            ((DynamicDataBean) dataList.get(position)).setIscollectedbyme(response.iscollectedbyme);

                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(code, response.msg);
                        }
                    }, this::showError);
        }
    }

    /**
     * Toggles the want flag of the title attached to the item, keyed by its base id. On success it
     * stores the returned state, broadcasts it with the base id, sends the refresh broadcast and
     * redraws.
     */
    public void toggleWant(int position) {
        ApiManager.getApiService().updateWantStatus(((DynamicDataBean) dataList.get(position)).getBasic().getBase_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    int code = response.code;
                    //返回当前的想看状态是否为想看
                    if (code == 200) {
                        ToastUtils.showToast(context, R.string.toast_message_toggle_want);
                        ((DynamicDataBean) dataList.get(position)).getBasic().setIswantedbyme(response.iswantedbyme);
                        BroadcastSender.sendWantStatus(context, ((DynamicDataBean) dataList.get(position)).getBasic().getBase_id(),
                                response.iswantedbyme);
                        sendRefreshBroadcast();
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(code, response.msg);
                    }
                }, this::showError);
    }

    /**
     * keyword must not be null, since equals is called on it. A repeat of the stored term returns
     * early, so the same search is not fetched twice. A new term restarts paging at offset 0 and
     * tries to load at once; if the fragment is hidden, the load waits for a later onLazyLoad.
     */
    public void setKeyword(String keyword) {
        if (keyword.equals(this.keyword)) {
            return;
        }
        this.needRefresh = true;
        this.offset = 0;
        this.keyword = keyword;
        onLazyLoad();
    }


    /**
     * Only DynamicDataBean items can be deleted, and only from the dialog's right button. The
     * request is routed by item type as in toggleCollect. On success the id is broadcast and the
     * row is removed locally.
     */
    public void deleteItem(int position) {
        if (dataList.get(position) instanceof DynamicDataBean) {
            MessageDialog dialog = new MessageDialog(context, getString(R.string.confirm_delete));
            dialog.setRightButtonListener(() -> {
                dialog.dismiss();
                if (((DynamicDataBean) dataList.get(position)).isCommentType()) {
                    ApiManager.getCommentService().deleteComment(((DynamicDataBean) dataList.get(position)).getComment_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                if (response.getCode() == 200) {
                                    ToastUtils.showToast(R.string.hint_delete_successfully);
                                    BroadcastSender.sendFoundDeleted(context, ((DynamicDataBean) dataList.get(position)).getComment_id());
                                    // Removing by index shifts later items up.
                                    // notifyDataSetChanged redraws every row so the adapter
                                    // positions match the list again.
                                    dataList.remove(position);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showToast(response.getCode(), response.getMsg());
                                }
                            }, this::showError);
                } else {
                    ApiManager.getDynamicService().deleteDynamic(((DynamicDataBean) dataList.get(position)).getDynamic_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                int code = response.code;
                                if (code == 200) {
                                    ToastUtils.showToast(R.string.hint_delete_successfully);
                                    BroadcastSender.sendFoundDeleted(context, ((DynamicDataBean) dataList.get(position)).getDynamic_id());
                                    dataList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    // Only the post branch logs the deleteThought event.
                                    MobclickAgent.onEvent(attachedActivity, "deleteThought");
                                } else {
                                    showToast(code, response.msg);
                                }
                            }, this::showError);
                }
            });
            dialog.show();
        }
    }
}
