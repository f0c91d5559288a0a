/*
 * Shows a paged feed of dynamic and comment items in a RecyclerView. Items are fetched ten at a
 * time from the dynamic API and appended to dataList, the same list the adapter renders. initData
 * sets lazyLoaded and calls onLazyLoad, which builds the adapter and scroll listener, starts the
 * first load and registers the broadcast receivers, all only once. Scrolling near the end asks for
 * the next page while total is larger than the list. Swipe-to-refresh, the error view's retry
 * button and some broadcasts clear the list and reload from offset zero. Item actions call a
 * service, patch the item in place, notify the adapter and send a broadcast with the change.
 */
package com.telrirex.movie.module.community;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.DynamicDetailAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.module.account.setting.AccountBindAndSafeActivity;
import com.telrirex.movie.module.common.LoginActivity;
import com.telrirex.movie.module.common.MapLocationActivity;
import com.telrirex.movie.module.community.findings.SelectionFragment;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.LoginChecker;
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

public class CommunityFriendsFragment extends RxLazyFragment {

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_nothing) TextView mTvNothing;
    @BindView(R.id.custom_exception_Layout) CustomNetworkExceptionView mCustomNetworkExceptionView;
    @BindView(R.id.empty_data_ll) LinearLayout empty_data_ll;
    @BindView(R.id.other_login_ll) LinearLayout other_login_ll;
    @BindView(R.id.alert_text_1) TextView alert_text_1;
    @BindView(R.id.alert_text_2) TextView alert_text_2;
    @BindView(R.id.btn_process) TextView btn_process;
    /**
     * Set in initData from getContext(); used for the broadcast manager, toasts, the delete dialog
     * and outgoing broadcasts, so those paths need initData to have run first.
     */
    private Context context;
    /**
     * Wraps adapter so a load-more footer can sit below the items; it is what the RecyclerView
     * actually shows.
     */
    private HeaderViewRecyclerAdapter headerAdapter;

    private DynamicDetailAdapter adapter;

    /**
     * Stays null until registerReceivers runs, which is why onDetach checks it before
     * unregistering.
     */
    private LocalBroadcastManager localBroadcastManager;

    private RefreshReceiver refreshReceiver;

    /**
     * Created in onReload; refresh, onStop and showError call reset() on it so that paging can
     * start again.
     */
    private EndlessRecyclerOnScrollListener scrollListener;

    /**
     * The load-more row: loadData shows it while a later page is fetched, and each response,
     * error, onStop and the end of the data hide it again.
     */
    private View footerView;
    /**
     * Start index sent with the next getDynamicList request; it is zero for the first page and the
     * current list size for each later page.
     */
    private int offset = 0;
    /**
     * Item count the server last reported; onLoadMore compares it with dataList.size() to decide
     * whether another page exists.
     */
    private int total = 0;
    /**
     * True until a load succeeds; while true, showError shows the full-page network view rather
     * than the base error handling. refresh(false) sets it back to true.
     */
    private boolean isFirstLoad = true;
    /**
     * Holds DynamicDataBean items in display order and is handed to the adapter, so each change
     * here needs an adapter notify to appear on screen.
     */
    private ArrayList<Object> dataList = new ArrayList<>();

    /**
     * Listens on the local broadcast manager for "refresh_friend_dynamic" and reloads the feed
     * from the first page when the extra "dynamic_update" is "yes".
     */
    private BroadcastReceiver dynamicUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dynamicUpdate = intent.getStringExtra("dynamic_update");
            if ("yes".equals(dynamicUpdate)) {
                // Both hint panels are hidden first, and the new response decides which one, if
                // either, to show again.
                empty_data_ll.setVisibility(View.GONE);
                other_login_ll.setVisibility(View.GONE);
                // The list is cleared and offset zeroed so that loadData fetches the first page again.
                offset = 0;
                dataList.clear();
                adapter.notifyDataSetChanged();
                loadData();
                // The endless-scroll state is reset as well, so the next scroll to the end counts
                // from the new first page.
                scrollListener.reset();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friends_community;
    }

    /**
     * Does nothing when the view is null.
     */
    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up two receivers. dynamicUpdateReceiver goes on the app-local broadcast manager, and
     * onDetach removes it. RefreshReceiver is handed to BroadcastSender with five update actions,
     * and onDestroy removes it through the activity.
     */
    private void registerReceivers() {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_friend_dynamic");
        localBroadcastManager.registerReceiver(dynamicUpdateReceiver, intentFilter);
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.telrirex.movie.update.found.delete");
        intentFilter2.addAction("com.telrirex.movie.update.score");
        intentFilter2.addAction("com.telrirex.movie.update.found.collect");
        intentFilter2.addAction("com.telrirex.movie.update.found.dislike");
        intentFilter2.addAction("com.telrirex.movie.update.want.status");
        // These are the only actions this filter adds, and they pick which cases of
        // RefreshReceiver.onReceive get run.
        BroadcastSender.registerUpdateReceiver(getSupportActivity(), refreshReceiver, intentFilter2);
    }

    /**
     * Makes the exception view visible with its error layout; onLazyLoad and refresh(false) call
     * this before a load, and hideNetworkError clears it once a response arrives.
     */
    private void showNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the list machinery over the shared dataList: the item adapter, the header/footer
     * wrapper, a linear layout manager, the footer, the endless-scroll listener and the per-item
     * click handlers.
     */
    @Override
    public void onReload() {
        // The adapter receives dataList itself, so the later clear, addAll and remove calls on
        // dataList are what it renders.
        adapter = new DynamicDetailAdapter(getActivity(), dataList, 3, CommunityFriendsFragment.class.getName());
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(headerAdapter);
        // The footer can only be added once headerAdapter exists, which is why this call comes
        // after the wrapper is built.
        addFooterView();
        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // load the next page only while the server reports more items than are shown
                if (total > dataList.size()) {
                    // The next page starts at the current size. With total 25: sizes 10 and then
                    // 20 fetch offsets 10 and 20, and at size 25 the check fails and the footer is
                    // hidden.
                    offset = dataList.size();
                    loadData();
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        // Each handler takes an adapter position and reads dataList at that index, so positions
        // match list indexes.
        adapter.setOnItemClickListener(new DynamicDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SelectionEntity.DataBean dataBean = (SelectionEntity.DataBean) dataList.get(position);
                DynamicDetailActivity.startWithCommentId(getActivity(), dataBean, 0, 0);
            }

            @Override
            public void onAttentionClick(View view, int position) {

            }

            @Override
            public void onLikeClick(View view, int position) {
                // Returns early when LoginChecker reports a login is needed, before any like
                // request is made.
                if (LoginChecker.needLogin(getActivity(), false)) return;
                SelectionEntity.DataBean dataBean = (SelectionEntity.DataBean) dataList.get(position);
                // Comments and thoughts use separate like and unlike calls, and the current
                // isIslikedbyme flag picks the direction. The SelectionFragment helpers get the
                // adapter so they can refresh it.
                if (dataBean.isCommentType()) {
                    if (dataBean.isIslikedbyme()) {
                        SelectionFragment.unlikeComment((RxBaseActivity) getSupportActivity(), adapter, dataBean);
                    } else {
                        SelectionFragment.likeComment((RxBaseActivity) getSupportActivity(), adapter, dataBean);
                    }
                } else {
                    if (dataBean.isIslikedbyme()) {
                        SelectionFragment.unlikeThought((RxBaseActivity) getSupportActivity(), adapter, dataBean);
                    } else {
                        SelectionFragment.likeThought((RxBaseActivity) getSupportActivity(), adapter, dataBean);
                    }
                }
            }

            @Override
            public void onCommentClick(View view, int position) {
                DynamicDataBean dynamicDataBean = (DynamicDataBean) dataList.get(position);
                DynamicDetailActivity.startWithCommentId(getActivity(), dynamicDataBean, 0, 0);
            }

            @Override
            public void onWantClick(View view, int position) {
                toggleWant(position);
            }

            @Override
            public void onSeparationToggle(View view, int position, boolean isExpanded) {

            }

            @Override
            public void onVisibilityAt(int position) {
                // Only DynamicDataBean items open the visibility screen; the item's id and current
                // permission label are passed along.
                if (dataList.get(position) instanceof DynamicDataBean) {
                    DynamicDataBean dynamicDataBean = (DynamicDataBean) dataList.get(position);
                    // This fragment is passed as the caller, and onActivityResult here handles the
                    // REQUEST_PUBLISH_TYPE result that carries the new permission.
                    DynamicPublishTypeActivity.startFromFragment(getActivity(), CommunityFriendsFragment.this, dynamicDataBean.getDynamic_id(), AppUtils.getStatusText(dynamicDataBean.getPermission()), true);
                }
            }

            // Collect and uncollect both toggle collection; the server decides the resulting state.
            @Override
            public void onCollectAt(int position) {
                collectItem(position);
            }

            @Override
            public void onHideAt(int position) {

            }

            @Override
            public void onDeleteAt(int position) {
                deleteItem(position);
            }

            @Override
            public void onLocationClick(View view, double latitude, double longitude) {
                // Opens the map screen with the tapped coordinates as double extras.
                Intent intent = new Intent(getActivity(), MapLocationActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }

            @Override
            public void onUncollectAt(int position) {
                collectItem(position);
            }
        });
    }

    /**
     * Runs the setup at most once: it needs both lazyLoaded and isVisibleToUser, and clears
     * lazyLoaded at the end. If the fragment is not visible yet, lazyLoaded stays true so a later
     * call can still run it.
     */
    @Override
    protected void onLazyLoad() {
        if (this.lazyLoaded && this.isVisibleToUser) {
            // The exception view is shown before the first request, and the first response hides
            // it through hideNetworkError.
            showNetworkError();
            onReload();
            loadData();
            mRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color1);
            // Pull-to-refresh passes true, so isFirstLoad is left as it is and the exception view
            // is not shown again.
            mRefreshLayout.setOnRefreshListener(() -> refresh(true));
            // Receivers are registered only here, so they exist only after the first lazy load.
            registerReceivers();
            lazyLoaded = false;
        }
    }

    /**
     * Sends a local "refresh" broadcast with group_update set to "yes"; toggleWant calls it after
     * a successful want change.
     */
    public void sendRefreshBroadcast() {
        Intent allIntent = new Intent("refresh");
        allIntent.putExtra("group_update", "yes");
        LocalBroadcastManager.getInstance(context).sendBroadcast(allIntent);
    }

    /**
     * Inflates the footer with the RecyclerView as parent but does not attach it, adds it to the
     * wrapper and hides it until a later page is loading.
     */
    public void addFooterView() {
        footerView = getLayoutInflater().inflate(R.layout.footer_load_more, mRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Handles the permission screen's result: it finds the first DynamicDataBean whose id matches
     * dynamicID, stores the parsed permission on it and sends a "resetThoughtRange" analytics
     * event.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DynamicStateActivity.REQUEST_PUBLISH_TYPE && resultCode == Activity.RESULT_OK && data != null) {
            // dynamicID defaults to 0 when the extra is absent, and then it matches only an item
            // whose id is 0.
            int dynamicID = data.getIntExtra("dynamicID", 0);
            String mStatus = data.getStringExtra("release_dynamic_type");
            int permission = AppUtils.parseStatusCode(mStatus);
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) instanceof DynamicDataBean) {
                    if (((DynamicDataBean) dataList.get(i)).getDynamic_id() == dynamicID) {
                        ((DynamicDataBean) dataList.get(i)).setPermission(permission);
                        adapter.notifyDataSetChanged();
                        HashMap<String, String> map = new HashMap<>();
                        // Permission codes map to labels: 100 public, 200 onlyFollowCanComment,
                        // 300 onlyFollowCanSee, 400 private. Any other code sends an empty
                        // postType.
                        String postType = "";
                        if (permission == 100) postType = "public";
                        else if (permission == 200) postType = "onlyFollowCanComment";
                        else if (permission == 300) postType = "onlyFollowCanSee";
                        else if (permission == 400) postType = "private";
                        map.put("postType", postType);
                        MobclickAgent.onEvent(attachedActivity, "resetThoughtRange", map);
                        // The loop stops after the first match, so only one item is updated and
                        // only one event is sent.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes RefreshReceiver only if registerReceivers created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            getSupportActivity().unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Removes the local receiver only if registerReceivers ran.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(dynamicUpdateReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("explorTabFollowing");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("explorTabFollowing");
    }

    /**
     * Hides the footer and resets the scroll state, so a fetch still running at stop time does not
     * leave the loading row on screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (null != footerView) {
            footerView.setVisibility(View.GONE);
        }
        if (scrollListener != null) {
            scrollListener.reset();
        }
    }

    /**
     * The same button opens one of two screens: guests go to login with request code 666, and
     * other users go to account binding with request code 667.
     */
    @OnClick({R.id.btn_process})
    public void onclick(View view) {
        if (view.getId() == R.id.btn_process) {
            if (UserManager.isTourist()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("require_account_login", "require_account_login");
                startActivityForResult(intent, 666);
            } else {
                Intent intent = new Intent(getActivity(), AccountBindAndSafeActivity.class);
                startActivityForResult(intent, 667);
            }
        }
    }

    /**
     * Fetches ten items from offset and appends them. It does not clear the list, so callers that
     * reload zero offset and clear dataList first.
     */
    public void loadData() {
        // The footer is shown only for later pages: not while the refresh spinner is showing and
        // not when the list is empty.
        if (!mRefreshLayout.isRefreshing()) {
            if (dataList.size() > 0) {
                footerView.setVisibility(View.VISIBLE);
            }
        }
        ApiManager.getDynamicApi()
                .getDynamicList(offset, 10)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Each response, successful or not, stops the spinner, ends the first-load
                    // state and hides the exception view.
                    mRefreshLayout.setRefreshing(false);
                    isFirstLoad = false;
                    hideNetworkError();
                    if (entity.getCode() == 200) {
                        // total is taken from each 200 response, and onLoadMore compares it with
                        // the list size.
                        total = entity.getTotal();
                        footerView.setVisibility(View.GONE);
                        dataList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                        // An empty feed shows one of three states. Guests get a login prompt,
                        // third-party logins get a binding prompt, and everyone else gets the
                        // plain empty panel.
                        if (total == 0) {
                            if (UserManager.isTourist()) {
                                empty_data_ll.setVisibility(View.GONE);
                                other_login_ll.setVisibility(View.VISIBLE);
                                alert_text_1.setText(R.string.friendly_hint);
                                alert_text_2.setText(R.string.login_alert_discover);
                                btn_process.setText(R.string.now_login);
                            } else if (UserManager.isThirdPartyLogin()) {
                                empty_data_ll.setVisibility(View.GONE);
                                other_login_ll.setVisibility(View.VISIBLE);
                                alert_text_1.setText(R.string.follow_hint);
                                alert_text_2.setText(R.string.login_alert_follow);
                                btn_process.setText(R.string.binding);
                            } else {
                                other_login_ll.setVisibility(View.GONE);
                                empty_data_ll.setVisibility(View.VISIBLE);
                            }
                        } else {
                            empty_data_ll.setVisibility(View.GONE);
                            other_login_ll.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-200 code shows only a toast; the list and total are left as they
                        // were.
                        ToastUtils.showToast(getString(R.string.get_data_failed_error_message));
                    }
                }, this::showError);
    }

    /**
     * Toggles collection of the item at position through the comment service or the dynamic
     * service, depending on its type. The server's iscollectedbyme value sets the toast, the
     * broadcast and the local flag.
     */
    public void collectItem(int position) {
        // target is read when the request starts; the response handler updates this same object.
        final DynamicDataBean target = (DynamicDataBean) dataList.get(position);
        if (((DynamicDataBean) dataList.get(position)).isCommentType()) {
            ApiManager.getCommentService()
                    .updateCommentCollectStatus(((DynamicDataBean) dataList.get(position)).getComment_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        int result = entity.code;
                        if (result == 200) {
                            if (entity.iscollectedbyme) {
                                ToastUtils.showToast(R.string.collected_success);
                                // An analytics "collect" event is sent only when the result is
                                // collected.
                                MobclickAgent.onEvent(attachedActivity, "collect", "thought");
                            } else {
                                ToastUtils.showToast(R.string.not_collect_message);
                            }
                            // The item captured when the request started is updated, so later
                            // changes to the list do not affect which item is changed.
                            BroadcastSender.sendFoundCollected(context, target.getComment_id(), entity.iscollectedbyme);
                            target.setIscollectedbyme(entity.iscollectedbyme);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Non-200 codes go to showToast with the server's message, and the
                            // item is left unchanged.
                            showToast(result, entity.msg);
                        }
                    }, this::showError);
        } else {
            // Dynamic items use their dynamic id, while comment items above use their comment id.
            ApiManager.getDynamicService()
                    .updateDynamicCollectStatus(((DynamicDataBean) dataList.get(position)).getDynamic_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        int result = entity.code;
                        if (result == 200) {
                            if (entity.iscollectedbyme) {
                                ToastUtils.showToast(R.string.collected_success);
                                MobclickAgent.onEvent(attachedActivity, "collect", "thought");
                            } else {
                                ToastUtils.showToast(R.string.not_collect_message);
                            }
                            BroadcastSender.sendFoundCollected(context, target.getDynamic_id(), entity.iscollectedbyme);
                            target.setIscollectedbyme(entity.iscollectedbyme);
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(result, entity.msg);
                        }
                    }, this::showError);
        }
    }

    /**
     * Entry point for setup: context must be set before onLazyLoad because registerReceivers and
     * later calls use it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        context = getContext();
        // Setting lazyLoaded here lets onLazyLoad pass its guard, as long as the fragment is also
        // visible to the user.
        lazyLoaded = true;
        onLazyLoad();
    }

    /**
     * Keeps this feed in step with changes made on other screens, switching on the action: a full
     * reload, item replacement, refresh(false), or removing or patching the item with a matching
     * id.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String operation = intent.getAction();
            // A broadcast with no action is ignored.
            if (TextUtils.isEmpty(operation)) {
                return;
            }
            switch (operation) {
                case "com.telrirex.movie.update.all":
                    offset = 0;
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    loadData();
                    break;
                case "com.telrirex.movie.update.dynamic":
                    SelectionEntity.DataBean dyBean = (SelectionEntity.DataBean) intent.getSerializableExtra("update_dynamic");
                    // The replacement is done by BroadcastSender on dataList and the adapter with
                    // the bean from the intent.
                    BroadcastSender.replaceDynamicItem(dataList, dyBean, adapter);
                    break;
                case "com.telrirex.movie.update.comment":
                    SelectionEntity.DataBean cmBean = (SelectionEntity.DataBean) intent.getSerializableExtra("update_comment");
                    BroadcastSender.replaceCommentItem(dataList, cmBean, adapter);
                    break;
                case "com.telrirex.movie.update.score":
                    // refresh(false) also puts the fragment back into the first-load state and
                    // shows the exception view until the reload answers.
                    refresh(false);
                    break;
                case "com.telrirex.movie.update.found.delete":
                    // Ids come from "update_found_id" and default to 0 when the extra is missing.
                    int foundId = intent.getIntExtra("update_found_id", 0);
                    // an item matches by comment id (comment type only) or by dynamic id
                    for (int i = 0; i < dataList.size(); i++) {
                        // Every element is cast to DynamicDataBean, so this relies on dataList
                        // holding only that type.
                        if (((DynamicDataBean) dataList.get(i)).isCommentType()
                                && ((DynamicDataBean) dataList.get(i)).getComment_id() == foundId) {
                            // Removing and then breaking at once keeps the index loop valid, and
                            // only the first matching item is removed. Example: with ids 5, 42 and
                            // 7 and foundId 42, only the middle item goes.
                            dataList.remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                        if (((DynamicDataBean) dataList.get(i)).getDynamic_id() == foundId) {
                            dataList.remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "com.telrirex.movie.update.found.collect":
                    int collectId = intent.getIntExtra("update_found_id", 0);
                    // The collect flag defaults to false when absent, which marks the matching
                    // item as not collected.
                    boolean isCollect = intent.getBooleanExtra("update_found_collect", false);
                    for (int i = 0; i < dataList.size(); i++) {
                        if (((DynamicDataBean) dataList.get(i)).isCommentType()
                                && ((DynamicDataBean) dataList.get(i)).getComment_id() == collectId) {
                            ((DynamicDataBean) dataList.get(i)).setIscollectedbyme(isCollect);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                        if (((DynamicDataBean) dataList.get(i)).getDynamic_id() == collectId) {
                            ((DynamicDataBean) dataList.get(i)).setIscollectedbyme(isCollect);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "com.telrirex.movie.update.found.dislike":
                    int dislikeId = intent.getIntExtra("update_found_id", 0);
                    // A dislike removes the item, matching the same way as delete.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (((DynamicDataBean) dataList.get(i)).isCommentType()
                                && ((DynamicDataBean) dataList.get(i)).getComment_id() == dislikeId) {
                            dataList.remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                        if (((DynamicDataBean) dataList.get(i)).getDynamic_id() == dislikeId) {
                            dataList.remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "com.telrirex.movie.update.want.status":
                    int baseId = intent.getIntExtra("update_found_id", 0);
                    boolean isWantedByMe = intent.getBooleanExtra("update_wanted_by_me", false);
                    // There is no break, so every item whose basic entry has this base id is
                    // updated. One notify after the loop covers them all, and it runs even when
                    // nothing matched.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (((DynamicDataBean) dataList.get(i)).getBasic() != null && ((DynamicDataBean) dataList.get(i)).getBasic().getBase_id() == baseId) {
                            ((DynamicDataBean) dataList.get(i)).getBasic().setIswantedbyme(isWantedByMe);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the list, zeroes the offset, hides both hint panels, reloads and resets paging.
     * noNetwork false also sets isFirstLoad and shows the exception view, so a network failure
     * then shows the full-page view.
     */
    public void refresh(boolean noNetwork) {
        if (!noNetwork) {
            isFirstLoad = true;
            showNetworkError();
        }
        dataList.clear();
        adapter.notifyDataSetChanged();
        offset = 0;
        empty_data_ll.setVisibility(View.GONE);
        other_login_ll.setVisibility(View.GONE);
        loadData();
        // The scroll listener is reset after the load starts, so its page count starts again with
        // the new data.
        scrollListener.reset();
    }

    /**
     * Sets the exception view's type from a string resource id and wires its button to
     * refresh(true). isFirstLoad is not reset, so a retry before any success that fails again
     * shows this view again.
     */
    private void showErrorView(int Type) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(Type);
            mCustomNetworkExceptionView.setOnButtonClickListener(() -> refresh(true));
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the want status of the item's basic entry by base id. On 200 it stores the server's
     * iswantedbyme, broadcasts the new status, sends the group refresh broadcast and redraws.
     */
    public void toggleWant(int position) {
        // Needs getBasic() to be non-null for the item at position, because the base id is read
        // from it before the request.
        ApiManager.getApiService().updateWantStatus(((DynamicDataBean) dataList.get(position)).getBasic().getBase_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    int result = entity.code;
                    if (result == 200) {
                        ToastUtils.showToast(context, R.string.request_success);
                        ((DynamicDataBean) dataList.get(position)).getBasic().setIswantedbyme(entity.iswantedbyme);
                        BroadcastSender.sendWantStatus(context, ((DynamicDataBean) dataList.get(position)).getBasic().getBase_id(), entity.iswantedbyme);
                        sendRefreshBroadcast();
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(result, entity.msg);
                    }
                }, this::showError);
    }

    /**
     * Asks for confirmation before deleting; non-DynamicDataBean items are ignored without showing
     * the dialog.
     */
    public void deleteItem(int position) {
        final int another_position = position;
        if (!(dataList.get(another_position) instanceof DynamicDataBean)) {
            return;
        }
        MessageDialog mDialog = new MessageDialog(context, getString(R.string.delete_dynamic_alert));
        mDialog.setRightButtonListener(() -> {
            mDialog.dismiss();
            // The item is read at confirmation time, so the type check, the request id and the
            // later removal all refer to this object.
            final DynamicDataBean target = (DynamicDataBean) dataList.get(another_position);
            if (((DynamicDataBean) dataList.get(another_position)).isCommentType()) {
                ApiManager.getCommentService()
                        .deleteComment(((DynamicDataBean) dataList.get(another_position)).getComment_id())
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(entity -> {
                            // Only a 200 response deletes locally; other codes show the server's
                            // message through showToast and leave the list unchanged.
                            if (entity.getCode() == 200) {
                                ToastUtils.showToast(R.string.delete_success);
                                // The id is taken from the item captured at confirmation, and
                                // that same item is removed.
                                BroadcastSender.sendFoundDeleted(context, target.getComment_id());
                                // Removing by object rather than by index takes out this item
                                // wherever it now sits in the list.
                                dataList.remove(target);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(entity.getCode(), entity.getMsg());
                            }
                        }, this::showError);
            } else {
                ApiManager.getDynamicService()
                        .deleteDynamic(((DynamicDataBean) dataList.get(another_position)).getDynamic_id())
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(entity -> {
                            int result = entity.code;
                            if (result == 200) {
                                ToastUtils.showToast(R.string.delete_success);
                                // The deleted id is read from the item captured at confirmation
                                // and broadcast, and that same item is removed from the list.
                                BroadcastSender.sendFoundDeleted(context, target.getDynamic_id());
                                dataList.remove(target);
                                adapter.notifyDataSetChanged();
                                // The "deleteThought" analytics event is sent only for dynamic
                                // items, not for comments.
                                MobclickAgent.onEvent(attachedActivity, "deleteThought");
                            } else {
                                showToast(result, entity.msg);
                            }
                        }, this::showError);
            }
        });
        // Nothing is requested until the right button is pressed; the listener closes the dialog
        // itself.
        mDialog.show();
    }

    /**
     * Shared error handler for every request here. It cancels any loading dialog, resets paging,
     * stops the spinner and hides the footer, then picks how the error is shown.
     */
    @Override
    public void showError(Throwable e) {
        cancelLoadingDialog();
        scrollListener.reset();
        mRefreshLayout.setRefreshing(false);
        footerView.setVisibility(View.GONE);
        // network failures on the first load show the full-page error view instead of a toast
        if (isFirstLoad && (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException)) {
            // The view type follows the device state: str_network_unavailable when no network is
            // available, otherwise str_network_error for timeouts and failed connections on a live
            // network.
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showErrorView(R.string.str_network_unavailable);
            } else {
                showErrorView(R.string.str_network_error);
            }
        } else {
            // Otherwise the exception view is hidden and the base class handles the error.
            hideNetworkError();
            super.showError(e);
        }
    }
}
