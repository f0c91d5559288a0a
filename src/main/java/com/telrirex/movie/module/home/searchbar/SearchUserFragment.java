/*
 * Shows paged user search results for a keyword and lets each row follow, unblock or open a user's
 * home page. setKeyword marks a refresh as pending with offset 0. onLazyLoad runs that refresh
 * only while the fragment is visible. loadUsers then replaces the list for the first page or
 * appends later pages, which the endless scroll listener requests while total exceeds the loaded
 * count. A local "refresh" broadcast keeps the follow and block flags in users in step with
 * changes made on other screens, and all these paths share users, offset and total.
 */
package com.telrirex.movie.module.home.searchbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.adapter.search.SearchUserFragmentAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.attention.AttentionedEntity;
import com.telrirex.movie.entity.user.ChatActionEntity;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.service.ChatService2;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends RxLazyFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private SearchUserFragmentAdapter adapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * users is handed to the adapter in onReload. The receiver, follow and unblock handlers change
     * its elements in place and then call notifyDataSetChanged.
     */
    private List<AttentionedEntity.DataBean> users = new ArrayList<>();
    /**
     * total is the server's count from the last successful response, and offset is where the next
     * request starts. For example, total 45 with 20 rows held makes the next scroll load request
     * from offset 20.
     */
    private int total = 0;
    private int offset = 0;
    private String keyword = "";
    /**
     * needRefresh starts false, so the onLazyLoad call in initData sends nothing until setKeyword
     * changes the keyword.
     */
    private boolean needRefresh = false;

    private LocalBroadcastManager broadcastManager;
    private View footerView;
    /**
     * imService is taken from MovieApp in initData and is read only by sendChatMessage.
     */
    private ChatService2 imService;

    public static SearchUserFragment newInstance() {
        SearchUserFragment fragment = new SearchUserFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        imService = MovieApp.getChatService();
        // onReload must run before any load, because the loadUsers handlers use the footerView,
        // adapter and scrollListener it creates.
        onReload();
        onLazyLoad();
        registerRefreshReceiver();
    }

    @Override
    protected void onReload() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SearchUserFragmentAdapter(mRecyclerView, users);
        // The adapter is wrapped so that a footer row can be added, and the RecyclerView gets the
        // wrapper rather than the plain adapter.
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);

        initFooterView();

        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Nothing loads while total is 0, which is its value before the first response and
                // after resetPaging.
                if (total > users.size()) {
                    offset = users.size();
                    footerView.setVisibility(View.VISIBLE);
                    loadUsers();
                }
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);

        adapter.setOnItemClickListener(new SearchUserFragmentAdapter.ItemActionListener() {
            @Override
            public void onUnblockClick(int position, int userId) {
                unblockUser(position, userId);
            }

            @Override
            public void onFollowClick(int position, int userId) {
                followUser(position, userId);
                // The analytics event is logged as soon as the follow request is issued, whatever
                // its outcome.
                MobclickAgent.onEvent(attachedActivity, "follow", "search");
            }
        });

        adapter.setOnItemClickListener((position, viewHolderNew) -> {
            // ClickThrottle drops rapid repeat taps. Only ItemViewHolder rows open a home page,
            // using the fans_id of users at that position.
            if (ClickThrottle.isRapidClick())
                return;
            if (viewHolderNew instanceof SearchUserFragmentAdapter.ItemViewHolder) {
                HomePageActivity.start(getActivity(), users.get(position).getFans_id());
                MobclickAgent.onEvent(attachedActivity, "personHomePage", "userList");
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        if (isVisibleToUser && needRefresh) {
            // needRefresh is cleared before the request, so another onLazyLoad during loading does
            // not send a second search.
            needRefresh = false;
            displayLoadingDialog();
            loadUsers();
        }
    }

    private void resetPaging() {
        offset = 0;
        total = 0;
        // Besides zeroing offset and total, this restarts the scroll listener's page counting and
        // empties the adapter. total is set again from the response right after.
        scrollListener.reset();
        adapter.clearItems();
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_footer, mRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        // The footer starts hidden. onLoadMore shows it during a next-page request, and both
        // result handlers of loadUsers hide it again.
        footerView.setVisibility(View.GONE);
    }

    /**
     * offset 0 means a new search, so the list is replaced rather than appended. total is taken
     * from every successful response. On a first-page failure, keyword is cleared, so a later
     * setKeyword with the same text counts as changed and loads again. scrollListener is reset so
     * that scrolling can retry.
     */
    protected void loadUsers() {
        ApiManager.getSearchService().searchAttentioned(offset, keyword, 106)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feedSearch -> {
                    cancelLoadingDialog();
                    footerView.setVisibility(View.GONE);
                    if (offset == 0) {
                        // The clearing happens only on success, so old rows stay on screen until
                        // the new first page arrives, and a failed search leaves them in place.
                        resetPaging();
                        adapter.setItems(feedSearch.getData());
                    } else {
                        adapter.appendItems(feedSearch.getData());
                    }
                    total = feedSearch.getTotal();
                }, throwable -> {
                    if (offset == 0) keyword = "";
                    footerView.setVisibility(View.GONE);
                    scrollListener.reset();
                    showError(throwable);
                });
    }

    private void registerRefreshReceiver() {
        // The receiver is registered here in initData and removed in onDestroy. broadcastManager
        // stays null if initData never ran, which is why onDestroy checks it.
        broadcastManager = LocalBroadcastManager.getInstance(getContext());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        broadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshFollowUpdate = intent.getStringExtra("action_update");

            // When fans_id is missing it defaults to 0, which matches only users whose fans_id is
            // 0.
            int personId = intent.getIntExtra("fans_id", 0);

            String refreshType = intent.getStringExtra("action_type");

            // Intents on the "refresh" action without action_update "yes" are ignored.
            if ("yes".equals(refreshFollowUpdate)) {

                // Each case updates only the first user with a matching fans_id and then redraws.
                // Block sets black_type_to_ta to 1, unblock sets it to 0, and other action types
                // change nothing.
                switch (refreshType) {
                    case "action_type_person_follow":
                        for (int i = 0; i < users.size(); i++) {
                            if (users.get(i).getFans_id() == personId) {
                                users.get(i).setIsfollowedbyme(true);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case "action_type_person_unfollow":
                        for (int i = 0; i < users.size(); i++) {
                            if (users.get(i).getFans_id() == personId) {
                                users.get(i).setIsfollowedbyme(false);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case "action_type_person_black":
                        for (int i = 0; i < users.size(); i++) {
                            if (users.get(i).getFans_id() == personId) {
                                users.get(i).setBlack_type_to_ta(1);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case "action_type_person_unblack":
                        for (int i = 0; i < users.size(); i++) {
                            if (users.get(i).getFans_id() == personId) {
                                users.get(i).setBlack_type_to_ta(0);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * keyword must be non-null because equals is called on it, and an unchanged keyword does
     * nothing. A new keyword resets offset to 0 so the next load replaces the list. If the
     * fragment is not visible, needRefresh stays set until a later onLazyLoad call.
     */
    public void setKeyword(String keyword) {
        if (!keyword.equals(this.keyword)) {
            needRefresh = true;
            this.keyword = keyword;
            offset = 0;
            onLazyLoad();
        }
    }

    private void followUser(int position, int userId) {
        // Returns without any request when LoginChecker.needLogin reports true.
        if (LoginChecker.needLogin(getActivity(), false)) return;
        ApiManager.getUserStore()
                .followUser(userId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> displayLoadingDialog()).doAfterTerminate(() -> cancelLoadingDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checkTwoWayBean -> {
                    // Only code 200 marks the row as followed. Any other code shows a toast with
                    // the server's code and message. position is the row index captured at click
                    // time.
                    if (checkTwoWayBean.getCode() == 200) {
                        users.get(position).setIsfollowedbyme(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(checkTwoWayBean.getCode(), checkTwoWayBean.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Unlike followUser, this runs with no login check and no loading dialog.
     */
    public void unblockUser(int position, int userId) {
        ApiManager.getUserStore()
                .unblockUser(userId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(blackOrCancelResponseEntity -> {
                    if (blackOrCancelResponseEntity.code == 200) {
                        users.get(position).setBlack_type_to_ta(0);
                        adapter.notifyDataSetChanged();
                        ToastUtils.showToast(getContext(), R.string.unblock_success);
                        // After the server confirms, the other user is told through chat by
                        // sending an "unblack" action to that user's chat_uid topic.
                        sendChatMessage("unblack", userId, users.get(position).getChat_uid());
                    } else {
                        showToast(blackOrCancelResponseEntity.code, blackOrCancelResponseEntity.msg);
                    }
                }, this::showError);
    }

    public void sendChatMessage(String type, int toFansId, String topic) {
        // Builds two-level JSON: the ChatActionEntity for type is serialized and set as the
        // content of a ChatMessageEntity. That message goes from the current user's fans id to
        // toFansId, is flagged deleted, and is serialized again and sent on topic.
        Gson jsonHelper = new Gson();
        ChatActionEntity chatActionEntity = new ChatActionEntity(type);
        String sendContent = jsonHelper.toJson(chatActionEntity);
        ChatMessageEntity chatMessage = new ChatMessageEntity();
        chatMessage.setFans_id(UserManager.getFansId());
        chatMessage.setTo_fans_id(toFansId);
        chatMessage.setContent(sendContent);
        chatMessage.setDeleted(true);
        Gson jsonHelper_other = new Gson();
        String message = jsonHelper_other.toJson(chatMessage);
        // The send callback is empty, so a failed send is not reported anywhere.
        imService.sendText(topic, message, (isSendSucceed, message1) -> {
        });
    }
}
