/*
 * Shows a paged list of a user's published dynamics and comments. Rows are loaded ten at a time
 * from the user service and appended to a RecyclerView wrapped in a header/footer adapter with a
 * load-more footer. initData marks the fragment for lazy loading and calls onLazyLoad. That call
 * builds the list and adapters through onReload, reads the fans id, starts the first request and
 * registers the broadcast receiver, in that order. Scrolling, pull-to-refresh and the error view's
 * retry button all go through loadDynamics or refreshList, which share the offset, total and
 * dynamics fields. Row actions call the API and broadcast the outcome, and RefreshReceiver applies
 * collect, delete and want changes back to matching rows.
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
import java.util.HashMap;

/**
 * 发布动态
 */
public class MyDynamicPublishFragment extends RxLazyFragment {

    /**
     * The five bound views are filled in by MyDynamicPublishFragment_ViewBinding from these ids
     * and set back to null on unbind.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout mEmptyLayout;
    @BindView(R.id.network_error_view)
    CustomNetworkExceptionView mCustomNetworkExceptionView;
    @BindView(R.id.empty_text)
    TextView mEmptyText;

    /**
     * Wraps dynamicAdapter so the load-more footer can sit after the data rows; it is the adapter
     * actually set on the RecyclerView.
     */
    private HeaderViewRecyclerAdapter headerAdapter;
    private DynamicDetailAdapter dynamicAdapter;
    /**
     * Rows shown by dynamicAdapter; most handlers cast entries to DynamicDataBean, while
     * onLikeClick treats them as SelectionEntity.DataBean.
     */
    private ArrayList<Object> dynamics;
    /**
     * Start index sent with the next page request; load-more sets it to the number of rows already
     * held, and refreshes reset it to 0.
     */
    private int offset = 0;
    /**
     * Row count reported by the server on the last successful response; load-more only requests
     * another page while this exceeds dynamics.size().
     */
    private int total = 0;
    private View footerView;
    /**
     * Read from the "my_dynamic_fansid" argument before the first request and passed to
     * getDynamicList; stays 0 when no arguments are set.
     */
    private int fansId;
    private Context context;
    private RefreshReceiver refreshReceiver;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Stays true until the first successful response, so showError only shows the full-screen
     * network error while nothing has loaded yet.
     */
    private boolean firstLoad = true;

