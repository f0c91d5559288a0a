/*
 * Shows the paged replies under one comment and links them to a bottom comment bar fragment and a
 * nested reply fragment. Replies are fetched ten at a time from the comment service and appended
 * to comments. The scroll listener asks for the next page while the server total, replyCount,
 * exceeds the loaded count. The fields commentId, nickName and commentMode are shared with the bar
 * through providers: replyToComment points them at a clicked reply, and onReplyClosed restores the
 * saved parent. initData must finish initRecyclerView before the first loadComments, because that
 * call uses footerView and commentAdapter.
 */
package com.telrirex.movie.module.account.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.KStarOriginalReplyCommentAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.forward.ForwardEntity;
import com.telrirex.movie.entity.forward.KstarForwardEntity;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.community.forward.ForwardActivity;
import com.telrirex.movie.module.home.kstar.CommentBarFragment;
import com.telrirex.movie.module.home.kstar.ReplyFragment;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/*
回复列表
 */
public class CommentReplyActivity extends RxBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.reply_recycler_view)
    RecyclerView mReplyRecyclerView;
    private Context context;
    /**
     * Rows in load order, appended by each page. Its size is the offset for the next request.
     */
    private List<CommentEntity.DataBean> comments = new ArrayList<>();
    private HeaderViewRecyclerAdapter headerAdapter;
    private KStarOriginalReplyCommentAdapter commentAdapter;
    private int commentId;
    /**
     * Total reply count from the server, taken only from the first page. It is then adjusted
     * locally by adds and deletes.
     */
    private int replyCount = 0;
    private int pageSize = 10;
    private View footerView;
    private String nickName;
    private CommentBarFragment commentBarFragment = null;
    private ReplyFragment replyFragment = null;

    /**
     * Set for the lifetime of a page request and read by the list's touch listener.
     */
    private boolean loading = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kstar_comment_reply;
    }

    /**
     * Parent id and name saved on LOADCOMMENTS and restored by onReplyClosed. They stay 0 and
     * empty until the first switch.
     */
    private int savedCommentId = 0;
    private String savedNickName="";
    /**
     * 3 means the bottom bar replies to commentId directly. onReplyClosed sets 2, where
     * onSendComment sends replies with a positive position into a child list.
     */
    private int commentMode = 3;
    private EndlessRecyclerOnScrollListener scrollListener;
    private int loadOffset = 0;



    /**
     * One instance reused for every forward, with its display fields overwritten each time.
     */
    private ForwardEntity<KstarForwardEntity> forwardEntity = new ForwardEntity<>();





    private void initFooterView() {
        // Inflated with the RecyclerView as parent but not attached to it, so the header adapter
        // can own it as a footer. It starts hidden.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer, mReplyRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        mReplyRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mReplyRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the list and the count at construction. Later count changes reach it
        // only through setReplyCount.
        commentAdapter = new KStarOriginalReplyCommentAdapter(this, mReplyRecyclerView, comments,
                replyCount);
        headerAdapter = new HeaderViewRecyclerAdapter(commentAdapter);
        mReplyRecyclerView.setAdapter(headerAdapter);
        commentAdapter.setOnItemClickListener(new KStarOriginalReplyCommentAdapter
                .ReplyActionListener() {
            @Override
            public void onCommentAction(View view, String action, int position,
                                        int parentCommentId, String name, int commentId, String nickName, boolean isOneLayout, CommentEntity.DataBean data) {

                switch (action) {
                    case "FORWARD":
                        if (LoginChecker.needLogin(CommentReplyActivity.this, false)) {
                            return;
                        }
                        forwardComment(data);
                        break;
                    case "LOADCOMMENTS":
                        // The parent's id and name are saved before the reply target
                        // switches, so onReplyClosed can restore them.
                        savedCommentId = parentCommentId;
                        savedNickName=name;
                        // Switches the bottom bar's target to the tapped reply.
                        replyToComment(commentId, nickName);
                        break;
                    case "LIKE":
                        // Finds the first row whose id matches and toggles only that one. If no
                        // row matches, nothing happens.
                        for (CommentEntity.DataBean bean : comments) {
                            if (bean.getComment_id() == commentId) {
                                toggleLike(bean);
                                break;
                            }
                        }
                    default:
                        break;
                }


            }

            @Override
            public void onTopCommentDelete(int commentId) {

            }

            @Override
            public void onReplyToComment(int position, int parentCommentId, int commentId,
                                         String nickName) {
                // Runs after initData has set commentBarFragment; earlier it would be null.
                commentBarFragment.showSubReplyDialog(parentCommentId, commentId, nickName, position);

            }

            @Override
            public void onReplyDelete(int commentId) {
                // Lowers the local count before the server answers. The count is not restored if
                // the delete fails.
                replyCount--;
                deleteComment(commentId);
            }
        });
        initFooterView();
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Example: replyCount 25 with 10 rows loaded asks for the page at offset 10. With
                // 25 of 25 loaded, it only hides the footer and sends no request.
                if (replyCount > comments.size()) {
                    loadOffset = comments.size();
                    loadComments();
                } else {
                    footerView.setVisibility(View.GONE);

                }
            }
        };

        mReplyRecyclerView.addOnScrollListener(scrollListener);
        disableTouchWhileLoading();
    }

    /**
     * 在加载评论时禁止操作列表中的条目
     */
    private void disableTouchWhileLoading() {
        // Returning true consumes every touch while a page request is running, so rows can't be
        // tapped until loading is back to false.
        mReplyRecyclerView.setOnTouchListener((v, event) -> loading);
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.kstar_reply_detail_title);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes back, then the item still passes to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadComments() {
        loading = true;
        footerView.setVisibility(View.VISIBLE);
        // The page comes from loadOffset, pageSize and the current commentId. The request is tied
        // to the activity lifecycle, runs on the io scheduler and is handled on the main thread.
        ApiManager.getCommentService().getPagedReplies(loadOffset,
                pageSize, commentId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentEntity -> {
                    // Loading and the footer are reset before the code check, so a non-200 reply
                    // also ends loading.
                    loading = false;
                    footerView.setVisibility(View.GONE);
                    if (commentEntity.getCode() == 200) {
                        comments.addAll(commentEntity.getData());
                        // Only the first page, at offset 0, sets the total. Later pages append
                        // rows without changing replyCount.
                        if (loadOffset == 0) {
                            replyCount = commentEntity.getReplynum();
                            commentAdapter.setReplyCount(replyCount);
                        }
                        commentAdapter.notifyDataSetChanged();
                    }

                }, throwable -> {
                    loading = false;
                    footerView.setVisibility(View.GONE);
                    showError(throwable);
                });
    }

    // 点击点赞
    private void toggleLike(CommentEntity.DataBean comment) {
        // The like state chooses the call: not liked sends like, liked sends dislike. The loading
        // dialog shows on subscribe and is dismissed after success or error.
        if (!comment.isIslikedbyme()) {
            ApiManager.getCommentService().likeComment(comment.getComment_id())
                    .compose(bindToLifecycle())
                    .doOnSubscribe(this::showLoadingDialog)
                    .doAfterTerminate(this::dismissLoadingDialog)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(liked -> {
                        if (liked.getCode() == 200) {
                            // Count and flag change only on code 200. Other codes show the server
                            // message and leave the row as it was.
                            comment.setLikenum(comment.getLikenum() + 1);
                            comment.setIslikedbyme(true);
                            commentAdapter.notifyDataSetChanged();
                            MobclickAgent.onEvent(context, "like", "comment");
                        } else {
                            showToast(liked.getCode(), liked.getMsg());
                        }
                    }, this::showError);
        } else {
            ApiManager.getCommentService().dislikeComment(comment.getComment_id())
                    .compose(bindToLifecycle())
                    .doOnSubscribe(this::showLoadingDialog)
                    .doAfterTerminate(this::dismissLoadingDialog)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(liked -> {
                        if (liked.getCode() == 200) {
                            comment.setLikenum(comment.getLikenum() - 1);
                            comment.setIslikedbyme(false);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            showToast(liked.getCode(), liked.getMsg());
                        }
                    }, this::showError);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, commentId stays 0 and nickName stays null.
            commentId = bundle.getInt("commentID");
            boolean isOneLayout = bundle.getBoolean("isOneLayout");
            nickName = bundle.getString("nickName");
        }
        /*
         * 底部评论 fragment
         */
        commentBarFragment = (CommentBarFragment) getSupportFragmentManager().findFragmentById(R
                .id.comment_bar);
        // These lambdas read the fields at call time, so later changes by replyToComment and
        // onReplyClosed reach the bar without registering again.
        commentBarFragment.setReplyTypeProvider(() -> commentMode);
        commentBarFragment.setReplyIdProvider(() -> commentId);
        commentBarFragment.setReplyNickNameProvider(() -> nickName);
        commentBarFragment.setFinishSendCommentListener(this::onSendComment);

        /*
         * 二级评论列表 fragment，点赞、转发
         */
        replyFragment = (ReplyFragment) getSupportFragmentManager().findFragmentById(R.id.reply_f);
        // Replies started inside the reply fragment open the bar's sub-reply dialog with the
        // fragment's ids and position.
        replyFragment.setReplyCommentListener((parentId, commentId, nickName, position) -> commentBarFragment.showSubReplyDialog(parentId,
                commentId, nickName, position));
        replyFragment.setLikeCommentListener(this::likeComment);
        replyFragment.setForwardCommentListener(new CommentReplyCallback(this));
        replyFragment.setCloseListener(this::onReplyClosed);
        /*
        底部评论条结束
         */
        initRecyclerView();
        loadComments();
    }
    /**
     * Copies avatar, image, name and text into the shared forward entity, then starts the forward
     * screen with the comment id and a fixed type code.
     */
    void forwardComment(CommentEntity.DataBean comment) {
        forwardEntity.setAvatar(comment.getAvatar());
        forwardEntity.setHeadimgurl(comment.getHeadimgurl());
        forwardEntity.setNickname(comment.getNick_name());
        forwardEntity.setComment(comment.getComment());
        Bundle bundle = new Bundle();
        bundle.putInt("forward_type", 1000);
        bundle.putInt("forward_id", comment.getComment_id());
        bundle.putParcelable("forward_kstar_comment", forwardEntity);
        ForwardActivity.start(this, bundle);
    }
    /**
     * Mode 3 makes the bar reply straight to the tapped comment. updateSource hands the same id
     * and name to the reply fragment.
     */
    private void replyToComment(int commentId, String nickName) {
        commentMode = 3;
        this.commentId = commentId;
        this.nickName = nickName;
        replyFragment.updateSource(commentId, nickName, true);
    }
    private void onSendComment(int replyType, Object comment, int position) {
        // The bar's payload must be a CommentEntity.DataBean, or this cast throws
        // ClassCastException.
        CommentEntity.DataBean data = (CommentEntity.DataBean) comment;
        // In mode 2, a positive position is an index into comments. Zero, a negative position or
        // any other mode adds a top-level reply.
        if (commentMode == 2) {
            if (position > 0) {
                addChildComment(position, data);
            } else {
                addComment(data);
            }
        } else {
            addComment(data);
        }
    }
    public void addChildComment(int position, CommentEntity.DataBean bean) {
        // position must be a valid index whose entry has a child. The new reply goes first and the
        // child total grows by one.
        CommentEntity.DataBean.ChildBean childBean = comments.get(position).getChild();
        comments.get(position).getChild().getData().add(0, bean);
        childBean.setTotal(childBean.getTotal() + 1);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts at index 1, so the entry at index 0 stays first. The list needs at least one entry,
     * or add throws IndexOutOfBoundsException.
     */
    public void addComment(CommentEntity.DataBean bean) {
        comments.add(1, bean);
        replyCount++;
        commentAdapter.setReplyCount(replyCount);
        commentAdapter.notifyDataSetChanged();
        // Scrolls the header-wrapping adapter to position 2 after the refresh.
        mReplyRecyclerView.scrollToPosition(2);
    }

    private void deleteComment(int commentId) {

        // Only reports the result: the server message on a non-200 code, the success string on
        // 200, and showError on failure.
        ApiManager.getCommentService().deleteComment(commentId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() != 200) {
                        ToastUtils.showToast(response.getMsg());
                    } else {
                        ToastUtils.showToast(getString(R.string.delete_comment_success));
                    }
                }, this::showError);
    }
    /**
     * Same like and dislike flow as toggleLike, but the dialog and toasts go through the given
     * fragment and the given adapter is refreshed. The reply fragment uses it for its own list.
     */
    private void likeComment(RxLazyFragment fragment, RecyclerView.Adapter adapter, CommentEntity.DataBean comment) {
        if (!comment.isIslikedbyme()) {
            ApiManager.getCommentService().likeComment(comment.getComment_id())
                    .compose(bindToLifecycle())
                    .doOnSubscribe(fragment::showLoadingDialog)
                    .doAfterTerminate(fragment::dismissLoadingDialog)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(liked -> {
                        if (liked.getCode() == 200) {
                            comment.setLikenum(comment.getLikenum() + 1);
                            comment.setIslikedbyme(true);
                            adapter.notifyDataSetChanged();
                            MobclickAgent.onEvent(context, "like", "comment");
                        } else {
                            fragment.showToast(liked.getCode(), liked.getMsg());
                        }
                    }, this::showError);
        } else {
            ApiManager.getCommentService().dislikeComment(comment.getComment_id())
                    .compose(bindToLifecycle())
                    .doOnSubscribe(fragment::showLoadingDialog)
                    .doAfterTerminate(fragment::dismissLoadingDialog)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(liked -> {
                        if (liked.getCode() == 200) {
                            comment.setLikenum(comment.getLikenum() - 1);
                            comment.setIslikedbyme(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            fragment.showToast(liked.getCode(), liked.getMsg());
                        }
                    }, this::showError);
        }
    }
    /**
     * The arguments are not read. Mode 2 plus the restored parent id and name point the bar's
     * providers back at the parent comment.
     */
    private void onReplyClosed(int deletedCommentId, int sourceId, int replyCount) {
        replyFragment.hideFragment();
        commentMode=2;
        commentId=savedCommentId;
        nickName=savedNickName;
    }

}
