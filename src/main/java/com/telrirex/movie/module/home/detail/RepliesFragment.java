/*
 * Shows the reply thread of one comment inside ReplyActivity: row 0 is the parent comment and
 * later rows are its replies. initData copies the thread's ids and mode from the host activity,
 * and bindExtra uses them to decide per row what to show: scores, like state, forward count and an
 * @-prefixed reply text. Row taps hand the tapped comment to the host's comment bar, and long
 * presses offer copy, delete or report. A local receiver on "forward_action" keeps forward counts
 * current; it is registered in initData and removed in onDetach. Results from nested reply screens
 * come back through onActivityResult.
 */
package com.telrirex.movie.module.home.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.MovieDetailAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.detail.databean.MyScore;
import com.telrirex.movie.util.AppConstants;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ClipboardHelper;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.account.person.ReportActivity;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.CommentPopupWindow;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class RepliesFragment extends BaseCommentsFragment<CommentEntity.DataBean[]> {

    public interface NickNameListener {
        void onNickName(String nickName);
    }

    private NickNameListener nickNameListener;
    /**
     * True when the host was opened from a screen other than ReplyActivity. In that case the
     * forward count shows on row 0, and reply texts are drawn without rewriting.
     */
    private boolean replyToComment = true;
    /**
     * commentId is the parent comment's id, which all replies here belong to. fansId is the owner
     * the "reply to owner" test compares against. When the host builds the parent from extras,
     * fansId is 0 and bindExtra takes it from row 0.
     */
    private int commentId, fansId = 0;
    private boolean movieDetailReply = false;
    private int baseId3 = 0;
    private DynamicDataBean dynamicBean;
    private int replyType = 201;
    /**
     * Cached width for reply text. It is measured from the first bound row and measured again only
     * while it is still zero or negative.
     */
    private int textWidth = 0;
    /**
     * Keeps the row-0 nickname from reaching nickNameListener more than once, even though row 0
     * can be bound many times.
     */
    private boolean nickNameReported = false;

    /**
     * The host must be a ReplyActivity, since every field is read through a cast. Without a
     * dynamic bean, replyType keeps its default of 201.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        registerForwardReceiver();
        replyToComment = ((ReplyActivity) activity).isReplyToComment();
        commentId = ((ReplyActivity) activity).getCommentId();
        fansId = ((ReplyActivity) activity).getCommentFansId();
        movieDetailReply = ((ReplyActivity) activity).isMovieDetailReply();
        baseId3 = ((ReplyActivity) activity).getBaseId();
        dynamicBean = ((ReplyActivity) activity).getDynamicBean();
        if (null != dynamicBean) {
            replyType = dynamicBean.getType();
        }
    }

    /**
     * Tells other screens that a comment's like state changed. The intent carries no
     * "forward_status" extra, so this fragment's own forwardReceiver ignores it.
     */
    public void sendLikeChangedBroadcast(int id, boolean isLiked) {
        Intent intent = new Intent("forward_action");
        intent.putExtra("comment_like_status", "comment_like_success");
        intent.putExtra("forward_id", id);
        intent.putExtra("comment_like_boolean", isLiked);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Blocked users get a toast and nothing else. Otherwise, inside ReplyActivity the tapped
     * comment only retargets the comment bar; any other host opens a new ReplyActivity for it.
     */
    @Override
    protected void onItemClick(View v, CommentEntity.DataBean comment, int position) {

        //如果被拉黑了
        if (comment.getBlack_type_to_ta() > 0){
            ToastUtils.showToast(activity,R.string.private_notice);
            return;
        }

        if (comment.getBlack_type_to_me() > 0){
            ToastUtils.showToast(activity,R.string.only_friend_reply);
            return;
        }

        if (getActivity() instanceof ReplyActivity) {
            ((ReplyActivity) getActivity()).updateCommentBar(comment);
        } else {
            ReplyActivity.startReplyFromFragment(this, comment);
        }
    }

    /**
     * Highlights the tapped text and opens the popup centred above it, with the own-comment or
     * other-user option set. The highlight is cleared again in onDismiss.
     */
    @Override
    protected void onItemLongClick(View view, final CommentEntity.DataBean comment, final int position) {
        ExpandTextView expandTextView = view.findViewById(R.id.text_content);

        int[] location = new int[2];

        expandTextView.setBackgroundColor(activity.getResources().getColor(R.color.bg_popup_activated));
        expandTextView.getLocationOnScreen(location);

        new CommentPopupWindow(expandTextView.getContext())
                .show(expandTextView, position,
                        location[0] + expandTextView.getWidth() / 2,
                        location[1],
                        comment.isIsme() ? AppConstants.OPTIONS_SELF : AppConstants.OPTIONS_OTHER,
                        new CommentPopupWindow.ChatPopupListener() {
                            @Override
                            public boolean shouldShowPopup(View anchor, View content, int position) {
                                return true;
                            }

                            @Override
                            public void onItemClick(View view, int position, int index) {
                                // Option 0 always copies the original unformatted text. Any other
                                // option deletes the comment if it is the user's own, or reports
                                // it otherwise.
                                if (index == 0) {
                                    ClipboardHelper.copyText(expandTextView.getOrigText());
                                    ToastUtils.showToast(R.string.copy_success);
                                    return;
                                }
                                if (comment.isIsme()) {
                                    requestEntityWithFlag(ApiRequestHelper.commentStore.deleteCommentWithData(comment.getComment_id()), false, t -> {
                                        // The result tells the caller which thread changed.
                                        // "deleted" is true only when row 0, the parent itself,
                                        // was removed. In that case the screen closes; for any
                                        // other row, only that row and one from replyNum are
                                        // removed.
                                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("comment_id", commentId).putExtra("deleted", position == 0));
                                        if (position == 0) activity.finish();
                                        else {
                                            commentAdapter.removeItem(position);
                                            replyNum--;
                                        }
                                    });
                                } else {
                                    ReportActivity.start(activity, 103, comment.getComment_id());
                                    MobclickAgent.onEvent(activity, "report", "comment");
                                }
                            }

                            @Override
                            public void onDismiss() {
                                expandTextView.setBackgroundColor(activity.getResources().getColor(R.color.white_100));
                            }
                        });
    }

    /**
     * A new reply goes in at index 1, just under the parent in row 0. The list scrolls to the top
     * so both show, and the result marks the thread as changed.
     */
    @Override
    protected void onCommentAdded(CommentEntity.DataBean dataBean) {
        commentAdapter.insertItem(1, dataBean);
        mRecyclerView.scrollToPosition(0);
        replyNum++;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("comment_id", commentId));
    }

    @Override
    protected int getFooterTextRes(int expectedSize) {
        if (expectedSize == 1) return replyToComment ? R.string.load_nothing : R.string.load_nothing;
        else return 0;
    }

    /**
     * Pages by the comment_id of the row at getItemCount() - 2. For example, with 12 adapter rows
     * it reads row 10. If that row holds no item, nothing is requested. New items are appended to
     * the adapter.
     */
    @Override
    protected void onLoadMore(int data) {
        MovieDetailAdapter<CommentEntity.DataBean> adapter = commentAdapter;
        CommentEntity.DataBean item = adapter.getItem(adapter.getItemCount() - 2);
        if (null != item) {
            requestEntity(ApiRequestHelper.commentStore.getReplyDataList(commentId, item.getComment_id(), 101, replyType), adapter::addItems);
        }
    }

    /**
     * Fills the parts of a row layout that depend on the row. Row 0 is the parent: it keeps
     * full-width divider margins, can report its nickname, can supply fansId, and can show the
     * "see more" link and the forward count. Rows past 0 may have their text rebuilt with an @
     * prefix for the user they answer.
     */
    @Override
    protected void bindExtra(View view, CommentEntity.DataBean item, int position) {
        LinearLayout score = view.findViewById(R.id.comment_score);
        TextView story = view.findViewById(R.id.comment_story_score);
        TextView performance = view.findViewById(R.id.comment_performance_score);
        TextView bgm = view.findViewById(R.id.comment_bgm_score);
        TextView art = view.findViewById(R.id.comment_art_score);
        if (item.getScore() != null) {
            MyScore conscore = item.getScore();
            score.setVisibility(View.VISIBLE);
            if (conscore.getStory_score() > 0) {
                story.setVisibility(View.VISIBLE);
                story.setText(getString(R.string.mine_epilog_score, conscore.getStory_score()));
            } else {
                story.setVisibility(View.GONE);
            }
            if (conscore.getPerformance_score() > 0) {
                performance.setVisibility(View.VISIBLE);
                performance.setText(getString(R.string.score_view_performance,
                        conscore.getPerformance_score()));
            } else {
                performance.setVisibility(View.GONE);
            }
            if (conscore.getBgm_score() > 0) {
                bgm.setVisibility(View.VISIBLE);
                bgm.setText(getString(R.string.score_view_bgm, conscore.getBgm_score()));
            } else {
                bgm.setVisibility(View.GONE);
            }
            if (conscore.getArt_score() > 0) {
                art.setVisibility(View.VISIBLE);
                art.setText(getString(R.string.score_view_art, conscore.getArt_score()));
            } else {
                art.setVisibility(View.GONE);
            }
            // Index order is story 0, performance 1, bgm 2, art 3. Each score whose index is in
            // the list from getIndexesOfMax gets white_accent, and the rest get purple_primary.
            List<Integer> maxNums = new ArrayList<>();
            maxNums.add(conscore.getStory_score());
            maxNums.add(conscore.getPerformance_score());
            maxNums.add(conscore.getBgm_score());
            maxNums.add(conscore.getArt_score());
            List<Integer> maxIndex = AppUtils.getIndexesOfMax(maxNums);
            story.setTextColor(maxIndex.contains(0) ? getResources().getColor(R.color.white_accent) : getResources().getColor(R.color.purple_primary));
            performance.setTextColor(maxIndex.contains(1) ? getResources().getColor(R.color.white_accent) : getResources().getColor(R.color.purple_primary));
            bgm.setTextColor(maxIndex.contains(2) ? getResources().getColor(R.color.white_accent) : getResources().getColor(R.color.purple_primary));
            art.setTextColor(maxIndex.contains(3) ? getResources().getColor(R.color.white_accent) : getResources().getColor(R.color.purple_primary));
        } else {
            score.setVisibility(View.GONE);
        }
        // The expand_text_view element is left visible only on row 1.
        if (position != 1) {
            view.findViewById(R.id.expand_text_view).setVisibility(View.GONE);
        }
        if (position == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(R.id.main_divider).getLayoutParams();
            params.setMarginStart(0);
            params.setMarginEnd(0);
        }
		if (position == 0 && null != nickNameListener && !nickNameReported) {
            nickNameReported = true;
            nickNameListener.onNickName(item.getNick_name());
        }
		// If the host gave no owner (fans id 0), the first bound row 0 supplies it. Later rows
		// then compare their reply target against it.
		if (fansId == 0 && position == 0) fansId = item.getFans_id();

        // Only in movie-detail or dynamic mode does row 0 get a link back to its source. A
        // positive baseId3 opens the movie, and otherwise the dynamic bean opens.
        if (movieDetailReply && position == 0) {
            TextView view_all_replies = view.findViewById(R.id.see_more_reply);
            view_all_replies.setVisibility(View.VISIBLE);
            view_all_replies.setOnClickListener(view1 -> {
                if (baseId3 > 0) {
                    MovieDetailActivity.start(getActivity(), baseId3);
                } else if (null != dynamicBean) {
                    DynamicDetailActivity.startWithTitle(getActivity(), dynamicBean, getString(R.string.community_dynamic_detail));
                }
            });
        } else {
            view.findViewById(R.id.see_more_reply).setVisibility(View.GONE);
        }

        view.findViewById(R.id.iv_verified_badge).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.author_title).setVisibility(View.GONE);
        view.findViewById(R.id.likelayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.detail_information).setVisibility(View.INVISIBLE);
        // The words sit in item_comment, whose click replies; its long press opens the row's menu.
        view.findViewById(R.id.item_comment).setOnLongClickListener(v -> view.performLongClick());

        //处理回复评论的点赞逻辑
        TextView txtTime = view.findViewById(R.id.comment_time);
        TextView likeNum = view.findViewById(R.id.likenum);
        ImageView likeIcon = view.findViewById(R.id.likeicon);
        boolean islikedbyme = item.isIslikedbyme();
        likeIcon.setImageResource(islikedbyme ? R.drawable.ic_heart_like : R.drawable.ic_heart_outline_grey);
        likeNum.setText(String.valueOf(item.getLikenum()));
        likeNum.setTextColor(islikedbyme ? likedColor : unlikedColor);
        txtTime.setVisibility(View.VISIBLE);
        txtTime.setText(item.getReadable_time());

        // Login and block checks come first, then a loading dialog. The request sent depends on
        // the item's current like state. Only a response code of 200 flips the state, moves the
        // count by one, redraws the heart and broadcasts the change. Any other code shows the
        // server message.
        view.findViewById(R.id.likelayout).setOnClickListener(v -> {
            if (LoginChecker.needLogin(getActivity(), false)) return;

            //如果被拉黑了
            if (item.getBlack_type_to_ta() > 0){
                ToastUtils.showToast(getContext(),R.string.private_notice);
                return;
            }

            if (item.getBlack_type_to_me() > 0){
                ToastUtils.showToast(getContext(),R.string.only_friend_reply);
                return;
            }

            showLoadingDialog();
            if (item.isIslikedbyme()) {//取消点赞
                ApiManager
                        .getCommentService().dislikeComment(item.getComment_id())
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(commentEntityEntity -> {
                            dismissLoadingDialog();
                            if (commentEntityEntity.getCode() == 200) {
                                activity.setResult(Activity.RESULT_OK);
                                item.setIslikedbyme(!item.isIslikedbyme());
                                item.setLikenum(item.getLikenum() - 1);
                                likeIcon.setImageResource(R.drawable.ic_heart_outline_grey);
                                likeNum.setText(formatCount(item.getLikenum()));
                                likeNum.setTextColor(unlikedColor);
                                sendLikeChangedBroadcast(item.getComment_id(), false);
                            } else
                                showToast(commentEntityEntity.getMsg());
                        }, this::showError);
            } else {//添加点赞
                ApiManager
                        .getCommentService().likeComment(item.getComment_id())
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(commentEntityEntity -> {
                            dismissLoadingDialog();
                            if (commentEntityEntity.getCode() == 200) {
                                activity.setResult(Activity.RESULT_OK);
                                item.setIslikedbyme(!item.isIslikedbyme());
                                item.setLikenum(item.getLikenum() + 1);
                                likeIcon.setImageResource(R.drawable.ic_heart_like);
                                likeNum.setText(formatCount(item.getLikenum()));
                                likeNum.setTextColor(likedColor);
                                sendLikeChangedBroadcast(item.getComment_id(), true);
                                MobclickAgent.onEvent(activity, "like", "comment");
                            } else
                                showToast(commentEntityEntity.getMsg());
                        }, this::showError);
            }
        });

        //处理评论转发数
        TextView forwardNum = view.findViewById(R.id.forwardnum);
        // The forward count shows only on row 0 of a thread opened outside ReplyActivity, when
        // that comment is synced. Every other row hides both the count area and its icon.
        View iconLayout = view.findViewById(R.id.iconlayout_lefticon);
        //直接回复评论时，第一条可以转发的评论显示转发数
        if (replyToComment && position == 0 && item.isIs_sync()) {
            iconLayout.setVisibility(View.VISIBLE);
            iconLayout.getLayoutParams().width = 0;
            forwardNum.setText(formatCount(item.getForwardnum()));
        } else {
            iconLayout.setVisibility(View.INVISIBLE);
            view.findViewById(R.id.forwardicon).setVisibility(View.INVISIBLE);
        }

        //处理回复评论的内容：第一条原评论、直接回复评论时以及回复本评论的条目不处理
        if ((position == 0 || replyToComment || item.getReply_id() == commentId))
            return;
        // Reached only for replies, in nested threads, that answer someone other than the parent
        // comment.
        ExpandTextView expandTextView = view.findViewById(R.id.text_content); //获取评论text界面
        SpannableStringBuilder stringBuilder;
        // A reply to the owner keeps just its own @ mentions. A reply to anyone else gets a
        // leading mention built from reply_nick_name and reply_fans_id.
        if (item.getReply_fans_id() == fansId) { //回复给帖子主人
            stringBuilder = SpannableHelper.buildTextWithAt(getContext(), item.getComment(), item.getAt());
        } else { //回复给其他人
            DynamicDataBean.DynamicAtBean atBean = new DynamicDataBean.DynamicAtBean();
            atBean.setNick_name(item.getReply_nick_name());
            atBean.setFans_id(item.getReply_fans_id());
            stringBuilder = SpannableHelper.buildContentText(getContext(), null, atBean, item.getComment(), item.getAt());
        }
        // Row width minus 69dp gives the text width. If the view is not laid out yet, the result
        // is zero or negative and is computed again on the next bind.
        if (textWidth <= 0) textWidth = view.getWidth() - ImageUtils.dpToPx(69.0F);
        expandTextView.setDataBean(item);
        expandTextView.setContent(stringBuilder, textWidth);
    }

    /**
     * Must run before any forward broadcast can be counted. onDetach unregisters the same
     * receiver.
     */
    private void registerForwardReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter homeFilter = new IntentFilter("forward_action");
        localBroadcastManager.registerReceiver(forwardReceiver, homeFilter);
    }


    /**
     * Reacts only to "forward_success". It adds one to the forward count of the first row whose
     * comment_id matches forward_id, then redraws the whole list, even if no row matched.
     */
    private BroadcastReceiver forwardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("forward_status");
            int forward_id = intent.getIntExtra("forward_id", 0);
            if ("forward_success".equals(action)) {
                for (int i = 0; i < commentAdapter.getItemCount(); i++) {
                    CommentEntity.DataBean item = commentAdapter.getItem(i);
                    if (null != item && forward_id == item.getComment_id()) {
                        commentAdapter.getItem(i).setForwardnum(commentAdapter.getItem(i).getForwardnum() + 1);
                        break;
                    }
                }
                commentAdapter.notifyDataSetChanged();
            }
        }
    };

    public void setNickNameListener(NickNameListener nickNameListener) {
        this.nickNameListener = nickNameListener;
    }

    /**
     * A nested ReplyActivity returns the id of its parent and whether that parent was deleted. A
     * result without data is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null == data) return;
        removeOrExpandReply(data.getIntExtra("comment_id", 0), data.getBooleanExtra("deleted", false));
    }

    /**
     * Shows the loaded array as is, without an extra request.
     */
    @Override
    protected void requestData() {
        commentAdapter.setItems(data);
    }


    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != localBroadcastManager)
            localBroadcastManager.unregisterReceiver(forwardReceiver);
    }

    /**
     * Searches from index 1, so row 0, the parent, is never touched. The first row whose
     * comment_id equals parentId is either removed or replaced by a fresh copy of itself with its
     * replies attached. The loop stops after that row.
     */
    private void removeOrExpandReply(int parentId, boolean deleted) {
        int idx = 1;
        while (idx < commentAdapter.getItemCount()) {
            CommentEntity.DataBean item = commentAdapter.getItem(idx);
            if (null == item || item.getComment_id() != parentId) {
                idx += 1;
                continue;
            }
            if (deleted) commentAdapter.removeItem(idx);
            else {
                final int target = idx;
                ApiRequestHelper.requestEntity(this, getContext(), ApiRequestHelper.commentStore.getReplyDataList(item.getComment_id(), 0, 101, replyType)
                                , null, (data, total) -> {
                                // data[0] is the comment itself, and the rest become its child
                                // list. For example, with total 5 and 4 items returned, the child
                                // gets total 4 and items 1 to 3. An empty response leaves the row
                                // unchanged.
                                if (data.length > 0) {
                                    data[0].setChild(new CommentEntity.DataBean.ChildBean());
                                    data[0].getChild().setTotal(total - 1);
                                    data[0].getChild().setData(Arrays.asList(Arrays.copyOfRange(data, 1, data.length)));
                                    commentAdapter.setItem(target, data[0]);
                                }
                            }, null,
                        this::showError);
            }
            break;
        }
    }
}
