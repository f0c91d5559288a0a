/*
 * Shows the users who recommended a movie in a vertical list, with a horizontal strip of more
 * users bound inside that list by its silence binder. loadRecommenders fetches pages of 10 from
 * mRecommendOffset and appends to both fansList and recommenderList. loadMoreFans appends later
 * strip pages from mLoadedFansCount. initData must run onReload before onLazyLoad, because the
 * adapters and the scroll listener that loading uses are built there. Follow, unblock and the
 * local "refresh" broadcast all edit fansList entries in place and then rebind the list.
 */
package com.telrirex.movie.module.home.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.MovieDetailAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.detail.databean.Base;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.entity.detail.databean.Recommender;
import com.telrirex.movie.entity.rank.MovieRecommenderEntity;
import com.telrirex.movie.entity.user.ChatActionEntity;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.service.ChatService2;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class MovieDetailRecommendReasonFragment extends BaseFragment<MovieDetail> {
    @BindView(R.id.label_intro)
    protected ImageView mIntroLabel;

    @BindView(R.id.recycler_recommend)
    protected RecyclerView mRecommendRecyclerView;

    /**
     * Main list adapter; setData gives it both fansList rows and recommenderList for the strip.
     */
    private MovieDetailAdapter<MovieRecommenderEntity.DataBean> recommendAdapter;

    /**
     * Strip adapter, rebuilt each time the silence binder runs; it stays null until the strip view
     * is first bound.
     */
    private MovieDetailAdapter<Recommender> recommenderAdapter;
    private ChatService2           chatService;
    /**
     * Rows of the main list; follow and block flags on these entries are changed in place by the
     * receiver, followUser and unblackUser.
     */
    private List<MovieRecommenderEntity.DataBean> fansList      = new ArrayList<>();
    /**
     * Users in the horizontal strip; loadRecommenders and loadMoreFans both append to it.
     */
    private List<Recommender>      recommenderList              = new ArrayList<>();
    /**
     * Offset sent to getRecommenderList; onLoadMore sets it to the count of items held, and a
     * reload resets it to 0.
     */
    private int                    mRecommendOffset             = 0;
    /**
     * Total reported by the last recommender response; it decides whether onLoadMore fetches again
     * and whether onLazyLoad reloads.
     */
    private int                    mRecommendTotal              = 0;
    /**
     * Offset for loadMoreFans. loadRecommenders sets it to the number of strip items held.
     * loadMoreFans adds each later page's size.
     */
    int                            mLoadedFansCount             = 0;
    private EndlessRecyclerOnScrollListener mEndlessScrollListener;
    private LocalBroadcastManager  localBroadcastManager;
    private LoadingDialog          loadingDialog;
    /**
     * Set when label_more is tapped so the next loadMoreFans response scrolls back to the saved
     * position instead of the old last item.
     */
    private boolean                isScrolled;
    private int                    position;

    /**
     * Assigned by the silence binder in onReload; loadMoreFans and the label_more click scroll it.
     */
    RecyclerView mRecommenderRecyclerView;

    private void dismissBlockingDialog() {
        // The dialog is only created by showBlockingDialog, so it can still be null here.
        if (loadingDialog == null) return;
        loadingDialog.dismiss();
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // fans_id defaults to 0 when the extra is missing.
            String actionDone = intent.getStringExtra("action_update");
            int fansId = intent.getIntExtra("fans_id", 0);
            String actionType = intent.getStringExtra("action_type");
            // Only a broadcast with action_update "yes" changes anything; any other action_type
            // leaves actionTypeVale at -1 and nothing changes.
            if ("yes".equals(actionDone)) {
                int actionTypeVale = -1;
                switch (actionType) {
                    case "action_type_person_follow":
                        actionTypeVale = 0;
                        break;
                    case "action_type_person_unfollow":
                        actionTypeVale = 1;
                        break;
                    case "action_type_person_black":
                        actionTypeVale = 2;
                        break;
                    case "action_type_person_unblack":
                        actionTypeVale = 3;
                        break;
                }
                // Each branch updates only the first fansList entry with the matching fans_id,
                // then returns.
                if (actionTypeVale == 0) {
                    for (int i = 0; i < fansList.size(); i++) {
                        if (fansList.get(i).getFans_id() == fansId) {
                            fansList.get(i).setIsfollowedbyme(true);
                            recommendAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else if (actionTypeVale == 1) {
                    for (int i = 0; i < fansList.size(); i++) {
                        if (fansList.get(i).getFans_id() == fansId) {
                            fansList.get(i).setIsfollowedbyme(false);
                            recommendAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else if (actionTypeVale == 2) {
                    for (int i = 0; i < fansList.size(); i++) {
                        if (fansList.get(i).getFans_id() == fansId) {
                            fansList.get(i).setBlack_type_to_ta(1);
                            recommendAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else if (actionTypeVale == 3) {
                    for (int i = 0; i < fansList.size(); i++) {
                        if (fansList.get(i).getFans_id() == fansId) {
                            fansList.get(i).setBlack_type_to_ta(0);
                            recommendAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    };
    /**
     * 注册广播
     */
    private void registerRefreshReceiver() {
        // Only the "refresh" action is received; onDestroy unregisters the receiver.
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh");
        localBroadcastManager.registerReceiver(refreshReceiver, filter);
    }

    /**
     * The dialog is built once and reused. Back and outside touches cannot close it;
     * dismissBlockingDialog is called from the loadRecommenders response.
     */
    private void showBlockingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    protected void onReload() {

        // Builds the main list, its endless scroll listener and both bind callbacks; it must run
        // before any load so that the adapters exist when responses arrive.
        LinearLayoutManager llm2 = new LinearLayoutManager(getContext());
        mRecommendRecyclerView.setLayoutManager(llm2);
        // 推荐栏加载更多
        mEndlessScrollListener = new EndlessRecyclerOnScrollListener(llm2) {
            @Override
            public void onLoadMore(int currentPage) {
                // Example: total 25 with 10 rows and 5 strip users held gives 25 > 15, so the
                // offset becomes 15 and one more page is requested. Nothing is requested once the
                // held count reaches the total.
                if (mRecommendTotal > fansList.size() + recommenderList.size()) {
                    mRecommendOffset = fansList.size() + recommenderList.size() ;
                    loadRecommenders();
                }

            }
        };

        mRecommendRecyclerView.addOnScrollListener(mEndlessScrollListener);

        recommendAdapter = new MovieDetailAdapter<>(R.layout.list_item_recommend, 0, R.layout.list_item_recommend_recommenders);
        recommendAdapter.setOnBindViewListener((view, entity, position) -> {
            // The current user's own row gets no follow button.
            boolean isSelf = entity.getFans_id() == UserManager.getFansId();

            ImageView avatar = view.findViewById(R.id.image_avatar);
            ApiRequestHelper.loadAvatar(avatar, true, ApiRequestHelper.getAvatarUrl(entity.getAvatar(), entity.getHeadimgurl()));
            avatar.setOnClickListener((View v) -> {
                HomePageActivity.start(getActivity(), entity.getFans_id());
                MobclickAgent.onEvent(attachedActivity, "personHomePage", "referrerList");
            });

            TextView nickname = view.findViewById(R.id.text_nickname);
            nickname.setText(entity.getNick_name());

            TextView follow = view.findViewById(R.id.text_follow);
            if (isSelf) {
                follow.setVisibility(View.INVISIBLE);
                follow.setEnabled(false);
            } else {
                follow.setVisibility(View.VISIBLE);
                // Width is set in both branches because rows are recycled. A row bound as unblack
                // at 80dp would otherwise keep that width as a 51dp follow button.
                if (entity.getBlack_type_to_ta() > 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) follow.getLayoutParams();
                    layoutParams.width = ImageUtils.dpToPx(80.0F);
                    follow.setLayoutParams(layoutParams);
                    follow.setText(R.string.detail_relation_unblack);
                    follow.setEnabled(true);
                    follow.setOnClickListener(v -> unblackUser(position, entity.getFans_id()));
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) follow.getLayoutParams();
                    layoutParams.width = ImageUtils.dpToPx(51.0F);
                    follow.setLayoutParams(layoutParams);
                    if (entity.isIsfollowedbyme() && entity.getBlack_type_to_me() <= 0) {
                        follow.setText(R.string.detail_relation_followed);
                        follow.setEnabled(false);
                    } else {
                        follow.setText(R.string.detail_relation_follow);
                        follow.setEnabled(true);
                    }
                    follow.setOnClickListener(v -> {
                        // needLogin returning true stops the tap. If the other user has blocked
                        // me, a toast is shown instead of sending a follow request.
                        if(LoginChecker.needLogin(getActivity(),false)) {
                            return;
                        }
                        if(entity.getBlack_type_to_me()>0){
                            ToastUtils.showToast(getContext(),R.string.msg_blacked);
                        }else{
                            followUser(entity.getFans_id()
                            );
                        }
                    });
                }
            }

            TextView reason = view.findViewById(R.id.text_reason);
            reason.setText(entity.getReason());
        });

        recommendAdapter.setOnBindSilenceListener((view, entity) -> {
            // Each bind makes a new adapter over the same recommenderList and a new horizontal
            // layout manager, so the strip reflects whatever the list holds at that moment.
            recommenderAdapter = new MovieDetailAdapter<>(R.layout.list_item_recommender);
            recommenderAdapter.setItems(recommenderList);
            mRecommenderRecyclerView = view.findViewById(R.id.recycler_recommender);


            LinearLayoutManager llm3 = new LinearLayoutManager(getContext());
            llm3.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecommenderRecyclerView.setLayoutManager(llm3);

            recommenderAdapter.setOnBindViewListener((view1, entity1, position1) -> {
                ImageView avatar = view1.findViewById(R.id.image_recommender_avatar);
                ApiRequestHelper.loadAvatar(avatar, true, ApiRequestHelper.getAvatarUrl(entity1.avatar, entity1.headimgurl));
                avatar.setOnClickListener((View v) -> {
                    HomePageActivity.start((Activity) getContext(), entity1.fans_id);
                    MobclickAgent.onEvent(attachedActivity, "personHomePage", "referrerList");
                });
            });

            mRecommenderRecyclerView.setAdapter(recommenderAdapter);

            // this inside the lambda is the fragment, so the listener gets the fragment itself.
            mRecommenderRecyclerView.addOnScrollListener(new RecommendScrollListener(this));
            View tv = view.findViewById(R.id.label_more);
            tv.setOnClickListener(v -> {
                // Saves the last visible strip index and flags isScrolled, so that a later
                // loadMoreFans returns the view to this index.
                isScrolled = true;
                RecyclerView.LayoutManager layoutManager = mRecommenderRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    smoothScrollToItem(mRecommenderRecyclerView, position);
                }

            });
        });
        mRecommendRecyclerView.setAdapter(recommendAdapter);
    }

    @Override
    protected void onLazyLoad() {
        // First visible load: lazyLoaded is set by initData and cleared here, so this branch runs
        // once.
        if (lazyLoaded && isVisibleToUser) {
            showBlockingDialog();
            loadRecommenders();
            lazyLoaded = false;
        } else if (isVisibleToUser && mRecommendTotal != data.recommendtotal) {
            this.mRecommendOffset = 0;
            fansList.clear();
            recommenderList.clear();
            recommendAdapter.setData(fansList, recommenderList);
            mEndlessScrollListener.reset();
            showBlockingDialog();
            loadRecommenders();

        }
    }

    @Override
    @OnClick({R.id.label_intro})
    protected void onClick(View v) {
        if (v.getId() == R.id.label_intro) {
            hideFragment();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_movie_detail_recommend;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is only set once registerRefreshReceiver has run.
        if (localBroadcastManager != null) localBroadcastManager.unregisterReceiver(refreshReceiver);
    }

    /**
     * 加载更多粉丝页面
     */
    public void loadMoreFans() {
        // Requests strip users starting at mLoadedFansCount; an empty page or a non-200 code
        // changes nothing.
        ApiManager.getApiService()
                .getLikedList(mLoadedFansCount, data.getBase_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        if (entity.getFans().getData().size() > 0) {
                            recommenderList.addAll(entity.getFans().getData());
                            recommenderAdapter.setItems(recommenderList);
                            // After label_more it scrolls to the saved position and clears the
                            // flag. Otherwise it scrolls to the last item held before this page.
                            // Example: 8 held and a page of 10 arrives, so it scrolls to index 7
                            // and the count becomes 18.
                            if (isScrolled == true) {
                                isScrolled = false;
                                smoothScrollToItem(mRecommenderRecyclerView, position);
                            } else {
                                smoothScrollToItem(mRecommenderRecyclerView, mLoadedFansCount - 1);
                            }
                            mLoadedFansCount = mLoadedFansCount + entity.getFans().getData().size();
                        }
                    }
                }, this::showError);
    }

    protected void loadRecommenders() {
        // Fetches 10 recommenders from mRecommendOffset. On both success and error, the dialog is
        // dismissed first.
        ApiManager.getApiService()
                .getRecommenderList(data.getBase_id(), mRecommendOffset, 10)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    dismissBlockingDialog();
                    if (entity.getCode() == 200) {
                        // Stores the total both here and on data, so that onLazyLoad can detect a
                        // change later.
                        this.mRecommendTotal = entity.getTotal();
                        data.recommendtotal = mRecommendTotal;
                        if (entity.getFans() != null) {
                            recommenderList.addAll(entity.getFans().getData());
                            // Restarts the strip offset for loadMoreFans at the number of strip
                            // users now held.
                            mLoadedFansCount = recommenderList.size();
                            entity.getFans().getTotal();
                        }
                        fansList.addAll(entity.getData());
                        recommendAdapter.setData(fansList, recommenderList);
                    }
                }, throwable -> {
                    dismissBlockingDialog();
                    showError(throwable);
                });
    }

    @Override
    public void initData(Bundle bundle) {
        // Order matters: lazyLoaded must be true before onLazyLoad so the first-load branch runs,
        // and onReload must have built the adapters.
        chatService = MovieApp.getChatService();
        lazyLoaded = true;
        onReload();
        onLazyLoad();
        registerRefreshReceiver();
    }


    private void smoothScrollToItem(RecyclerView recyclerView, int position) {
        // Reads the layout positions of the first and last attached children to decide how to
        // reach position.
        int firstVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstVisibleItem) {
            // 如果 position 在可见item数组前面
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisibleItem) {
            // 如果 position 在可见item之内
            int positionOnScreen = position - firstVisibleItem;
            if (positionOnScreen >= 0 && positionOnScreen < recyclerView.getChildCount()) {
                View child = recyclerView.getChildAt(positionOnScreen);
                int left = child.getLeft();
                recyclerView.smoothScrollBy(left, 0);
            }
        } else {
            // 如果 position 在可见item之后
            recyclerView.smoothScrollToPosition(position);
        }
    }
    /**
     * On success every fansList entry with this fans_id is marked followed, then the list is
     * rebound; failure codes show the server message.
     */
    private void followUser(int fansId) {
        requestEntityFull(ApiRequestHelper.userStore.followUser(fansId), true,
                (Base entity) -> {
                    for (int i = 0; i < fansList.size(); i++) {
                        if(fansList.get(i).getFans_id()==fansId) {
                            fansList.get(i).setIsfollowedbyme(true);
                        }
                    }
                    recommendAdapter.setItems(fansList);
                }, (code, msg) -> showToast(msg), this::showError);
    }

    /**
     * The row shows unblocked before the request is sent. On success an "unblack" chat action goes
     * to the user's chat uid. position must be a valid fansList index when the button is tapped.
     */
    public void unblackUser(int position, int fansId) {
        MovieRecommenderEntity.DataBean item = fansList.get(position);
        item.setBlack_type_to_ta(0);
        recommendAdapter.setItems(fansList);
        requestEntityWithFlag(ApiRequestHelper.userStore.unblockUser(fansId), true, (Base entity) -> {
            sendChatAction("unblack", fansId, item.getChat_uid());
        });
    }
    /**
     * The action name is wrapped as JSON in the content of a message from the current user to
     * toFansId, marked deleted, serialized again and sent to chatUid. The send callback does
     * nothing with its result.
     */
    public void sendChatAction(String action, int toFansId, String chatUid) {
        Gson             jsonHelper        = new Gson();
        ChatActionEntity chatActionEntity  = new ChatActionEntity(action);
        ChatMessageEntity chatMessageEntity = new ChatMessageEntity();
        chatMessageEntity.setFans_id(UserManager.getFansId());
        chatMessageEntity.setTo_fans_id(toFansId);
        chatMessageEntity.setContent(jsonHelper.toJson(chatActionEntity));
        chatMessageEntity.setDeleted(true);
        String message = new Gson().toJson(chatMessageEntity);
        chatService.sendText(chatUid, message, (success, result) -> {

        });
    }
}
