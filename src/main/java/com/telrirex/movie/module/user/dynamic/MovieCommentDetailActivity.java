/*
 * Shows one comment or post together with its replies, and lets the user reply, like, collect or
 * delete from the same screen. On start, the intent's SelectionEntity bean picks the subject type
 * and the comment id. loadCommentDetail then fills the shared items list in a fixed layout: the
 * header object at index 0, a separator with the reply total at index 1, and replies from index 2
 * on. Scrolling near the end calls loadMoreComments, which appends pages using the id of the last
 * reply as a cursor. submitReply, toggleCollect and onDestroy read and change those fixed
 * positions, so any change to the list layout must be made in all of them.
 */
package com.telrirex.movie.module.user.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.DynamicDetailAdapter;
import com.telrirex.movie.adapter.MovieCommentDetailAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.common.TextDraftEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.module.community.findings.SelectionFragment;
import com.telrirex.movie.module.home.kstar.CommentDialog;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends RxBaseActivity, whose bindToLifecycle is applied to every request here, so each
 * subscription is tied to this activity's lifecycle.
 */
public class MovieCommentDetailActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Wraps commentAdapter so a footer (the loading indicator) can be added without changing the
     * comment adapter.
     */
    private HeaderViewRecyclerAdapter headerAdapter;
    /**
     * Number of replies asked for per page; refresh raises it to 101 for later page loads.
     */
    private int pageSize = 100;
    private SelectionEntity.DataBean selectionBean;
    private View footerView;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Reply total reported by the server; onLoadMore compares it with the replies already loaded
     * to decide whether another page exists.
     */
    private int totalCount = 0;
    /**
     * Cursor for paging: the comment id of the last reply in items when the next page is
     * requested.
     */
    private int lastCommentId = 0;
    /**
     * Mixed list holding the header object, a SeparationItem and reply beans; the casts elsewhere
     * in this class depend on this order.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private MovieCommentDetailAdapter commentAdapter;
    /**
     * Id of the comment this screen shows; it is used as the reply target, the delete target and
     * the collect target.
     */
    private int commentId;
    private int commentType;
    private String nickName;
    /**
     * Unsent reply text kept per reply-target comment id, so reopening the dialog for the same
     * target restores it.
     */
    private SparseArray<TextDraftEntity> drafts = new SparseArray<>();
    private int subjectType;


    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before loadCommentDetail, because it creates the adapters, the footer view and
        // selectionBean that the load uses.
        onDataReady();
        loadCommentDetail();
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
    }

    @Override
    public void onDataReady() {
        Intent intent = getIntent();
        commentType = intent.getIntExtra("movie_comment_detail_type", 0);
        // The caller must supply this extra, as MovieCommentDetailActivity.start does; a null bean
        // fails on the next line.
        selectionBean = (SelectionEntity.DataBean) intent.getSerializableExtra("selectionBean");
        // 201 when the comment belongs to a basic subject, 200 when it belongs to a movie
        if (selectionBean.getBasic() != null) {
            subjectType = 201;
        } else {
            subjectType = 200;
        }
        commentAdapter = new MovieCommentDetailAdapter(MovieCommentDetailActivity.this, items);
        commentId = selectionBean.getComment_id();
        nickName = selectionBean.getNick_name();
        headerAdapter = new HeaderViewRecyclerAdapter(commentAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(headerAdapter);

        // Called only after headerAdapter exists, because it adds the footer to that adapter.
        initFooterView();

        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int productCount) {
                // items.size() - 2 leaves out the header and the separator, giving the number of
                // replies loaded. Example: totalCount 250 with 102 items means 100 replies are
                // loaded, so another page is fetched. The size > 2 check also keeps the cast below
                // from reaching the separator when no replies are loaded.
                if (totalCount > (items.size() - 2) && items.size() > 2) {
                    footerView.setVisibility(View.VISIBLE);
                    // The last item is assumed to be a reply bean; its id becomes the cursor for
                    // the next page.
                    lastCommentId = ((CommentEntity.DataBean) items.get(items.size() - 1)).getComment_id();
                    loadMoreComments();
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);

        // Header actions (onLikeClick, onDeleteAt) act on the main comment, and reply actions
        // (onToggleLike, onReplyDelete, onReplyClick) act on the single reply passed in.
        commentAdapter.setOnCommentListener(new MovieCommentDetailAdapter.CommentActionListener() {
            @Override
            public void onReplyDelete(CommentEntity.DataBean dataBean) {
                deleteComment(dataBean.getComment_id(), false);
            }

            @Override
            public void onReplyClick(CommentEntity.DataBean dataBean) {
                showCommentDialog(dataBean.getComment_id(), dataBean.getNick_name());
            }

            @Override
            public void onCollectAt(int position) {
                toggleCollect(position);
            }

            @Override
            public void onLikeClick(SelectionEntity.DataBean dataBean) {
                if (dataBean.isIslikedbyme()) {
                    SelectionFragment.unlikeComment(MovieCommentDetailActivity.this, commentAdapter, dataBean);
                } else {
                    SelectionFragment.likeComment(MovieCommentDetailActivity.this, commentAdapter, dataBean);
                }
            }

            @Override
            public void onUncollectAt(int position) {
                toggleCollect(position);
            }

            @Override
            public void onToggleLike(View view, CommentEntity.DataBean dataBean) {
                if (dataBean.isIslikedbyme()) {
                    DynamicDetailActivity.unlikeComment(MovieCommentDetailActivity.this, commentAdapter, dataBean);
                } else {
                    DynamicDetailActivity.likeComment(MovieCommentDetailActivity.this, commentAdapter, dataBean);
                }
            }

            @Override
            public void onDeleteAt(int position) {
                // Uses the screen's comment id, not the position, and passes true so the screen
                // closes after a successful delete.
                deleteComment(commentId, true);
            }

            @Override
            public void onHideAt(int position) {

            }

        });
        // Tapping any row opens a reply to the main comment, not to the tapped reply.
        commentAdapter.setOnItemClickListener((v, position) -> showCommentDialog(commentId, nickName));
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        // Type 2 and type 1 pick different titles; any other type, including 3, leaves the title
        // blank.
        if (commentType == 2) {
            mToolbarTitle.setText(R.string.action_sub_hint);
        } else if (commentType == 1){
            mToolbarTitle.setText(R.string.action_discuss);
        } else {
            mToolbarTitle.setText("");
        }
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_movie_comment_detail;
    }


    @OnClick(R.id.button_write_blank_comment)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_write_blank_comment:
                showCommentDialog(commentId, nickName);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Sends the possibly changed header bean (for example its reply count) out, so other
        // screens can update, except for type 3. Only a SelectionEntity header is sent.
        if (items.size() > 0) {
            Object object = items.get(0);
            if (object instanceof SelectionEntity.DataBean) {
                SelectionEntity.DataBean bean = (SelectionEntity.DataBean) object;
                if (commentType != 3) {
                    BroadcastSender.sendCommentUpdate(this, bean);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadMoreComments() {
        int subjectId = 0;
        // Paging asks by subject: for type 200 the movie id, otherwise the basic subject's id.
        if (subjectType == 200) {
            subjectId = selectionBean.getMovie().getMovie_id();
        } else {
            subjectId = selectionBean.getBasic().getBase_id();
        }

        ApiManager.getCommentService().getCommentsByType(lastCommentId, pageSize, subjectType, subjectId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentResponseEntity -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (commentResponseEntity.getCode() == 200) {
                        // New pages are appended after the existing replies; the header and
                        // separator are not touched.
                        items.addAll(commentResponseEntity.getData());
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(commentResponseEntity.getMsg());
                    }
                    footerView.setVisibility(View.GONE);
                }, throwable -> {
                    footerView.setVisibility(View.GONE);
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    showError(throwable);
                });
    }

    private void refresh() {
        // Clears the list so the full reload below rebuilds the header and separator from index 0
        // instead of adding them a second time.
        items.clear();
        commentAdapter.notifyDataSetChanged();
        pageSize = 101;
        // Resets the endless-scroll state so paging starts over with the fresh list.
        scrollListener.reset();
        loadCommentDetail();
    }

    public void initFooterView() {
        footerView = getLayoutInflater().inflate(R.layout.footer_item_view, mRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        // Hidden by default; the load methods show it only while a request is in flight.
        footerView.setVisibility(View.GONE);
    }

    public void loadCommentDetail() {
        // During pull-to-refresh the swipe spinner already shows progress, so the footer stays
        // hidden; otherwise the footer is the loading indicator.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }

        int commentId = selectionBean.getComment_id();
        int subType = selectionBean.getType();

        // The last argument is 0, so this request fetches the first page of replies along with the
        // comment itself.
        ApiManager.getDynamicService().getDefaultDynamicList(subType, commentId, 0)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (responseEntity.getCode() == 200) {
                        // Order matters: header first, separator second, replies after. Other
                        // methods read index 0 and index 1 by position.
                        items.add(responseEntity.getInfo());
                        totalCount = responseEntity.getTotal();
                        items.add(new DynamicDetailAdapter.SeparationItem(3, String.valueOf(totalCount)));
                        items.addAll(responseEntity.getData());
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(responseEntity.getMsg());
                    }
                    footerView.setVisibility(View.GONE);
                }, throwable -> {
                    footerView.setVisibility(View.GONE);
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    showError(throwable);
                });
    }

    public void showCommentDialog(int commentId, String nickName) {
        CommentDialog commentDialog = new CommentDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDontSync", false);
        // A missing nickname is passed as an empty string so the dialog always gets a value.
        bundle.putString("replyNickName", nickName == null ? "" : nickName);
        commentDialog.setArguments(bundle);

        commentDialog.setOnSubmitListener((String comment, List<String> atFriendList, boolean sync) -> {
            // The movie check comes first, with type 200; otherwise a basic subject uses type 201.
            // If the bean has neither, nothing is posted, but the dialog still closes.
            if (selectionBean.getMovie() != null) {
                submitReply(200, selectionBean.getMovie().getMovie_id(), commentId, 0, comment, atFriendList);
                MobclickAgent.onEvent(this, "comment", "program");
            } else if (selectionBean.getBasic() != null) {
                submitReply(201, selectionBean.getBasic().getBase_id(), commentId, 0, comment, atFriendList);
                MobclickAgent.onEvent(this, "comment", "film");
            }
            commentDialog.dismiss();
        });
        // Whatever is left in the dialog is saved under the target id when it closes, which covers
        // both cancel and submit.
        commentDialog.setOnDismissListener(draftEntity -> {
            drafts.put(commentId, draftEntity);
        });
        commentDialog.showWithDraft(getSupportFragmentManager(), drafts.get(commentId));
    }

    public void submitReply(final int type, int targetId, final int commentId, int isSync, String content, List<String> atFriendList) {
        ApiManager.getCommentService().postComment(type, targetId, commentId, isSync, content, atFriendList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(commentResponseEntity -> {
                    if (commentResponseEntity.getCode() == 200) {
                        // Once the reply is posted, its draft is discarded so the next dialog
                        // opens empty.
                        drafts.remove(commentId);
                        totalCount += 1;
                        // Rebuilds the separator with the new total, for example 12 becomes 13,
                        // and inserts the new reply at index 2 so it appears first under the
                        // separator.
                        items.set(1, new DynamicDetailAdapter.SeparationItem(3, String.valueOf(totalCount)));
                        items.add(2, commentResponseEntity.getData());

                        Object object = items.get(0);
                        if (object instanceof SelectionEntity.DataBean) {
                            SelectionEntity.DataBean dataBean = (SelectionEntity.DataBean) object;
                            // replynum is kept as a string, so it is parsed, incremented and
                            // written back, for example "7" becomes "8"; a value that is not
                            // numeric throws NumberFormatException.
                            int count = Integer.valueOf(dataBean.getReplynum());
                            count++;
                            dataBean.setReplynum(String.valueOf(count));
                        } else {
                            // When the header is a CommentEntity, the reply goes to the front of
                            // its child list and the child total is set to the same totalCount.
                            CommentEntity.DataBean dataBean = (CommentEntity.DataBean) object;
                            dataBean.getChild().getData().add(0, commentResponseEntity.getData());
                            dataBean.getChild().setTotal(totalCount);
                        }

                        commentAdapter.notifyDataSetChanged();
                        // Scrolls to the separator so the newly inserted reply just below it comes
                        // into view.
                        mRecyclerView.smoothScrollToPosition(1);
                        ToastUtils.showToast(R.string.comment_success);
                    } else {
                        showToast(commentResponseEntity.getCode(), commentResponseEntity.getMsg());
                    }

                }, this::showError);

    }

    public void deleteComment(final int commentId, final boolean needFinish) {
        ApiManager.getCommentService().deleteComment(commentId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.getCode() == 200) {
                        ToastUtils.showToast(R.string.action_like_up);
                        // Only a delete of the main comment broadcasts a full update and closes
                        // the screen; a reply delete just shows the toast and leaves items
                        // unchanged.
                        if (needFinish) {
                            BroadcastSender.sendAllUpdate(this);
                            finish();
                        }
                    } else {
                        showToast(baseResponse.getCode(), baseResponse.getMsg());
                    }
                }, this::showError);
    }

    public void toggleCollect(int position) {
        // The request always names the screen's comment id; position only chooses which list item
        // gets the returned state.
        ApiManager.getCommentService().updateCommentCollectStatus(commentId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonResponse -> {
                    if (commonResponse.code == 200) {
                        if (commonResponse.iscollectedbyme) {
                            ToastUtils.showToast(R.string.action_save);
                        } else {
                            ToastUtils.showToast(R.string.action_save_down);
                        }
                        // The item at that position must be a DynamicDataBean, otherwise this cast
                        // throws ClassCastException.
                        DynamicDataBean selectionBean = (DynamicDataBean) items.get(position);
                        selectionBean.setIscollectedbyme(commonResponse.iscollectedbyme);
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        showToast(commonResponse.code, commonResponse.msg);
                    }
                }, this::showError);
    }

    /**
     * Entry point that puts the two extras onDataReady reads; type controls the toolbar title and
     * the broadcast in onDestroy.
     */
    public static void start(Activity activity, SelectionEntity.DataBean bean, int type) {
        Intent intent = new Intent(activity, MovieCommentDetailActivity.class);
        intent.putExtra("selectionBean", bean);
        intent.putExtra("movie_comment_detail_type", type);
        activity.startActivity(intent);
    }

}
