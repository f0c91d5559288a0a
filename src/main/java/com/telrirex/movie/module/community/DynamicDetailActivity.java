/*
 * Shows one community post or one top-level comment together with its comment thread, and lets the
 * user comment, reply, like, favourite, mark as wanted, delete and change the post's visibility.
 * onDataReady reads the launch extras and wires the list, then loadDetail fetches the item with
 * its first page of comments, and the scroll listener pages further comments through
 * loadMoreComments and loadComments. All of these share one items list: index 0 holds the detail
 * item, index 1 the comment-count separator, and every later index holds a comment. Results from
 * the server update that list in place and then notify the adapter, and changes are broadcast so
 * that other screens can refresh.
 */
package com.telrirex.movie.module.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.DynamicDetailAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.common.TextDraftEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.module.common.MapLocationActivity;
import com.telrirex.movie.module.community.findings.SelectionFragment;
import com.telrirex.movie.module.home.kstar.CommentDialog;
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
import java.util.Iterator;
import java.util.List;

public class DynamicDetailActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.mte_telrirex_activity_dynamic_detail;
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.custom_ne)
    CustomNetworkExceptionView mCustomNetworkExceptionView;

    /**
     * Wraps the comment data; it only sees headers and footers through headerAdapter, which is the
     * adapter actually set on the RecyclerView.
     */
    private DynamicDetailAdapter adapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private DynamicDataBean dynamicData;

    /**
     * Comment count taken from the server total, and raised or lowered locally after a comment is
     * posted or deleted; loadMoreComments compares it with the number of loaded comments.
     */
    private int commentTotal = 0;
    private int dynamicId = 0;
    /**
     * Comment id of the shown item when it is itself a comment; replies that are not aimed at a
     * particular comment are sent against it.
     */
    private int rootCommentId = 0;
    /**
     * Paging cursor sent to the server: the id of the last comment already shown, or 0 to start
     * from the top; it is seeded from the launch extras.
     */
    private int lastCommentId = 0;
    /**
     * Only loadComments sends this, and loadMoreComments sets it to 101 before each call.
     */
    private int pageSize = 100;
    /**
     * Set by loadDetail: 0 when the shown item is a post, 1 when it is a comment; it decides which
     * id comments, deletes and broadcasts use.
     */
    private int contentType;

    private int hiddenCommentId; //需要隐藏显示的评论id
    private boolean commentHidden; //为true时，隐藏评论id对应的评论

    private String nickName = "";
    /**
     * Set to false by loadDetail when the viewer is not the author and the post's permission keeps
     * them out; all comment and reply dialogs check it first.
     */
    private boolean canComment = true;

    private CommentDialog commentDialog;
    private View footerView;

    private ArrayList<Object> items = new ArrayList<>();
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Unsent comment text keyed by the comment id being answered, with 0 for a top-level comment,
     * so reopening a dialog for the same target restores what was typed.
     */
    private SparseArray<TextDraftEntity> drafts = new SparseArray<>();

    @OnClick(R.id.comment_btn)
    public void onClick(View view) {
        // A user who is not logged in is sent to login and nothing more happens.
        if (LoginChecker.needLogin(this, false)) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.bt_comment) {
            // A post takes top-level comments (id 0), while a comment detail attaches new comments
            // to the root comment.
            if (contentType == 0) {
                showCommentDialog(0, nickName);
            } else {
                showCommentDialog(rootCommentId, nickName);
            }
        }
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        // The optional title extra comes from startWithTitle; without it the default screen title
        // is used.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mToolbarTitle.setText(title);
        } else {
            mToolbarTitle.setText(getString(R.string.title_activity_dynamic_detail));
        }
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The error view starts out visible and is only hidden once the first detail response
        // arrives, in loadDetail or showError.
        showNetworkError();
        // Must run before loadDetail, which reads dynamicData and the footer view that are created
        // here.
        onDataReady();
        loadDetail();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.mte_telrirex_accent);
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
    }

    @Override
    public void onDataReady() {
        Intent intent = getIntent();
        // Required extra: loadDetail dereferences dynamicData without a null check, so every start
        // method below puts it in.
        dynamicData = (DynamicDataBean) intent.getSerializableExtra("selectionDataBean");
        lastCommentId = intent.getIntExtra("dynamic_comment_id_key", 0);

        // When the flag below is true, addItems drops the comment with this id from the first
        // page.
        hiddenCommentId = intent.getIntExtra("dynamic_hidden_comment_id_key", 0);
        commentHidden = intent.getBooleanExtra("dynamic_comment_is_hidden", false);

        // The adapter holds a reference to the same items list, so list changes made here only
        // show after a notify call.
        adapter = new DynamicDetailAdapter(this, items, 1, DynamicDetailActivity.class.getName());
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(headerAdapter);
        // The footer is added here, before any load, so loadDetail and the paging code can toggle
        // its visibility.
        addLoadingFooter();
        // The page number passed in is ignored; paging runs on the lastCommentId cursor instead.
        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                loadMoreComments();
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        adapter.setOnCommentListener(new DynamicDetailAdapter.CommentActionListener() {
            @Override
            public void onCommentReply(CommentEntity.DataBean item) {
                showReplyDialog(item.getComment_id(), item);
            }

            @Override
            public void onCommentDelete(CommentEntity.DataBean item) {
                deleteComment(item.getComment_id(), false);
            }

            @Override
            public void onCommentLike(CommentEntity.DataBean item) {
                // The local like flag chooses the request; the static helpers below change the
                // count and the flag only after the server answers with code 200.
                if (item.isIslikedbyme()) {
                    unlikeComment(DynamicDetailActivity.this, adapter, item);
                } else {
                    likeComment(DynamicDetailActivity.this, adapter, item);
                }
            }
        });
        adapter.setOnItemClickListener(new DynamicDetailAdapter.ItemClickListener() {

            @Override
            public void onVisibilityAt(int position) {
                // Only the detail item at index 0 is a DynamicDataBean, so the visibility editor
                // only opens from it; its result comes back through onActivityResult.
                if (items.get(position) instanceof DynamicDataBean) {
                    DynamicDataBean item = (DynamicDataBean) items.get(position);
                    DynamicPublishTypeActivity.start(DynamicDetailActivity.this, item.getDynamic_id(),
                            AppUtils.getStatusText(item.getPermission()), true);
                }
            }

            @Override
            public void onWantClick(View view, int position) {
                toggleWant(position);
            }

            @Override
            public void onLikeClick(View view, int position) {
                if (LoginChecker.needLogin(DynamicDetailActivity.this, false)) {
                    return;
                }
                // This cast assumes the clicked row holds a SelectionEntity.DataBean; comment or
                // thought decides which pair of like calls in SelectionFragment is used.
                SelectionEntity.DataBean item = (SelectionEntity.DataBean) items.get(position);
                if (item.isCommentType()) {
                    if (item.isIslikedbyme()) {
                        SelectionFragment.unlikeComment(DynamicDetailActivity.this, adapter, item);
                    } else {
                        SelectionFragment.likeComment(DynamicDetailActivity.this, adapter, item);
                    }
                } else {
                    if (item.isIslikedbyme()) {
                        SelectionFragment.unlikeThought(DynamicDetailActivity.this, adapter, item);
                    } else {
                        SelectionFragment.likeThought(DynamicDetailActivity.this, adapter, item);
                    }
                }
            }

            @Override
            public void onAttentionClick(View view, int position) {

            }

            @Override
            public void onCommentClick(View view, int position) {
                if (contentType == 0) {
                    showCommentDialog(0, nickName);
                } else {
                    showCommentDialog(rootCommentId, nickName);
                }
            }

            @Override
            public void onUncollectAt(int position) {
                toggleFavorite(position);
            }

            @Override
            public void onDeleteAt(int position) {
                // The position is ignored; deleting always targets the shown post or root comment.
                showDeleteDialog();
            }

            @Override
            public void onHideAt(int position) {

            }

            @Override
            public void onSeparationToggle(View view, int position, boolean isShowSmall) {

            }

            @Override
            public void onItemClick(View view, int position) {
                if (contentType == 0) {
                    showCommentDialog(0, nickName);
                } else {
                    showCommentDialog(rootCommentId, nickName);
                }
            }

            @Override
            public void onLocationClick(View view, double latitude, double longitude) {
                Intent intent = new Intent(DynamicDetailActivity.this, MapLocationActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                DynamicDetailActivity.this.startActivity(intent);
            }

            @Override
            public void onCollectAt(int position) {
                toggleFavorite(position);
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The visibility editor hands back a status string, which is mapped to a code; the screen
        // then reloads from scratch and logs the new range.
        if (requestCode == DynamicStateActivity.REQUEST_PUBLISH_TYPE && resultCode == Activity.RESULT_OK &&
                null != data) {
            String typeString = data.getStringExtra("release_dynamic_type");
            int tagType = AppUtils.parseStatusCode(typeString);
            refresh();
            HashMap<String, String> map = new HashMap<>();
            String type = "";
            // Codes other than 100, 200, 300 and 400 leave type empty, and the event is still
            // logged with an empty postType.
            switch (tagType) {
                case 100:
                    type = "public";
                    break;
                case 200:
                    type = "onlyFollowCanComment";
                    break;
                case 300:
                    type = "onlyFollowCanSee";
                    break;
                case 400:
                    type = "private";
                    break;
            }
            map.put("postType", type);
            MobclickAgent.onEvent(this, "resetThoughtRange", map);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Index 0 is the detail item once a load has succeeded; it is broadcast on exit only when
        // it is a SelectionEntity.DataBean, and contentType picks a post update or a comment
        // update.
        if (items.size() > 0) {
            Object obj = items.get(0);
            if (obj instanceof SelectionEntity.DataBean) {
                SelectionEntity.DataBean selectionDataBean = (SelectionEntity.DataBean) obj;
                if (contentType == 0) {
                    BroadcastSender.sendDynamicUpdate(this, selectionDataBean);
                } else if (contentType == 1) {
                    BroadcastSender.sendCommentUpdate(this, selectionDataBean);
                }
            }
        }
        if (commentDialog != null) {
            // The submit listener is cleared before dismissing so a dialog that closes late cannot
            // post a comment for a screen that is gone.
            commentDialog.clearSubmitListener();
            commentDialog.dismiss();
            commentDialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow simply closes the screen.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("thoughtsDetail");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("thoughtsDetail");
    }

    public void sendGroupUpdateBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers in this app process registered for
        // the "refresh" action receive it.
        Intent intent = new Intent("refresh");
        intent.putExtra("group_update", "yes");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void addLoadingFooter() {
        // Inflated against the RecyclerView for layout params but not attached to it (false); the
        // header adapter places it instead.
        footerView = this.getLayoutInflater().inflate(
                R.layout.widget_footer_progressbar, mRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        // Hidden until a load shows it.
        footerView.setVisibility(View.GONE);
    }

    public void loadDetail() {
        // While a pull-to-refresh spinner is showing, the footer spinner stays hidden so only one
        // progress indicator appears.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
        // Comment-type items are fetched by comment id and posts by post id.
        int id = dynamicData.isCommentType() ? dynamicData.getComment_id() : dynamicData.getDynamic_id();
        int type = dynamicData.getType();
        // For type 202 the item's own comment id becomes the cursor. The parent post is then
        // fetched as type 100 when a post id exists; otherwise the reply id is used with type 202.
        // Example: type 202, comment 9, post 0, reply 7 gives id 7, type 202, cursor 9.
        if (dynamicData.getType() == 202) {
            lastCommentId = dynamicData.getComment_id();
            id = dynamicData.getDynamic_id() != 0 ? dynamicData.getDynamic_id() : dynamicData.getReply_id();
            type = dynamicData.getDynamic_id() != 0 ? 100 : type;
        }
        ApiManager.getDynamicService().getDefaultDynamicList(type, id, lastCommentId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentDetailEntity -> {
                    // After any response, later network errors no longer replace the screen with
                    // the full error view (see showError).
                    firstFlag = false;
                    hideNetworkError();
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (commentDetailEntity.getCode() == 200) {
                        // The server's copy replaces the one from the intent, so the black-list
                        // and permission fields checked in showCommentDialog come from this
                        // response.
                        dynamicData = commentDetailEntity.getInfo();

                        if (!dynamicData.isCommentType()) {
                            contentType = 0;
                        } else {
                            contentType = 1;
                        }
                        dynamicId = dynamicData.getDynamic_id();
                        rootCommentId = dynamicData.getComment_id();
                        nickName = dynamicData.getNick_name();
                        // Index 0 is the detail item and index 1 the separator carrying the count;
                        // submitComment and loadMoreComments rely on this layout.
                        items.add(dynamicData);
                        commentTotal = commentDetailEntity.getTotal();
                        items.add(new DynamicDetailAdapter.SeparationItem(3, String.valueOf(commentTotal)));
                        // 400 blocks everyone but the author; 200 and 300 block non-authors whom
                        // the author does not follow back. Example: permission 200, not mine,
                        // isfollowme false gives canComment false.
                        if (!dynamicData.isIsme() && (dynamicData.getPermission() == 400 ||
                                (!dynamicData.isIsfollowme() && (dynamicData.getPermission() == 200 ||
                                        dynamicData.getPermission() == 300)))) {
                            canComment = false;
                        }
                        addItems(commentDetailEntity.getData());
                    } else {
                        ToastUtils.showToast(commentDetailEntity.getMsg());
                    }
                    footerView.setVisibility(View.GONE);
                }, this::showError);
    }

    private void loadComments() {
        // Pages the comments of the post after the lastCommentId cursor, using the fixed type 202.
        ApiManager.getCommentService().getCommentsByType(lastCommentId, pageSize, 202, dynamicId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentEntity -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (commentEntity.getCode() == 200) {
                        // New comments are appended after those already shown; unlike addItems, no
                        // hidden-comment filtering is applied.
                        items.addAll(commentEntity.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(commentEntity.getMsg());
                    }
                    footerView.setVisibility(View.GONE);
                }, throwable -> {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    footerView.setVisibility(View.GONE);
                    showError(throwable);
                });
    }

    public void showDeleteDialog() {
        final MessageDialog messageDialog = new MessageDialog(this, getString(R.string.dialog_delete_thought_content));
        messageDialog.setRightButtonListener(() -> {
            messageDialog.dismiss();
            // A post is deleted by post id; a comment detail deletes its root comment and closes
            // the screen afterwards.
            if (contentType == 0) {
                deleteDynamic(dynamicId);
            } else {
                deleteComment(rootCommentId, true);
            }
        });
        messageDialog.show();
    }

    public void toggleFavorite(int position) {
        // Casts the clicked row to DynamicDataBean and picks the comment or post favourite
        // endpoint; the server replies with the new state, so one call serves both favourite and
        // unfavourite.
        if (((DynamicDataBean) items.get(position)).isCommentType()) {
            ApiManager.getCommentService().updateCommentCollectStatus(((DynamicDataBean) items.get(position)).getComment_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(collectionEntity -> {
                        // Only on code 200 is the local favourite flag taken from the response and
                        // broadcast; otherwise the code and message are shown.
                        if (collectionEntity.code == 200) {
                            if (collectionEntity.iscollectedbyme) {
                                ToastUtils.showToast(R.string.favorite_success);
                            } else {
                                ToastUtils.showToast(R.string.favorite_cancel);
                            }
                            ((DynamicDataBean) items.get(position)).setIscollectedbyme(collectionEntity.iscollectedbyme);
                            adapter.notifyDataSetChanged();
                            BroadcastSender.sendAllUpdate(this);
                        } else {
                            showToast(collectionEntity.code, collectionEntity.msg);
                        }
                    }, this::showError);
        } else {
            ApiManager.getDynamicService().updateDynamicCollectStatus(((DynamicDataBean) items.get(position)).getDynamic_id())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(collectionEntity -> {
                        // Same handling as the comment branch, for a post.
                        if (collectionEntity.code == 200) {
                            if (collectionEntity.iscollectedbyme) {
                                ToastUtils.showToast(R.string.favorite_success);
                            } else {
                                ToastUtils.showToast(R.string.favorite_cancel);
                            }
                            ((DynamicDataBean) items.get(position)).setIscollectedbyme(collectionEntity.iscollectedbyme);
                            adapter.notifyDataSetChanged();
                            BroadcastSender.sendAllUpdate(this);
                        } else {
                            showToast(collectionEntity.code, collectionEntity.msg);
                        }
                    }, this::showError);
        }
    }

    public void toggleWant(int position) {
        // Acts on the base item attached to the row (getBasic), not on the post itself.
        ApiManager.getApiService().updateWantStatus(((DynamicDataBean) items.get(position)).getBasic().getBase_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wantEntity -> {
                    // The want-success toast is shown even when the server reports the flag
                    // cleared; the local flag copies iswantedbyme from the reply.
                    if (wantEntity.code == 200) {
                        ToastUtils.showToast(this, R.string.message_want_success);
                        ((DynamicDataBean) items.get(position)).getBasic().setIswantedbyme(wantEntity.iswantedbyme);
                        // Other screens hear the new want state through this broadcast and through
                        // the group-update local broadcast.
                        BroadcastSender.sendWantStatus(this, ((DynamicDataBean) items.get(position)).getBasic().getBase_id(), wantEntity.iswantedbyme);
                        sendGroupUpdateBroadcast();
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(wantEntity.code, wantEntity.msg);
                    }
                }, this::showError);
    }

    public void showCommentDialog(int commentId, String replayName) {
        // A positive value in either black-list field blocks commenting with its own message,
        // checked before the permission-based canComment flag.
        if (dynamicData.getBlack_type_to_ta() > 0) {
            ToastUtils.showToast(this, R.string.black_or_follow_comment_to_ta_error_message);
            return;
        }
        if (dynamicData.getBlack_type_to_me() > 0) {
            ToastUtils.showToast(this, R.string.black_follow_comment_error_message);
            return;
        }
        if (!canComment) {
            ToastUtils.showToast(this, getString(R.string.toast_dynamic_invisible_message));
            return;
        }
        // Only one comment dialog exists at a time; the old one loses its submit listener before
        // being dismissed.
        if (commentDialog != null) {
            commentDialog.clearSubmitListener();
            commentDialog.dismiss();
            commentDialog = null;
        }
        commentDialog = new CommentDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDontSync", false);
        bundle.putString("replyNickName", replayName == null ? "" : replayName);
        commentDialog.setArguments(bundle);
        // commentId is captured here, so the comment is posted against the target chosen when the
        // dialog opened.
        commentDialog.setOnSubmitListener((content, userIds, sync) -> {
            submitComment(commentId, content, userIds);
            commentDialog.dismiss();
        });
        // Whatever text is left when the dialog closes is kept under the same target id and handed
        // back to the next dialog for that id.
        commentDialog.setOnDismissListener(draft -> drafts.put(commentId, draft));
        commentDialog.showWithDraft(getSupportFragmentManager(), drafts.get(commentId));
    }

    /**
     * Same checks and dialog as showCommentDialog, but the black-list fields and reply name come
     * from the comment being answered.
     */
    public void showReplyDialog(int commentId, CommentEntity.DataBean item) {
        if (item.getBlack_type_to_ta() > 0) {
            ToastUtils.showToast(this, R.string.black_or_follow_comment_to_ta_error_message);
            return;
        }
        if (item.getBlack_type_to_me() > 0) {
            ToastUtils.showToast(this, R.string.black_follow_comment_error_message);
            return;
        }
        if (!canComment) {
            ToastUtils.showToast(this, getString(R.string.toast_dynamic_invisible_message));
            return;
        }
        if (commentDialog != null) {
            commentDialog.clearSubmitListener();
            commentDialog.dismiss();
            commentDialog = null;
        }
        commentDialog = new CommentDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDontSync", false);
        bundle.putString("replyNickName", item.getNick_name() == null ? "" : item.getNick_name());
        commentDialog.setArguments(bundle);
        commentDialog.setOnSubmitListener((content, userIds, sync) -> {
            submitComment(commentId, content, userIds);
            commentDialog.dismiss();
        });
        commentDialog.setOnDismissListener(draft -> drafts.put(commentId, draft));
        commentDialog.showWithDraft(getSupportFragmentManager(), drafts.get(commentId));
    }

    private void addItems(List<CommentEntity.DataBean> list) {
        // Removes every comment in the incoming page whose id matches hiddenCommentId, using the
        // iterator so the list is not changed behind the loop; the list passed in is modified.
        if (commentHidden) {
            for (Iterator<CommentEntity.DataBean> iterator = list.iterator(); iterator.hasNext(); ) {
                if (iterator.next().getComment_id() == hiddenCommentId) {
                    iterator.remove();
                }
            }
        }
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void loadMoreComments() {
        pageSize = 101;
        // items.size() - 2 is the number of loaded comments. Example: total 150 with 102 items
        // means 100 loaded, so more are fetched after the last comment's id. At 2 or fewer items
        // nothing has loaded, so nothing is fetched.
        if (commentTotal > (items.size() - 2) && items.size() > 2) {
            footerView.setVisibility(View.VISIBLE);
            // Assumes the last item is a comment, which holds once at least one comment has been
            // added after the separator.
            lastCommentId = ((CommentEntity.DataBean) items.get(items.size() - 1)).getComment_id();
            loadComments();
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    public void submitComment(int renyiCommentId, String commentText, List<String> userIds) {
        // A top-level comment (target 0) is posted against the post id and a reply against the
        // comment id with post id 0. Example: replying to comment 42 sends post 0, comment 42.
        final int dynamicId = renyiCommentId == 0 ? this.dynamicId : 0;
        MobclickAgent.onEvent(this, "comment", "thought");
        ApiManager.getCommentService().postComment(202, dynamicId, renyiCommentId, 0, commentText, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(commentSubmitResponse -> {
                    if (commentSubmitResponse.getCode() == 200) {
                        // The draft for this target is dropped only after a successful post, so a
                        // failed send keeps the text for the next attempt.
                        drafts.remove(renyiCommentId);
                        commentTotal += 1;
                        // Overwrites the separator at index 1 with the new count and puts the new
                        // comment at index 2, the top of the thread.
                        items.set(1, new DynamicDetailAdapter.SeparationItem(3, String.valueOf(commentTotal)));
                        items.add(2, commentSubmitResponse.getData());
                        Object item = items.get(0);
                        // A selection item keeps its reply count as a string, which must parse as
                        // an integer here; any other detail item is treated as a comment, and the
                        // new reply is added to the front of its child list.
                        if (item instanceof SelectionEntity.DataBean) {
                            SelectionEntity.DataBean selectionDataBean = (SelectionEntity.DataBean) item;
                            selectionDataBean.setReplynum(String.valueOf(Integer.valueOf(selectionDataBean.getReplynum()) + 1));
                        } else {
                            CommentEntity.DataBean commentDataBean = (CommentEntity.DataBean) item;
                            commentDataBean.getChild().getData().add(0, commentSubmitResponse.getData());
                            commentDataBean.getChild().setTotal(commentTotal);
                        }
                        adapter.notifyDataSetChanged();
                        // Scrolls back so the separator and the new comment are in view.
                        mRecyclerView.smoothScrollToPosition(1);
                        ToastUtils.showToast(R.string.comment_success);
                    } else {
                        showToast(commentSubmitResponse.getCode(), commentSubmitResponse.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Static so other screens can reuse it. It shows the context's loading dialog while the
     * request runs and changes the like count and flag locally only on code 200.
     */
    public static void likeComment(RxBaseActivity context, RecyclerView.Adapter adapter, CommentEntity.DataBean item) {
        ApiManager.getCommentService().likeComment(item.getComment_id())
                .compose(context.bindToLifecycle())
                .doOnSubscribe(context::showLoadingDialog)
                .doAfterTerminate(context::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        item.setLikenum(item.getLikenum() + 1);
                        item.setIslikedbyme(true);
                        adapter.notifyDataSetChanged();
                        MobclickAgent.onEvent(context, "like", "comment");
                    } else {
                        context.showToast(response.getCode(), response.getMsg());
                    }
                }, context::showError);
    }

    /**
     * Mirror of likeComment: on code 200 the count drops by one and the flag is cleared; no
     * analytics event is sent.
     */
    public static void unlikeComment(RxBaseActivity context, RecyclerView.Adapter adapter, CommentEntity.DataBean item) {
        ApiManager.getCommentService().dislikeComment(item.getComment_id())
                .compose(context.bindToLifecycle())
                .doOnSubscribe(context::showLoadingDialog)
                .doAfterTerminate(context::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        item.setLikenum(item.getLikenum() - 1);
                        item.setIslikedbyme(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        context.showToast(response.getCode(), response.getMsg());
                    }
                }, context::showError);
    }

    /**
     * finishAfter is true only when the root comment of this screen is deleted; the other screens
     * are then told to update and the screen closes.
     */
    public void deleteComment(int commentId, final boolean finishAfter) {
        ApiManager.getCommentService().deleteComment(commentId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        ToastUtils.showToast(R.string.delete_comment_success);
                        // Only the count field changes here.
                        commentTotal--;
                        if (finishAfter) {
                            BroadcastSender.sendAllUpdate(this);
                            finish();
                        }
                    } else {
                        showToast(response.getCode(), response.getMsg());
                    }
                }, this::showError);
    }

    /**
     * On success the other screens are told to update before this screen closes.
     */
    public void deleteDynamic(int dynamicId) {
        ApiManager.getDynamicService().deleteDynamic(dynamicId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collectionEntity -> {
                    if (collectionEntity.code == 200) {
                        ToastUtils.showToast(R.string.delete_comment_success);
                        BroadcastSender.sendAllUpdate(this);
                        MobclickAgent.onEvent(this, "deleteThought");
                        finish();
                    } else {
                        showToast(collectionEntity.code, collectionEntity.msg);
                    }
                }, this::showError);
    }

    /**
     * Builds a bare DynamicDataBean from the two ids; loadDetail fills in the rest from the
     * server.
     */
    public static void startById(final Activity fragmentActivity, int dynamicId, int id) {
        startWithCommentId(fragmentActivity, new DynamicDataBean(dynamicId, id), 0, 0);
    }

    public static void startWithCommentId(final Activity fragmentActivity, DynamicDataBean dynamicDataBean, int position, int itemType) {
        Intent intent = new Intent(fragmentActivity, DynamicDetailActivity.class);
        intent.putExtra("selectionDataBean", dynamicDataBean);
        // The int passed as position is stored as the starting comment cursor that onDataReady
        // reads into lastCommentId.
        intent.putExtra("dynamic_comment_id_key", position);
        fragmentActivity.startActivityForResult(intent, 0);
    }

    /**
     * The id is stored under the hidden-comment key and the flag under the is-hidden key; when the
     * flag is true, addItems filters that comment out.
     */
    public static void startWithHiddenComment(final Activity fragmentActivity, DynamicDataBean dynamicDataBean, int visibleCommentId, boolean commentVisible) {
        Intent intent = new Intent(fragmentActivity, DynamicDetailActivity.class);
        intent.putExtra("selectionDataBean", dynamicDataBean);
        intent.putExtra("dynamic_hidden_comment_id_key", visibleCommentId);
        intent.putExtra("dynamic_comment_is_hidden", commentVisible);
        fragmentActivity.startActivityForResult(intent, 0);
    }

    public static void startWithTitle(final Activity fragmentActivity, DynamicDataBean dynamicDataBean, String title) {
        Intent intent = new Intent(fragmentActivity, DynamicDetailActivity.class);
        intent.putExtra("selectionDataBean", dynamicDataBean);
        intent.putExtra("title", title);
        fragmentActivity.startActivityForResult(intent, 0);
    }

    /**
     * Shows the full-screen error with the given message; its button reloads through refresh.
     */
    private void showErrorView(int strId) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(strId);
            mCustomNetworkExceptionView.setOnButtonClickListener(this::refresh);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void showNetworkError() {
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

    /**
     * Resets paging to the first page and empties the list before reloading, so loadDetail can
     * rebuild index 0 and index 1 from the start.
     */
    private void refresh() {
        lastCommentId = 0;
        items.clear();
        adapter.notifyDataSetChanged();
        pageSize = 101;
        scrollListener.reset();
        loadDetail();
    }

    /**
     * True until the first detail response arrives; it decides whether network failures take over
     * the screen.
     */
    private boolean firstFlag = true;

    @Override
    public void showError(Throwable throwable) {
        dismissLoadingDialog();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        footerView.setVisibility(View.GONE);
        // Timeouts, refused connections and unknown hosts before the first response replace the
        // screen with an error view. The view reads "no network" when the device is offline and
        // "server error" otherwise. Every other failure, or any failure after the first response,
        // hides that view and falls back to the base class handling.
        if (firstFlag && (throwable instanceof SocketTimeoutException
                || throwable instanceof ConnectException
                || throwable instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showErrorView(R.string.network_unavailable);
            } else {
                showErrorView(R.string.error_server);
            }
        } else {
            hideNetworkError();
            super.showError(throwable);
        }
    }
}
