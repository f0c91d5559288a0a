/*
 * Feeds a RecyclerView with hot comments, one row per CommentEntity.DataBean in a list the adapter
 * shares with its caller and changes in place. onCreateViewHolder inflates a comment row, or a
 * load-more row for any other view type, records the parent's context and fixes the text width
 * once. onBindViewHolder then fills the row: the pinned badge, up to four sub-scores with the
 * highest ones in red, the avatar, name, time, expandable text and counters. It also wires taps to
 * the CommentActionListener, to the base item-click listener, or to the author's home page. The
 * mutators replace, add, remove or update entries by comment id, then call notifyDataSetChanged so
 * that every row is rebound.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class KStarOriginalHotCommentAdapter extends AbsRecyclerViewAdapter {
    /**
     * Used for strings, colours, toasts and analytics. Navigation and login checks use
     * getContext() instead, which onCreateViewHolder takes from the parent.
     */
    private Activity activity;
    /**
     * Stored as given, not copied, so replaceComments, addComments, removeComment and the update
     * methods change the caller's list too.
     */
    private List<CommentEntity.DataBean> comments;
    /**
     * Width handed to ExpandTextView.setContent. It stays 0 until the first comment row is
     * created, then becomes the parent width minus ImageUtils.dpToPx(69). For example, a 1080px
     * parent with dpToPx(69) returning 207 gives 873.
     */
    private int contentWidth = 0;
    /**
     * Receives like and forward taps. While it is null, those taps only show blacklist toasts.
     */
    private CommentActionListener listener;

    public KStarOriginalHotCommentAdapter(RecyclerView recyclerView, Activity activity, List<CommentEntity.DataBean> comments) {
        super(recyclerView);
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int pos) {
        // Only comment rows are filled here; loading rows skip straight to the super call below.
        if ((holder instanceof ItemViewHolder) && this.comments.size() > 0) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            CommentEntity.DataBean commentData = this.comments.get(pos);
            if (commentData.isIs_top()) {
                itemViewHolder.mTopComment.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mTopComment.setVisibility(View.GONE);
            }
            // A null score hides the whole score block. Otherwise each sub-score shows only when
            // it is above 0, and a score of 0 or less hides its label.
            if (commentData.getScore() != null) {
                itemViewHolder.layoutScore.setVisibility(View.VISIBLE);
                if (commentData.getScore().getStory_score() > 0) {
                    itemViewHolder.scoreStory.setVisibility(View.VISIBLE);
                    itemViewHolder.scoreStory.setText(this.activity.getString(R.string.star_story_with_star, Integer.valueOf(commentData.getScore().getStory_score())));
                } else {
                    itemViewHolder.scoreStory.setVisibility(View.GONE);
                }
                if (commentData.getScore().getPerformance_score() > 0) {
                    itemViewHolder.scorePerform.setVisibility(View.VISIBLE);
                    itemViewHolder.scorePerform.setText(this.activity.getString(R.string.star_action_with_star, Integer.valueOf(commentData.getScore().getPerformance_score())));
                } else {
                    itemViewHolder.scorePerform.setVisibility(View.GONE);
                }
                if (commentData.getScore().getBgm_score() > 0) {
                    itemViewHolder.scoreBgm.setVisibility(View.VISIBLE);
                    itemViewHolder.scoreBgm.setText(this.activity.getString(R.string.star_music_with_star, Integer.valueOf(commentData.getScore().getBgm_score())));
                } else {
                    itemViewHolder.scoreBgm.setVisibility(View.GONE);
                }
                if (commentData.getScore().getArt_score() > 0) {
                    itemViewHolder.scoreArt.setVisibility(View.VISIBLE);
                    itemViewHolder.scoreArt.setText(this.activity.getString(R.string.star_arts_with_star, Integer.valueOf(commentData.getScore().getArt_score())));
                } else {
                    itemViewHolder.scoreArt.setVisibility(View.GONE);
                }
                // The order of these adds is a contract. The result of getIndexesOfMax is
                // checked for 0..3 as positions in this list: story, performance, bgm, art.
                // Reordering the adds recolours the wrong labels.
                List<Integer> starList = new ArrayList<>();
                starList.add(Integer.valueOf(commentData.getScore().getStory_score()));
                starList.add(Integer.valueOf(commentData.getScore().getPerformance_score()));
                starList.add(Integer.valueOf(commentData.getScore().getBgm_score()));
                starList.add(Integer.valueOf(commentData.getScore().getArt_score()));
                // Each label whose position appears in maxInd turns app_theme_red, and the rest
                // turn gary_script. For scores 4, 5, 5, 3, if maxInd is [1, 2], performance and
                // bgm turn red. Hidden labels are coloured too.
                List<Integer> maxInd = AppUtils.getIndexesOfMax(starList);
                itemViewHolder.scoreStory.setTextColor(maxInd.contains(Integer.valueOf(0)) ? this.activity.getResources().getColor(R.color.app_theme_red) : this.activity.getResources().getColor(R.color.gary_script));
                itemViewHolder.scorePerform.setTextColor(maxInd.contains(Integer.valueOf(1)) ? this.activity.getResources().getColor(R.color.app_theme_red) : this.activity.getResources().getColor(R.color.gary_script));
                itemViewHolder.scoreBgm.setTextColor(maxInd.contains(Integer.valueOf(2)) ? this.activity.getResources().getColor(R.color.app_theme_red) : this.activity.getResources().getColor(R.color.gary_script));
                itemViewHolder.scoreArt.setTextColor(maxInd.contains(Integer.valueOf(3)) ? this.activity.getResources().getColor(R.color.app_theme_red) : this.activity.getResources().getColor(R.color.gary_script));
            } else {
                itemViewHolder.layoutScore.setVisibility(View.GONE);
            }
            // The URL is picked by ApiRequestHelper from the two avatar fields of the entry.
            String avatar = ApiRequestHelper.getAvatarUrl(commentData.getAvatar(), commentData.getHeadimgurl());
            ApiRequestHelper.loadAvatar(itemViewHolder.mUserAvatar, true, avatar);
            itemViewHolder.mUserName.setText(commentData.getNick_name());
            itemViewHolder.mCommentTime.setText(commentData.getReadable_time());
            itemViewHolder.mCommentContent.setDataBean(commentData);
            // The @-mentions from getAt are built into the text here. contentWidth was already set
            // when this row's holder was created.
            itemViewHolder.mCommentContent.setContent(SpannableHelper.buildTextWithAt(getContext(), commentData.getComment(), commentData.getAt()), this.contentWidth);
            itemViewHolder.mLikeNum.setText(CountFormatter.formatCount(commentData.getLikenum()));
            itemViewHolder.mTogLike.setOnClickListener(v -> {
                if (commentData.getBlack_type_to_ta() > 0) {
                    ToastUtils.showToast(this.activity, R.string.inblacklist_warinng_to_ta);
                } else if (commentData.getBlack_type_to_me() > 0) {
                    ToastUtils.showToast(this.activity, R.string.inblacklist_warinng_to_me);
                }
            });
            // A like needs a login; when LoginChecker.needLogin returns true, nothing more happens
            // here. If either blacklist flag is set, a toast shows, with the "to ta" message
            // taking precedence. Otherwise the listener receives the entry, and this adapter
            // changes nothing until updateLikeState is called.
            itemViewHolder.mTogLike.setOnClickListener(v -> {
                if (!LoginChecker.needLogin(getContext(), false)) {
                    if (commentData.getBlack_type_to_me() > 0 || commentData.getBlack_type_to_ta() > 0) {
                        if (commentData.getBlack_type_to_ta() > 0) {
                            ToastUtils.showToast(this.activity, R.string.inblacklist_warinng_to_ta);
                        } else {
                            ToastUtils.showToast(this.activity, R.string.inblacklist_warinng_to_me);
                        }
                    } else if (this.listener != null) {
                        this.listener.onLikeClick(commentData);
                    }
                }
            });
            // The icon and the count colour follow isIslikedbyme, so a rebind after
            // updateLikeState shows the new state.
            if (commentData.isIslikedbyme()) {
                itemViewHolder.mTogLike.setImageResource(R.drawable.hot_c_level2_zan_selected);
                itemViewHolder.mLikeNum.setTextColor(getContext().getResources().getColor(R.color.app_theme_red));
            } else {
                itemViewHolder.mTogLike.setImageResource(R.drawable.hot_c_level2_zan);
                itemViewHolder.mLikeNum.setTextColor(getContext().getResources().getColor(R.color.gary_text));
            }
            itemViewHolder.mForwardNum.setText(CountFormatter.formatCount(commentData.getForwardnum()));
            itemViewHolder.mCommentNum.setText(CountFormatter.formatCount(commentData.getReplynum()));
            // The blacklist checks come first. With no listener the tap does nothing. Only
            // comments whose is_sync flag is set reach onForwardClick; the others get the "not
            // synced" toast.
            itemViewHolder.mImgForward.setOnClickListener(v -> {
                if (commentData.getBlack_type_to_ta() > 0) {
                    ToastUtils.showToast(this.activity, R.string.inblacklist_warinng_to_ta);
                } else if (commentData.getBlack_type_to_me() > 0) {
                    ToastUtils.showToast(this.activity, R.string.inblacklist_warinng_to_me);
                } else if (this.listener == null) {
                } else {
                    if (commentData.isIs_sync()) {
                        this.listener.onForwardClick(commentData);
                        return;
                    }
                    ToastUtils.showToast(getContext(), R.string.hot_comment_is_sync_no);
                }
            });
            // Both the reply icon and the comment text report an item click through the base
            // adapter's listener, not the CommentActionListener. They pass the pos captured at
            // bind time.
            itemViewHolder.mImgComment.setOnClickListener(v -> {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(pos, itemViewHolder);
                }
            });
            itemViewHolder.mCommentContent.setOnClickListener(v -> {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(pos, itemViewHolder);
                }
            });
            // The avatar and the name both open the author's home page by fans_id and log the same
            // analytics event. The cast requires the parent's context to be an Activity.
            itemViewHolder.mUserAvatar.setOnClickListener(view -> {
                HomePageActivity.start((Activity) getContext(), commentData.getFans_id());
                MobclickAgent.onEvent(this.activity, "personHomePage", "comment");
            });
            itemViewHolder.mUserName.setOnClickListener(view -> {
                HomePageActivity.start((Activity) getContext(), commentData.getFans_id());
                MobclickAgent.onEvent(this.activity, "personHomePage", "comment");
            });
        }
        // Runs for every holder, loading rows included.
        super.onBindViewHolder(holder, pos);
    }

    @Override
    public int getItemCount() {
        // The count is exactly the number of comments, with no extra slot for the load-more row.
        return this.comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list map to type 1, the comment row; any position past the end maps
        // to type 2, the load-more row.
        if (position < this.comments.size()) {
            return 1;
        }
        return 2;
    }

    /**
     * Despite its name, this sets the CommentActionListener for like and forward taps. The base
     * adapter's item-click listener, read in onBindViewHolder, is separate.
     */
    public void setOnItemClickListener(CommentActionListener mListener) {
        this.listener = mListener;
    }

    @Override
    @NonNull
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getContext() in onBindViewHolder depends on this call having run first.
        setContext(parent.getContext());
        View view;
        if (viewType != 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_loadmore, parent, false);
            return new LoadingViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_hot_comment, parent, false);
        // Computed once. If the parent has no width yet, the result is 0 or less, so the next
        // comment row created tries the computation again.
        if (this.contentWidth <= 0) {
            this.contentWidth = parent.getWidth() - ImageUtils.dpToPx(69.0f);
        }
        return new ItemViewHolder(view);
    }

    /**
     * Clears the shared list and then appends, and the change is announced once through
     * addComments.
     */
    public void replaceComments(List<CommentEntity.DataBean> newComments) {
        this.comments.clear();
        addComments(newComments);
    }

    /**
     * Removes only the first entry with this id, then notifies and stops. If no entry matches,
     * nothing changes and no notify happens.
     */
    public void removeComment(int commentId) {
        for (int i = 0; i < this.comments.size(); i++) {
            if (commentId == this.comments.get(i).getComment_id()) {
                this.comments.remove(this.comments.get(i));
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Sets the reply count on the first entry with this id and rebinds. An unknown id is ignored.
     */
    public void updateReplyCount(int commentId, int totalCount) {
        for (int i = 0; i < this.comments.size(); i++) {
            if (commentId == this.comments.get(i).getComment_id()) {
                this.comments.get(i).setReplynum(totalCount);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * newComments must not be null, because addAll throws on null. Every row is rebound, not just
     * the new ones.
     */
    public void addComments(List<CommentEntity.DataBean> newComments) {
        this.comments.addAll(newComments);
        notifyDataSetChanged();
    }

    /**
     * Each call moves the count by exactly one and sets the flag, with no check of the current
     * state. For example, a likenum of 9 becomes 10 with true and 8 with false. An unknown id
     * changes nothing.
     */
    public void updateLikeState(boolean isLike, int commentId) {
        for (int i = 0; i < this.comments.size(); i++) {
            if (commentId == this.comments.get(i).getComment_id()) {
                int likenum = this.comments.get(i).getLikenum();
                if (isLike) {
                    likenum++;
                } else {
                    likenum--;
                }
                this.comments.get(i).setIslikedbyme(isLike);
                this.comments.get(i).setLikenum(likenum);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Holder for the load-more row. bind is called with no annotated fields here.
     */
    public static class LoadingViewHolder extends ClickableViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each callback receives the tapped entry itself, so a handler can read its comment id to call
     * updateLikeState afterwards.
     */
    public interface CommentActionListener {
        void onForwardClick(CommentEntity.DataBean dataBean);

        void onLikeClick(CommentEntity.DataBean dataBean);
    }

    /**
     * ButterKnife.bind fills these fields through
     * KStarOriginalHotCommentAdapter$ItemViewHolder_ViewBinding, and that binding's unbind sets
     * them back to null.
     */
    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.layout_score)
        LinearLayout layoutScore;
        @BindView(R.id.cantainer_forward)
        LinearLayout mCantainerForward;
        @BindView(R.id.cantainer_reply)
        LinearLayout mCantainerReply;
        @BindView(R.id.comment_content)
        ExpandTextView mCommentContent;
        @BindView(R.id.comment_num_bt)
        TextView mCommentNum;
        @BindView(R.id.comment_time)
        TextView mCommentTime;
        @BindView(R.id.forward_num)
        TextView mForwardNum;
        @BindView(R.id.img_comment)
        ImageView mImgComment;
        @BindView(R.id.img_forward)
        ImageView mImgForward;
        @BindView(R.id.like_num)
        TextView mLikeNum;
        @BindView(R.id.toggle_like_img)
        ImageView mTogLike;
        @BindView(R.id.top_comment)
        TextView mTopComment;
        @BindView(R.id.user_avatar)
        CircleImageView mUserAvatar;
        @BindView(R.id.user_name)
        TextView mUserName;
        @BindView(R.id.viewline)
        View mViewLine;
        @BindView(R.id.score_art)
        TextView scoreArt;
        @BindView(R.id.score_music)
        TextView scoreBgm;
        @BindView(R.id.score_action)
        TextView scorePerform;
        @BindView(R.id.score_base)
        TextView scoreStory;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
