/*
 * Shows a paged list of the users a given person follows ("star") or who follow them, with follow,
 * unblock and profile actions on each row. initData reads the launch extras, picks the title and
 * analytics page name, builds the adapters, requests the first page and then listens for local
 * "refresh" broadcasts. Scrolling near the end asks for the next page at the current list size
 * until total is reached. Row actions call the user API and change the matching entry in dataList
 * in place, and the shared dataList is what both the adapter and the paging logic read.
 */
package com.telrirex.movie.module.account.person;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.AttentionedAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.attention.AttentionedEntity;
import com.telrirex.movie.entity.user.ChatActionEntity;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.service.ChatService2;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:我的关注
 */

public class AttentionedActivity extends RxBaseActivity {

  @BindView(R.id.toolbar_title) TextView mToolbarTitle;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.attentioned_recycler_view) RecyclerView mAttentionedRecyclerView;

  /**
   * Static, so a second instance of this screen overwrites the name that onPause of the first one
   * reports.
   */
  private static String pageName;
  private HeaderViewRecyclerAdapter headerAdapter;
  /**
   * Stays 0 and isMe stays true when the activity is started without extras.
   */
  private int fansId = 0;
  private boolean isMe = true;
  private String type = "star";
  /**
   * Start index of the next page request; it is set to the current list size before each further
   * page and reset to 0 on refresh.
   */
  private int offset = 0;
  private int pageSize = 10;
  /**
   * Total count reported by the server; onLoadMore stops requesting once dataList holds this many
   * rows.
   */
  private int total = 0;
  /**
   * True from the moment a request is sent until its response or error arrives; the touch listener
   * reads it.
   */
  private boolean loading = false;
  /**
   * Passed to the adapter when it is created, so it must be decided in initData before
   * initRecyclerView runs.
   */
  private boolean allowOperation = true;
  private List<AttentionedEntity.DataBean> dataList = new ArrayList<>();
  private AttentionedAdapter attentionedAdapter;
  private View headerView;

  private LocalBroadcastManager localBroadcastManager;
  private ChatService2 imService;

  /**
   * Rebuilds the list from the first page when a "refresh" broadcast carries person_update "yes";
   * the broadcast this screen sends in onBackPressed uses the key user_update instead, so it does
   * not trigger this.
   */
  private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      String update = intent.getStringExtra("person_update");
      if ("yes".equals(update)) {
        offset = 0;
        dataList.clear();
        attentionedAdapter.notifyDataSetChanged();
        loadUsers();
      }
    }
  };

  private void initHeaderView() {
    // The header is a progress bar shown at the top while a page is loading and hidden as soon as
    // the request ends.
    headerView = LayoutInflater.from(this).inflate(R.layout.progressbar_layout, mAttentionedRecyclerView, false);
    headerAdapter.addHeaderView(headerView);
    headerView.setVisibility(View.GONE);
  }

  private void initRecyclerView() {
    mAttentionedRecyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mAttentionedRecyclerView.setLayoutManager(layoutManager);

    attentionedAdapter = new AttentionedAdapter(mAttentionedRecyclerView, dataList, allowOperation);
    headerAdapter = new HeaderViewRecyclerAdapter(attentionedAdapter);
    mAttentionedRecyclerView.setAdapter(headerAdapter);

    initHeaderView();

    mAttentionedRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
      @Override public void onLoadMore(int current_page) {
        // With total 25 and 10 rows loaded, offset becomes 10 and the next 10 are requested; once
        // 25 rows are held, no further request is made.
        if (total > dataList.size()) {
          offset = dataList.size();
          loadUsers();
        }
      }
    });

    attentionedAdapter.setOnItemClickListener(new AttentionedAdapter.OnFollowClickListener() {
      @Override public void onFollowClickWithView(View view, final int position, final int ta_userId) {
        // If the other user has blocked the viewer, only a toast is shown and no follow request is
        // made.
        if (dataList.get(position).getBlack_type_to_me() > 0) {
          ToastUtils.showToast(AttentionedActivity.this, R.string.blocked_by_other);
          return;
        } else {
          followUser(position, ta_userId);
          MobclickAgent.onEvent(AttentionedActivity.this, "follow", "follower");
        }
      }

      @Override public void onUnblockClick(int position, int ta_userId) {
        unblockUser(position, ta_userId);
      }
    });

    // A second, different listener type: tapping a row opens that user's home page.
    attentionedAdapter.setOnItemClickListener((position, holder) -> {
      HomePageActivity.start(this, dataList.get(position).getFans_id());
      MobclickAgent.onEvent(this, "personHomePage", "userList");
    });
    bindTouchListener();
  }

  private void registerRefreshReceiver() {
    // The receiver is removed again in onDestroy.
    localBroadcastManager = LocalBroadcastManager.getInstance(this);
    IntentFilter mIntentFilter = new IntentFilter();
    mIntentFilter.addAction("refresh");
    localBroadcastManager.registerReceiver(refreshReceiver, mIntentFilter);
  }

  /**
   * fansId is the user whose list is shown, and fromOwn picks the titles for the
   * user's own lists. A listTabName of "star" selects the following list; any other value selects
   * the follower list.
   */
  public static void start(Activity activity, int fansId, boolean fromOwn, String listTabName) {
    Intent intent = new Intent(activity, AttentionedActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // These three keys are the ones initData reads back.
    Bundle bundle = new Bundle();
    bundle.putBoolean("AttentionedActivity_isMe", fromOwn);
    bundle.putInt("AttentionedActivity_fansID", fansId);
    bundle.putString("AttentionedActivity_type", listTabName);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  private void bindTouchListener() {
    // Returning true consumes touches that reach the list itself while a page is loading.
    mAttentionedRecyclerView.setOnTouchListener((v, event) -> {
      // 正在刷新的时候，不能点击
      return loading;
    });
  }

  @Override public int getLayoutId() {
    return R.layout.activity_attentioned;
  }

  @Override public void onReload() {
    attentionedAdapter.notifyDataSetChanged();
  }

  @Override public void initViews() {
    mToolbar.setTitle("");
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // Sent after the activity finishes so another screen can refresh its user data; the toolbar's
    // up button also ends up here.
    Intent intent = new Intent("refresh");
    intent.putExtra("user_update", "yes");
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (localBroadcastManager != null) {
      localBroadcastManager.unregisterReceiver(refreshReceiver);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onPause() {
    super.onPause();
    // Pairs with the onPageStart in initData, using the same static page name.
    MobclickAgent.onPageEnd(pageName);
    MobclickAgent.onPause(this);
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  /**
   * Order matters: initRecyclerView creates headerAdapter and headerView, which the first page
   * request in loadUsers uses.
   */
  @Override public void initData(Bundle savedInstanceState) {
    imService = MovieApp.getChatService();
    Bundle bundle = getIntent().getExtras();
    // Without extras the defaults give the viewer's own following list for fansId 0.
    if (bundle != null) {
      fansId = bundle.getInt("AttentionedActivity_fansID");
      isMe = bundle.getBoolean("AttentionedActivity_isMe");
      type = bundle.getString("AttentionedActivity_type");
    }

    if (isMe) {
      if (type.equals("star")) {
        mToolbarTitle.setText(R.string.centent_attention_grade);
        // Only the viewer's own following list creates the adapter with allowOperation false.
        allowOperation = false;
        pageName = "following";
      } else {
        pageName = "follower";
        mToolbarTitle.setText(R.string.centent_fans_grade);
      }
    } else {
      if (type.equals("star")) {
        mToolbarTitle.setText(R.string.he_video_attention);
        pageName = "following";
      } else {
        pageName = "follower";
        mToolbarTitle.setText(R.string.he_video_fans);
      }
    }
    MobclickAgent.onPageStart(pageName);
    // The recycler view has to be set up before loadUsers, which shows headerView and adds rows
    // through the adapter.
    initRecyclerView();
    loadUsers();
    registerRefreshReceiver();
  }

  /**
   * Requests the page at offset and appends it to dataList. loading stays true and the progress
   * header stays visible until the response or an error arrives.
   */
  public void loadUsers() {
    loading = true;
    headerView.setVisibility(View.VISIBLE);
    ApiManager.getUserStore().getAttentionedList(offset, pageSize, type, fansId).compose(bindToLifecycle())
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
      loading = false;
      headerView.setVisibility(View.GONE);
      if (response.getCode() == 200) {
        // A short page means there is nothing more to load, so the progress header is removed;
        // with pageSize 10 and 7 rows returned, it is removed.
        if (response.getData().size() < pageSize) {
          headerAdapter.removeHeaderView();
        }
        // total comes from each response and is what onLoadMore compares the list size against.
        total = response.getTotal();
        dataList.addAll(response.getData());
        onReload();
      } else {
        ToastUtils.showToast(response.getMsg());
      }
    }, throwable -> {
      loading = false;
      headerView.setVisibility(View.GONE);
      showError(throwable);
    });
  }

  private void followUser(final int position, final int ta_userId) {
    // Returns without a request when LoginChecker reports that login is needed.
    if (LoginChecker.needLogin(this, false)) return;
    ApiManager.getUserStore().followUserInfo(ta_userId).compose(bindToLifecycle())
       .subscribeOn(Schedulers.io()).doOnSubscribe(this::showLoadingDialog).doAfterTerminate(() -> dismissLoadingDialog())
       .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.getCode() == 200) {
            // On success only the local row is marked as followed and redrawn; the list is not
            // reloaded.
            dataList.get(position).setIsfollowedbyme(true);
            attentionedAdapter.notifyDataSetChanged();
          } else {
            showToast(response.getCode(), response.getMsg());
          }
        }, this::showError);
  }

  public void unblockUser(final int position, final int ta_userId) {
    ApiManager.getUserStore().unblockUser(ta_userId).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
      if (response.code == 200) {
        // Clears the viewer's block on this row locally, then tells the other user over chat with
        // an "unblack" action.
        dataList.get(position).setBlack_type_to_ta(0);
        attentionedAdapter.notifyDataSetChanged();
        ToastUtils.showToast(AttentionedActivity.this, R.string.banned_unblocked);

        sendChatMessage("unblack", ta_userId, dataList.get(position).getChat_uid());
      } else {
        showToast(response.code, response.msg);
      }
    }, this::showError);
  }

  /**
   * Builds a chat message whose content is itself the JSON of a ChatActionEntity for the given
   * type, serialises the whole message to JSON and sends it to the chat id toUid.
   */
  public void sendChatMessage(String type, int toUserId, String toUid) {
    Gson jsonHelper = new Gson();
    ChatActionEntity actionEntity = new ChatActionEntity(type);
    ChatMessageEntity chatMessage = new ChatMessageEntity();
    chatMessage.setFans_id(UserManager.getFansId());
    chatMessage.setTo_fans_id(toUserId);
    chatMessage.setContent(jsonHelper.toJson(actionEntity));
    chatMessage.setDeleted(true);
    String msg = new Gson().toJson(chatMessage);

    // The send result is ignored, so a failed send leaves no trace on this screen.
    imService.sendText(toUid, msg, (isOk, error) -> {

    });
  }
}