    @Override
    public void onReload() {
        // Builds a fresh list and adapters each time it runs, so anything previously loaded is
        // dropped.
        dynamics = new ArrayList<>();
        dynamicAdapter = new DynamicDetailAdapter(getActivity(), dynamics, 3, MyDynamicPublishFragment.class.getName());
        headerAdapter = new HeaderViewRecyclerAdapter(dynamicAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(headerAdapter);
        // The footer can only be added once headerAdapter exists, which is why this follows the
        // adapter setup.
        addFooterView();
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Example: total 25 with 20 rows held sets offset to 20 and requests the next 10;
                // with 25 held the footer is hidden and nothing is requested.
                if (total > dynamics.size()) {
                    offset = dynamics.size();
                    footerView.setVisibility(View.VISIBLE);
                    loadDynamics();
                } else {
                    footerView.setVisibility(View.GONE);
                }

            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        dynamicAdapter.setOnItemClickListener(new DynamicDetailAdapter.ItemClickListener() {

            @Override
            public void onWantClick(View view, int position) {
                toggleWanted(position);
            }

            @Override
            public void onAttentionClick(View view, int position) {

            }

            @Override//收藏
            public void onCollectAt(int position) {
                toggleCollect(position);
            }

            @Override//修改可见范围
            public void onVisibilityAt(int position) {

                // Only DynamicDataBean rows can change visibility; the current permission is
                // passed as status text so the picker can start from it.
                if (dynamics.get(position) instanceof DynamicDataBean) {
                    DynamicDataBean dynamicDataBean = (DynamicDataBean) dynamics.get(position);
                    DynamicPublishTypeActivity.startFromFragment(getActivity(),
                            MyDynamicPublishFragment.this, dynamicDataBean.getDynamic_id(), AppUtils.getStatusText(dynamicDataBean.getPermission()), true);

                }
            }

            @Override
            public void onHideAt(int position) {

            }

            @Override//跳到地图
            public void onLocationClick(View view, double latitude, double longitude) {
                Intent intent = new Intent(getActivity(), MapLocationActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }

            @Override
            public void onSeparationToggle(View view, int position, boolean isChecked) {

            }

            @Override//删除
            public void onDeleteAt(int position) {
                deleteDynamic(position);
            }

            @Override//收藏
            public void onUncollectAt(int position) {
                toggleCollect(position);
            }

            @Override
            public void onItemClick(View view, int position) {
                // Item and comment taps both open the detail screen with zero comment arguments.
                DynamicDetailActivity.startWithCommentId(getActivity(), (DynamicDataBean) dynamics.get(position), 0, 0);
            }

            @Override
            public void onCommentClick(View view, int position) {
                DynamicDetailActivity.startWithCommentId(getActivity(), (DynamicDataBean) dynamics.get(position), 0, 0);
            }

            @Override //赞
            public void onLikeClick(View view, int position) {

                // Picks one of four SelectionFragment calls from two flags: comment versus
                // thought, and whether the current user already liked it.
                SelectionEntity.DataBean item = (SelectionEntity.DataBean) dynamics.get(position);
                if (item.isCommentType()) {
                    if (item.isIslikedbyme()) {
                        SelectionFragment.unlikeComment((RxBaseActivity) getActivity(), dynamicAdapter, item);
                    } else {
                        SelectionFragment.likeComment((RxBaseActivity) getActivity(), dynamicAdapter, item);
                    }
                } else {

                    if (item.isIslikedbyme()) {
                        SelectionFragment.unlikeThought((RxBaseActivity) getActivity(), dynamicAdapter, item);
                    } else {
                        SelectionFragment.likeThought((RxBaseActivity) getActivity(), dynamicAdapter, item);
                    }
                }
            }
        });
    }

    private void showNetworkError() {
        // Null checks cover calls made before the views are bound or after they are unbound.
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    private void showNetworkErrorType(int resId) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(resId);
            // The retry button restarts loading from the first page.
            mCustomNetworkExceptionView.setOnButtonClickListener(() -> refreshList());
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Runs only once per lazy-load cycle: lazyLoaded is cleared below, so later visibility
        // changes do not rebuild the list or register a second receiver.
        if (lazyLoaded && isVisibleToUser) {
            // The error layout is shown before the first request; a successful response hides it
            // again.
            showNetworkError();
            Bundle bundle = getArguments();
            onReload();
            if (bundle != null) {
                // fansId must be set before loadDynamics below, because that request reads it.
                fansId = bundle.getInt("my_dynamic_fansid", 0);
            }
            loadDynamics();
            mRefreshLayout.setColorSchemeResources(R.color.text_highlight);
            mRefreshLayout.setOnRefreshListener(this::refreshList);
            mEmptyText.setText(R.string.tip_my_dynamic_noting);
            lazyLoaded = false;
            registerRefreshReceiver();
        }
    }

    public void sendRefreshBroadcast() {
        // Sent on the local broadcast manager with action "refresh" and group_update "yes";
        // toggleWanted calls this after a want change succeeds.
        Intent intent = new Intent("refresh");
        intent.putExtra("group_update", "yes");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void refreshList() {
        // Clearing rows and resetting offset makes the next request fetch the first page.
        offset = 0;
        dynamics.clear();
        dynamicAdapter.notifyDataSetChanged();
        mEmptyLayout.setVisibility(View.INVISIBLE);
        loadDynamics();
        // Resets the endless-scroll state so load-more can fire again for the new list.
        scrollListener.reset();
    }

    public void addFooterView() {
        // Inflated against the RecyclerView without attaching, so layout params come from the
        // parent; it starts hidden until a page load is in progress.
        footerView = getLayoutInflater().inflate(R.layout.item_polis_dynamic_load_more, mRecyclerView, false);
        footerView.setVisibility(View.GONE);
        headerAdapter.addFooterView(footerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_dynamic_publish;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Caches the context for dialogs, toasts and broadcasts sent later from async callbacks.
        context = getContext();
        lazyLoaded = true;
        onLazyLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 2000 are handled; everything else is ignored.
        if (requestCode != 2000 || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data != null) {

            // Finds the row with this dynamic id, stores the new permission code and logs the
            // range change; the loop stops at the first match.
            int dynamicId = data.getIntExtra("dynamicID", 0);

            final String releaseDynamicType = data.getStringExtra("release_dynamic_type");

            int permissionCode = AppUtils.parseStatusCode(releaseDynamicType);

            for (int i = 0; i < dynamics.size(); i++) {

                if (dynamics.get(i) instanceof DynamicDataBean) {

                    if (((DynamicDataBean) dynamics.get(i)).getDynamic_id() == dynamicId) {

                        ((DynamicDataBean) dynamics.get(i)).setPermission(permissionCode);
                        dynamicAdapter.notifyDataSetChanged();

                        HashMap<String, String> postType = new HashMap<>();

                        // Maps permission codes to analytics labels: 100 public, 200
                        // onlyFollowCanComment, 300 onlyFollowCanSee, 400 private, anything else
                        // an empty string.
                        postType.put("postType", permissionCode == 100
                                ? "public"
                                : permissionCode == 200
                                ? "onlyFollowCanComment"
                                : permissionCode == 300
                                ? "onlyFollowCanSee"
                                : permissionCode == 400
                                ? "private"
                                : "");

                        MobclickAgent.onEvent(attachedActivity, "resetThoughtRange",postType);

                        break;
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only if onLazyLoad got far enough to register it.
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides a footer left visible by an unfinished load and resets paging, so scrolling can
        // request more after the user returns.
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        if (scrollListener != null) {
            scrollListener.reset();
        }
    }

    public void loadDynamics() {
        // Requests ten rows from the current offset for fansId; the subscription runs on the IO
        // scheduler, delivers on the main thread and is bound to the fragment lifecycle.
        ApiManager.getUserService()
                .getDynamicList(fansId, offset, 10)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Any response, even one with a non-200 code, clears the refresh spinner,
                    // loading dialog, footer and error view.
                    firstLoad = false;
                    hideNetworkError();
                    mRefreshLayout.setRefreshing(false);
                    cancelLoadingDialog();
                    footerView.setVisibility(View.GONE);
                    if (entity.getCode() == 200) {
                        total = entity.getTotal();
                        // Rows are appended, so the caller must reset offset and clear dynamics
                        // first when starting again from the first page.
                        dynamics.addAll(entity.getData());
                        dynamicAdapter.notifyDataSetChanged();
                        // The empty layout depends on the server total, not on the list size.
                        if (total == 0) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyLayout.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        ToastUtils.showToast(getString(R.string.request_exception));
                    }

                }, this::showError);

    }

    @Override
    public void showError(Throwable e) {
        // Reset so a page that failed to load can be requested again by scrolling.
        scrollListener.reset();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        footerView.setVisibility(View.GONE);
        // A full-screen error with a retry button is shown only before any successful load and
        // only for timeout, connect or unknown-host failures; it says whether the device has no
        // network or the request failed anyway.
        if (firstLoad && (e instanceof SocketTimeoutException
                || e instanceof ConnectException
                || e instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showNetworkErrorType(R.string.str_network_unavailable);
            } else {
                showNetworkErrorType(R.string.str_network_error);
            }
        } else {
            // Later failures and other exception types go to the base class handler instead.
            hideNetworkError();
            super.showError(e);
        }
    }

    public void registerRefreshReceiver() {
        refreshReceiver = new RefreshReceiver();
        // Listens for delete, collect and want-status actions; the receiver's other cases act only
        // on actions this filter lets through.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telrirex.movie.update.found.delete");
        filter.addAction("com.telrirex.movie.update.found.collect");
        filter.addAction("com.telrirex.movie.update.want.status");
        BroadcastSender.registerUpdateReceiver(getActivity(), refreshReceiver, filter);
    }

    /**
     * Comment-type rows are collected by comment id through CommentStore, other rows by
     * dynamic id. The row is not changed here; the new state goes out through
     * BroadcastSender.sendFoundCollected.
     */
    public void toggleCollect(int position) {
        // The row is captured before the request so the broadcast uses the id of the tapped row
        // when the response arrives.
        final DynamicDataBean bean = (DynamicDataBean) dynamics.get(position);
        if (((DynamicDataBean) dynamics.get(position)).isCommentType()) {
            ApiManager.getCommentService()
                    .updateCommentCollectStatus(((DynamicDataBean) dynamics.get(position)).getComment_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commonResponse -> {
                        if (commonResponse.code == 200) {
                            // The toast follows the collect state the server returns, since the
                            // call toggles it; the collect analytics event is logged only when the
                            // result is collected.
                            if (commonResponse.iscollectedbyme) {
                                ToastUtils.showToast(R.string.collect_success);
                                MobclickAgent.onEvent(attachedActivity,"collect", "thought");
                            } else {
                                ToastUtils.showToast(R.string.cancel_collect_success);
                            }
                            BroadcastSender.sendFoundCollected(context, bean.getComment_id(), commonResponse.iscollectedbyme);
                        } else {
                            showToast(commonResponse.msg);
                        }
                    }, this::showError);
        } else {
            // Dynamic rows use the dynamic service and dynamic id, and report that id in the
            // broadcast.
            ApiManager.getDynamicService()
                    .updateDynamicCollectStatus(((DynamicDataBean) dynamics.get(position)).getDynamic_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commonResponse -> {
                        if (commonResponse.code == 200) {
                            if (commonResponse.iscollectedbyme) {
                                ToastUtils.showToast(R.string.collect_success);
                                MobclickAgent.onEvent(attachedActivity,"collect", "thought");
                            } else {
                                ToastUtils.showToast(R.string.cancel_collect_success);
                            }
                            BroadcastSender.sendFoundCollected(context, bean.getDynamic_id(), commonResponse.iscollectedbyme);
                        } else {
                            showToast(commonResponse.msg);
                        }
                    }, this::showError);
        }
    }

    public void toggleWanted(int position) {
        ApiManager.getApiService()
                .updateWantStatus(((DynamicDataBean) dynamics.get(position)).getBasic().getBase_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonResponse -> {
                    if (commonResponse.code == 200) {
                        ToastUtils.showToast(context, R.string.marked_for_you);
                        ((DynamicDataBean) dynamics.get(position)).getBasic().setIswantedbyme(commonResponse.iswantedbyme);
                        BroadcastSender.sendWantStatus(context, ((DynamicDataBean) dynamics.get(position)).getBasic().getBase_id(), commonResponse.iswantedbyme);
                        sendRefreshBroadcast();
                        dynamicAdapter.notifyDataSetChanged();
                    } else {
                        showToast(commonResponse.msg);
                    }
                }, this::showError);
    }

    public void deleteDynamic(int position) {
        // Only DynamicDataBean rows can be deleted; the request is sent only after the user
        // confirms with the dialog's right button.
        if (dynamics.get(position) instanceof DynamicDataBean) {
            final DynamicDataBean bean = (DynamicDataBean) dynamics.get(position);
            MessageDialog dialog = new MessageDialog(context, getString(R.string.dialog_content_text_for_delete));
            dialog.setRightButtonListener(() -> {
                dialog.dismiss();
                // Comment-type rows are deleted by comment id through the comment service, others
                // by dynamic id through the dynamic service.
                if (bean.isCommentType()) {
                    ApiManager.getCommentService()
                            .deleteComment(bean.getComment_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(commonResponse -> {
                                if (commonResponse.getCode() == 200) {
                                    ToastUtils.showToast(R.string.delete_successed);
                                    // The row is not removed here; the delete broadcast carries
                                    // the id, and the receiver's delete case removes the matching
                                    // row.
                                    BroadcastSender.sendFoundDeleted(context, bean.getComment_id());
                                } else {
                                    showToast(commonResponse.getMsg());
                                }
                            }, this::showError);
                } else {
                    ApiManager.getDynamicService()
                            .deleteDynamic(bean.getDynamic_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(commonResponse -> {
                                if (commonResponse.code == 200) {
                                    ToastUtils.showToast(R.string.delete_successed);
                                    BroadcastSender.sendFoundDeleted(context, bean.getDynamic_id());
                                    MobclickAgent.onEvent(attachedActivity,"deleteThought");
                                } else {
                                    showToast(commonResponse.msg);
                                }
                            }, this::showError);
                }

            });
            dialog.show();
        }
    }

    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents with no action are ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case "com.telrirex.movie.update.found.collect":
                    // Marks only the first matching row: a comment-type row whose comment id
                    // matches, or else any row whose dynamic id matches. Example: foundId 7 and a
                    // comment row with comment id 3 and dynamic id 7 still matches through the
                    // dynamic id.
                    int foundId = intent.getIntExtra("update_found_id", 0);
                    boolean isCollect = intent.getBooleanExtra("update_found_collect", false);
                    for (int i = 0; i < dynamics.size(); i++) {
                        if (((DynamicDataBean) dynamics.get(i)).isCommentType() && ((DynamicDataBean) dynamics.get(i)).getComment_id() == foundId) {
                            ((DynamicDataBean) dynamics.get(i)).setIscollectedbyme(isCollect);
                            dynamicAdapter.notifyDataSetChanged();
                            break;
                        } else if (((DynamicDataBean) dynamics.get(i)).getDynamic_id() == foundId) {
                            ((DynamicDataBean) dynamics.get(i)).setIscollectedbyme(isCollect);
                            dynamicAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "com.telrirex.movie.update.found.delete":
                    // Removes the first row matched the same way as the collect case; the loop
                    // breaks at once, so removing while iterating skips nothing.
                    int delId = intent.getIntExtra("update_found_id", 0);
                    for (int i = 0; i < dynamics.size(); i++) {
                        if (((DynamicDataBean) dynamics.get(i)).isCommentType() && ((DynamicDataBean) dynamics.get(i)).getComment_id() == delId) {
                            dynamics.remove(i);
                            dynamicAdapter.notifyDataSetChanged();
                            break;
                        } else if (((DynamicDataBean) dynamics.get(i)).getDynamic_id() == delId) {
                            dynamics.remove(i);
                            dynamicAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;

                case "com.telrirex.movie.update.want.status":
                    int baseId = intent.getIntExtra("update_found_id", 0);
                    boolean isWanted = intent.getBooleanExtra("update_wanted_by_me", false);
                    // Every row whose basic base id matches is updated, since several rows can
                    // share one movie; rows without basic are skipped, and the adapter is notified
                    // once afterwards.
                    for (int i = 0; i < dynamics.size(); i++) {
                        if (((DynamicDataBean) dynamics.get(i)).getBasic() != null && ((DynamicDataBean) dynamics.get(i)).getBasic().getBase_id() == baseId) {
                            ((DynamicDataBean) dynamics.get(i)).getBasic().setIswantedbyme(isWanted);
                        }
                    }
                    dynamicAdapter.notifyDataSetChanged();
                    break;

                case "com.telrirex.movie.update.dynamic":
                    // Both replace cases delegate the swap of the matching row to BroadcastSender
                    // with the item carried in the intent.
                    SelectionEntity.DataBean dataBean = (SelectionEntity.DataBean) intent.getSerializableExtra("update_dynamic");
                    BroadcastSender.replaceDynamicItem(dynamics, dataBean, dynamicAdapter);
                    break;

                case "com.telrirex.movie.update.comment":
                    SelectionEntity.DataBean commentData = (SelectionEntity.DataBean) intent.getSerializableExtra("update_comment");
                    BroadcastSender.replaceCommentItem(dynamics, commentData, dynamicAdapter);
                    break;

                case "com.telrirex.movie.update.all":
                    // Reloads from the first page like refreshList, but without hiding the empty
                    // layout or resetting the scroll listener.
                    offset = 0;
                    dynamics.clear();
                    dynamicAdapter.notifyDataSetChanged();
                    loadDynamics();
                    break;
                default:
                    break;
            }
        }
    }
}
