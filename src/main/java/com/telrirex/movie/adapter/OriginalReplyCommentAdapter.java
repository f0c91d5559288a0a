/*
 * Lists a comment thread in this order: the first entry of comments at position 0, a header with
 * the total reply count at position 1, then each later comment. Position p ≥ 2 therefore shows
 * comments[p - 1], and the row count is size + 1. Comment rows reuse DynamicDetailAdapter's
 * second-level holder, and binding fills in the author, time, rich text, top mark and like state,
 * then wires up the taps. Like and reply taps reach the ReplyActionListener only after login and
 * block checks. A long press opens a CommentPopupWindow, and a tap on the avatar or name opens the
 * author's home page.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.AppConstants;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.widget.CommentPopupWindow;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OriginalReplyCommentAdapter extends AbsRecyclerViewAdapter {
    Activity activity;
    /**
     * The list is held by reference and addComments appends to it, so the caller's list grows too.
     * Index 0 is treated as the thread's root comment.
     */
    List<CommentEntity.DataBean> comments;
    /**
     * Shown only in the header row; setReplyCount changes it without refreshing the list.
     */
    int replyCount;
    ReplyActionListener listener;
    /**
     * Width in px passed to each comment's text layout; it is 0 until the first holder is created.
     */
    private int contentWidth = 0;

    public OriginalReplyCommentAdapter(Activity activity, RecyclerView recyclerView, List<CommentEntity.DataBean> comments, int replyCount) {
        super(recyclerView);
        this.activity = activity;
        this.comments = comments;
        this.replyCount = replyCount;
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows at all, not even the header. One comment gives two rows:
        // that comment and the header.
        if (comments.size() > 0) {
            return comments.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This check runs first, so position 1 is the header even though it is below size + 1.
        // With 3 comments, positions 0, 2 and 3 are type 1 and position 1 is type 2.
        if (position == 1) {
            return 2;
        }
        if (comments.size() > 0 && position < comments.size() + 1) {
            //普通评论
            return 1;
        }
        return 3; //加载中
    }

    public void setOnItemClickListener(ReplyActionListener l) {
        this.listener = l;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof DynamicDetailAdapter.CommentSecondViewHolder) {
            if (comments.size() > 0) {
                int parentId = comments.get(0).getComment_id();
                // fId is the root author's id; replies addressed to anyone else get a reply-to
                // prefix below.
                int fId = comments.get(0).getFans_id(); //楼主ID
                String userName = comments.get(0).getNick_name(); //楼主用户名
                DynamicDetailAdapter.CommentSecondViewHolder commentSecondViewHolder = (DynamicDetailAdapter.CommentSecondViewHolder) holder;
                // Position 0 reads comments[0], and position 3 reads comments[2], skipping the
                // header slot.
                int dataPosition = position > 0 ? position - 1 : 0;
                CommentEntity.DataBean entity = comments.get(dataPosition);
                // Position 0 is the only comment row below 2, so the top divider is hidden on the
                // root comment alone.
                if (position < 2) {
                    commentSecondViewHolder.mLineView.setVisibility(View.INVISIBLE);
                } else {
                    commentSecondViewHolder.mLineView.setVisibility(View.VISIBLE);
                }
                String url = ApiRequestHelper.getAvatarUrl(entity.getAvatar(), entity.getHeadimgurl());
                ApiRequestHelper.loadAvatar(commentSecondViewHolder.mUserAvatar, true, url);
                commentSecondViewHolder.mUserName.setText(entity.getNick_name());
                commentSecondViewHolder.mCommentTime.setText(entity.getReadable_time());

                final SpannableStringBuilder contentSsb;
                // A reply aimed at someone other than the root author, on any row except the root,
                // gets a prefix naming the reply target, built from a DynamicAtBean. Every other
                // case builds only the text with its @ mentions.
                if (entity.getReply_fans_id() != fId && (position != 0)) {
                    DynamicDataBean.DynamicAtBean bean = new DynamicDataBean.DynamicAtBean();
                    bean.setNick_name(entity.getReply_nick_name());
                    bean.setFans_id(entity.getReply_fans_id());
                    //是回复的他人评论内容
                    contentSsb = SpannableHelper.buildContentText(getContext(), null,
                            bean, entity.getComment(), entity.getAt());
                } else {
                    contentSsb = SpannableHelper.buildTextWithAt(getContext(), entity.getComment(), entity.getAt());
                }
                commentSecondViewHolder.mCommentContent.setDataBean(entity);
                // contentWidth is set in onCreateViewHolder before any row binds, though it can
                // still be ≤ 0 if the parent had no width yet.
                commentSecondViewHolder.mCommentContent.setContent(contentSsb, contentWidth);
                if (entity.isIs_top()) {
                    commentSecondViewHolder.mTopComment.setVisibility(View.VISIBLE);
                } else {
                    commentSecondViewHolder.mTopComment.setVisibility(View.GONE);
                }
                commentSecondViewHolder.mLikeNum.setText(CountFormatter.formatCount(entity.getLikenum()));
                //点赞的点击事件
                commentSecondViewHolder.mTogLike.setOnClickListener(view -> {
                    if (entity.getBlack_type_to_ta() > 0) {
                        ToastUtils.showToast(activity, R.string.admin_black_show_1);
                    }
                    if (entity.getBlack_type_to_me() > 0) {
                        ToastUtils.showToast(activity, R.string.admin_black_show_2);
                    }
                });
                // This listener replaces the one set just above, so only this one runs. It does
                // nothing when checkLogin returns true, and shows the block warning when either
                // side has blocked the other.
                commentSecondViewHolder.mTogLike.setOnClickListener(view -> {
                    boolean notLogin = LoginChecker.needLogin(getContext(), false);
                    if (notLogin) {
                        return;
                    }
                    if (entity.getBlack_type_to_me() > 0 || entity.getBlack_type_to_ta() > 0) {
                        if (entity.getBlack_type_to_ta() > 0) {
                            ToastUtils.showToast(activity, R.string.admin_black_show_1);
                        } else {
                            ToastUtils.showToast(activity, R.string.admin_black_show_2);
                        }
                        return;
                    } else if (listener != null) {
                        listener.onLikeClick(entity);
                    }
                });
                if (entity.isIslikedbyme()) {
                    commentSecondViewHolder.mTogLike.setImageResource(R.drawable.icon_like_toggled);
                    commentSecondViewHolder.mLikeNum.setTextColor(getContext().getResources().getColor(R.color.color_button_red));
                } else {
                    commentSecondViewHolder.mTogLike.setImageResource(R.drawable.ic_mini_like_normal);
                    commentSecondViewHolder.mLikeNum.setTextColor(getContext().getResources().getColor(R.color.color_time));
                }
                // A tap does nothing when no listener is set. If the relation is blocked it shows
                // a toast, checking to_ta first. Otherwise it reports the data index, the root's
                // comment id as parent, this comment's id and this comment author's nickname.
                View.OnClickListener onCommentListener = view -> {
                    if (listener != null) {

                        //点击黑名单用户的提示
                        if (entity.getBlack_type_to_ta() > 0) {
                            ToastUtils.showToast(activity, R.string.admin_black_show_1);
                            return;
                        } else if (entity.getBlack_type_to_me() > 0) {
                            ToastUtils.showToast(activity, R.string.admin_black_show_2);
                            return;
                        }
                        // Captured at bind time; equals dataPosition.
                        int replyPosition = position > 0 ? position - 1 : 0;
                        int parent_id = comments.get(0).getComment_id();
                        int id = entity.getComment_id();
                        String nick_name = entity.getNick_name();
                        listener.onReplyClick(replyPosition, parent_id, id, nick_name);
                    }
                };
                // Tints the text background, then anchors the popup at the horizontal centre of
                // the text's top edge, in screen coordinates. The menu is OPTIONS_SELF for the
                // user's own comment and OPTIONS_OTHER otherwise. Returning true consumes the
                // press, so the row click does not also fire.
                View.OnLongClickListener onCommentLongListener = view -> {
                    int[] location = new int[2];
                    TextView commentContent = commentSecondViewHolder.mCommentContent;
                    commentContent.setBackgroundColor(getContext().getResources().getColor(R.color.dialog_view_bg));
                    commentContent.getLocationOnScreen(location);
                    CommentPopupWindow popupWindow = new CommentPopupWindow(view.getContext());
                    popupWindow.show(commentContent, position, location[0] + commentContent.getWidth() / 2, location[1],
                            entity.isIsme() ? AppConstants.OPTIONS_SELF : AppConstants.OPTIONS_OTHER,
                            new OriginalReplyOptionsListener(this, commentSecondViewHolder, entity));
                    return true;
                };
                commentSecondViewHolder.itemView.setOnClickListener(onCommentListener);
                commentSecondViewHolder.itemView.setOnLongClickListener(onCommentLongListener);
                commentSecondViewHolder.mUserAvatar.setOnClickListener(view -> {
                    // The cast requires getContext() to be an Activity; the analytics event
                    // records a home-page visit coming from a comment.
                    HomePageActivity.start((Activity) getContext(), entity.getFans_id());
                    MobclickAgent.onEvent(activity, "personHomePage", "comment");
                });
                commentSecondViewHolder.mUserName.setOnClickListener(view -> {
                    HomePageActivity.start((Activity) getContext(), entity.getFans_id());
                    MobclickAgent.onEvent(activity, "personHomePage", "comment");
                });
            }
        } else if (holder instanceof AllReplyViewHolder) {
            AllReplyViewHolder replyViewHolder = (AllReplyViewHolder) holder;
            // Header text is the all_reply_count string filled in with replyCount.
            replyViewHolder.mAllReplyTitle.setText(activity.getString(R.string.all_reply_count, replyCount));
        }
    }


    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        super.setContext(parent.getContext());
        // Computed once, from the first parent that has a width: list width minus 59 dp. For
        // example, a 1080 px list where 59 dp converts to 177 px gives 903 px. If the parent's
        // width is 0 at that point, the result stays ≤ 0 and is tried again for the next holder.
        if (contentWidth <= 0) {
            contentWidth = parent.getWidth() - ImageUtils.dpToPx(59.0F);
        }
        // Any type other than 1 or 2 gets the loading row.
        switch (viewType) {
            case 1: //普通评论
                View commentSecondView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_comment_second, parent, false);
                return new DynamicDetailAdapter.CommentSecondViewHolder(commentSecondView);
            case 2:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_all_reply, parent, false);
                return new AllReplyViewHolder(view);

            default: //类型3 加载中
                View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                return new LoadingViewHolder(loadingView);
        }
    }

    public void setReplyCount(int count) {
        this.replyCount = count;
    }

    /**
     * Appends and refreshes the whole list; the reply count in the header is not changed here.
     */
    public void addComments(List<CommentEntity.DataBean> subComments) {
        comments.addAll(subComments);
        notifyDataSetChanged();
    }


    /**
     * Header row holder; ButterKnife.bind fills its views through the binding class.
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

    /**
     * Loading row holder with no bound views.
     */
    public static class LoadingViewHolder extends ClickableViewHolder {

        LoadingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ReplyActionListener {
        /**
         * position is the data index of the tapped comment, parentId the root comment's id,
         * commentId the tapped comment's id and replyToNickname its author's nickname.
         */
        void onReplyClick(int position, int parentId, int commentId, String replyToNickname);

        /**
         * Called from a like tap only after the login and block checks pass.
         */
        void onLikeClick(CommentEntity.DataBean entity);

        void onTopCommentDelete(int commentId);

        void onReplyDelete(int commentId);
    }
}
