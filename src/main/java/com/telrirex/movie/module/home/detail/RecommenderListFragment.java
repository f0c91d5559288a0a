/*
 * Shows a paged vertical list of recommenders for the base IDs passed in the host activity's
 * intent, with a follow or unblock button on each row. A MovieDetailAdapter draws the rows through
 * a bind listener that reads each Recommender, while an endless scroll listener appends ten more
 * rows per page. Tapping a row opens that person's home page. A local broadcast receiver,
 * registered in initData and removed in onDestroy, updates follow and block flags in the inherited
 * data array when they change elsewhere. An unblock also sends a chat signal through ChatService2.
 */
package com.telrirex.movie.module.home.detail;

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

import com.google.gson.Gson;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.MovieDetailAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.entity.detail.databean.Base;
import com.telrirex.movie.entity.detail.databean.Recommender;
import com.telrirex.movie.entity.user.ChatActionEntity;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.service.ChatService2;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public final class RecommenderListFragment extends BaseFragment<Recommender[]> {

    @BindView(R.id.recycler_view) protected RecyclerView mRecyclerView;

    private ChatService2 chatService;
    /**
     * Holds the rows shown; it is filled from data when visibility changes and extended by each
     * load-more page.
     */
    private MovieDetailAdapter<Recommender> adapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private LocalBroadcastManager broadcastManager;
    /**
     * Base IDs read from the host intent extra baseIDs and sent unchanged with every page request.
     */
    private ArrayList<Integer> baseIds;
    /**
     * Acts only when action_update is yes. It finds the first row whose fans_id matches the
     * fans_id extra (0 if the extra is absent), sets that row's block or follow flag, then redraws
     * the list. Other action types are ignored.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String update = intent.getStringExtra("action_update");
            int fansId = intent.getIntExtra("fans_id", 0);
            String action = intent.getStringExtra("action_type");

            if ("yes".equals(update)) {

                switch (action) {
                    case "action_type_person_black":
                        for (int i = 0; i < data.length; i++) {
                            if (data[i].getFans_id() == fansId) {
                                data[i].setBlack_type_to_ta(1);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case "action_type_person_unblack":
                        for (int i = 0; i < data.length; i++) {
                            if (data[i].getFans_id() == fansId) {
                                data[i].setBlack_type_to_ta(0);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case "action_type_person_unfollow":
                        for (int i = 0; i < data.length; i++) {
                            if (data[i].getFans_id() == fansId) {
                                data[i].setIsfollowedbyme(false);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case "action_type_person_follow":
                        for (int i = 0; i < data.length; i++) {
                            if (data[i].getFans_id() == fansId) {
                                data[i].setIsfollowedbyme(true);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * Registers on the app-local broadcast bus for the refresh action; onDestroy unregisters it.
     */
    private void registerRefreshReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh");
        broadcastManager.registerReceiver(refreshReceiver, filter);
    }

    /**
     * The loading indicator is the adapter's footer row rather than a dialog, so these need the
     * adapter built in initData.
     */
    @Override protected void cancelLoadingDialog() {
        adapter.hideFooter();
    }

    @Override protected void displayLoadingDialog() {
        adapter.showFooter();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // broadcastManager is set only in registerRefreshReceiver, so unregistering is skipped if
        // that never ran.
        if (broadcastManager != null)
            broadcastManager.unregisterReceiver(refreshReceiver);
    }

    @Override public int getLayoutId() {
        return R.layout.list_fragment_nested;
    }

    @Override public void initData(Bundle savedInstanceState) {
        chatService = MovieApp.getChatService();

        registerRefreshReceiver();

        // getIntegerArrayListExtra gives null when the extra is missing, and the value is then
        // passed on as is.
        baseIds = activity.getIntent().getIntegerArrayListExtra("baseIDs");

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Each page is turned into an offset of ten rows, so page 1 asks for start 0 and page 3
        // for start 20. Results are appended rather than replacing rows.
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override public void onLoadMore(int page) {
                int start = (page - 1) * 10;
                requestEntity(ApiRequestHelper.service.getReferrers(baseIds, start, 10),
                        recommenders -> adapter.addItems(recommenders));
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);

        adapter = new MovieDetailAdapter<>(R.layout.movie_detail_listitem_recommender,
                R.layout.movie_detail_list_footer);

        adapter.setOnItemClickListener((View itemView, Recommender item, int position) -> {
            HomePageActivity.start(activity, item.fans_id);
            // Logs a personHomePage analytics event tagged with this list as the source.
            MobclickAgent.onEvent(attachedActivity, "personHomePage", "referrerList");
        });

        adapter.setOnBindViewListener(((view, item, position) -> {

            // Comparing with the logged-in user's fans_id hides follow and block actions on the
            // user's own row.
            final boolean isMe = item.fans_id == UserManager.getFansId();

            // 设置昵称
            final TextView nickNameTv = view.findViewById(R.id.textview_nickname);
            nickNameTv.setText(item.nick_name);
            ApiRequestHelper.resetView(nickNameTv);

            // 设置关注按钮
            final TextView followButton = view.findViewById(R.id.btn_follow);
            if (isMe) {
                // INVISIBLE keeps the button's space, so the row layout does not shift.
                followButton.setVisibility(View.INVISIBLE);
                followButton.setEnabled(false);
            } else {
                followButton.setVisibility(View.VISIBLE);

                if (item.black_type_to_ta > 0) {
                    // 设置状态为 取消拉黑
                    RelativeLayout.LayoutParams btnLp =
                            (RelativeLayout.LayoutParams) followButton.getLayoutParams();
                    // The width is set in both branches because rows are recycled, and a row must
                    // not keep the other state's width.
                    btnLp.width = ImageUtils.dpToPx(80.0F);
                    followButton.setLayoutParams(btnLp);
                    followButton.setText(R.string.movie_person_ta_home_page_cancel_black);
                    // The flag is cleared and the list redrawn before the request, so the row
                    // turns back into a follow button at once. The chat signal is sent only from
                    // the success callback.
                    followButton.setOnClickListener(v -> {
                        item.black_type_to_ta = 0;
                        adapter.notifyDataSetChanged();
                        requestEntityWithFlag(
                                ApiRequestHelper.userStore.unblockUser(item.fans_id), false, (Base base) -> {
                                    // 发送解除拉黑信令
                                    sendChatAction("unblack", item.fans_id, item.getChat_uid());
                                });
                    });
                } else {
                    // 设置关注的状态
                    RelativeLayout.LayoutParams btnLp = (RelativeLayout.LayoutParams) followButton.getLayoutParams();
                    btnLp.width = ImageUtils.dpToPx(51.0F);
                    followButton.setLayoutParams(btnLp);
                    followButton.setText(item.isfollowedbyme && item.getBlack_type_to_me() <= 0 ?
                            R.string.movie_person_home_page_follow_people :
                            R.string.movie_person_home_page_follow);
                    followButton.setEnabled(!item.isfollowedbyme || item.getBlack_type_to_me() > 0);

                    // 设置关注按钮的点击 listener
                    followButton.setOnClickListener(v -> {

                        // Stops here when the user must log in first.
                        if (LoginChecker.needLogin(getActivity(), false)) {
                            return;
                        }

                        if (item.black_type_to_me > 0) {
                            ToastUtils.showToast(getContext(), R.string.movie_person_tip_cannot_follow);
                            return;
                        }

                        // The row is marked followed before the request returns, and the callback
                        // is null, so the row is not updated again afterwards.
                        item.isfollowedbyme = true;
                        adapter.notifyDataSetChanged();
                        requestEntityWithFlag(
                                ApiRequestHelper.userStore.followUser(item.fans_id), false, null);
                        MobclickAgent.onEvent(attachedActivity, "follow", "referrerList");

                    });
                }
            }

            // 设置共同关注数
            TextView commonFollowNumTv = view.findViewById(R.id.tv_common_follow_num);
            // Hidden on the user's own row and for counts of zero or less.
            if (isMe || item.commonnum <= 0) {
                commonFollowNumTv.setVisibility(View.GONE);
            } else {
                commonFollowNumTv.setVisibility(View.VISIBLE);
                commonFollowNumTv.setText(
                        getString(R.string.movie_person_home_page_common_follow_num, item.commonnum));
            }

            // 设置头像
            final ImageView headerImageView = view.findViewById(R.id.imageview_head);
            // Builds the avatar URL from the item's avatar and headimgurl fields, then loads it
            // into the head image.
            String url = ApiRequestHelper.getAvatarUrl(item.avatar, item.headimgurl);
            ApiRequestHelper.loadAvatar(headerImageView, true, url);
        }));

        mRecyclerView.setAdapter(adapter);
    }

    @Override protected void onVisibilityChanged(boolean displayHint) {
        // Resetting the scroll listener restarts page counting, so the next load-more lines up
        // with the list just replaced from data.
        scrollListener.reset();
        adapter.setItems(data);
    }

    /**
     * Builds a chat control message from the current user to to_fans_id. Its content is the JSON
     * of a ChatActionEntity for action, and the message is flagged deleted. The whole message is
     * then serialized to JSON and sent as text to chat_uid, and the send result is ignored.
     */
    public void sendChatAction(String action, int to_fans_id, String chat_uid) {

        Gson gson = new Gson();

        ChatActionEntity actionEntity = new ChatActionEntity(action);

        ChatMessageEntity messageEntity = new ChatMessageEntity();
        messageEntity.setFans_id(UserManager.getFansId());
        messageEntity.setTo_fans_id(to_fans_id);
        messageEntity.setContent(gson.toJson(actionEntity));
        messageEntity.setDeleted(true);

        String content = new Gson().toJson(messageEntity);
        chatService.sendText(chat_uid, content, (success, message) -> {

        });
    }
}
