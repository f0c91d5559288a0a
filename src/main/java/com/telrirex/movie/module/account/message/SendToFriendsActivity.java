/*
 * Lists the users the current user can message and sends a chosen user either a shared content
 * card or a forwarded chat message. The launch extras pick the mode: share data with a share type
 * opens a dialog that previews the content and accepts an optional note, while a chat message
 * opens a confirm popup that resends that message. The user list is paged through the same list
 * request using an offset and keyword, and a handler delays searches until typing pauses. Each
 * send first fetches the receiver's profile and runs a permission check, then goes through the
 * chat service, is saved locally and is counted for analytics. The file also holds a receiver that
 * routes chat-update broadcasts to a listener interface.
 */
package com.telrirex.movie.module.account.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.AtOthersAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.model.ChatMessageStore;
import com.telrirex.movie.entity.attention.AttentionedEntity;
import com.telrirex.movie.entity.calendar.CalendarListInfo;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.detail.databean.Filmmaker;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.entity.movie.MovieDetailEntity;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.entity.rank.MovieRankEntity;
import com.telrirex.movie.entity.rank.OriginalRankEntity;
import com.telrirex.movie.entity.rank.RecommendRankEntity;
import com.telrirex.movie.entity.rank.ShareRankEntity;
import com.telrirex.movie.entity.user.ChatBaseInfoEntity;
import com.telrirex.movie.entity.user.ChatCalendarEntity;
import com.telrirex.movie.entity.user.ChatFilmmakerEntity;
import com.telrirex.movie.entity.user.ChatKstarEntity;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.entity.user.ChatMovieEntity;
import com.telrirex.movie.entity.user.ChatMovieGroupEntity;
import com.telrirex.movie.entity.user.ChatTopicEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.service.ChatService2;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity keeps its paging state (offset, total, keyword) and its share payload in fields.
 * Callbacks from the list request, the search handler, the adapter and the dialogs all read and
 * write those fields on the main thread.
 */
public class SendToFriendsActivity extends RxBaseActivity {
    /**
     * Payload sent from a share entry point; fillSharePreview and createShareMessage cast it to
     * the entity type that matches shareType, so the two extras must agree.
     */
    private Serializable shareData;

    @OnClick(R.id.titlebar_left_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @BindView(R.id.at_user_lv)
    RecyclerView at_user_lv;

    @BindView(R.id.et_search_user)
    EditText et_search_user;

    /**
     * Want-to-watch views inside the movie preview, kept as fields so toggleWantToWatch can update
     * them after the server answers; they stay null for every other share type.
     */
    RelativeLayout unwantedLayout, wantedLayout;

    ImageView viewedIcon;

    /**
     * Loading row appended after the list through the header adapter; it is shown while a further
     * page is requested and hidden when the request ends.
     */
    private View footerView;

    /**
     * Backing list shared by reference with AtOthersAdapter, so every addAll or clear here must be
     * followed by a notify call for the rows to update.
     */
    private List<AttentionedEntity.DataBean> userList;
    private AtOthersAdapter adapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;

    /**
     * Origin tag passed to start(); it picks the preview layout, the share code and the analytics
     * event, and it is null when the screen was opened through startForResult.
     */
    private String shareType;
    /**
     * Message to forward, set only by startForResult; when it is non-null, tapping a user opens
     * the confirm popup instead of the share dialog.
     */
    private ChatMessageEntity chatMessage;

    /**
     * Current user's id, read once in initData and used as the sender on every message built here.
     */
    private int fansId;
    private ChatService2 chatService;

    /**
     * Offset for the next list request: the number of rows the server has returned for the current
     * keyword, counted before null rows are filtered out. The search handler resets it to zero.
     */
    private int loadedCount = 0;
    /**
     * Search text sent with every list request; an empty string requests the unfiltered list.
     */
    private String keyword = "";
    /**
     * Set on the first edit of the search box and never cleared here; from then on loadFirstPage
     * drops its result so an unfiltered page cannot mix into search results.
     */
    private boolean isSearching = false;
    /**
     * Server-reported row count for the current query; onLoadMore stops requesting pages once
     * loadedCount reaches it.
     */
    private int total;
    /**
     * Message type chosen by fillSharePreview. createShareMessage reads it later, so it is only
     * valid after the share dialog has been shown.
     */
    private int shareCode;
    /**
     * Debounce timer for the search box; message code 1 means run a fresh search.
     */
    private Handler searchHandler = new SearchHandler(this);

    /**
     * The footer must be attached before the header adapter is set on the RecyclerView in
     * onDataReady. It starts hidden and only becomes visible when onLoadMore asks for another
     * page.
     */
    private void addFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.loading_layout, at_user_lv, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_at_other;
    }

    @Override
    public void initViews() {

    }

