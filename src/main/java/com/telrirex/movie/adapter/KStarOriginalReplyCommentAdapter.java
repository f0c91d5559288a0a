/*
 * Shows an original comment and its replies in one RecyclerView. Row 0 is the first entry of
 * comments, row 1 is a header with the reply count, and each later row n shows comments[n - 1].
 * onCreateViewHolder picks a layout and holder from getItemViewType, and onBindViewHolder fills
 * comment rows, builds their text with @ and reply-to spans, and nests up to three child replies
 * under each reply row. Like, forward, reply and open-replies actions go to the
 * ReplyActionListener set through setOnItemClickListener, tagged with a type string. Avatar and
 * name taps open the author's home page.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.AppConstants;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.CommentPopupWindow;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.HighlightMovementMethod;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class KStarOriginalReplyCommentAdapter extends AbsRecyclerViewAdapter {

    /**
     * Used for toasts, string lookups and analytics events. The context stored by setContext in
     * onCreateViewHolder is separate and is used for inflation, colours and starting
     * HomePageActivity.
     */
    Activity activity;
    /**
     * Held by reference. Index 0 is the original comment and the rest are its replies, so changes
     * to the list show up on the next bind.
     */
    List<CommentEntity.DataBean> comments;
    /**
     * Receives every row action. Only the like handler checks it for null, so it must be set
     * before forward, reply or child-reply taps can happen.
     */
    ReplyActionListener replyListener;
    /**
     * Count shown in the header row at position 1; changed through setReplyCount.
     */
    int replyCount;
    /**
     * One instance is shared as the movement method of every child-reply TextView.
     */
    private final HighlightMovementMethod linkMovementMethod;
    /**
     * Width handed to ExpandTextView.setContent; it stays 0 until onCreateViewHolder computes a
     * positive value.
     */
    private int contentWidth = 0;
    /**
     * Refreshed from comments[0] on every comment-row bind and read by the child-reply click
     * handlers at the moment they fire.
     */
    private int firstCommentId;
    private String firstNickName;

    public KStarOriginalReplyCommentAdapter(Activity activity, RecyclerView recyclerView, List<CommentEntity.DataBean> comments, int replyCount) {
        super(recyclerView);
        this.activity = activity;
        this.comments = comments;
        this.replyCount = replyCount;
        linkMovementMethod = new HighlightMovementMethod();

    }


    /**
     * Adds one row for the reply-count header on top of the comments. For example, 4 comments give
     * 5 rows, and an empty list gives no rows at all, not even the header.
     */
    @Override
    public int getItemCount() {
        if (comments.size() > 0) {
            return comments.size() + 1;
        }
        return 0;
    }

    /**
     * Row 1 is the header (type 2), and every other row within the count is a comment (type 1).
     * With 4 comments, rows 0, 2, 3 and 4 are comments.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 1) {
            return 2;
        }
        if (comments.size() > 0 && position < comments.size() + 1) {
            return 1;
        }
        return 3;

    }

    /**
     * Sets the listener that receives every action from comment rows and child replies.
     */
    public void setOnItemClickListener(ReplyActionListener listener) {
        this.replyListener = listener;
    }

    /**
     * Fills either a comment row or the header. For comment rows, row 0 maps to comments[0] and
     * row n > 0 maps to comments[n - 1], so row 2 shows comments[1] because row 1 is taken by the
     * header.
     */
    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            if (comments.size() > 0) {


                // The original comment's id, author and nick name are re-read on each bind.
                // fans_id is later used to decide whether a reply is addressed to someone other
                // than the original author.
                firstCommentId = comments.get(0).getComment_id();
                final int fans_id = comments.get(0).getFans_id();
                firstNickName = comments.get(0).getNick_name();

                // handle comments
                final ItemViewHolder itemHolder = (ItemViewHolder) holder;
                //region setCommentContent
                int pos = position > 0 ? position - 1 : 0;
                // Rows 0 and 1 would both map to index 0, but row 1 holds an AllReplyViewHolder
                // and never reaches this branch.
                final CommentEntity.DataBean bean = comments.get(pos);
                // The avatar URL is derived from both the avatar and headimgurl fields, then
                // loaded into the circular image view.
                String headImgURL = ApiRequestHelper.getAvatarUrl(bean.getAvatar(), bean.getHeadimgurl());
                ApiRequestHelper.loadAvatar(itemHolder.mUserAvatar, true, headImgURL);
                itemHolder.mUserName.setText(bean.getNick_name());
                itemHolder.mCommentTime.setText(bean.getReadable_time());

                // Row 0, and replies aimed at the original author, show the text with @ spans
                // only. Any other reply also carries the replied-to user, built from
                // reply_nick_name and reply_fans_id.
                SpannableStringBuilder contStrBuilder;

                //region handle comment text and at
                if (bean.getReply_fans_id() == fans_id || position == 0) {
                    //此评论不是回复别人的
                    contStrBuilder = SpannableHelper.buildTextWithAt(getContext(), bean.getComment(), bean.getAt());
                } else {
                    //此评论是回复别人的
                    DynamicDataBean.DynamicAtBean replier = new DynamicDataBean.DynamicAtBean();
                    replier.setNick_name(bean.getReply_nick_name());
                    replier.setFans_id(bean.getReply_fans_id());

                    // The commenter argument is passed as null, and the replied-to user is passed
                    // as the replier.
                    contStrBuilder = SpannableHelper.buildContentText(getContext(),
                            null,
                            replier,
                            bean.getComment(),
                            bean.getAt());
                }
                //endregion
                itemHolder.mCommentContent.setDataBean(bean);
                // contentWidth is the value computed in onCreateViewHolder, or 0 while it is still
                // unset.
                itemHolder.mCommentContent.setContent(contStrBuilder, contentWidth);
                // 赞数
                itemHolder.mLikeNum.setText(CountFormatter.formatCount(bean.getLikenum()));

                //点赞
                itemHolder.mTogLike.setOnClickListener(v -> {
                    // The click handler only shows toasts: one when this viewer has blocked the
                    // author and one when this viewer is blocked. Both toasts show if both flags
                    // are set. Reverting the toggle is left to the checked-change listener.
                    if (bean.getBlack_type_to_ta() > 0) {
                        ToastUtils.showToast(activity, R.string.text_unblack_first);
                    }
                    if (bean.getBlack_type_to_me() > 0) {
                        ToastUtils.showToast(activity, R.string.text_blacked);
                    }
                });
                // The bound like state is applied before the listener is registered, so the
                // setChecked call further down does not reach this listener.
                itemHolder.mTogLike.setOnCheckedChangeListener(null);
                itemHolder.mTogLike.setChecked(bean.isIslikedbyme());
                // If login is needed, the toggle is forced back off. If a block exists in either
                // direction, the toggle is reverted and no LIKE action is sent. Otherwise the
                // listener gets LIKE with the new checked state and this comment's id.
                itemHolder.mTogLike.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (LoginChecker.needLogin(getContext(), false)) {
                        itemHolder.mTogLike.setChecked(false);
                    } else {
                        if (bean.getBlack_type_to_me() > 0 || bean.getBlack_type_to_ta() > 0) {
                            itemHolder.mTogLike.setChecked(!isChecked);
                            return;
                        }
                        //like  or cancel like
                        if (replyListener != null) {
                            replyListener.onCommentAction(buttonView, "LIKE", 0, 0, "", bean.getComment_id(), "", isChecked, null);
                        }
                    }
                });

                // The like-count colour follows the same isIslikedbyme flag. The toggle already
                // holds this state from above, so these setChecked calls do not change it and the
                // listener does not fire.
                if (bean.isIslikedbyme()) {
                    itemHolder.mTogLike.setChecked(true);
                    itemHolder.mLikeNum.setTextColor(getContext().getResources().getColor(R.color.text_highlight));
                } else {
                    itemHolder.mTogLike.setChecked(false);
                    itemHolder.mLikeNum.setTextColor(getContext().getResources().getColor(R.color.like_num_normal));
                }

                // 只针对原始评论打转发的话则显示转发数量。
                if (position == 0 && bean.isIs_sync()) {
                    itemHolder.mCantainerForward.setVisibility(View.VISIBLE);
                    itemHolder.mForwardNum.setText(CountFormatter.formatCount(bean.getForwardnum()));

                } else {
                    itemHolder.mCantainerForward.setVisibility(View.GONE);
                }
                // The reply container is hidden on every row, and mCommentNum is written only when
                // replynum is above 0.
                itemHolder.mCantainerReply.setVisibility(View.GONE);
                if (bean.getReplynum() > 0) {
                    itemHolder.mCommentNum.setText(CountFormatter.formatCount(bean.getReplynum()));
                }
                // region - 事件处理
                // comment
                View.OnClickListener onClickComment = v -> {
                    if (bean.getBlack_type_to_ta() > 0) {
                        ToastUtils.showToast(activity, R.string.text_unblack_first);
                    } else if (bean.getBlack_type_to_me() > 0) {
                        ToastUtils.showToast(activity, R.string.text_blacked);
                    } else {
                        replyListener.onReplyToComment(
                                position > 0 ? position - 1 : 0,
                                comments.get(0).getComment_id(),
                                bean.getComment_id(),
                                bean.getNick_name());
                    }
                };

                // 长按弹出评论操作菜单
                View.OnLongClickListener onLongClickComment = v -> {
                    // The popup is anchored at the horizontal centre of the content view's top
                    // edge on screen. For example, content at x=40 with width 600 gives x=340. The
                    // content background is tinted before the popup shows.
                    int[] location = new int[2];
                    itemHolder.mCommentContent.setBackgroundColor(getContext().getResources().getColor(R.color.comment_content_bg));
                    itemHolder.mCommentContent.getLocationOnScreen(location);

                    CommentPopupWindow commentPopupWindow = new CommentPopupWindow(v.getContext());
                    // The user's own comments get the OPTIONS_SELF entries; all other comments get
                    // OPTIONS_OTHER.
                    commentPopupWindow.show(itemHolder.mCommentContent,
                            position,
                            location[0] + itemHolder.mCommentContent.getWidth() / 2,
                            location[1],
                            bean.isIsme() ? AppConstants.OPTIONS_SELF : AppConstants.OPTIONS_OTHER,
                            new KStarReplyOptionsListener(this, itemHolder, bean));
                    // Returning true marks the long press as handled, so the row's click listener
                    // does not also run on release.
                    return true;
                };
                itemHolder.itemView.setOnClickListener(onClickComment);
                itemHolder.itemView.setOnLongClickListener(onLongClickComment);

                // 转发
                itemHolder.mImgForward.setOnClickListener(view -> {

                    // Forward is refused for either block state, just as a row tap is. Otherwise
                    // FORWARD is sent with the whole bean attached.
                    if (bean.getBlack_type_to_ta() > 0) {
                        ToastUtils.showToast(activity, R.string.text_unblack_first);
                    } else if (bean.getBlack_type_to_me() > 0) {
                        ToastUtils.showToast(activity, R.string.text_blacked);
                    } else {
                        replyListener.onCommentAction(view, "FORWARD", 0, 0, "", bean.getComment_id(), "", true, bean);
                    }

                });

                // 回复
                itemHolder.mImgComment.setOnClickListener(view -> {
                    // The reply icon sends COMMENT without any block check, carrying this
                    // comment's id and its author's nick name.
                    replyListener.onCommentAction(view, "COMMENT", 0, 0, "", bean.getComment_id(), bean.getNick_name(), true, null);
                });

                // 查看个人主页
                itemHolder.mUserAvatar.setOnClickListener(v -> {
                    // The same handler is set on the avatar and the name: it opens the author's
                    // home page and records a personHomePage event tagged comment. The cast
                    // requires the parent's context to be an Activity.
                    HomePageActivity.start((Activity) getContext(), bean.getFans_id());
                    MobclickAgent.onEvent(activity, "personHomePage", "comment");
                });

                itemHolder.mUserName.setOnClickListener(v -> {
                    HomePageActivity.start((Activity) getContext(), bean.getFans_id());
                    MobclickAgent.onEvent(activity, "personHomePage", "comment");
                });
                //endregion
                // 显示子评论列表

                if (bean.getChild() != null && position != 0) {

                    int total = bean.getChild().getTotal();
                    if (total > 0) {
                        // The container is cleared first because a recycled holder may still
                        // contain rows from another comment.
                        itemHolder.mListView.removeAllViews();
                        List<CommentEntity.DataBean> subComments = bean.getChild().getData();
                        //三级只显示三条
                        int max = subComments.size() > 3 ? 3 : subComments.size();
                        for (int i = 0; i < max; ++i) {
                            TextView subComment = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_kstar_original_reply_comment_sub_comment, itemHolder.mListView, false);
                            CommentEntity.DataBean subBean = subComments.get(i);
                            DynamicDataBean.DynamicAtBean commenter = new DynamicDataBean.DynamicAtBean();
                            commenter.setNick_name(subBean.getNick_name());
                            commenter.setFans_id(subBean.getFans_id());

                            DynamicDataBean.DynamicAtBean replier = null;
                            // A child aimed at someone other than this reply's author also shows
                            // the replied-to user. A child replying to the author passes a null
                            // replier.
                            if (subBean.getReply_fans_id() != bean.getFans_id()) {
                                //说明是回复别人的
                                replier = new DynamicDataBean.DynamicAtBean();
                                replier.setNick_name(subBean.getReply_nick_name());
                                replier.setFans_id(subBean.getReply_fans_id());
                            }

                            subComment.setText(SpannableHelper.buildContentText(getContext(), commenter, replier, subBean.getComment(), subBean.getAt()));
                            subComment.setMovementMethod(linkMovementMethod);
                            // Tapping a child sends LOADCOMMENTS for this comment, with the
                            // original comment's id and nick name as replyTo and atNickName.
                            subComment.setOnClickListener(view -> {
                                replyListener.onCommentAction
                                        (view, "LOADCOMMENTS", 0, firstCommentId, firstNickName, bean.getComment_id(), bean.getNick_name(), true, null);
                            });
                            itemHolder.mListView.addView(subComment);
                        }

                        // The see-all row depends on total, not on how many children arrived in
                        // data. For example, total 7 gives three children plus one row citing 7.
                        if (total > 3) {
                            TextView viewMoreCommentView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_kstar_original_reply_comment_view_more_comment, itemHolder.mListView, false);
                            viewMoreCommentView.setText(activity.getString(R.string.text_see_all_replies, total));
                            itemHolder.mListView.addView(viewMoreCommentView);
                        }
                        // Taps on the container send the same LOADCOMMENTS action as a tap on a
                        // child.
                        itemHolder.mListView.setVisibility(View.VISIBLE);
                        //查看全部回复
                        itemHolder.mListView.setOnClickListener(view -> replyListener.onCommentAction
                                (view, "LOADCOMMENTS", 0, firstCommentId, firstNickName, bean.getComment_id(), bean.getNick_name(), true, null));
                    } else {
                        // A child block whose total is 0 hides the container.
                        itemHolder.mListView.setVisibility(View.GONE);
                    }

                } else {
                    itemHolder.mListView.setVisibility(View.GONE);
                }

                //endregion
            }

        } else if (holder instanceof AllReplyViewHolder) {
            ((AllReplyViewHolder) holder).mAllReplyTitle.setText(activity.getString(R.string.text_all_replies_number, replyCount));
        }
    }


    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // The context stored here is what getContext returns in onBindViewHolder, so binding
        // relies on a holder having been created first.
        setContext(parent.getContext());
        // The width is computed once, as the parent's width minus ImageUtils.dpToPx(69); for
        // example, a 1080 px parent with a 207 px return gives 873. If the parent has no width
        // yet, the result is not above 0, so it is tried again on the next creation.
        if (contentWidth <= 0) {
            this.contentWidth = parent.getWidth() - ImageUtils.dpToPx(69.0F);
        }
        View view;
        // viewType 1 gives a comment row, 2 gives the reply-count header, and any other value
        // gives a LoadingViewHolder.
        switch (viewType) {
            case 1:
                // 评论项视图
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kstar_original_reply_comment_2, parent, false);
                return new ItemViewHolder(view);
            case 2:
                // 回复总数
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_detail, parent, false);
                return new AllReplyViewHolder(view);
            default:
                // 加载视图
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kstar_original_reply_comment, parent, false);
                return new LoadingViewHolder(view);
        }
    }

    /**
     * Only stores the count; the header shows it the next time it is bound.
     */
    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    // 评论项视图持有者
    public static class ItemViewHolder extends ClickableViewHolder {

        /**
         * These fields are filled by ButterKnife.bind in the constructor and read by
         * onBindViewHolder.
         */
        @BindView(R.id.user_avatar)
        CircleImageView mUserAvatar;
        @BindView(R.id.user_name)
        TextView mUserName;
        @BindView(R.id.comment_time)
        TextView mCommentTime;
        @BindView(R.id.comment_content)
        ExpandTextView mCommentContent;
        @BindView(R.id.tog_like)
        ToggleButton mTogLike;
        @BindView(R.id.img_forward)
        ImageView mImgForward;
        @BindView(R.id.img_comment)
        ImageView mImgComment;
        @BindView(R.id.like_num)
        TextView mLikeNum;
        @BindView(R.id.forward_num)
        TextView mForwardNum;
        @BindView(R.id.comment_num)
        TextView mCommentNum;
        @BindView(R.id.cantainer_forward)
        LinearLayout mCantainerForward;
        @BindView(R.id.cantainer_reply)
        LinearLayout mCantainerReply;
        /**
         * Holds the inflated child-reply rows and the optional see-all row.
         */
        @BindView(R.id.sub_comment)
        LinearLayout mListView;
        @BindView(R.id.line_view)
        View mLineView;
        @BindView(R.id.comment_layout)
        LinearLayout mCommentLayout;
        @BindView(R.id.tv_view_details)
        TextView tv_view_details;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the header at row 1; the adapter writes only mAllReplyTitle.
     */
    static class AllReplyViewHolder extends ClickableViewHolder {
        @BindView(R.id.all_reply_title)
        TextView mAllReplyTitle;
        @BindView(R.id.line_top)
        View mLineTop;
        AllReplyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // 评论底部加载视图持有者
    public static class LoadingViewHolder extends ClickableViewHolder {
        LoadingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for row actions. In this adapter, onCommentAction's type is LIKE, FORWARD, COMMENT
     * or LOADCOMMENTS, and status is always 0. replyTo and atNickName are filled only for
     * LOADCOMMENTS, and commentBean only for FORWARD. For LIKE, enableAtSomeone carries the new
     * checked state.
     */
    public interface ReplyActionListener {
        void onReplyToComment(int position, int replyTo, int commenId, String nickName);
        void onCommentAction(View view, String type, int status, int replyTo, String atNickName, int commentID, String userName, final boolean enableAtSomeone, CommentEntity.DataBean commentBean);
        void onReplyDelete(int commentId);
        void onTopCommentDelete(int commentId);
    }
}
