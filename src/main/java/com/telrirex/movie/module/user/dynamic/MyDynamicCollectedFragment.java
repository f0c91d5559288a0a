/*
 * Shows the current user's collected posts and comments as a paged, pull-to-refresh list. Loading
 * starts once the fragment is both initialised and visible: onReload builds the list, the adapter
 * chain and the scroll pager, and loadData fetches a page starting at offset and appends it.
 * dynamicList is shared state that the scroll pager, the item click handlers, the broadcast
 * receiver and refresh all read or reset. Collect, delete and want actions call the server and
 * then announce the change by broadcast, and the receiver is where deletes and uncollects edit the
 * list. Connection failures on the first page swap in an error view with a retry button.
 */
package com.telrirex.movie.module.user.dynamic;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.MovieApp;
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
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.common.MapLocationActivity;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.module.community.DynamicPublishTypeActivity;
import com.telrirex.movie.module.community.findings.SelectionFragment;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class MyDynamicCollectedFragment extends RxLazyFragment {

    /**
     * Backing list for the adapter: onReload replaces it, refresh clears it, loadData appends to
     * it and the receiver edits it, so every position passed to the click handlers is an index
     * into it.
     */
    private ArrayList<Object> dynamicList;
    private DynamicDetailAdapter adapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private Context context;
    private HeaderViewRecyclerAdapter headerAdapter;
    /**
     * offset is the start index sent with the next page request, and total is the item count the
     * server last reported; paging continues only while total exceeds the loaded size.
     */
    private int offset = 0;
    private int total = 0;
    private View footerView;
    /**
     * Stays true until the first response arrives; showError uses it to decide whether a
     * connection failure gets the full-screen error view.
     */
    private boolean firstPage = true;
    private RefreshReceiver refreshReceiver;

    @BindView(R.id.rv_dynamic)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_empty)
    RelativeLayout mEmptyLayout;
    @BindView(R.id.cnev_group)
    CustomNetworkExceptionView mCustomNetworkExceptionView;
    @BindView(R.id.srl_dynamic)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mEmptyText;


    private void hideNetworkError() {
        // The bound view can be null when no layout is bound, and both helpers then do nothing.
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


    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_dynamic;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        context = getContext();
        // lazyLoaded is set before onLazyLoad so its guard passes; the load still waits for
        // isVisibleToUser, and onLazyLoad clears the flag again so setup runs once.
        lazyLoaded = true;
        onLazyLoad();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (!lazyLoaded || !isVisibleToUser) {
            return;
        }
        // The error layout is shown before any request and is hidden only by a response in
        // loadData or by a non-connection failure in showError.
        showNetworkError();
        Bundle bundle = getArguments();
        // onReload must run before loadData because it creates dynamicList, adapter and
        // footerView, which the response handler uses.
        onReload();
        if (bundle != null) {
            bundle.getInt("my_dynamic_fansid", 0);
        }
        loadData();
        mRefreshLayout.setColorSchemeResources(R.color.recycler_refresh_progress);
        mRefreshLayout.setOnRefreshListener(this::refresh);
        mEmptyText.setText(R.string.empty_collection);
        lazyLoaded = false;

        // The receiver is registered at the end of setup, so it exists only after a lazy load has
        // run through.
        registerReceiver();
    }

    @Override
    public void onReload() {
        // Each call replaces the list and the adapter and drops whatever the previous adapter
        // held; the new list stays empty until loadData appends to it.
        dynamicList = new ArrayList<>();
        adapter = new DynamicDetailAdapter(getActivity(), dynamicList, 3, MyDynamicCollectedFragment.class.getName());
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(headerAdapter);
        // The footer is added only after headerAdapter exists, because addFooterView attaches it
        // there.
        addFooterView();
        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Example: with total 25 and 20 loaded, offset becomes 20 and the rest is
                // requested; with 25 of 25 loaded, the footer is just hidden.
                if (total > dynamicList.size()) {
                    offset = dynamicList.size();
                    footerView.setVisibility(View.VISIBLE);
                    loadData();
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);

        adapter.setOnItemClickListener(new DynamicDetailAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                DynamicDataBean dynamic = (DynamicDataBean) dynamicList.get(position);
                DynamicDetailActivity.startWithCommentId(getActivity(), dynamic, 0, 0);
            }

            @Override
            public void onLikeClick(View view, int position) {
                SelectionEntity.DataBean dataBean = (SelectionEntity.DataBean) dynamicList.get(position);
                // Picks one of four calls by whether the item is a comment or a thought and by its
                // current liked state, so a click flips that state.
                if (dataBean.isCommentType()) {
                    if (dataBean.isIslikedbyme()) {
                        SelectionFragment.unlikeComment((RxBaseActivity) getSupportActivity(),
                                adapter, dataBean);
                    } else {
                        SelectionFragment.likeComment((RxBaseActivity) getSupportActivity(),
                                adapter, dataBean);
                    }
                } else {
                    if (dataBean.isIslikedbyme()) {
                        SelectionFragment.unlikeThought((RxBaseActivity) getSupportActivity(),
                                adapter, dataBean);
                    } else {
                        SelectionFragment.likeThought((RxBaseActivity) getSupportActivity(),
                                adapter, dataBean);
                    }
                }

            }

            @Override
            public void onCommentClick(View view, int position) {
                DynamicDataBean dynamic = (DynamicDataBean) dynamicList.get(position);
                DynamicDetailActivity.startWithCommentId(getActivity(), dynamic, 0, 0);
            }

            @Override
            public void onAttentionClick(View view, int position) {
            }

            @Override
            public void onVisibilityAt(int position) {
                // Only DynamicDataBean items open the visibility screen, which gets the item's
                // permission converted by AppUtils.getStatusText.
                if (dynamicList.get(position) instanceof DynamicDataBean) {
                    DynamicDataBean entity = (DynamicDataBean) dynamicList.get(position);
                    DynamicPublishTypeActivity.startFromFragment(getActivity(), MyDynamicCollectedFragment.this,
                            entity.getDynamic_id(), AppUtils.getStatusText(entity.getPermission()), true);
                }
            }

            @Override
            public void onLocationClick(View view, double lat, double lon) {
                Intent intent = new Intent(getActivity(), MapLocationActivity.class);
                intent.putExtra("latitude", lat);
                intent.putExtra("longitude", lon);
                startActivity(intent);
            }

            @Override
            public void onWantClick(View view, int position) {

                toggleWant(position);
            }

            @Override
            public void onDeleteAt(int position) {

                deleteItem(position);
            }

            @Override
            public void onCollectAt(int position) {

            }

            @Override
            public void onUncollectAt(int position) {

                // Uncollecting goes through toggleCollect, where the server's reply decides the
                // resulting state and the receiver's collect case edits the list.
                toggleCollect(position);
            }

            @Override
            public void onHideAt(int position) {

            }

            @Override
            public void onSeparationToggle(View view, int swipingPosition, boolean newState) {

            }
        });

    }

    public void sendRefreshBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered with that manager in
        // this app see it; context must already be set by initData.
        Intent intent = new Intent("refresh");
        intent.putExtra("group_update", "yes");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public void addFooterView() {
        // Inflated with the list as parent but not attached, so it gets the list's layout params;
        // it starts hidden and is shown only while another page is loading.
        footerView = getLayoutInflater().inflate(R.layout.item_loading_footer, mRecyclerView, false);
        footerView.setVisibility(View.GONE);
        headerAdapter.addFooterView(footerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the receiver exists only if onLazyLoad ran to the end.
        if (refreshReceiver != null) {
            getSupportActivity().unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // On stop, the loading footer is hidden and the scroll pager's state is reset, so an
        // interrupted load-more leaves no spinner behind.
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        if (scrollListener != null) {
            scrollListener.reset();
        }
    }

    public void loadData() {
        // bindToLifecycle ties the request to the fragment's lifecycle; the request runs on the io
        // scheduler and delivers on the main thread so the handler can touch views.
        ApiManager.getCollectionApi().getCollectedDynamics(offset)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Any delivered response clears firstPage and ends every loading indicator
                    // before the code is checked, including a response with a non-200 code.
                    firstPage = false;
                    hideNetworkError();
                    mRefreshLayout.setRefreshing(false);
                    cancelLoadingDialog();
                    footerView.setVisibility(View.GONE);
                    if (entity.getCode() == 200) {
                        total = entity.getTotal();
                        // Pages are appended, so a fresh start requires resetting offset and
                        // clearing the list first, as refresh does.
                        dynamicList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                        // The empty layout follows the server's total, not the size of the list.
                        if (total == 0) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        ToastUtils.showToast(getString(R.string.follow_failed));
                    }
                }, this::showError);
    }


    public void refresh() {
        // offset and the list are reset before loadData, so the first page is requested from 0 and
        // not appended to old rows; the pager is reset after.
        offset = 0;
        dynamicList.clear();
        adapter.notifyDataSetChanged();
        mEmptyLayout.setVisibility(View.INVISIBLE);
        loadData();
        scrollListener.reset();
    }


    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored before the switch.
            String refreshType = intent.getAction();
            if (TextUtils.isEmpty(refreshType)) return;
            switch (refreshType) {
                case "com.telrirex.movie.update.all":
                    offset = 0;
                    dynamicList.clear();
                    adapter.notifyDataSetChanged();
                    loadData();
                    break;
                case "com.telrirex.movie.update.dynamic":
                    SelectionEntity.DataBean dynamic = (SelectionEntity.DataBean)
                            intent.getSerializableExtra("update_dynamic");
                    BroadcastSender.replaceDynamicItem(dynamicList, dynamic, adapter);
                    break;
                case "com.telrirex.movie.update.comment":
                    SelectionEntity.DataBean comment = (SelectionEntity.DataBean)
                            intent.getSerializableExtra("update_comment");
                    BroadcastSender.replaceCommentItem(dynamicList, comment, adapter);
                    break;
                case "com.telrirex.movie.update.found.delete":
                    // A comment item matches on comment_id, and any item also matches on
                    // dynamic_id. Only the first match is removed before returning, so later
                    // copies of the same id stay. A missing extra gives id 0.
                    int deleteId = intent.getIntExtra("update_found_id", 0);
                    for (int i = 0; i < dynamicList.size(); i++) {
                        if (((DynamicDataBean) dynamicList.get(i)).isCommentType()
                                && ((DynamicDataBean) dynamicList.get(i)).getComment_id() == deleteId) {
                            dynamicList.remove(i);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        if (((DynamicDataBean) dynamicList.get(i)).getDynamic_id() == deleteId) {
                            dynamicList.remove(i);
                            adapter.notifyDataSetChanged();
                            return;
                        }

                    }
                    break;
                case "com.telrirex.movie.update.found.collect":
                    // Matches the same way as the delete case, but reloads the list when the scan
                    // reaches the last index without a match.
                    int collectId = intent.getIntExtra("update_found_id", 0);
                    for (int i = 0; i < dynamicList.size(); i++) {
                        if (((DynamicDataBean) dynamicList.get(i)).isCommentType()
                                && ((DynamicDataBean) dynamicList.get(i)).getComment_id() == collectId) {
                            dynamicList.remove(i);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        if (((DynamicDataBean) dynamicList.get(i)).getDynamic_id() == collectId) {
                            dynamicList.remove(i);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    /*
                        use to check refresh or not
                     */
                        if (i == dynamicList.size() - 1) {
                            // Example: with three items and no match, i reaches 2 and the whole
                            // list reloads. An empty list skips the loop and triggers nothing, and
                            // a match on the last item returns before this check.
                            refresh();
                        }
                    }
                    break;
                case "com.telrirex.movie.update.want.status":
                    // Every item whose basic entry has the given base_id gets the new flag, not
                    // only the first one; items without a basic entry are skipped, and the adapter
                    // redraws once after the loop.
                    int userWantId = intent.getIntExtra("update_found_id", 0);
                    boolean wantByMe = intent.getBooleanExtra("update_wanted_by_me", false);
                    for (int i = 0; i < dynamicList.size(); i++) {
                        if (((DynamicDataBean) dynamicList.get(i)).getBasic() != null
                                && ((DynamicDataBean) dynamicList.get(i)).getBasic().getBase_id() == userWantId) {
                            ((DynamicDataBean) dynamicList.get(i)).getBasic().setIswantedbyme(wantByMe);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }


        }
    }


    public void registerReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telrirex.movie.update.found.delete");
        intentFilter.addAction("com.telrirex.movie.update.found.collect");
        intentFilter.addAction("com.telrirex.movie.update.want.status");
        // The receiver is registered on the host activity through BroadcastSender with the three
        // actions listed in the filter.
        BroadcastSender.registerUpdateReceiver(getSupportActivity(), refreshReceiver, intentFilter);
    }

    public void toggleCollect(int index) {
        // Comment items are collected by comment_id through CommentStore, and other items by
        // dynamic_id.
        if (((DynamicDataBean) dynamicList.get(index)).isCommentType()) {
            int commentId = ((DynamicDataBean) dynamicList.get(index)).getComment_id();
            ApiManager.getCommentService().updateCommentCollectStatus(commentId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        if (entity.code == 200) {
                            if (entity.iscollectedbyme) {
                                ToastUtils.showToast(R.string.fav);

                            } else {
                                ToastUtils.showToast(R.string.collect_cancle);
                            }
                            // The list is not changed here. The collect broadcast this sends is
                            // what removes the item, in the receiver's collect case. The item's
                            // id is taken when the request is made.
                            BroadcastSender.sendFoundCollected(context,
                                    commentId,
                                    entity.iscollectedbyme);

                        } else {
                            ToastUtils.showToast(entity.msg);
                        }

                    }, this::showError);
        } else {
            int dynamicId = ((DynamicDataBean) dynamicList.get(index)).getDynamic_id();
            ApiManager.getDynamicService().updateDynamicCollectStatus(dynamicId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        if (entity.code == 200) {
                            if (entity.iscollectedbyme) {
                                ToastUtils.showToast(R.string.fav);

                            } else {
                                ToastUtils.showToast(R.string.collect_cancle);
                            }
                            BroadcastSender.sendFoundCollected(context,
                                    dynamicId,
                                    entity.iscollectedbyme);
                        } else {
                            ToastUtils.showToast(entity.msg);
                        }

                    }, this::showError);
        }
    }


    public void toggleWant(int index) {
        // The base_id is read from the item at index when the request is built.
        ApiManager.getApiService().updateWantStatus(((DynamicDataBean) dynamicList.get(index)).getBasic().getBase_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    int code = entity.code;
                    if (code == 200) {
                        ToastUtils.showToast(context, R.string.add_mustsee);
                        ((DynamicDataBean) dynamicList.get(index)).getBasic().setIswantedbyme(entity.iswantedbyme);
                        // On success, the item's flag is set from the server's reply, the change
                        // goes out as a want-status broadcast and a local refresh broadcast, and
                        // then the list redraws.
                        BroadcastSender.sendWantStatus(context,
                                ((DynamicDataBean) dynamicList.get(index)).getBasic().getBase_id(),
                                entity.iswantedbyme);
                        sendRefreshBroadcast();
                        adapter.notifyDataSetChanged();
                    } else {
                        // This showToast overload takes the response code along with the message.
                        showToast(code, entity.msg);
                    }
                }, this::showError);
    }


    /**
     * 显示网络错误提示界面
     */
    private void showErrorView(int resId) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(resId);
            // The retry button runs refresh, which reloads from offset 0.
            mCustomNetworkExceptionView.setOnButtonClickListener(this::refresh);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }


    public void deleteItem(int position) {
        // Only DynamicDataBean items offer deletion, and the dialog's right button confirms it.
        if (dynamicList.get(position) instanceof DynamicDataBean) {
            MessageDialog deleteDialog = new MessageDialog(context, getString(R.string.delete_search_dialog_title));
            deleteDialog.setRightButtonListener(() -> {
                // The dialog closes before the request, and the item type and id are read when the
                // user confirms, not when the dialog opened.
                deleteDialog.dismiss();
                if (((DynamicDataBean) dynamicList.get(position)).isCommentType()) {
                    int commentId = ((DynamicDataBean) dynamicList.get(position)).getComment_id();
                    ApiManager.getCommentService().deleteComment(commentId)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(entity -> {
                                if (entity.getCode() == 200) {
                                    ToastUtils.showToast(R.string.delete);
                                    // The list is not changed here; a successful delete only shows
                                    // a toast and broadcasts the deleted id.
                                    BroadcastSender.sendFoundDeleted(context,
                                            commentId);
                                } else {
                                    ToastUtils.showToast(entity.getMsg());
                                }
                            }, this::showError);
                } else {
                    int dynamicId = ((DynamicDataBean) dynamicList.get(position)).getDynamic_id();
                    ApiManager.getDynamicService().deleteDynamic(dynamicId)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(entity -> {
                                if (entity.code == 200) {
                                    ToastUtils.showToast(R.string.delete);

                                    BroadcastSender.sendFoundDeleted(context,
                                            dynamicId);
                                    // Only thought deletions report an analytics event; comment
                                    // deletions do not.
                                    MobclickAgent.onEvent(attachedActivity, "deleteThought");

                                } else {
                                    ToastUtils.showToast(entity.msg);
                                }

                            }, this::showError);
                }
            });

            deleteDialog.show();
        }

    }


    @Override
    public void showError(Throwable e) {
        cancelLoadingDialog();
        // All loading indicators are cleared first, so a failed request never leaves the dialog,
        // spinner or footer showing.
        scrollListener.reset();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        footerView.setVisibility(View.GONE);
        // Example: a timeout on the first load with the network off shows the no-network view,
        // while the same timeout after a response has arrived goes to the base class's showError.
        if (firstPage && (e instanceof SocketTimeoutException || e instanceof ConnectException
                || e instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showErrorView(R.string.error_view_no_network);
            } else {
                showErrorView(R.string.error_view_load_error);
            }
        } else {
            hideNetworkError();
            super.showError(e);
        }
    }


}