    /**
     * Builds the list: a vertical layout manager, AtOthersAdapter over userList wrapped in a
     * header adapter with the loading footer, a tap handler that picks the send mode, and an
     * endless-scroll listener for paging. initData calls it after userList exists, because the
     * adapter keeps that list instance.
     */
    @Override
    public void onDataReady() {
        at_user_lv.setHasFixedSize(true);
        at_user_lv.setNestedScrollingEnabled(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        at_user_lv.setLayoutManager(layoutManager);
        adapter = new AtOthersAdapter(at_user_lv, userList);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        addFooterView();

        // pos indexes userList directly, which assumes the footer comes after every data row so
        // adapter positions and list positions match; the size check ignores taps that arrive
        // while a search has emptied the list.
        adapter.setOnSendMsgListener(pos -> {
            if (userList.size() == 0) return;
            AttentionedEntity.DataBean user = userList.get(pos);
            if (chatMessage == null) {
                showSendDialog(user.getNick_name(), user.getFans_id(), user.getChat_uid());
            } else {
                // forward the existing chat message to the selected user
                chatMessage.setId(null);
                chatMessage.setFans_id(fansId);
                chatMessage.setTo_fans_id(user.getFans_id());
                chatMessage.setAvatar(UserManager.getAvatar());
                chatMessage.setHeadimgurl(UserManager.getHeadimgurl());
                chatMessage.setIsme(true);
                chatMessage.setUnread(1);

                // The forwarded message is changed in place, so choosing a second user overwrites
                // the recipient set for the first; the popup sends whatever chatMessage holds at
                // confirm time.
                showSendConfirmPopup(user.getNick_name(), user.getChat_uid(), user.getFans_id());
            }
        });

        at_user_lv.setAdapter(headerAdapter);

        // The listener fires when the list scrolls near its end; the page argument is ignored
        // because the offset comes from loadedCount.
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int i) {
                // Further pages are fetched only while fewer rows than the server's total have
                // been loaded. The footer shows during the request and loadNextPage hides
                // it when a page arrives.
                if (loadedCount < total) {
                    loadNextPage();
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        };
        at_user_lv.addOnScrollListener(scrollListener);

    }

    /**
     * Requests the unfiltered list from offset loadedCount (zero at startup) and appends the page.
     * A result that arrives after the user has started typing is discarded so it cannot mix into
     * search results.
     */
    public void loadFirstPage() {
        ApiManager.getUserStore()
                .getAtList(loadedCount, keyword)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                            if (entity.getCode() == 200) {
                                if (isSearching) return;
                                // The offset grows by the raw page size, nulls included, so the
                                // next request starts after every row the server has sent, even
                                // when removeNullItems drops some of them.
                                loadedCount = loadedCount + entity.getData().size();
                                total = entity.getTotal();
                                userList.addAll(AppUtils.removeNullItems(entity.getData()));
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(entity.getMsg());
                            }
                        },
                        this::showError);
    }

    /**
     * Appends the next page for the current keyword. The offset and keyword are captured at
     * request time so a reply that belongs to an older query can be recognised and ignored.
     */
    public void loadNextPage() {
        final int requestOffset = loadedCount;
        final String requestKeyword = keyword;
        ApiManager.getUserStore()
                .getAtList(loadedCount, keyword)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                            if (entity.getCode() == 200) {
                                // A search that runs between request and reply changes these
                                // fields. Example: a request goes out at offset 20, then the
                                // search handler resets loadedCount to 0; the reply still has
                                // requestOffset 20, so it is dropped and only the footer is
                                // hidden.
                                if (requestOffset != loadedCount || !requestKeyword.equals(keyword)) {
                                    footerView.setVisibility(View.GONE);
                                    return;
                                }
                                loadedCount = loadedCount + entity.getData().size();
                                total = entity.getTotal();
                                userList.addAll(AppUtils.removeNullItems(entity.getData()));
                                adapter.notifyDataSetChanged();
                                footerView.setVisibility(View.GONE);
                            } else {
                                ToastUtils.showToast(entity.getMsg());
                            }
                        },
                        this::showError);
    }

    /**
     * Runs the list request for the new keyword once the search handler has reset loadedCount to 0
     * and cleared the list. Unlike loadFirstPage it ignores isSearching, because the search itself
     * sets that flag.
     */
    public void searchUsers() {
        ApiManager.getUserStore()
                .getAtList(loadedCount, keyword)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                            if (entity.getCode() == 200) {
                                // The first search page sets the offset and total, so later
                                // onLoadMore calls page through the search results.
                                loadedCount = loadedCount + entity.getData().size();
                                total = entity.getTotal();
                                userList.addAll(AppUtils.removeNullItems(entity.getData()));
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(entity.getMsg());
                            }
                        },
                        this::showError);
    }

    /**
     * Reads the launch extras, creates userList before onDataReady wires the adapter to it,
     * attaches the debounced search watcher, and finally loads the first unfiltered page.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        shareType = intent.getStringExtra("share_type");
        shareData = intent.getSerializableExtra("share_data");
        userList = new ArrayList<>();
        fansId = UserManager.getFansId();

        // The shared chat service is what shareToUser uses to deliver messages.
        chatService = MovieApp.getChatService();
        // Only startForResult puts this extra, so it is null on the share path and the adapter's
        // tap handler falls through to the share dialog.
        chatMessage = (ChatMessageEntity) intent.getSerializableExtra("share_chat_msg");

        onDataReady();
        et_search_user.setHint(R.string.search_key_msg);
        et_search_user.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit reschedules the search, so a burst of keystrokes triggers one request.
                // Example: typing "ab" with 300 ms between letters cancels the pending search from
                // "a" and runs a single search for "ab" one second after the "b".
                isSearching = true;
                keyword = et_search_user.getText().toString();

                // debounce the search by one second
                if (searchHandler.hasMessages(1)) {
                    searchHandler.removeMessages(1);
                }
                searchHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        loadFirstPage();
    }

    /**
     * Opens the share mode; data must be the entity type that fillSharePreview casts to for the
     * given share type.
     */
    public static void start(Context context, String shareType, Serializable data) {
        Intent intent = new Intent(context, SendToFriendsActivity.class);
        intent.putExtra("share_type", shareType);
        intent.putExtra("share_data", data);
        context.startActivity(intent);
    }

    /**
     * Opens the forward mode with request code 100; a successful send in shareToUser sets result
     * code 300 for the caller.
     */
    public static void startForResult(Activity activity, ChatMessageEntity msgEntity){
        Intent intent = new Intent(activity, SendToFriendsActivity.class);
        intent.putExtra("share_chat_msg", msgEntity);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Shows a dialog near the top of the screen with the receiver's name, a preview of the shared
     * content and an optional note field. Send sends the content card and then the note as a
     * second message, but only after the receiver's profile passes the chat-permission check.
     */
    public void showSendDialog(String nick, final int toFansId, final String chatUid) {
        LinearLayout linearLayout = new LinearLayout(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_send_msg_to_chat, linearLayout);

        TextView receiver = (TextView) view.findViewById(R.id.send_receiver);
        EditText sendMsg = (EditText) view.findViewById(R.id.send_message);
        Button cancelBtn = (Button) view.findViewById(R.id.chat_btn_cancel);
        Button sendBtn = (Button) view.findViewById(R.id.chat_btn_submit);
        RelativeLayout shareContentHolder = (RelativeLayout) view.findViewById(R.id.share_content);

        Dialog dialog = new Dialog(this);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // The window is pushed down from the top edge by the dp value converted to pixels.
        lp.y = ImageUtils.dpToPx(92);
        win.setAttributes(lp);
        win.setGravity(Gravity.TOP);
        win.getDecorView().setBackgroundColor(getResources().getColor(R.color.transparent_black40));
        win.getDecorView().setMinimumWidth(ImageUtils.getScreenWidth());
        win.getDecorView().setPadding(0, 0, 0, 0);
        dialog.setContentView(view);

        receiver.setText(nick);

        // Building the preview also sets shareCode, which createShareMessage needs when Send is
        // pressed, so this call must come before any send.
        fillSharePreview(shareContentHolder);

        cancelBtn.setOnClickListener(v -> {
            dialog.cancel();
        });

        // A fresh profile request runs on every tap. A response whose code is not 200 leaves the
        // dialog open and shows nothing; failed requests go to showError.
        sendBtn.setOnClickListener(v -> {
            ApiManager.getUserService().getUserInfo(toFansId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                                if (bean.getCode() == 200) {
                                    dialog.cancel();
                                    // The checks run in order. A positive black type toward the
                                    // receiver is reported first. Otherwise sending needs all four
                                    // conditions: no black type toward the current user, chat to
                                    // the receiver not disabled, receiver not transparent, and no
                                    // followers-only rule, or the receiver follows the current
                                    // user.
                                    if (bean.getData().getBlack_type_to_ta() > 0) {
                                        ToastUtils.showToast(R.string.i_in_yours_black_list);
                                    } else if (bean.getData().getBlack_type_to_me() <= 0
                                            && !bean.getData().isIs_disable_i_chat_to_ta()
                                            && !bean.getData().isIs_transparent()
                                            && !(bean.getData().isIs_enable_only_ta_follow_chat_to_ta() && !bean.getData().isIsfollowme())) {
                                        // The card goes out before the note, so the receiver gets
                                        // the shared content followed by the optional text as two
                                        // separate messages.
                                        shareToUser(chatUid, createShareMessage(toFansId));
                                        if (!TextUtils.isEmpty(sendMsg.getText().toString())) {
                                            shareToUser(chatUid, createMessage(sendMsg.getText().toString(), toFansId));
                                        }
                                    } else {
                                        ToastUtils.showToast(R.string.request_chat_only);
                                    }
                                }
                            },
                            this::showError);
        });
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        // Width is set to 85 percent of the screen after show(); for example a 1080 px screen
        // gives (int)(1080 * 0.85) = 918 px, with height wrapping the content.
        dialogWindow.setLayout((int) (ImageUtils.getScreenWidth() * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Forward-mode confirmation: a centered popup 80 percent of the screen wide (864 px on a 1080
     * px screen) asks whether to send to the named user. Confirm runs the same profile permission
     * check as the share dialog and then sends the prepared chatMessage unchanged.
     */
    public void showSendConfirmPopup(String nick, final String chatUid, final int toFansId) {
        View popupView = getLayoutInflater().inflate(R.layout.popup_window_send_and_cancel, null);
        TextView tv = (TextView) popupView.findViewById(R.id.send_and_cancel_message);
        TextView cancel = (TextView) popupView.findViewById(R.id.send_and_cancel_cancel);
        TextView confirm = (TextView) popupView.findViewById(R.id.send_and_cancel_confirm);
        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth((int) (ImageUtils.getScreenWidth() * 0.8));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_window_shape));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        SpannableString nickName = new SpannableString(String.format(getString(R.string.say_something_to), nick));
        // The highlight color runs from character index 4 of the formatted string to its end.
        nickName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.chat_setting_highlight_color)), 4, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(nickName);

        cancel.setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        confirm.setOnClickListener(v -> {
            ApiManager.getUserService().getUserInfo(toFansId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                                // As in the share dialog, a non-200 profile response keeps the
                                // popup open with no message; only a 200 response dismisses it
                                // before the permission branches.
                                if (bean.getCode() == 200) {
                                    popupWindow.dismiss();
                                    if (bean.getData().getBlack_type_to_ta() > 0) {
                                        ToastUtils.showToast(R.string.i_in_yours_black_list);
                                    } else if (bean.getData().getBlack_type_to_me() <= 0
                                            && !bean.getData().isIs_disable_i_chat_to_ta()
                                            && !bean.getData().isIs_transparent()
                                            && !(bean.getData().isIs_enable_only_ta_follow_chat_to_ta() && !bean.getData().isIsfollowme())) {
                                        shareToUser(chatUid, chatMessage);
                                    } else {
                                        ToastUtils.showToast(R.string.request_chat_only);
                                    }
                                }
                            },
                            this::showError);
        });
    }

    /**
     * Builds a plain note from the current user to toFansId, stamped with the current Unix time in
     * seconds and tagged with message type 30000.
     */
    public ChatMessageEntity createMessage(String msg, int toFansId) {
        long timestamp = System.currentTimeMillis() / 1000;

        return new ChatMessageEntity(fansId, toFansId, UserManager.getAvatar(),
                UserManager.getHeadimgurl(), String.valueOf(30000), msg,
                String.valueOf(timestamp), true);
    }

    /**
     * Builds the content-card message for shareCode, serializing a chat entity made from shareData
     * as JSON content. Example: a movie group of type 701 gets shareCode 30080 in
     * fillSharePreview, which falls into the group case here and is sent as a
     * ChatMovieGroupEntity. An unmatched code keeps the empty content.
     */
    public ChatMessageEntity createShareMessage(int toFansId) {
        Gson jsonHelper = new Gson();
        long timestamp = System.currentTimeMillis() / 1000;
        ChatMessageEntity message = new ChatMessageEntity(fansId, toFansId, UserManager.getAvatar(),
                UserManager.getHeadimgurl(), String.valueOf(30000),
                "", String.valueOf(timestamp), true);
        // This is the default type; the rank cases below replace it with a different type.
        message.setMsg_type(String.valueOf(shareCode));
        switch (shareCode) {
            case 30020:
                CalendarListInfo.Calendar calendar = (CalendarListInfo.Calendar) shareData;
                message.setContent(jsonHelper.toJson(new ChatCalendarEntity(calendar)));
                break;
            case 30030:
                MovieDetail movie = (MovieDetail) shareData;
                message.setContent(jsonHelper.toJson(new ChatMovieEntity(movie)));
                break;
            case 30040:
                MovieDetailEntity.DataBean.Info actor = (MovieDetailEntity.DataBean.Info) shareData;
                message.setContent(jsonHelper.toJson(new ChatKstarEntity(actor)));
                break;
            case 30050:
                Filmmaker filmmaker = (Filmmaker) shareData;
                message.setContent(jsonHelper.toJson(new ChatFilmmakerEntity(filmmaker)));
                break;
            case 30060:
            case 30070:
            case 30080:
            case 30090:
                //movie group
                MovieGroupDetailEntity.InfoBean group = (MovieGroupDetailEntity.InfoBean) shareData;
                // Four share codes produce the same group payload; only the msg_type set above
                // tells them apart.
                message.setContent(jsonHelper.toJson(new ChatMovieGroupEntity(group)));
                break;
            case 30130:
                //topic
                HotTopicBean topic = (HotTopicBean) shareData;
                message.setContent(jsonHelper.toJson(new ChatTopicEntity(topic)));
                break;
            // Rank shares carry their code from ShareRankEntity.getType(), and each one is sent
            // under its own type: 800 as 30100, 801 as 30110 and 802 as 30120. The content is a
            // small rank object rebuilt from the share's date, source id and image url.
            case 800:
                ShareRankEntity shareRankEntity = (ShareRankEntity) shareData;
                message.setMsg_type(String.valueOf(30100));
                MovieRankEntity.MovieRankHistoryTime data = new MovieRankEntity.MovieRankHistoryTime();
                data.setDate(shareRankEntity.getDate());
                data.setRank_basic_id(shareRankEntity.getSourceID());
                data.setPoster(shareRankEntity.getUrl());
                message.setContent(jsonHelper.toJson(data));
                break;
            case 801:
                ShareRankEntity shareOriRankEntity = (ShareRankEntity) shareData;
                message.setMsg_type(String.valueOf(30110));
                OriginalRankEntity.RankHistoryTime orData = new OriginalRankEntity.RankHistoryTime();
                orData.setDate(shareOriRankEntity.getDate());
                orData.setRank_movie_id(shareOriRankEntity.getSourceID());
                orData.setCover(shareOriRankEntity.getUrl());
                message.setContent(jsonHelper.toJson(orData));
                break;
            case 802:
                ShareRankEntity shareRecRankEntity = (ShareRankEntity) shareData;
                message.setMsg_type(String.valueOf(30120));
                // Only the poster url is carried for this rank kind; no date or id is copied.
                RecommendRankEntity.DataBean recData = new RecommendRankEntity.DataBean();
                recData.setPoster(shareRecRankEntity.getUrl());
                message.setContent(jsonHelper.toJson(recData));
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * Sends one message through the chat service. It stops with a toast when the receiver has no
     * chat uid or the current user is banned or transparent. On success it saves the message
     * locally, sets result 300 and logs an analytics event for the share origin; on failure it
     * shows one of two toasts depending on the error text.
     */
    public void shareToUser(String toChatUid, ChatMessageEntity message) {
        if (TextUtils.isEmpty(toChatUid)) {
            ToastUtils.showToast(R.string.request_chat_only);
            return;
        }
        if (UserManager.isBanned()) {
            ToastUtils.showToast(R.string.banned);
            return;
        } else if (UserManager.isTransparent()) {
            ToastUtils.showToast(R.string.transparent_cannot_chat);
            return;
        }
        // The time is set here in milliseconds, replacing the seconds value createMessage wrote,
        // and the sender's nickname is added just before serialization.
        message.setTime(String.valueOf(System.currentTimeMillis()));
        message.setNick_name(UserManager.getNickName());
        // The entity is wrapped in ChatMessageBean and serialized with Gson; that JSON string is
        // what the chat service sends.
        ChatMessageEntity.ChatMessageBean chatMessage = new ChatMessageEntity.ChatMessageBean(message);

        Gson jsonHelper = new Gson();
        String json = jsonHelper.toJson(chatMessage);

        chatService.sendText(toChatUid, json, (status, errorMsg) -> {
            if (status) {
                ToastUtils.showToast(R.string.send_success);
                // The local copy is saved only after the service reports success, so failed sends
                // are not stored.
                sendChatMessage(message);
                // Every successful send sets the result again, so the result is 300 when the
                // caller is resumed if at least one send succeeded.
                setResult(300);
                HashMap<String, String> map = new HashMap<>();
                map.put("shareToPlatform", "friend");
                // forwarded chat messages carry no share type
                if (shareType != null) {
                    switch (shareType) {
                        case "share_from_calendar":
                            MobclickAgent.onEvent(this, "shareLinesDairy", map);
                            break;
                        case "share_from_kstar":
                            MobclickAgent.onEvent(this, "shareProgram", map);
                            break;
                        case "share_from_movie_detail":
                            MobclickAgent.onEvent(this, "shareFilm", map);
                            break;
                        case "share_from_movie_group":
                            MobclickAgent.onEvent(this, "shareFilmList", map);
                            break;
                        case "share_from_topic":
                            MobclickAgent.onEvent(this, "shareGroup", map);
                            break;
                        case "share_from_rank":
                            MobclickAgent.onEvent(this, "shareRankingList", map);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Error text that starts with this prefix gets the same toast as the
                // chat-permission refusal; any other failure asks the user to resend. errorMsg is
                // dereferenced, so the service must supply one on failure.
                if (errorMsg.startsWith("refuse to receive")) {
                    ToastUtils.showToast(R.string.request_chat_only);
                } else {
                    ToastUtils.showToast(R.string.resend_msg);
                }
            }
        });
    }

    /**
     * Writes the sent message to the local chat store for the current user; both the result and
     * any error are ignored, so a failed save gives no feedback.
     */
    public void sendChatMessage(ChatMessageEntity messageEntity) {
        ChatMessageStore.saveMessage(messageEntity, UserManager.getFansId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(result -> { }, e -> { });
    }

    /**
     * Runs the debounced search on the main thread. It holds the activity through a weak reference
     * so a pending delayed message does not keep a finished activity in memory.
     */
    private static class SearchHandler extends Handler {

        private final WeakReference<SendToFriendsActivity> activityRef;

        public SearchHandler(SendToFriendsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SendToFriendsActivity activity = activityRef.get();
            switch (msg.what) {
                case 1:
                    // If the activity has been collected before the delay runs out, the search is
                    // skipped.
                    if (activity == null) return;
                    // The offset is reset before searching so the new keyword starts at its first
                    // page, and the list is cleared and notified before the request goes out so
                    // old rows do not stay visible.
                    activity.loadedCount = 0;
                    activity.userList.clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.searchUsers();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills the dialog's preview box with a layout for the share type and records the matching
     * shareCode. The mapping is: calendar 30020, actor 30040, movie 30030, filmmaker 30050, group
     * 30060 to 30090 by group type, topic 30130, and for rank the code from the share entity. An
     * unknown type leaves the box empty and shareCode unchanged.
     */
    public void fillSharePreview(RelativeLayout shareContentHolder) {
        // Views are removed first so the preview holds only this share's card.
        shareContentHolder.removeAllViews();
        switch (shareType) {
            case "share_from_calendar":
                CalendarListInfo.Calendar calendar = (CalendarListInfo.Calendar) shareData;
                shareCode = 30020;
                ImageView calendarIv = new ImageView(this);
                String calendarUrl = ImageUrlBuilder.buildImageUrl(calendar.getPhoto(), "calendar", 0.33f);
                com.bumptech.glide.Glide.with(this).load(calendarUrl).into(calendarIv);
                shareContentHolder.addView(calendarIv, new RelativeLayout.LayoutParams(ImageUtils.dpToPx(this, 72), ImageUtils.dpToPx(this, 127)));
                break;
            case "share_from_kstar":
                MovieDetailEntity.DataBean.Info actor = (MovieDetailEntity.DataBean.Info) shareData;
                shareCode = 30040;
                View kstarView = LayoutInflater.from(this).inflate(R.layout.share_kstar_layout, null);
                kstarView.setBackgroundColor(Color.WHITE);
                // The year is shown in parentheses only when it is non-empty; otherwise only the
                // real name is shown.
                String actorNameYear = (actor.getYear() != null && !TextUtils.isEmpty(actor.getYear())) ?
                        String.format("%s (%s)", actor.getReal_name(), actor.getYear()) : actor.getReal_name();
                ((TextView) kstarView.findViewById(R.id.movie_name_year)).setText(actorNameYear);
                ((TextView) kstarView.findViewById(R.id.made_in)).setText(actor.getName());
                String actingFileUrl = ImageUrlBuilder.buildImageUrl(actor.getCover(), "movie", 0.2f);
                com.bumptech.glide.Glide.with(this).load(actingFileUrl).into((ImageView) kstarView.findViewById(R.id.movie_img));
                shareContentHolder.addView(kstarView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                break;
            case "share_from_movie_detail":
                MovieDetail movieDetail = (MovieDetail) shareData;
                shareCode = 30030;
                View movieView = LayoutInflater.from(this).inflate(R.layout.share_movie_detail, null);
                movieView.setBackgroundColor(Color.WHITE);
                SpannableString movieNameWithYear = new SpannableString(
                        AppUtils.getJoinedText(movieDetail.getReal_name(), movieDetail.getYear()));
                // The coloring starts after the name. Example: with real name "Alien", indices 0
                // to 4 keep the default color and everything from index 5 to the end of the joined
                // text gets the year color.
                movieNameWithYear.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.movie_year_color)),
                        movieDetail.getReal_name().length(), movieNameWithYear.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) movieView.findViewById(R.id.movie_name_year)).setText(movieNameWithYear);
                // The production regions are joined with slashes into one line.
                String madeIn = TextUtils.join("/", movieDetail.made_in);
                ((TextView) movieView.findViewById(R.id.made_in)).setText(madeIn);
                ((TextView) movieView.findViewById(R.id.brief_comment)).setText(movieDetail.getBrief_comment());
                String posterUrl = ImageUrlBuilder.buildImageUrl(movieDetail.poster, "poster", 0.33f);
                com.bumptech.glide.Glide.with(this).load(posterUrl)
                        .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(10, 0,
                                jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)))
                        .into((ImageView) movieView.findViewById(R.id.movie_img));

                unwantedLayout = (RelativeLayout) movieView.findViewById(R.id.un_watched_layout);
                wantedLayout = (RelativeLayout) movieView.findViewById(R.id.watched_rl);
                viewedIcon = (ImageView) movieView.findViewById(R.id.viewed_indicator);
                // At most one state shows, with this priority: viewed icon, then the wanted
                // layout, then the unwanted layout. toggleWantToWatch applies the same rule after
                // the server answers.
                if (movieDetail.isIsviewedbyme()) {
                    viewedIcon.setVisibility(View.VISIBLE);
                    unwantedLayout.setVisibility(View.GONE);
                    wantedLayout.setVisibility(View.GONE);
                } else {
                    viewedIcon.setVisibility(View.GONE);
                    if (movieDetail.isIswantedbyme()) {
                        wantedLayout.setVisibility(View.VISIBLE);
                        unwantedLayout.setVisibility(View.GONE);
                    } else {
                        unwantedLayout.setVisibility(View.VISIBLE);
                        wantedLayout.setVisibility(View.GONE);
                    }
                }
                // Only the not-yet-wanted layout responds to taps, and ClickThrottle drops rapid
                // repeat taps so one tap sends one toggle request.
                unwantedLayout.setOnClickListener(view -> {
                    if (!ClickThrottle.isRapidClick())
                        toggleWantToWatch(movieDetail);
                });

                shareContentHolder.addView(movieView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                break;
            case "share_from_filmmaker":
                Filmmaker filmmaker = (Filmmaker) shareData;
                shareCode = 30050;
                View filmmakerView = LayoutInflater.from(this).inflate(R.layout.share_filmmaker_layout, null);
                filmmakerView.setBackgroundColor(Color.WHITE);
                ((TextView) filmmakerView.findViewById(R.id.fm_name)).setText(filmmaker.name);
                TextView fmBirthplace = (TextView) filmmakerView.findViewById(R.id.fm_birthplace);
                if (TextUtils.isEmpty(filmmaker.birthplace)) {
                    fmBirthplace.setVisibility(View.GONE);
                } else {
                    fmBirthplace.setText(filmmaker.birthplace);
                }
                ((TextView) filmmakerView.findViewById(R.id.fm_birthday)).setText(filmmaker.birthday);
                String fmPosterUrl = ImageUrlBuilder.buildImageUrl(filmmaker.avatar, "celebrity", 0.25f);
                com.bumptech.glide.Glide.with(this).load(fmPosterUrl).into((ImageView) filmmakerView.findViewById(R.id.fm_poster));
                shareContentHolder.addView(filmmakerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                break;
            case "share_from_movie_group":
                MovieGroupDetailEntity.InfoBean movieGroup = (MovieGroupDetailEntity.InfoBean) shareData;
                // Group types map to codes: 700 to 30060, 701 to 30080, 703 to 30070, and any
                // other value to 30090.
                if (movieGroup.getType() == 700) {
                    shareCode = 30060;
                } else if (movieGroup.getType() == 701) {
                    shareCode = 30080;
                } else if (movieGroup.getType() == 703) {
                    shareCode = 30070;
                } else {
                    shareCode = 30090;
                }
                View groupView = LayoutInflater.from(this).inflate(R.layout.share_movie_group, null);
                groupView.setBackgroundColor(Color.WHITE);
                ((TextView) groupView.findViewById(R.id.movie_group_name)).setText(movieGroup.getName());
                ((TextView) groupView.findViewById(R.id.movie_group_item_count)).setText(
                        getString(R.string.has_movies, movieGroup.getMovienum()));
                ((TextView) groupView.findViewById(R.id.movie_group_creator_nick_name)).setText(movieGroup.getNick_name());
                ImageUtils.loadPoster((ImageView) groupView.findViewById(R.id.movie_group_image), movieGroup.getCover(), 0.33f);
                shareContentHolder.addView(groupView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                break;
            case "share_from_topic":
                HotTopicBean topic = (HotTopicBean) shareData;
                shareCode = 30130;
                View topicLayout = LayoutInflater.from(this).inflate(R.layout.share_topic_layout, null);
                topicLayout.setBackgroundColor(Color.WHITE);
                ImageView topicIv = (ImageView) topicLayout.findViewById(R.id.movie_img);
                ((TextView) topicLayout.findViewById(R.id.topic_name)).setText(topic.getTopic());
                ((TextView) topicLayout.findViewById(R.id.topic_stats)).setText(
                        String.format("%d个想法  %d个人居住", topic.getRelevantnum(), topic.getSubscribernum()));
                String topicPhotoUrl = ImageUrlBuilder.buildImageUrl(topic.getCover(), "topic", 0.33f);
                com.bumptech.glide.Glide.with(this).load(topicPhotoUrl).into(topicIv);
                shareContentHolder.addView(topicLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                break;
            case "share_from_rank":
                ShareRankEntity shareData = (ShareRankEntity) this.shareData;
                // For ranks the entity carries its own code, which createShareMessage expects to
                // be 800, 801 or 802.
                shareCode = shareData.getType();
                View rankLayout = LayoutInflater.from(this).inflate(R.layout.share_shairank_layout, null);
                rankLayout.setBackgroundColor(Color.WHITE);
                ((TextView) rankLayout.findViewById(R.id.share_rank_info)).setText(shareData.getInfo());
                // Code 801 loads its image from the movie category; every other rank code uses the
                // poster category.
                ApiRequestHelper.loadAvatar((ImageView) rankLayout.findViewById(R.id.share_rank_photo), false,
                        ImageUrlBuilder.buildImageUrl(shareData.getUrl(), shareCode == 801 ? "movie" : "poster", 0.33f));
                shareContentHolder.addView(rankLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to toggle the want-to-watch flag for the movie and, on code 200, stores the
     * returned flag on the movie object. It then refreshes the preview views with the same
     * priority rule as fillSharePreview and announces the change through two broadcasts.
     */
    public void toggleWantToWatch(MovieDetail movie) {
        ApiManager.getApiService().updateWantStatus(movie.getBase_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                            if (entity.code == 200) {
                                ToastUtils.showToast(this, R.string.succeed);
                                // The stored flag is the server's answer, not a local inversion,
                                // so the views match the server even if the tap raced another
                                // change.
                                movie.setIswantedbyme(entity.iswantedbyme);
                                if (movie.isIsviewedbyme()) {
                                    viewedIcon.setVisibility(View.VISIBLE);
                                    unwantedLayout.setVisibility(View.GONE);
                                    wantedLayout.setVisibility(View.GONE);
                                } else {
                                    viewedIcon.setVisibility(View.GONE);
                                    if (movie.isIswantedbyme()) {
                                        wantedLayout.setVisibility(View.VISIBLE);
                                        unwantedLayout.setVisibility(View.GONE);
                                    } else {
                                        unwantedLayout.setVisibility(View.VISIBLE);
                                        wantedLayout.setVisibility(View.GONE);
                                    }
                                }
                                BroadcastSender.sendWantStatus(this, movie.getBase_id(), entity.iswantedbyme);
                                broadcastWantStatus(movie.getBase_id(), entity.iswantedbyme);
                            } else {
                                showToast(entity.code, entity.msg);
                            }
                        },
                        this::showError);
    }

    /**
     * Sends a local broadcast with action "refresh" and the movie's base id and new wanted flag;
     * the "want_status_update" extra set to "yes" marks it as a want-status change.
     */
    public void broadcastWantStatus(int baseId, boolean isWanted) {
        Intent intent = new Intent("refresh");
        intent.putExtra("want_status_update", "yes");
        intent.putExtra("base_id", baseId);
        intent.putExtra("is_wanted_by_me", isWanted);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Routes chat-related broadcasts to a ChatUpdateListener based on the intent action. Actions
     * it does not list are ignored, and a null listener is checked before every call, so the
     * receiver never throws for a missing one.
     */
    public static class ChatRefreshReceiver extends BroadcastReceiver {
        private ChatUpdateListener listener;

        public ChatRefreshReceiver(ChatUpdateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (action == null) return;
            if (action.equals("com.telrirex.movie.update.chat.block.status")) {
                // A missing fans id extra is read as 0, and a missing block flag as false.
                int uid = intent.getIntExtra("update_chat_fans_id", 0);
                boolean isBlock = intent.getBooleanExtra("update_chat_block_status",
                        false);
                if (listener != null) {
                    listener.onBlockStatusChanged(uid, isBlock);
                }
            } else if (action.equals("com.telrirex.movie.update.chat.data")) {
                ChatBaseInfoEntity infoEntity = (ChatBaseInfoEntity) intent.getSerializableExtra(
                        "chat_base_info");
                if (listener != null) {
                    listener.onChatDataUpdated(infoEntity);
                }
            } else if (action.equals("com.telrirex.movie.update.chat.black.status")) {
                int uid = intent.getIntExtra("update_chat_fans_id", 0);
                // A missing black status extra is read as 0.
                int blackStatus = intent.getIntExtra("update_chat_black_status", 0);
                if (listener != null) {
                    listener.onBlackStatusChanged(uid, blackStatus);
                }
            } else if (action.equals("com.telrirex.movie.update.notification")) {
                if (listener != null) listener.onNotificationUpdated();
            } else if (action.equals("com.telrirex.movie.update.chat.ignored")) {
                if (listener != null) listener.onChatIgnored();
            }
        }
    }

    /**
     * Callbacks that ChatRefreshReceiver invokes, one for each broadcast action it handles.
     */
    public interface ChatUpdateListener {
        void onBlackStatusChanged(int uid, int blackStatus);
        void onBlockStatusChanged(int uid, boolean isBlock);
        void onChatDataUpdated(ChatBaseInfoEntity chatData);
        void onNotificationUpdated();
        void onChatIgnored();
    }
}
