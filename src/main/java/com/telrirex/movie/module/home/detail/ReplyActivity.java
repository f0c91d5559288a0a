/*
 * Hosts a reply thread made of a comment bar fragment and a RepliesFragment. It decides which
 * parent comment and reply type the thread uses. The static start methods pack extras in three
 * shapes: a full comment, ids plus a movie base id, or ids plus a dynamic bean. onCreate turns
 * these into fields before super.onCreate. When no comment object is passed, a placeholder parent
 * is built from the ids and nickname. createRequest, createRefreshRequest and the comment-bar
 * providers all read currentComment and parentId. updateCommentBar retargets replies without
 * reloading.
 */
package com.telrirex.movie.module.home.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.detail.Entity;

import rx.Observable;

public final class ReplyActivity extends BaseActivity<CommentEntity.DataBean[]> {
    /**
     * titleRes is passed on to nested reply screens. parentId is the thread's parent id, used for
     * sub-replies to the parent and for the movie-detail or dynamic request.
     */
    private int titleRes = 0, parentId;
    private boolean replyToComment = true, movieDetailReply = false;
    private CommentEntity.DataBean currentComment;
    private int baseId = 0, childId;
    private DynamicDataBean dynamicBean;
    private int replyType = 201;
    private DetailCommentBarFragment commentBarFragment;
    private RepliesFragment repliesFragment;

    /**
     * Inside a ReplyActivity, tapping the current comment, or any comment when replyToComment is
     * false, only retargets the bar. Otherwise a new screen opens for the tapped comment, with
     * parent_id set to this screen's current comment. The new screen always gets reply_to_comment
     * false when opened from a ReplyActivity and true when opened from anywhere else.
     */
    public static void startReplyFromFragment(Fragment fragment, CommentEntity.DataBean comment) {
        Activity activity = fragment.getActivity();
        if (activity == null) return;
        int parent = comment.getComment_id();
        if (activity instanceof ReplyActivity) {
            ReplyActivity replyActivity = (ReplyActivity) activity;
            if (replyActivity.currentComment.getComment_id() == comment.getComment_id() || !replyActivity.replyToComment) {
                replyActivity.updateCommentBar(comment);
                return;
            } else parent = replyActivity.currentComment.getComment_id();
        }
        int titleRes = activity instanceof BaseActivity ? ((BaseActivity) activity).getTitleResId() : 0;
        boolean replyToComment = !(activity instanceof ReplyActivity);
        fragment.startActivityForResult(
                new Intent(activity, ReplyActivity.class)
                        .putExtra("title", titleRes)
                        .putExtra("comment", comment)
                        .putExtra("reply_to_comment", replyToComment)
                        .putExtra("parent_id", parent)
                        .putExtra("movie_detail", activity.getIntent().getSerializableExtra("movie_detail")),
                0);
    }

    public DynamicDataBean getDynamicBean() {
        return dynamicBean;
    }

    /**
     * Every field is set before super.onCreate, so anything the base class runs during it sees the
     * final values.
     */
    @Override
    protected void onCreate(Bundle state) {
        this.titleRes = getIntent().getIntExtra("title", 0);
        this.currentComment = (CommentEntity.DataBean) getIntent().getSerializableExtra("comment");
        this.replyToComment = getIntent().getBooleanExtra("reply_to_comment", false);
        this.parentId = getIntent().getIntExtra("parent_id", 0);
        this.baseId = getIntent().getIntExtra("baseID", 0);
        this.dynamicBean = (DynamicDataBean) getIntent().getSerializableExtra("dynamic_bean");
        // Without a passed comment, a parent comment is built from extras with fans id 0, so
        // RepliesFragment takes the owner from row 0.
        if (baseId > 0) {
            replyType = 201;
            movieDetailReply = true;
            if (currentComment == null) {
                currentComment = new CommentEntity.DataBean();
                parentId = getIntent().getIntExtra("movie_detail_reply_parent_id", 0);
                currentComment.setComment_id(parentId);
                currentComment.setNick_name(getIntent().getStringExtra("movie_detail_reply_parent_nickname"));
                currentComment.setFans_id(0);
                childId = getIntent().getIntExtra("movie_detail_reply_child_id", 0);
            }
        }

        // A dynamic bean always replaces currentComment with a placeholder, even if a comment was
        // passed. It also takes its reply type from the bean.
        if (null != dynamicBean) {
            replyType = dynamicBean.getType();
            movieDetailReply = true;
            currentComment = new CommentEntity.DataBean();
            parentId = getIntent().getIntExtra("movie_detail_reply_parent_id", 0);
            currentComment.setComment_id(parentId);
            currentComment.setNick_name(getIntent().getStringExtra("movie_detail_reply_parent_nickname"));
            currentComment.setFans_id(0);
            childId = getIntent().getIntExtra("movie_detail_reply_child_id", 0);
        }
        super.onCreate(state);
    }

    @Override
    protected int getTitleResId() {
        return titleRes;
    }

    public int getCommentId() {
        return currentComment.getComment_id();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reply;
    }

