/*
 * Shows a paged, pull-to-refresh list of feed entries the user has liked, fetched ten at a time
 * from the collection API, and handles each row's like, collect, want, delete, report, forward and
 * open actions. onLazyLoad runs once when the fragment is visible: onReload builds the list,
 * adapter, footer and scroll listener, then loadData fetches the first page and a receiver is
 * registered. Scrolling near the end calls loadData again with offset set to the current list
 * size. dataList, adapter, offset and total are shared by the load callbacks, the broadcast
 * receiver and onActivityResult. Row actions call the server and then report the result through
 * BroadcastSender.
 */
package com.telrirex.movie.module.user.dynamic;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.PersonFabulousAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.module.account.person.ReportActivity;
import com.telrirex.movie.module.common.MapLocationActivity;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.module.community.DynamicPublishTypeActivity;
import com.telrirex.movie.module.community.DynamicStateActivity;
import com.telrirex.movie.module.community.findings.SelectionFragment;
import com.telrirex.movie.module.community.forward.ForwardNavigator;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyDynamicFabulousFragment extends RxLazyFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout mEmptyLayout;

    @BindView(R.id.custom_network_exception)
    CustomNetworkExceptionView mCustomNetworkExceptionView;
    @BindView(R.id.empty_text)
    TextView mEmptyText;
    /**
     * Index of the first item asked for in the next request. It is set to dataList.size() before
     * loading more and set back to 0 on refresh.
     */
    private int offset = 0;
    /**
     * Item count the server reported on the last successful load. More pages are requested only
     * while it exceeds the list size, and 0 shows the empty layout.
     */
    private int total = 0;
    private List<SelectionEntity.DataBean> dataList;
    private PersonFabulousAdapter adapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private View loadingFooter;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Set to false on the first successful response and not reset by reloadData. While it is true,
     * connection-type errors show the full-screen error view instead of the base error handling.
     */
    private boolean isLoadingFirstPage = true;
    private RefreshReceiver refreshReceiver;

    /**
     * Captured in initData. It is used for toasts, broadcasts and the delete dialog, and it is
     * cast to Activity to launch the report screen.
     */
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_content;
    }

    @Override
    public void initData(Bundle bundle) {
        // lazyLoaded is set here so that onLazyLoad's guard passes, but setup still waits until
        // isVisibleToUser is also true.
        context = getContext();
        lazyLoaded = true;
        onLazyLoad();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Both flags must hold. Clearing lazyLoaded at the end makes this block run once, so later
        // calls do not rebuild the adapter or register a second receiver.
        if (lazyLoaded && isVisibleToUser) {
            // The exception view starts in its error layout. The first successful response or a
            // non-network error hides it.
            showNetworkExceptionView();
            // Must come before loadData, which uses the dataList, adapter and loadingFooter
            // created here.
            onReload();
            loadData();
            mRefreshLayout.setColorSchemeResources(R.color.colorMaterialPink);
            mRefreshLayout.setOnRefreshListener(
                    () -> reloadData());
            mEmptyText.setText(R.string.no_collection_text);
            lazyLoaded = false;
            // Registered only after dataList and adapter exist, because the receiver writes to
            // them.
            registerReceiver();
        }
    }


    @Override
    public void onReload() {
        // Builds a fresh empty list and adapter. The HeaderViewRecyclerAdapter wrapper lets a
        // loading footer sit after the rows.
        dataList = new ArrayList();
        adapter = new PersonFabulousAdapter(getActivity(), dataList);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(headerAdapter);
        addFooterView();
        // The listener tracks scroll position through this layout manager and calls onLoadMore
        // near the end of the list.
        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Example: with total 25 and 20 items loaded, offset becomes 20 and items 20 to 29
                // are requested. Once 25 items are loaded the condition fails, so the footer is
                // hidden and no request is sent.
                if (total > dataList.size()) {
                    offset = dataList.size();
                    loadData();
                } else {
                    loadingFooter.setVisibility(View.GONE);
                }
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);
        adapter.setOnItemClickListener(new PersonFabulousAdapter.FabulousItemListener() {
            @Override
            public void onLocationClick(View view, double latitude, double longitude) {
                Intent intent = new Intent(getActivity(), MapLocationActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }

            @Override
            public void onVisibilityAt(int position) {
                // Passes this fragment as the caller, so the picker's result comes back to
                // onActivityResult. The entry's permission code is turned into text for the
                // picker.
                if (dataList.get(position) != null) {
                    DynamicPublishTypeActivity.startFromFragment(getActivity(), MyDynamicFabulousFragment.this,
                            dataList.get(position).getDynamic_id(), AppUtils.getStatusText(dataList.get(position).getPermission()),
                            true);

                }
            }

            @Override
            public void onWantClick(View view, int position) {
                toggleWant(position);
            }

            @Override
            public void onDeleteAt(int position) {
                deleteDynamic(position);
            }

            @Override
            public void onCommentClick(View view, int position) {
                // Comment entries open the movie comment detail screen; all others open the
                // thought detail screen with its title. onContentClick routes the same way.
                SelectionEntity.DataBean entity = dataList.get(position);
                if (entity.isCommentType()) {
                    MovieCommentDetailActivity.start(getActivity(), entity, 2);
                } else {
                    DynamicDetailActivity.startWithTitle(getActivity(), entity, getString(R.string.thought_detail));
                }
            }

            @Override
            public void onUncollectAt(int position) {
                // Both collect and uncollect call toggleCollect, because the server flips the
                // state and returns the new value.
                toggleCollect(position);
            }

            @Override
            public void onLikeClick(View view, int position) {
                // Chooses one of four SelectionFragment helpers by entry type and current liked
                // flag. Each helper is given the adapter and the entity.
                SelectionEntity.DataBean entity = dataList.get(position);
                if (entity.isCommentType()) {
                    if (entity.isIslikedbyme()) {
                        SelectionFragment.unlikeComment((RxBaseActivity) getSupportActivity(), adapter, entity);
                    } else {
                        SelectionFragment.likeComment((RxBaseActivity) getSupportActivity(), adapter, entity);
                    }
                } else {
                    if (entity.isIslikedbyme()) {
                        SelectionFragment.unlikeThought((RxBaseActivity) getSupportActivity(), adapter, entity);
                    } else {
                        SelectionFragment.likeThought((RxBaseActivity) getSupportActivity(), adapter, entity);
                    }
                }
            }

            @Override
            public void onCollectAt(int position) {
                toggleCollect(position);
            }

            @Override
            public void onForwardClick(View view, int position) {
                ForwardNavigator.forwardWithCheck(getActivity(), dataList.get(position));
            }

            @Override
            public void onReportAt(int position) {
                // Report uses request code 104 and the entry's dynamic id, then logs a report
                // analytics event.
                ReportActivity.start((Activity) context, 104, dataList.get(position).getDynamic_id());
                MobclickAgent.onEvent(context, "report", "thought");
            }

            @Override
            public void onContentClick(View view, int position) {
                SelectionEntity.DataBean entity = dataList.get(position);
                if (entity.isCommentType()) {
                    MovieCommentDetailActivity.start(getActivity(), entity, 2);
                } else {
                    DynamicDetailActivity.startWithTitle(getActivity(), entity, getString(R.string.thought_detail));
                }
            }

        });
    }

    /**
     * Applies changes made on other screens to matching entries, chosen by the intent action. An
     * intent with no action is ignored.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "com.telrirex.movie.update.dynamic":
                    SelectionEntity.DataBean dynamic = (SelectionEntity.DataBean)
                            intent.getSerializableExtra("update_dynamic");
                    BroadcastSender.replaceDynamicInList(dataList, dynamic, adapter);
                    break;
                case "com.telrirex.movie.update.comment":
                    SelectionEntity.DataBean comment = (SelectionEntity.DataBean)
                            intent.getSerializableExtra("update_comment");
                    BroadcastSender.replaceCommentInList(dataList, comment, adapter);
                    break;

                case "com.telrirex.movie.update.all":
                    // Starts again from offset 0 and empties the list first, so reloaded pages are
                    // not appended after the old items.
                    offset = 0;
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    loadData();
                    break;


                case "com.telrirex.movie.update.found.collect":
                    // If the extra is absent, the id defaults to 0.
                    int foundId = intent.getIntExtra("update_found_id", 0);
                    boolean collected = intent.getBooleanExtra("update_found_collect", false);
                    // A comment entry is matched by comment id. If that id differs, the else-if
                    // still compares the entry's dynamic id. Only the first match is updated, and
                    // then the method returns.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isCommentType() && dataList.get(i).getComment_id() == foundId) {
                            dataList.get(i).setIscollectedbyme(collected);
                            adapter.notifyDataSetChanged();
                            return;
                        } else if (dataList.get(i).getDynamic_id() == foundId) {
                            dataList.get(i).setIscollectedbyme(collected);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }

                    break;
                case "com.telrirex.movie.update.found.delete":
                    int deletedID = intent.getIntExtra("update_found_id", 0);
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isCommentType() && dataList.get(i).getComment_id() == deletedID) {
                            // Returning right after the removal means the loop never continues
                            // over the shifted indices.
                            dataList.remove(i);
                            adapter.notifyDataSetChanged();
                            return;
                        } else if (dataList.get(i).getDynamic_id() == deletedID) {
                            dataList.remove(i);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    break;
                case "com.telrirex.movie.update.want.status":
                    int wantId = intent.getIntExtra("update_found_id", 0);
                    boolean wanted = intent.getBooleanExtra("update_wanted_by_me", false);
                    // Every entry whose base item has this id is updated, not only the first,
                    // because several entries can share one base item. Entries without a basic
                    // object are skipped.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getBasic() != null && dataList.get(i).getBasic().getBase_id() == wantId) {
                            dataList.get(i).getBasic().setIswantedbyme(wanted);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * The filter names the delete, collect and want-status actions, and registration goes through
     * BroadcastSender.
     */
    public void registerReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telrirex.movie.update.found.delete");
        filter.addAction("com.telrirex.movie.update.found.collect");
        filter.addAction("com.telrirex.movie.update.want.status");
        BroadcastSender.registerUpdateReceiver(getSupportActivity(), refreshReceiver, filter);
    }

    /**
     * Requests 10 items starting at offset. The footer spinner is shown only when the swipe
     * spinner is not already showing.
     */
    public void loadData() {
        if (!mRefreshLayout.isRefreshing()) {
            loadingFooter.setVisibility(View.VISIBLE);
        }
        // bindToLifecycle ties the request to the fragment's lifecycle. The work runs on the io
        // scheduler and results arrive on the main thread, where views are changed.
        ApiManager.getCollectionApi()
                .getLikedList(offset, 10)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        res -> {
                            // The spinners and error view are reset for every response before the
                            // code is checked, so a non-200 reply does not leave a spinner
                            // running.
                            isLoadingFirstPage = false;
                            hideNetworkExceptionView();
                            mRefreshLayout.setRefreshing(false);
                            loadingFooter.setVisibility(View.GONE);
                            if (res.getCode() == 200) {
                                total = res.getTotal();
                                // Pages are appended; only reloadData and the update-all broadcast
                                // clear the list.
                                dataList.addAll(res.getData());
                                adapter.notifyDataSetChanged();
                                // Empty state depends on the server total, not on how many items
                                // are in the list.
                                if (total == 0) {
                                    mEmptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mEmptyLayout.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                ToastUtils.showToast(getString(R.string.get_data_error));
                            }
                        }
                        , this::showError);
    }

    /* 恢复原状 */
    private void reloadData() {
        // Clears the list, hides the empty layout and reloads from offset 0. Resetting the scroll
        // listener lets load-more fire again for the new list.
        offset = 0;
        dataList.clear();
        adapter.notifyDataSetChanged();
        mEmptyLayout.setVisibility(View.INVISIBLE);
        loadData();
        scrollListener.reset();
    }

    public void addFooterView() {
        // Inflated against the RecyclerView for its layout params but not attached; the header
        // adapter appends it after the rows. It starts hidden.
        loadingFooter = getLayoutInflater().inflate(R.layout.loading_footer, mRecyclerView, false);
        loadingFooter.setVisibility(View.GONE);
        headerAdapter.addFooterView(loadingFooter);
    }

    public void toggleWant(int position) {
        // The server flips the want flag on the entry's base item and returns the new value. The
        // entry must have a non-null basic object.
        ApiManager.getApiService()
                .updateWantStatus(dataList.get(position).getBasic().getBase_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        r -> {
                            if (r.code == 200) {
                                ToastUtils.showToast(context, R.string.setting_success);
                                // On success the local flag is set and the want status is
                                // broadcast, which this fragment's receiver also handles for other
                                // entries sharing the base id. A group refresh is also sent.
                                dataList.get(position).getBasic().setIswantedbyme(r.iswantedbyme);
                                BroadcastSender.sendWantStatus(context,
                                        dataList.get(position).getBasic().getBase_id(),
                                        r.iswantedbyme);
                                sendRefreshBroadcast();
                                adapter.notifyDataSetChanged();

                            } else {
                                showToast(r.code, r.msg);
                            }
                        }, this::showError
                );
    }

    public void sendRefreshBroadcast() {
        // Local broadcast with action "refresh" and group_update set to "yes", for receivers
        // outside this class.
        Intent intent = new Intent("refresh");
        intent.putExtra("group_update", "yes");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Comment entries are toggled through the comment service by comment id, and all others
     * through the dynamic service by dynamic id. dataList is not changed here; the new state is
     * passed on through sendFoundCollected.
     */
    public void toggleCollect(int position) {
        if (dataList.get(position).isCommentType()) {
            ApiManager.getCommentService()
                    .updateCommentCollectStatus(dataList.get(position).getComment_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                        if (r.code == 200) {
                            if (r.iscollectedbyme) {
                                ToastUtils.showToast(R.string.collection_success);
                                MobclickAgent.onEvent(getActivity(), "collect", "thought");
                            } else {
                                ToastUtils.showToast(R.string.collection_cancel_success);
                            }
                            BroadcastSender.sendFoundCollected(context,
                                    dataList.get(position).getComment_id(), r.iscollectedbyme);
                        } else {
                            showToast(r.code, r.msg);
                        }
                    }, this::showError);


        } else {
            // Same handling as the comment branch, except that it uses the dynamic service and the
            // dynamic id.
            ApiManager.getDynamicService()
                    .updateDynamicCollectStatus(dataList.get(position).getDynamic_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            r -> {
                                if (r.code == 200) {
                                    if (r.iscollectedbyme) {
                                        ToastUtils.showToast(R.string.collection_success);
                                        MobclickAgent.onEvent(getActivity(), "collect", "thought");
                                    } else {
                                        ToastUtils.showToast(R.string.collection_cancel_success);
                                    }
                                    BroadcastSender.sendFoundCollected(context,
                                            dataList.get(position).getDynamic_id(), r.iscollectedbyme);

                                } else {
                                    showToast(r.code, r.msg);
                                }
                            }, this::showError
                    );

        }
    }

    /**
     * Analytics attributes for the range-change event sent in onActivityResult.
     */
    private HashMap<String, String> tags;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only an OK result from the publish-type picker opened in onVisibilityAt. The
        // first entry with a matching dynamic id gets the parsed permission code.
        if (requestCode == DynamicStateActivity.REQUEST_PUBLISH_TYPE && resultCode == Activity.RESULT_OK && data != null) {
            int dynamicID = data.getIntExtra("dynamicID", 0);
            int permission = AppUtils.parseStatusCode(data.getStringExtra("release_dynamic_type"));
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) != null && dataList.get(i).getDynamic_id() == dynamicID) {
                    dataList.get(i).setPermission(permission);
                    adapter.notifyDataSetChanged();
                    tags = new HashMap<>();
                    // Maps 100 to public, 200 to onlyFollowCanComment, 300 to onlyFollowCanSee and
                    // 400 to private; any other code gives an empty string.
                    tags.put("postType", permission == 100 ? "public" :
                            (permission == 200 ? "onlyFollowCanComment" :
                                    (permission == 300 ? "onlyFollowCanSee" :
                                            (permission == 400 ? "private" : ""))));
                    MobclickAgent.onEvent(getActivity(), "resetThoughtRange", tags);
                    return;
                }
            }
        }
    }

    private void showNetworkExceptionView() {
        // Null-checked because the bound view is cleared on unbind.
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNetworkExceptionView() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops all loading indicators. Resetting the scroll listener lets the failed page be
     * requested again by scrolling.
     */
    @Override
    public void showError(Throwable e) {
        cancelLoadingDialog();
        scrollListener.reset();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        loadingFooter.setVisibility(View.GONE);
        // A timeout, connect or unknown-host error before the first success shows the full-screen
        // view. It reads no network or server error, depending on current connectivity. Any other
        // error hides the view and uses the base handler.
        if (isLoadingFirstPage && (e instanceof SocketTimeoutException
                || e instanceof ConnectException
                || e instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showNetworkError(R.string.network_error_no_network);
            } else {
                showNetworkError(R.string.network_error_server_error);
            }
        } else {
            hideNetworkExceptionView();
            super.showError(e);
        }
    }

    public void deleteDynamic(int position) {
        if (dataList.get(position) != null) {
            // Deletion happens only after the dialog's right button is pressed. Comment entries
            // are deleted by comment id and others by dynamic id.
            MessageDialog dialog = new MessageDialog(context, getString(R.string.dialog_content_delete_thought));
            dialog.setRightButtonListener(
                    () -> {
                        dialog.dismiss();
                        if (dataList.get(position).isCommentType()) {
                            ApiManager.getCommentService()
                                    .deleteComment(dataList.get(position).getComment_id())
                                    .compose(bindToLifecycle())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            r -> {
                                                if (r.getCode() == 200) {
                                                    ToastUtils.showToast(R.string.delete_thought_success);
                                                    // dataList is not changed here; the deleted id is
                                                    // passed on through sendFoundDeleted.
                                                    BroadcastSender.sendFoundDeleted(context,
                                                            dataList.get(position).getComment_id());
                                                } else {
                                                    showToast(r.getCode(), r.getMsg());
                                                }
                                            }, this::showError

                                    );
                        } else {
                            ApiManager.getDynamicService()
                                    .deleteDynamic(dataList.get(position).getDynamic_id())
                                    .compose(bindToLifecycle())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            r -> {
                                                if (r.code == 200) {
                                                    ToastUtils.showToast(R.string.delete_thought_success);
                                                    BroadcastSender.sendFoundDeleted(context,
                                                            dataList.get(position).getDynamic_id());
                                                    MobclickAgent.onEvent(getActivity(), "deleteThought");
                                                } else {
                                                    showToast(r.code, r.msg);
                                                }
                                            }, this::showError
                                    );

                        }

                    }
            );
            dialog.show();
        }


    }

    private void showNetworkError(int resId) {
        // Sets the message and wires the retry button to reloadData, which clears the list and
        // starts again from offset 0.
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(resId);
            mCustomNetworkExceptionView.setOnButtonClickListener(
                    () -> reloadData());
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Null checks cover a stop before onLazyLoad has built these objects. The reset lets
        // load-more trigger again after the screen returns.
        if (loadingFooter != null) {
            loadingFooter.setVisibility(View.GONE);
        }
        if (scrollListener != null) {
            scrollListener.reset();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered through the activity only if onLazyLoad registered the receiver.
        if (refreshReceiver != null) {
            getSupportActivity().unregisterReceiver(refreshReceiver);
        }
    }
}
