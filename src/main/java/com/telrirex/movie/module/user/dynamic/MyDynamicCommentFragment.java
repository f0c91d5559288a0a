/*
 * Shows the signed-in user's commented entries in a RecyclerView, loaded in pages of 10 by offset,
 * with swipe refresh, a loading footer for endless scrolling, an empty layout and a network error
 * view. onLazyLoad runs setup once: onReload builds the list, adapters and listeners, then
 * loadData appends the first page. More pages are requested while the server's total exceeds the
 * list size. Item actions call the API and then send broadcasts. RefreshReceiver applies delete,
 * collect, comment and want broadcasts to dataList, which is shared by the loader, the receiver
 * and the adapter.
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
import com.telrirex.movie.adapter.PersonCommentAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.ToastUtils;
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
import java.util.List;

public class MyDynamicCommentFragment extends RxLazyFragment{
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout mEmptyLayout;
    @BindView(R.id.network_error_view) CustomNetworkExceptionView mCustomNetworkExceptionView;
    @BindView(R.id.empty_text) TextView mEmptyText;

    /**
     * Backing list handed to PersonCommentAdapter in onReload; reloads clear it in place rather
     * than replacing it, so the adapter keeps seeing the same list.
     */
    private List<SelectionEntity.DataBean> dataList;
    private PersonCommentAdapter adapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    /**
     * Loading spinner added as a footer through headerAdapter; shown while a page loads, except
     * during a swipe refresh.
     */
    private View footerView;
    private EndlessRecyclerOnScrollListener scrollListener;
    private RefreshReceiver refreshReceiver;

    /**
     * Set in initData before any setup runs; used for toasts, dialogs and broadcasts.
     */
    private Context context;
    /**
     * Index of the first item to request; 0 for a fresh load, otherwise the current list size.
     */
    private int offset = 0;
    /**
     * Item count reported by the last successful response; compared with dataList.size() to decide
     * whether more pages exist.
     */
    private int total = 0;
    /**
     * Stays true until the first response arrives, even one with a non-200 code; while true,
     * connection errors show the full error view instead of a plain error.
     */
    private boolean firstLoad = true;

    /**
     * Called at the start of setup, so the error layout covers the list until the first response
     * hides it or showError replaces it.
     */
    private void showNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null)
            mCustomNetworkExceptionView.setVisibility(View.GONE);
    }

    /**
     * Used for swipe refresh and for the error view's retry button. The list is cleared before
     * loadData so the first page is appended to an empty list, and the scroll listener is reset so
     * paging starts over.
     */
    private void reload(){
        offset = 0;
        dataList.clear();
        adapter.notifyDataSetChanged();
        mEmptyLayout.setVisibility(View.INVISIBLE);
        loadData();
        scrollListener.reset();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_dynamic_comment;
    }

    /**
     * Must run before loadData, which relies on adapter, footerView and dataList being set.
     */
    @Override
    public void onReload() {
        dataList = new ArrayList<>();
        adapter = new PersonCommentAdapter(getActivity(),dataList);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(headerAdapter);
        addFooterView();

        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Example: total 25 with 20 items loaded sets offset to 20 and fetches the next
                // 10; total 20 with 20 loaded only hides the footer.
                if(total > dataList.size()) {
                    offset = dataList.size();
                    loadData();
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);

        adapter.setItemClickListener(new PersonCommentAdapter.CommentItemListener() {
            @Override
            public void onContentClick(View view, int position) {
                // The position is used directly as an index into dataList.
                SelectionEntity.DataBean dataBean = dataList.get(position);
                MovieCommentDetailActivity.start(getActivity(),dataBean, 1);
            }

            @Override
            public void onLikeClick(View view, int position) {
                SelectionEntity.DataBean dataBean = dataList.get(position);
                if(dataBean.isIslikedbyme())
                    SelectionFragment.unlikeComment((RxBaseActivity) getSupportActivity(), adapter,dataBean);
                else
                    SelectionFragment.likeComment((RxBaseActivity) getSupportActivity(),adapter,dataBean);
            }

            @Override
            public void onCommentClick(View view, int position) {
                SelectionEntity.DataBean dataBean = dataList.get(position);
                MovieCommentDetailActivity.start(getActivity(),dataBean, 1);
            }

            @Override
            public void onVisibilityAt(int position) {
                ToastUtils.showToast(context,R.string.error_user_empty);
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
            public void onUncollectAt(int position) {
                toggleCollect(position);
            }

            @Override
            public void onCollectAt(int position) {
                toggleCollect(position);
            }
        });
    }

    /**
     * lazyLoaded is set by initData and cleared at the end, so the setup runs at most once per
     * initData call and only while the fragment is visible to the user. The receiver is registered
     * last, so onDestroy must check it for null.
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (lazyLoaded && isVisibleToUser) {
            showNetworkError();
            onReload();
            loadData();
            mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            mRefreshLayout.setOnRefreshListener(this::reload);
            mEmptyText.setText(R.string.empty_myself_text);
            lazyLoaded = false;
            registerReceiver();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // context is captured before onLazyLoad because the listeners and the receiver setup use
        // it.
        context = getContext();
        lazyLoaded = true;
        onLazyLoad();
    }

    public void sendGroupUpdate(){
        Intent intent = new Intent("refresh");
        intent.putExtra("group_update","yes");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void addFooterView() {
        // Inflated without attaching to the RecyclerView; headerAdapter places it as the last row.
        footerView = getLayoutInflater().inflate(R.layout.layout_loading,mRecyclerView,false);
        footerView.setVisibility(View.GONE);
        headerAdapter.addFooterView(footerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered against the activity through BroadcastSender, so it is
        // unregistered from the activity as well.
        if(refreshReceiver != null)
            getSupportActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides any visible spinner and resets paging state when the fragment stops, as showError
        // does.
        if(footerView != null)
            footerView.setVisibility(View.GONE);
        if(scrollListener != null)
            scrollListener.reset();
    }

    /**
     * Appends one page of 10 starting at offset; it never clears the list, so a fresh load needs
     * the caller to reset offset and dataList first. bindToLifecycle ties the request to the
     * fragment's lifecycle. The request runs on the IO scheduler and the result is handled on the
     * main thread.
     */
    public void loadData() {
        // During a swipe refresh the refresh layout's own indicator is showing, so the footer
        // stays hidden.
        if(!mRefreshLayout.isRefreshing())
            footerView.setVisibility(View.VISIBLE);
        ApiManager.getCollectionApi().getCommentedList(offset,10)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    firstLoad = false;
                    hideNetworkError();
                    mRefreshLayout.setRefreshing(false);
                    footerView.setVisibility(View.GONE);
                    if(response.getCode() == 200){
                        total = response.getTotal();
                        dataList.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        // Example: total 0 shows the empty layout; any other total hides it, even
                        // if this page returned no items.
                        if(total == 0)
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        else
                            mEmptyLayout.setVisibility(View.INVISIBLE);
                    }else{
                        // On a non-200 code, dataList and total are left as they were.
                        ToastUtils.showToast(getString(R.string.network_error));
                    }
                },this::showError);
    }

    public void registerReceiver(){
        // A new receiver is created on each call; setup calls this once.
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        // The delete, collect and want actions are added here; registerUpdateReceiver adds the rest.
        filter.addAction("com.telrirex.movie.update.found.delete");
        filter.addAction("com.telrirex.movie.update.found.collect");
        filter.addAction("com.telrirex.movie.update.want.status");
        BroadcastSender.registerUpdateReceiver(getSupportActivity(), refreshReceiver,filter);
    }

    public class RefreshReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(TextUtils.isEmpty(action))
                return;
            switch (action){
                // Works like reload but leaves the empty layout and the scroll listener unchanged.
                case "com.telrirex.movie.update.all":
                    offset = 0;
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    loadData();
                    break;
                case "com.telrirex.movie.update.comment":
                    // The changed entry arrives as a serialized DataBean, and BroadcastSender
                    // replaces the matching entry in dataList.
                    SelectionEntity.DataBean dataBean = (SelectionEntity.DataBean) intent.getSerializableExtra("update_comment");
                    BroadcastSender.replaceCommentInList(dataList,dataBean,adapter);
                    break;
                case "com.telrirex.movie.update.found.delete":
                    // The id extra defaults to 0 when absent. Only the first match is removed. A
                    // comment-type entry matches by comment_id. An entry that fails that test is
                    // then compared by dynamic_id.
                    int delete_id = intent.getIntExtra("update_found_id",0);
                    for (int i = 0; i < dataList.size(); i++) {
                        if(dataList.get(i).isCommentType() && dataList.get(i).getComment_id() == delete_id){
                            dataList.remove(i);
                            adapter.notifyDataSetChanged();
                            return;
                        } else if (dataList.get(i).getDynamic_id() == delete_id){
                            dataList.remove(i);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    break;
                case "com.telrirex.movie.update.found.collect":
                    // Same matching as the delete case. The collected flag from the broadcast is
                    // written onto the first matching entry.
                    int collect_id = intent.getIntExtra("update_found_id",0);
                    boolean isCollected = intent.getBooleanExtra("update_found_collect",false);
                    for (int i = 0; i < dataList.size(); i++) {
                        if(dataList.get(i).isCommentType() && dataList.get(i).getComment_id() == collect_id){
                            dataList.get(i).setIscollectedbyme(isCollected);
                            adapter.notifyDataSetChanged();
                            return;
                        } else if (dataList.get(i).getDynamic_id() == collect_id){
                            dataList.get(i).setIscollectedbyme(isCollected);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    break;
                case "com.telrirex.movie.update.want.status":
                    int want_id = intent.getIntExtra("update_found_id",0);
                    boolean isWanted = intent.getBooleanExtra("update_wanted_by_me",false);
                    // Unlike the delete and collect cases, every entry with the same base_id is
                    // updated. Entries without basic data are skipped, and the adapter is notified
                    // once after the loop.
                    for (int i = 0; i < dataList.size(); i++) {
                        if(dataList.get(i).getBasic() != null && dataList.get(i).getBasic().getBase_id() == want_id){
                            dataList.get(i).getBasic().setIswantedbyme(isWanted);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * type is a string resource chosen by showError. The button retries through reload, which
     * clears the list and loads page one.
     */
    private void showErrorView(int type){
        if(mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(type);
            mCustomNetworkExceptionView.setOnButtonClickListener(this::reload);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The endpoint is picked by entry type: comment_id for comment-type entries, dynamic_id
     * otherwise. The server returns the new collected state. dataList is not changed here; the
     * receiver's collect case sets the flag.
     */
    public void toggleCollect(int position){
        if(dataList.get(position).isCommentType()) {
            int commentId = dataList.get(position).getComment_id();
            ApiManager.getCommentService().updateCommentCollectStatus(commentId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseEntity -> {
                        if(baseEntity.code == 200){
                            if(baseEntity.iscollectedbyme) {
                                ToastUtils.showToast(R.string.collection_add);
                                // An analytics event is sent only when the entry becomes
                                // collected, not when it is removed.
                                MobclickAgent.onEvent(attachedActivity, "collect", "thought");
                            } else
                                ToastUtils.showToast(R.string.collection_remove);
                            BroadcastSender.sendFoundCollected(context,commentId, baseEntity.iscollectedbyme);
                        } else {
                            showToast(baseEntity.code,baseEntity.msg);
                        }
                    },this::showError);
        }else {
            int dynamicId = dataList.get(position).getDynamic_id();
            ApiManager.getDynamicService().updateDynamicCollectStatus(dynamicId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseEntity -> {
                        if(baseEntity.code == 200){
                            if(baseEntity.iscollectedbyme) {
                                ToastUtils.showToast(R.string.collection_add);
                                MobclickAgent.onEvent(attachedActivity, "collect", "thought");
                            }else
                                ToastUtils.showToast(R.string.collection_remove);
                            BroadcastSender.sendFoundCollected(context,dynamicId,baseEntity.iscollectedbyme);
                        } else {
                            showToast(baseEntity.code,baseEntity.msg);
                        }
                    },this::showError);
        }
    }

    public void toggleWant(int position) {
        // The want state is tied to the entry's basic data, so basic must be non-null for this
        // call.
        ApiManager.getApiService().updateWantStatus(dataList.get(position).getBasic().getBase_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseEntity -> {
                    // The entry is updated and redrawn here directly, and the want status and a
                    // group refresh are also broadcast.
                    if(baseEntity.code == 200){
                        ToastUtils.showToast(context,R.string.show_toast_want_ad);
                        dataList.get(position).getBasic().setIswantedbyme(baseEntity.iswantedbyme);
                        BroadcastSender.sendWantStatus(context,dataList.get(position).getBasic().getBase_id(),baseEntity.iswantedbyme);
                        sendGroupUpdate();
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(baseEntity.code,baseEntity.msg);
                    }
                },this::showError);
    }

    /**
     * Asks for confirmation first. The request is sent only after the right button is tapped, and
     * only for comment-type entries. The entry is removed from dataList by the receiver's delete
     * case, not here.
     */
    public void deleteItem(int position) {
        if(dataList.get(position) != null) {
            MessageDialog dialog = new MessageDialog(context,getString(R.string.message_prompt_delete));
            dialog.setRightButtonListener(() -> {
                dialog.dismiss();
                if(dataList.get(position).isCommentType()) {
                    int commentId = dataList.get(position).getComment_id();
                    ApiManager.getCommentService().deleteComment(commentId)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                if (response.getCode() == 200) {
                                    ToastUtils.showToast(R.string.delete_success);
                                    BroadcastSender.sendFoundDeleted(context,commentId);
                                } else {
                                    showToast(response.getCode(), response.getMsg());
                                }
                            }, this::showError);
                }
            });
            dialog.show();
        }
    }

    /**
     * Resets paging and hides both spinners for every error. Example: a first load failing with
     * UnknownHostException while offline shows network_unavailable. With the network up, it shows
     * network_timeout. A later failure, or any other exception type, hides the error view and
     * defers to the base class.
     */
    @Override
    public void showError(Throwable e) {
        scrollListener.reset();
        if(mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        footerView.setVisibility(View.GONE);
        //如果第一次加载出错显示出错界面
        if(firstLoad && (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException)){
            if(!AppUtils.isNetworkAvailable(MovieApp.getInstance()))
                showErrorView(R.string.network_unavailable);
            else
                showErrorView(R.string.network_timeout);
        } else {
            hideNetworkError();
            super.showError(e);
        }
    }
}
