/*
 * Lists messages that mention the current user, loaded page by page from the message service, and
 * sends each tapped row to the screen for its dynamic, movie comment, reply or location. initData
 * makes the network exception view visible, builds the adapter, footer and scroll listener in
 * onDataReady, and then loads the first page. Later pages are appended as the endless scroll
 * listener requests them while total exceeds the loaded count. Each 200 response broadcasts a
 * local "refresh" intent. firstLoad decides whether a network failure fills the screen with a
 * retry view or goes to the base error handling.
 */
package com.telrirex.movie.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.MessageAtMeAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.module.common.MapLocationActivity;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.module.home.detail.MovieCommentsActivity;
import com.telrirex.movie.module.home.detail.ReplyActivity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class KmailAtActivity extends RxBaseActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbarTitle)
    TextView mToolbarTitle;
    @BindView(R.id.mCustomNetworkExceptionView)
    CustomNetworkExceptionView mCustomNetworkExceptionView;
    @BindView(R.id.emptyDataLayout)
    RelativeLayout emptyDataLayout;
    private MessageAtMeAdapter adapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private View footerView;

    /**
     * offset is where the next request starts, and total is the count from the last 200 response.
     * For example, total 25 with 20 messages held makes the next scroll load request from offset
     * 20.
     */
    private int offset = 0;
    private int total = 0;

    private List<SelectionEntity.DataBean> messages = new ArrayList<>();
    /**
     * firstLoad stays true until any response arrives, including a non-200 one. While it is true,
     * the footer stays hidden and network failures show the full-screen retry view.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.kmail_at_activity;
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.list_item_footer, mRecyclerView, false);
        // The footer is hidden before it is attached, and loadMessages shows it only for loads
        // after the first.
        footerView.setVisibility(View.GONE);
        headerAdapter.addFooterView(footerView);
    }

    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null)
            mCustomNetworkExceptionView.setVisibility(View.GONE);
    }

    private void showNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.mail_aite);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onDataReady() {
        adapter = new MessageAtMeAdapter(this, messages);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(headerAdapter);

        initFooterView();

        // Once every message is loaded, further scroll requests only hide the footer.
        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (total > messages.size()) {
                    offset = messages.size();
                    loadMessages();
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);

        adapter.setOnItemClickListener(new MessageAtMeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each element is cast to DynamicDataBean. A row with a nonzero dynamic_id opens
                // the dynamic detail. Otherwise the row is routed by its movie, then its basic,
                // then its type.
                DynamicDataBean bean = (DynamicDataBean) messages.get(position);
                if (bean.getDynamic_id() == 0) {
                    if (bean.getMovie() != null && bean.getMovie().getMovie_id() != 0) {
                        // A zero comment_id under a movie or basic makes the tap do nothing.
                        if (bean.getComment_id() != 0) {
                            // With reply_id 0 the comment opens against the movie id. Otherwise
                            // the reply opens against source_id, with the comment as parent and
                            // both block flags passed on.
                            if (bean.getReply_id() == 0) {
                                KStarOriginalDetailActivity.start(KmailAtActivity.this, bean.getMovie().getMovie_id(), 0, false, bean.getComment_id(), 0, bean.getNick_name(), 3);
                            } else {
                                KStarOriginalDetailActivity.start(KmailAtActivity.this, bean.getSource_id(), 0, false, bean.getReply_id(), bean.getComment_id(), "", 2, false, bean.getBlack_type_to_ta(), bean.getBlack_type_to_me());
                            }
                        }
                    } else if (bean.getBasic() != null && bean.getBasic().getBase_id() != 0) {
                        if (bean.getComment_id() != 0) {
                            // With reply_id 0 this opens the full comment list for base_id,
                            // otherwise the reply screen for that comment.
                            if (bean.getReply_id() == 0) {
                                MovieCommentsActivity.start(KmailAtActivity.this, MovieCommentsActivity.CommentSortType.ALL, bean.getBasic().getBase_id(), bean);
                            } else {
                                ReplyActivity.startMovieDetailReply(KmailAtActivity.this, R.string.reply_short_comments, bean.getReply_id(), "", bean.getComment_id(), bean.getBasic().getBase_id());
                            }
                        }
                    } else {
                        // A row with neither movie nor basic opens the dynamic detail only when
                        // its type is 202. Any other type shows a content-not-found toast.
                        if (bean.getType() == 202) {
                            DynamicDetailActivity.startWithTitle(KmailAtActivity.this, bean, getString(R.string.dynamic_detail));
                        } else {
                            ToastUtils.showToast(R.string.content_not_found);
                        }
                    }
                } else {
                    DynamicDetailActivity.startWithTitle(KmailAtActivity.this, bean, getString(R.string.dynamic_detail));
                }

            }

            @Override
            public void onLocationClick(View view, double latitude, double longitude) {
                // The tapped coordinates reach MapLocationActivity as the extras latitude and
                // longitude.
                Intent intent = new Intent(KmailAtActivity.this, MapLocationActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Every back press, including the toolbar Up button routed from onOptionsItemSelected,
        // ends with RESULT_OK and an empty intent.
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The list is cleared before reloading because loadMessages only appends. total and
        // firstLoad keep their old values, so the footer is shown during this reload.
        offset = 0;
        messages.clear();
        adapter.notifyDataSetChanged();
        loadMessages();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() ==android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end is recorded before onPause and the page start after onResume, which pairs
        // the "beenAt" page timing.
        MobclickAgent.onPageEnd("beenAt");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("beenAt");
    }

    public void sendNotificationUpdate() {
        // This intent carries no action_update extra, so SearchUserFragment's receiver on the same
        // action ignores it.
        Intent intent = new Intent("refresh");
        intent.putExtra("notification_update", "yes");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void loadMessages() {
        if (footerView != null && !firstLoad)//首次加载不显示footer
            footerView.setVisibility(View.VISIBLE);
        // The request starts at offset. Both handlers hide the footer, and the error handler also
        // resets the scroll listener through showError.
        ApiManager.getMessageService().getAtList(offset, 10)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dynamicData -> {
                    firstLoad = false;
                    hideNetworkError();
                    footerView.setVisibility(View.GONE);
                    // A non-200 response leaves the list, total and empty layout unchanged, but
                    // firstLoad is still cleared above.
                    if (dynamicData.getCode() == 200) {
                        total = dynamicData.getTotal();
                        if (total == 0) {
                            // The empty layout follows the server's total, not the number of rows
                            // added.
                            emptyDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyDataLayout.setVisibility(View.GONE);
                        }
                        // Appending is correct for offset 0 only because onNewIntent clears the
                        // list before reloading.
                        messages.addAll(dynamicData.getData());
                        adapter.notifyDataSetChanged();
                        sendNotificationUpdate();
                    }
                }, throwable -> {
                    footerView.setVisibility(View.GONE);
                    showError(throwable);
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The exception view is visible before the first request. It is hidden by the first
        // response or by a non-network error.
        showNetworkError();
        // onDataReady must come before loadMessages. The response handlers use footerView and
        // adapter, and showError uses scrollListener.
        onDataReady();
        loadMessages();
    }

    @Override
    public void showError(Throwable throwable) {
        dismissLoadingDialog();
        // The listener is reset so that scrolling can request a failed page again.
        scrollListener.reset();
        if (firstLoad && (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException || throwable instanceof UnknownHostException)) {//第一次加载，网络连接异常
            // Availability is checked when the failure happens, and picks the disconnected message
            // or the time-out message.
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showNetworkErrorType(R.string.dianyingke_network_error_disconnect_network);
            } else {
                showNetworkErrorType(R.string.dianyingke_network_error_time_out);
            }
        } else {//不是网络错误，或者是非第一次加载，隐藏网络异常界面
            hideNetworkError();
            super.showError(throwable);
        }
    }

    private void showNetworkErrorType(int type) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(type);

            // The retry button runs loadMessages again from the current offset. firstLoad is still
            // true then, so a failed retry shows this view again.
            mCustomNetworkExceptionView.setOnButtonClickListener(this::loadMessages);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }
}