    /**
     * Passes both the comment and its base id. If the base id is positive, onCreate switches to
     * movie-detail mode but keeps this comment. childId then stays 0, so createRequest asks for
     * (comment id, 0, 100).
     */
    public static void startCommentReply(Activity activity, CommentEntity.DataBean comment, int titleRes) {
        activity.startActivityForResult(
                new Intent(activity, ReplyActivity.class)
                        .putExtra("title", titleRes)
                        .putExtra("comment", comment)
                        .putExtra("reply_to_comment", false)
                        .putExtra("parent_id", comment.getComment_id())
                        .putExtra("baseID", comment.getBase_id())
                        .putExtra("movie_detail", activity.getIntent().getSerializableExtra("movie_detail")),
                0);
    }

    /**
     * No comment object is sent, so onCreate builds the parent from these ids and the nickname,
     * with fans id 0.
     */
    public static void startMovieDetailReply(Activity activity, int titleRes, int parentId, String nickname, int replyId, int baseID) {

        activity.startActivityForResult(
                new Intent(activity, ReplyActivity.class)
                        .putExtra("title", titleRes)
                        .putExtra("movie_detail_reply_parent_id", parentId)
                        .putExtra("movie_detail_reply_parent_nickname", nickname)
                        .putExtra("movie_detail_reply_child_id", replyId)
                        .putExtra("reply_to_comment", false)
                        .putExtra("baseID", baseID),
                0);
    }

    /**
     * Same ids as the movie-detail start, but paired with a dynamic bean instead of a base id.
     */
    public static void startDynamicReply(Activity activity, int titleRes, int parentId, String nickname, int replyId, DynamicDataBean dynamicBean) {
        activity.startActivityForResult(
                new Intent(activity, ReplyActivity.class)
                        .putExtra("title", titleRes)
                        .putExtra("movie_detail_reply_parent_id", parentId)
                        .putExtra("movie_detail_reply_parent_nickname", nickname)
                        .putExtra("movie_detail_reply_child_id", replyId)
                        .putExtra("reply_to_comment", false)
                        .putExtra("dynamic_bean", dynamicBean),
                0);
    }

    /**
     * A refresh always reloads the current comment's replies with mode 101, whatever mode the
     * first load used.
     */
    @Override
    protected Observable<Entity<CommentEntity.DataBean[]>> createRefreshRequest() {
        return ApiRequestHelper.commentStore.getReplyDataList(currentComment.getComment_id(), 0, 101, replyType);
    }

    /**
     * The two fragments come from the layout. The reply type is always 2, and the id, nickname and
     * block flags are read from currentComment each time they are asked for. The nickname listener
     * is set only in movie-detail or dynamic mode, where the placeholder parent's nickname may
     * differ from row 0's.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        commentBarFragment = (DetailCommentBarFragment) getSupportFragmentManager().findFragmentById(R.id.comment_bar_fragment);
        repliesFragment = (RepliesFragment) getSupportFragmentManager().findFragmentById(R.id.comment_recycler_fragment);
        commentBarFragment.setReplyTypeProvider(() -> 2);
        commentBarFragment.setReplyIdProvider(() -> currentComment.getComment_id());
        commentBarFragment.setReplyNickNameProvider(() -> currentComment.getNick_name());
        commentBarFragment.setBlackTypeToTaProvider(() -> currentComment.getBlack_type_to_ta());
        commentBarFragment.setBlackTypeToMeProvider(() -> currentComment.getBlack_type_to_me());
        if (movieDetailReply)
            repliesFragment.setNickNameListener(nickname -> {
                commentBarFragment.setNickNameSupplier(new CommentTextSupplier(nickname));
            });
        commentBarFragment.showReplyHint(currentComment.getNick_name());
    }

    /**
     * In movie-detail or dynamic mode the first load uses parentId and childId with mode 100.
     * Otherwise it uses the current comment with mode 101.
     */
    @Override
    protected Observable<Entity<CommentEntity.DataBean[]>> createRequest() {
        if (movieDetailReply)
            return ApiRequestHelper.commentStore.getReplyDataList(parentId, childId, 100, replyType);
        else
            return ApiRequestHelper.commentStore.getReplyDataList(currentComment.getComment_id(), 0, 101, replyType);
    }

    /**
     * Replying to the parent itself sends parentId as the outer id. Replying to any other row
     * sends the current comment's id.
     */
    public void updateCommentBar(CommentEntity.DataBean comment) {
        if (comment.getComment_id() == currentComment.getComment_id())
            commentBarFragment.tryShowSubReply(parentId, comment.getComment_id(), comment.getNick_name(), comment.getBlack_type_to_ta(), comment.getBlack_type_to_me());
        else
            commentBarFragment.tryShowSubReply(currentComment.getComment_id(), comment.getComment_id(), comment.getNick_name(), comment.getBlack_type_to_ta(), comment.getBlack_type_to_me());
    }

    public int getBaseId() {
        return baseId;
    }

    public int getCommentFansId() {
        // This is 0 when the parent comment is built from extras.
        return currentComment.getFans_id();
    }

    public boolean isMovieDetailReply() {
        return movieDetailReply;
    }

    public boolean isReplyToComment() {
        return replyToComment;
    }
}
