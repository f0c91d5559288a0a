/*
 * Fills a RecyclerView with score rows in one of three presentations, fixed at construction by
 * mode: 0 is an empty rating form, 1 is the user's own stored rating with or without its comment,
 * and 2 is a list of comments with their scores. mode alone decides the item count, the layout
 * inflated and how each holder is filled, so view types play no part. The four rating categories
 * (story, performance, bgm, and art, called draw in view names) are handled in that order and
 * indexed 0 to 3. resolveScoreFromView turns a dot into a score from 1 to 5 and paints its row;
 * bindScoreDots replays stored scores through it; and label colors come from
 * AppUtils.getIndexesOfMax. User actions leave only through the optional ScoreListener, with like
 * and forward first passing login and blacklist checks.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.detail.databean.MyScore;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.telrirex.movie.widget.edittext.RichEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A raw RecyclerView.Adapter, so holders arrive untyped and each branch casts to the holder class
 * that onCreateViewHolder made for the same mode.
 */
public class MovieDetailScoreAdapter extends RecyclerView.Adapter {

    /**
     * Source of strings, colors and drawables. It is also cast to Activity when an avatar is
     * tapped, so that tap throws a ClassCastException unless an Activity was passed in.
     */
    private Context context;

    //0普通未有我的评论的状态  1 单线我的评论 2 全部热门评论
    private int mode;

    /**
     * Optional, since every call site checks it for null. Click lambdas read this field at click
     * time, so a listener set after binding still receives later clicks.
     */
    private ScoreListener listener;

    /**
     * Set only by the constructor that takes a MyScore. Mode 1 reads it when creating and binding
     * the holder, so it must be non-null there. Scores outside 1 to 5 leave that category's dots
     * unpainted.
     */
    private MyScore myScore;

    /**
     * The caller's list, held by reference. Mode 2 reads its size and elements on every count and
     * bind, so it must be non-null before the RecyclerView asks for the item count.
     */
    private List<CommentEntity.DataBean> comments;

    @Override
    public int getItemCount() {
        // Modes 0 and 1 show exactly one row. Every mode other than 2 also reports one row,
        // including values outside 0 to 2.
        if (mode == 2) {
            return comments.size();
        } else {
            return 1;
        }
    }

    /**
     * Leaves myScore and comments null, so on its own it suits mode 0, or mode 2 if setComments
     * runs before the list is laid out.
     */
    public MovieDetailScoreAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * The type argument is ignored because getItemViewType is not overridden; the holder class is
     * picked from mode alone. Any mode outside 0 to 2 gets null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (mode == 0) {
            //未评分，没有评论的状态。
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_score_my_view, viewGroup, false);
            // Rating-form layout; onBindViewHolder wires the shared dots of this holder through
            // bindJudgeClicks.
            return new MovieDetailScoreAdapter.ScoreJudgeViewHolder(itemView);
        } else if (mode == 1) {
            //已经评分。有评论，没有评论的状态
            if (myScore.getComment_id() == 0 || myScore.getComment() == null) {
                // Chosen when the stored rating has comment id 0 or no comment object. For
                // example, comment_id 0 gets this layout even when a comment is present.
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_score_my_scored_no_comment, viewGroup, false);
                return new MovieDetailScoreAdapter.MyScoreNoCommentViewHolder(itemView);
            } else {
                // Both a nonzero comment id and a comment object exist. MyScoreViewHolder is a
                // subclass of the no-comment holder, which onBindViewHolder relies on in its
                // instanceof tests.
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_score_my_scored_view, viewGroup, false);
                return new MovieDetailScoreAdapter.MyScoreViewHolder(itemView);
            }
        } else if (mode == 2) {
            // One row per element of comments, all using the same list layout.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_score_list, viewGroup, false);
            return new MovieDetailScoreAdapter.ScoreListViewHolder(itemView);
        } else {
            return null;
        }
    }


    /**
     * Binds by mode, mirroring onCreateViewHolder; each cast holds only because that method built
     * the matching holder for the same mode. Listeners are set again on every bind, so their
     * lambdas capture the comment the recycled holder now shows.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mode == 0) {
            MovieDetailScoreAdapter.ScoreJudgeViewHolder scoreJudgeViewHolder = (MovieDetailScoreAdapter.ScoreJudgeViewHolder) holder;
            // Mode 0 never reads myScore, so the two-argument constructor is enough for it.
            bindJudgeClicks(scoreJudgeViewHolder);
            // Hands the whole item view to the listener on each bind, which lets outside code
            // reach the comment editor and submit button inside it.
            if (listener != null){
                listener.onJudgeViewBound(scoreJudgeViewHolder.itemView);
            }
        } else if (mode == 1) {
            // MyScoreViewHolder must be tested first. Because it is a subclass, the
            // MyScoreNoCommentViewHolder test would also match it, and the comment views would
            // then never be filled.
            if (holder instanceof MovieDetailScoreAdapter.MyScoreViewHolder) {
                MyScoreViewHolder myScoreViewHolder = (MyScoreViewHolder) holder;
                // Dots and category icons come from myScore, just as for the no-comment holder.
                bindScoreDots(myScoreViewHolder);
                // Checks the comment object again; the comment id is not consulted here.
                if (myScore.getComment() != null) {
                    CommentEntity.DataBean myComment = myScore.getComment();
                    // ApiRequestHelper picks one of the two avatar sources before the image is
                    // loaded into the round avatar view.
                    String avatarUrl = ApiRequestHelper.getAvatarUrl(myComment.getAvatar(), myComment.getHeadimgurl());
                    ApiRequestHelper.loadAvatar(myScoreViewHolder.imgAvatar, true, avatarUrl);
                    // Requires context to be an Activity. The tap also records an analytics event
                    // tagged as coming from a comment.
                    myScoreViewHolder.imgAvatar.setOnClickListener(view -> {
                        HomePageActivity.start((Activity) context, myComment.getFans_id());
                        MobclickAgent.onEvent(context, "personHomePage", "comment");
                    });
                    myScoreViewHolder.tvNickName.setText(myComment.getNick_name());
                    myScoreViewHolder.tvCommentTime.setText(myComment.getReadable_time());
                    // These labels read myScore, whereas the list branch reads each comment's own
                    // score object.
                    bindScoreLabels(myScoreViewHolder);
                    //评论
                    myScoreViewHolder.commentText.setText(SpannableHelper.buildTextWithAt(context, myComment.getComment(), myComment.getAt()));
                    //点赞
                    myScoreViewHolder.fabulousNum.setText(String.valueOf(myComment.getLikenum()));
                    // setCompoundDrawables uses the drawable's bounds as given, and a drawable
                    // with empty bounds shows nothing, so bounds are set from its intrinsic width
                    // and minimum height first. Liked comments get the liked icon and accent text
                    // color; others get the gray icon and the movie_pop_text color.
                    if (myComment.isIslikedbyme()) {
                        Drawable imgLike = context.getResources().getDrawable(R.drawable.liked);
                        imgLike.setBounds(0, 0, imgLike.getIntrinsicWidth(), imgLike.getMinimumHeight());
                        myScoreViewHolder.fabulousNum.setCompoundDrawables(imgLike, null, null, null);
                        myScoreViewHolder.fabulousNum.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    } else {
                        Drawable imgLike = context.getResources().getDrawable(R.drawable.like_gray);
                        imgLike.setBounds(0, 0, imgLike.getIntrinsicWidth(), imgLike.getMinimumHeight());
                        myScoreViewHolder.fabulousNum.setCompoundDrawables(imgLike, null, null, null);
                        myScoreViewHolder.fabulousNum.setTextColor(context.getResources().getColor(R.color.movie_pop_text));
                    }

                    myScoreViewHolder.forwardNum.setText(CountFormatter.formatCount(myComment.getForwardnum()));
                    myScoreViewHolder.commentNum.setText(CountFormatter.formatCount(myComment.getReplynum()));
                    myScoreViewHolder.fabulousNum.setText(CountFormatter.formatCount(myComment.getLikenum()));
                    // Forward and like share one guard order. The login check comes first. Next, a
                    // getBlack_type_to_ta value above 0 shows the black tip, and then a
                    // getBlack_type_to_me value above 0 shows the white tip. With both values
                    // above 0, only the black tip appears, and the event is sent only when every
                    // check passes and a listener exists.
                    myScoreViewHolder.forwardNum.setOnClickListener(view -> {
                        if (LoginChecker.needLogin(context, false)) return;
                        if (myComment.getBlack_type_to_ta() > 0) {
                            ToastUtils.showToast(context, R.string.tip_blacklisted_black);
                            return;
                        }
                        if (myComment.getBlack_type_to_me() > 0) {
                            ToastUtils.showToast(context, R.string.tip_blacklisted_white);
                            return;
                        }
                        if (listener != null) {
                            listener.onForwardClick(view, myComment);
                        }
                    });
                    //点击评论
                    myScoreViewHolder.commentNum.setOnClickListener(view -> {
                        // Opening replies has no login or blacklist check, unlike forward and
                        // like.
                        if (listener != null) {
                            listener.onCommentClick(view, myComment);
                        }
                    });
                    //点赞
                    myScoreViewHolder.fabulousNum.setOnClickListener(view -> {
                        if (LoginChecker.needLogin(context, false)) return;
                        if (myComment.getBlack_type_to_ta() > 0) {
                            ToastUtils.showToast(context, R.string.tip_blacklisted_black);
                            return;
                        }
                        if (myComment.getBlack_type_to_me() > 0) {
                            ToastUtils.showToast(context, R.string.tip_blacklisted_white);
                            return;
                        }
                        if (listener != null) {
                            listener.onLikeClick(view, myComment);
                        }
                    });
                    // A tap anywhere on the item is reported like a reply tap, but with the
                    // holder's itemView instead of the tapped view.
                    myScoreViewHolder.itemLayout.setOnClickListener(view -> {
                        if (listener != null) {
                            listener.onCommentClick(myScoreViewHolder.itemView, myComment);
                        }
                    });
                }
            } else if (holder instanceof MyScoreNoCommentViewHolder) {
                // Without a comment only the dots and icons are painted, and no click handlers are
                // set.
                bindScoreDots((MyScoreNoCommentViewHolder) holder);
            }
        } else if (mode == 2) {
            if (comments.size() > 0) {
                MovieDetailScoreAdapter.ScoreListViewHolder scoreListHolder = (ScoreListViewHolder) holder;
                CommentEntity.DataBean comment = comments.get(position);
                // Backgrounds join the rows into one card. With 3 comments, row 0 gets
                // item_corner_shadow_bottom, row 1 plain white and row 2 item_corner_shadow, while
                // a single comment gets item_corner_shadow_none. Every branch sets a background,
                // so a recycled row never keeps the one from its previous position.
                if (position == 0) {
                    if (comments.size() == 1) {
                        scoreListHolder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.item_corner_shadow_none));
                    } else {
                        scoreListHolder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.item_corner_shadow_bottom));
                    }
                } else if (position == comments.size() - 1) {
                    scoreListHolder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.item_corner_shadow));
                } else {
                    //中间
                    scoreListHolder.itemLayout.setBackground(context.getResources().getDrawable(R.color.white));
                }
                // Set both ways on every bind for the same recycling reason; the title appears
                // only above row 0.
                scoreListHolder.tvTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // The divider is hidden only after the last row. The margin line that follows
                // gives only the last row a 15 dp bottom margin and resets the others to 0. Its
                // cast to RecyclerView.LayoutParams holds only if item_layout is the root view of
                // item_score_list.
                scoreListHolder.dividerView.setVisibility(position == comments.size() - 1 ? View.GONE : View.VISIBLE);
                ((RecyclerView.LayoutParams) scoreListHolder.itemLayout.getLayoutParams()).bottomMargin = position == comments.size() - 1 ? ImageUtils.dpToPx(15.0F) : 0;

                // Same avatar loading and profile tap as in the own-comment branch, using this
                // row's comment.
                String avatarUrl = ApiRequestHelper.getAvatarUrl(comment.getAvatar(), comment.getHeadimgurl());
                ApiRequestHelper.loadAvatar(scoreListHolder.imgAvatar, true, avatarUrl);
                scoreListHolder.imgAvatar.setOnClickListener(view -> {
                    HomePageActivity.start((Activity) context, comment.getFans_id());
                    MobclickAgent.onEvent(context, "personHomePage", "comment");
                });
                scoreListHolder.tvNickName.setText(comment.getNick_name());
                scoreListHolder.tvCommentTime.setText(comment.getReadable_time());
                // Each label shows only for a score above 0 and is formatted with its own string
                // resource; comment.getScore() must be non-null.
                if (comment.getScore().getStory_score() > 0) {
                    scoreListHolder.scoreStory.setVisibility(View.VISIBLE);
                    scoreListHolder.scoreStory.setText(context.getString(R.string.score_story, comment.getScore().getStory_score()));
                } else {
                    scoreListHolder.scoreStory.setVisibility(View.GONE);
                }
                if (comment.getScore().getPerformance_score() > 0) {
                    scoreListHolder.scorePerform.setVisibility(View.VISIBLE);
                    scoreListHolder.scorePerform.setText(context.getString(R.string.score_perform, comment.getScore().getPerformance_score()));
                } else {
                    scoreListHolder.scorePerform.setVisibility(View.GONE);
                }
                if (comment.getScore().getBgm_score() > 0) {
                    scoreListHolder.scoreBgm.setVisibility(View.VISIBLE);
                    scoreListHolder.scoreBgm.setText(context.getString(R.string.score_bgm, comment.getScore().getBgm_score()));
                } else {
                    scoreListHolder.scoreBgm.setVisibility(View.GONE);
                }
                if (comment.getScore().getArt_score() > 0) {
                    scoreListHolder.scoreArt.setVisibility(View.VISIBLE);
                    scoreListHolder.scoreArt.setText(context.getString(R.string.score_art, comment.getScore().getArt_score()));
                } else {
                    scoreListHolder.scoreArt.setVisibility(View.GONE);
                }

                // The list order (story, performance, bgm, art) fixes the index each label tests.
                // If getIndexesOfMax returns [1, 2], the performance and bgm labels get the accent
                // color and story and art get gray.
                List<Integer> scores = new ArrayList<>();
                scores.add(comment.getScore().getStory_score());
                scores.add(comment.getScore().getPerformance_score());
                scores.add(comment.getScore().getBgm_score());
                scores.add(comment.getScore().getArt_score());
                List<Integer> max = AppUtils.getIndexesOfMax(scores);
                scoreListHolder.scoreStory.setTextColor(max.contains(0) ? context.getResources().getColor(R.color.colorAccent) : context.getResources().getColor(R.color.gray));
                scoreListHolder.scorePerform.setTextColor(max.contains(1) ? context.getResources().getColor(R.color.colorAccent) : context.getResources().getColor(R.color.gray));
                scoreListHolder.scoreBgm.setTextColor(max.contains(2) ? context.getResources().getColor(R.color.colorAccent) : context.getResources().getColor(R.color.gray));
                scoreListHolder.scoreArt.setTextColor(max.contains(3) ? context.getResources().getColor(R.color.colorAccent) : context.getResources().getColor(R.color.gray));

                //评论
                scoreListHolder.tvComment.setText(SpannableHelper.buildTextWithAt(context, comment.getComment(), comment.getAt()));
                //点赞
                scoreListHolder.fabulousNum.setText(String.valueOf(comment.getLikenum()));
                // Same like-state styling as in the own-comment branch, with bounds set for the
                // same reason.
                if (comment.isIslikedbyme()) {
                    Drawable imgLike = context.getResources().getDrawable(R.drawable.liked);
                    imgLike.setBounds(0, 0, imgLike.getIntrinsicWidth(), imgLike.getMinimumHeight());
                    scoreListHolder.fabulousNum.setCompoundDrawables(imgLike, null, null, null);
                    scoreListHolder.fabulousNum.setTextColor(context.getResources().getColor(R.color.colorAccent));
                } else {
                    Drawable imgLike = context.getResources().getDrawable(R.drawable.like_gray);
                    imgLike.setBounds(0, 0, imgLike.getIntrinsicWidth(), imgLike.getMinimumHeight());
                    scoreListHolder.fabulousNum.setCompoundDrawables(imgLike, null, null, null);
                    scoreListHolder.fabulousNum.setTextColor(context.getResources().getColor(R.color.movie_pop_text));
                }
                scoreListHolder.forwardNum.setText(CountFormatter.formatCount(comment.getForwardnum()));
                scoreListHolder.commentNum.setText(CountFormatter.formatCount(comment.getReplynum()));
                scoreListHolder.fabulousNum.setText(CountFormatter.formatCount(comment.getLikenum()));
                // Same guard chain as the own comment's forward and like handlers, bound to the
                // comment this row held at bind time.
                scoreListHolder.forwardNum.setOnClickListener(view -> {
                    if (LoginChecker.needLogin(context, false)) return;
                    if (comment.getBlack_type_to_ta() > 0) {
                        ToastUtils.showToast(context, R.string.tip_blacklisted_black);
                        return;
                    }
                    if (comment.getBlack_type_to_me() > 0) {
                        ToastUtils.showToast(context, R.string.tip_blacklisted_white);
                        return;
                    }
                    if (listener != null) {
                        listener.onForwardClick(view, comment);
                    }
                });
                //点击评论
                scoreListHolder.commentNum.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onCommentClick(view, comment);
                    }
                });

                //点赞
                scoreListHolder.fabulousNum.setOnClickListener(view -> {
                    if (LoginChecker.needLogin(context, false)) return;
                    if (comment.getBlack_type_to_ta() > 0) {
                        ToastUtils.showToast(context, R.string.tip_blacklisted_black);
                        return;
                    }
                    if (comment.getBlack_type_to_me() > 0) {
                        ToastUtils.showToast(context, R.string.tip_blacklisted_white);
                        return;
                    }
                    if (listener != null) {
                        listener.onLikeClick(view, comment);
                    }
                });
                // Reports the row's itemView rather than the tapped container.
                scoreListHolder.itemLayout.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onCommentClick(scoreListHolder.itemView, comment);
                    }
                });
            }
        }
    }

    /**
     * Replaces the listener without rebinding. Click handlers see the new listener at once, but
     * onJudgeViewBound fires only on the next bind. Passing null silences every callback, and in
     * mode 0 it also stops dot taps from repainting or enabling submit.
     */
    public void setmOnScoreListener(ScoreListener listener) {
        this.listener = listener;
    }

    /**
     * The constructor for mode 1, whose holder creation and binding read myScore; comments stays
     * null.
     */
    public MovieDetailScoreAdapter(Context context, int mode, MyScore myScore) {
        this.context = context;
        this.mode = mode;
        this.myScore = myScore;
    }

    /**
     * Swaps in the new list and redraws every row. The adapter keeps the given list object itself,
     * so later edits to it by the caller also change what is read.
     */
    public void setComments(List<CommentEntity.DataBean> comments){
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * For mode 2 when the list is known up front; no notify is needed because the adapter is not
     * attached yet.
     */
    public MovieDetailScoreAdapter(Context context, int mode, List<CommentEntity.DataBean> comments) {
        this.context = context;
        this.mode = mode;
        this.comments = comments;
    }

    /**
     * Fills the four score labels of the own-comment holder from myScore. A label shows only for a
     * score above 0, formatted by its string resource. Every label, shown or not, is then colored
     * accent or gray by whether its index 0 to 3 is in getIndexesOfMax's result. Example: scores
     * 5, 0, 3, 5 hide the performance label, and a result of [0, 3] makes story and art accent and
     * bgm gray.
     */
    public void bindScoreLabels(MyScoreViewHolder viewHolder) {
        if (myScore.getStory_score() > 0) {
            viewHolder.scoreStory.setVisibility(View.VISIBLE);
            viewHolder.scoreStory.setText(context.getString(R.string.score_story, myScore.getStory_score()));
        } else {
            viewHolder.scoreStory.setVisibility(View.GONE);
        }
        if (myScore.getPerformance_score() > 0) {
            viewHolder.scorePerform.setVisibility(View.VISIBLE);
            viewHolder.scorePerform.setText(context.getString(R.string.score_perform, myScore.getPerformance_score()));
        } else {
            viewHolder.scorePerform.setVisibility(View.GONE);
        }
        if (myScore.getBgm_score() > 0) {
            viewHolder.scoreBgm.setVisibility(View.VISIBLE);
            viewHolder.scoreBgm.setText(context.getString(R.string.score_bgm, myScore.getBgm_score()));
        } else {
            viewHolder.scoreBgm.setVisibility(View.GONE);
        }
        if (myScore.getArt_score() > 0) {
            viewHolder.scoreArt.setVisibility(View.VISIBLE);
            viewHolder.scoreArt.setText(context.getString(R.string.score_art, myScore.getArt_score()));
        } else {
            viewHolder.scoreArt.setVisibility(View.GONE);
        }

        List<Integer> scores = new ArrayList<>();
        scores.add(myScore.getStory_score());
        scores.add(myScore.getPerformance_score());
        scores.add(myScore.getBgm_score());
        scores.add(myScore.getArt_score());
        List<Integer> max = AppUtils.getIndexesOfMax(scores);
        viewHolder.scoreStory.setTextColor(max.contains(0) ? context.getResources().getColor(R.color.colorAccent) : context.getResources().getColor(R.color.gray));
        viewHolder.scorePerform.setTextColor(max.contains(1) ? context.getResources().getColor(R.color.colorAccent) : context.getResources().getColor(R.color.gray));
        viewHolder.scoreBgm.setTextColor(max.contains(2) ? context.getResources().getColor(R.color.colorAccent) : context.getResources().getColor(R.color.gray));
        viewHolder.scoreArt.setTextColor(max.contains(3) ? context.getResources().getColor(R.color.colorAccent) : context.getResources().getColor(R.color.gray));
    }

    /**
     * Maps a dot view to its category and value by id alone, treating a plain dot and its *_click
     * twin alike. It then paints that category's five plain dots: positions 1 to n get score_dot_1
     * to score_dot_n, the rest get bg_white, and the category text gets R.string.score formatted
     * with n. The method returns n. Example: perform_score_dot3_click colors performance dots 1 to
     * 3, whitens 4 and 5, sets the performance text and returns 3.
     */
    public int resolveScoreFromView(View view, MyScoreNoCommentViewHolder holder) {
        switch (view.getId()) {
            // Story row. The performance, bgm and draw blocks below repeat these five cases with
            // their own dots and text view.
            case R.id.story_score_dot1:
            case R.id.story_score_dot1_click:
                holder.storyScoreDot1.setImageResource(R.color.score_dot_1);
                holder.storyScoreDot2.setImageResource(R.color.bg_white);
                holder.storyScoreDot3.setImageResource(R.color.bg_white);
                holder.storyScoreDot4.setImageResource(R.color.bg_white);
                holder.storyScoreDot5.setImageResource(R.color.bg_white);
                holder.storyScore.setText(context.getString(R.string.score, 1));
                return 1;
            case R.id.story_score_dot2:
            case R.id.story_score_dot2_click:
                holder.storyScoreDot1.setImageResource(R.color.score_dot_1);
                holder.storyScoreDot2.setImageResource(R.color.score_dot_2);
                holder.storyScoreDot3.setImageResource(R.color.bg_white);
                holder.storyScoreDot4.setImageResource(R.color.bg_white);
                holder.storyScoreDot5.setImageResource(R.color.bg_white);
                holder.storyScore.setText(context.getString(R.string.score, 2));
                return 2;
            case R.id.story_score_dot3:
            case R.id.story_score_dot3_click:
                holder.storyScoreDot1.setImageResource(R.color.score_dot_1);
                holder.storyScoreDot2.setImageResource(R.color.score_dot_2);
                holder.storyScoreDot3.setImageResource(R.color.score_dot_3);
                holder.storyScoreDot4.setImageResource(R.color.bg_white);
                holder.storyScoreDot5.setImageResource(R.color.bg_white);
                holder.storyScore.setText(context.getString(R.string.score, 3));
                return 3;
            case R.id.story_score_dot4:
            case R.id.story_score_dot4_click:
                holder.storyScoreDot1.setImageResource(R.color.score_dot_1);
                holder.storyScoreDot2.setImageResource(R.color.score_dot_2);
                holder.storyScoreDot3.setImageResource(R.color.score_dot_3);
                holder.storyScoreDot4.setImageResource(R.color.score_dot_4);
                holder.storyScoreDot5.setImageResource(R.color.bg_white);
                holder.storyScore.setText(context.getString(R.string.score, 4));
                return 4;
            case R.id.story_score_dot5:
            case R.id.story_score_dot5_click:
                holder.storyScoreDot1.setImageResource(R.color.score_dot_1);
                holder.storyScoreDot2.setImageResource(R.color.score_dot_2);
                holder.storyScoreDot3.setImageResource(R.color.score_dot_3);
                holder.storyScoreDot4.setImageResource(R.color.score_dot_4);
                holder.storyScoreDot5.setImageResource(R.color.score_dot_5);
                holder.storyScore.setText(context.getString(R.string.score, 5));
                return 5;
            case R.id.perform_score_dot1:
            case R.id.perform_score_dot1_click:
                holder.performScoreDot1.setImageResource(R.color.score_dot_1);
                holder.performScoreDot2.setImageResource(R.color.bg_white);
                holder.performScoreDot3.setImageResource(R.color.bg_white);
                holder.performScoreDot4.setImageResource(R.color.bg_white);
                holder.performScoreDot5.setImageResource(R.color.bg_white);
                holder.performScore.setText(context.getString(R.string.score, 1));
                return 1;
            case R.id.perform_score_dot2:
            case R.id.perform_score_dot2_click:
                holder.performScoreDot1.setImageResource(R.color.score_dot_1);
                holder.performScoreDot2.setImageResource(R.color.score_dot_2);
                holder.performScoreDot3.setImageResource(R.color.bg_white);
                holder.performScoreDot4.setImageResource(R.color.bg_white);
                holder.performScoreDot5.setImageResource(R.color.bg_white);
                holder.performScore.setText(context.getString(R.string.score, 2));
                return 2;
            case R.id.perform_score_dot3:
            case R.id.perform_score_dot3_click:
                holder.performScoreDot1.setImageResource(R.color.score_dot_1);
                holder.performScoreDot2.setImageResource(R.color.score_dot_2);
                holder.performScoreDot3.setImageResource(R.color.score_dot_3);
                holder.performScoreDot4.setImageResource(R.color.bg_white);
                holder.performScoreDot5.setImageResource(R.color.bg_white);
                holder.performScore.setText(context.getString(R.string.score, 3));
                return 3;
            case R.id.perform_score_dot4:
            case R.id.perform_score_dot4_click:
                holder.performScoreDot1.setImageResource(R.color.score_dot_1);
                holder.performScoreDot2.setImageResource(R.color.score_dot_2);
                holder.performScoreDot3.setImageResource(R.color.score_dot_3);
                holder.performScoreDot4.setImageResource(R.color.score_dot_4);
                holder.performScoreDot5.setImageResource(R.color.bg_white);
                holder.performScore.setText(context.getString(R.string.score, 4));
                return 4;
            case R.id.perform_score_dot5:
            case R.id.perform_score_dot5_click:
                holder.performScoreDot1.setImageResource(R.color.score_dot_1);
                holder.performScoreDot2.setImageResource(R.color.score_dot_2);
                holder.performScoreDot3.setImageResource(R.color.score_dot_3);
                holder.performScoreDot4.setImageResource(R.color.score_dot_4);
                holder.performScoreDot5.setImageResource(R.color.score_dot_5);
                holder.performScore.setText(context.getString(R.string.score, 5));
                return 5;
            case R.id.bgm_score_dot1:
            case R.id.bgm_score_dot1_click:
                holder.bgmScoreDot1.setImageResource(R.color.score_dot_1);
                holder.bgmScoreDot2.setImageResource(R.color.bg_white);
                holder.bgmScoreDot3.setImageResource(R.color.bg_white);
                holder.bgmScoreDot4.setImageResource(R.color.bg_white);
                holder.bgmScoreDot5.setImageResource(R.color.bg_white);
                holder.bgmScore.setText(context.getString(R.string.score, 1));
                return 1;
            case R.id.bgm_score_dot2:
            case R.id.bgm_score_dot2_click:
                holder.bgmScoreDot1.setImageResource(R.color.score_dot_1);
                holder.bgmScoreDot2.setImageResource(R.color.score_dot_2);
                holder.bgmScoreDot3.setImageResource(R.color.bg_white);
                holder.bgmScoreDot4.setImageResource(R.color.bg_white);
                holder.bgmScoreDot5.setImageResource(R.color.bg_white);
                holder.bgmScore.setText(context.getString(R.string.score, 2));
                return 2;
            case R.id.bgm_score_dot3:
            case R.id.bgm_score_dot3_click:
                holder.bgmScoreDot1.setImageResource(R.color.score_dot_1);
                holder.bgmScoreDot2.setImageResource(R.color.score_dot_2);
                holder.bgmScoreDot3.setImageResource(R.color.score_dot_3);
                holder.bgmScoreDot4.setImageResource(R.color.bg_white);
                holder.bgmScoreDot5.setImageResource(R.color.bg_white);
                holder.bgmScore.setText(context.getString(R.string.score, 3));
                return 3;
            case R.id.bgm_score_dot4:
            case R.id.bgm_score_dot4_click:
                holder.bgmScoreDot1.setImageResource(R.color.score_dot_1);
                holder.bgmScoreDot2.setImageResource(R.color.score_dot_2);
                holder.bgmScoreDot3.setImageResource(R.color.score_dot_3);
                holder.bgmScoreDot4.setImageResource(R.color.score_dot_4);
                holder.bgmScoreDot5.setImageResource(R.color.bg_white);
                holder.bgmScore.setText(context.getString(R.string.score, 4));
                return 4;
            case R.id.bgm_score_dot5:
            case R.id.bgm_score_dot5_click:
                holder.bgmScoreDot1.setImageResource(R.color.score_dot_1);
                holder.bgmScoreDot2.setImageResource(R.color.score_dot_2);
                holder.bgmScoreDot3.setImageResource(R.color.score_dot_3);
                holder.bgmScoreDot4.setImageResource(R.color.score_dot_4);
                holder.bgmScoreDot5.setImageResource(R.color.score_dot_5);
                holder.bgmScore.setText(context.getString(R.string.score, 5));
                return 5;
            case R.id.draw_score_dot1:
            case R.id.draw_score_dot1_click:
                holder.drawScoreDot1.setImageResource(R.color.score_dot_1);
                holder.drawScoreDot2.setImageResource(R.color.bg_white);
                holder.drawScoreDot3.setImageResource(R.color.bg_white);
                holder.drawScoreDot4.setImageResource(R.color.bg_white);
                holder.drawScoreDot5.setImageResource(R.color.bg_white);
                holder.drawScore.setText(context.getString(R.string.score, 1));
                return 1;
            case R.id.draw_score_dot2:
            case R.id.draw_score_dot2_click:
                holder.drawScoreDot1.setImageResource(R.color.score_dot_1);
                holder.drawScoreDot2.setImageResource(R.color.score_dot_2);
                holder.drawScoreDot3.setImageResource(R.color.bg_white);
                holder.drawScoreDot4.setImageResource(R.color.bg_white);
                holder.drawScoreDot5.setImageResource(R.color.bg_white);
                holder.drawScore.setText(context.getString(R.string.score, 2));
                return 2;
            case R.id.draw_score_dot3:
            case R.id.draw_score_dot3_click:
                holder.drawScoreDot1.setImageResource(R.color.score_dot_1);
                holder.drawScoreDot2.setImageResource(R.color.score_dot_2);
                holder.drawScoreDot3.setImageResource(R.color.score_dot_3);
                holder.drawScoreDot4.setImageResource(R.color.bg_white);
                holder.drawScoreDot5.setImageResource(R.color.bg_white);
                holder.drawScore.setText(context.getString(R.string.score, 3));
                return 3;
            case R.id.draw_score_dot4:
            case R.id.draw_score_dot4_click:
                holder.drawScoreDot1.setImageResource(R.color.score_dot_1);
                holder.drawScoreDot2.setImageResource(R.color.score_dot_2);
                holder.drawScoreDot3.setImageResource(R.color.score_dot_3);
                holder.drawScoreDot4.setImageResource(R.color.score_dot_4);
                holder.drawScoreDot5.setImageResource(R.color.bg_white);
                holder.drawScore.setText(context.getString(R.string.score, 4));
                return 4;
            case R.id.draw_score_dot5:
            case R.id.draw_score_dot5_click:
                holder.drawScoreDot1.setImageResource(R.color.score_dot_1);
                holder.drawScoreDot2.setImageResource(R.color.score_dot_2);
                holder.drawScoreDot3.setImageResource(R.color.score_dot_3);
                holder.drawScoreDot4.setImageResource(R.color.score_dot_4);
                holder.drawScoreDot5.setImageResource(R.color.score_dot_5);
                holder.drawScore.setText(context.getString(R.string.score, 5));
                return 5;
            // Any id outside the 20 dot pairs touches no view.
            default:
                return 0;
        }
    }


    /**
     * Replays the stored myScore onto a holder. Each category score from 1 to 5 goes through
     * resolveScoreFromView with the matching plain dot, so the painting logic lives in one place;
     * the returned value is ignored. Scores of 0 or less, or above 5, leave that row's dots
     * unchanged. Afterwards each category icon switches to its liked drawable when its index is in
     * getIndexesOfMax's result, and to its normal one otherwise.
     */
    public void bindScoreDots(MyScoreNoCommentViewHolder myScoreViewHolder) {
        //剧情
        if (myScore.getStory_score() > 0) {
            switch (myScore.getStory_score()) {
                case 1:
                    resolveScoreFromView(myScoreViewHolder.storyScoreDot1, myScoreViewHolder);
                    break;
                case 2:
                    resolveScoreFromView(myScoreViewHolder.storyScoreDot2, myScoreViewHolder);
                    break;
                case 3:
                    resolveScoreFromView(myScoreViewHolder.storyScoreDot3, myScoreViewHolder);
                    break;
                case 4:
                    resolveScoreFromView(myScoreViewHolder.storyScoreDot4, myScoreViewHolder);
                    break;
                case 5:
                    resolveScoreFromView(myScoreViewHolder.storyScoreDot5, myScoreViewHolder);
                    break;
            }
        }
        //表演
        if (myScore.getPerformance_score() > 0) {
            switch (myScore.getPerformance_score()) {
                case 1:
                    resolveScoreFromView(myScoreViewHolder.performScoreDot1, myScoreViewHolder);
                    break;
                case 2:
                    resolveScoreFromView(myScoreViewHolder.performScoreDot2, myScoreViewHolder);
                    break;
                case 3:
                    resolveScoreFromView(myScoreViewHolder.performScoreDot3, myScoreViewHolder);
                    break;
                case 4:
                    resolveScoreFromView(myScoreViewHolder.performScoreDot4, myScoreViewHolder);
                    break;
                case 5:
                    resolveScoreFromView(myScoreViewHolder.performScoreDot5, myScoreViewHolder);
                    break;
            }
        }
        //音乐
        if (myScore.getBgm_score() > 0) {
            switch (myScore.getBgm_score()) {
                case 1:
                    resolveScoreFromView(myScoreViewHolder.bgmScoreDot1, myScoreViewHolder);
                    break;
                case 2:
                    resolveScoreFromView(myScoreViewHolder.bgmScoreDot2, myScoreViewHolder);
                    break;
                case 3:
                    resolveScoreFromView(myScoreViewHolder.bgmScoreDot3, myScoreViewHolder);
                    break;
                case 4:
                    resolveScoreFromView(myScoreViewHolder.bgmScoreDot4, myScoreViewHolder);
                    break;
                case 5:
                    resolveScoreFromView(myScoreViewHolder.bgmScoreDot5, myScoreViewHolder);
                    break;
            }
        }

        //画面
        if (myScore.getArt_score() > 0) {
            switch (myScore.getArt_score()) {
                case 1:
                    resolveScoreFromView(myScoreViewHolder.drawScoreDot1, myScoreViewHolder);
                    break;
                case 2:
                    resolveScoreFromView(myScoreViewHolder.drawScoreDot2, myScoreViewHolder);
                    break;
                case 3:
                    resolveScoreFromView(myScoreViewHolder.drawScoreDot3, myScoreViewHolder);
                    break;
                case 4:
                    resolveScoreFromView(myScoreViewHolder.drawScoreDot4, myScoreViewHolder);
                    break;
                case 5:
                    resolveScoreFromView(myScoreViewHolder.drawScoreDot5, myScoreViewHolder);
                    break;
            }
        }

        // Icon order matches this list: index 0 is story, 1 performance, 2 bgm and 3 art. With a
        // result of [2], only the bgm icon uses its liked variant.
        List<Integer> scores = new ArrayList<>();
        scores.add(myScore.getStory_score());
        scores.add(myScore.getPerformance_score());
        scores.add(myScore.getBgm_score());
        scores.add(myScore.getArt_score());
        List<Integer> max = AppUtils.getIndexesOfMax(scores);
        myScoreViewHolder.imgStory.setImageDrawable(context.getResources().getDrawable(max.contains(0) ? R.drawable.story_liked : R.drawable.story_normal));
        myScoreViewHolder.imgPerformance.setImageDrawable(context.getResources().getDrawable(max.contains(1) ? R.drawable.performance_liked : R.drawable.performance_normal));
        myScoreViewHolder.imgBgm.setImageDrawable(context.getResources().getDrawable(max.contains(2) ? R.drawable.bgm_liked : R.drawable.bgm_normal));
        myScoreViewHolder.imgArt.setImageDrawable(context.getResources().getDrawable(max.contains(3) ? R.drawable.art_liked : R.drawable.art_normal));
    }


    /**
     * Holder for an own rating with a comment. It inherits every rating view and adds the
     * commenter row, labels, comment text, counters and container. Its imgStory to imgArt fields
     * hide the parent's fields of the same names, and both copies are bound to the same views by
     * id.
     */
    public static class MyScoreViewHolder extends MyScoreNoCommentViewHolder {
        @BindView(R.id.img_story)
        ImageView imgStory;
        @BindView(R.id.img_performance)
        ImageView imgPerformance;
        @BindView(R.id.img_bgm)
        ImageView imgBgm;
        @BindView(R.id.img_art)
        ImageView imgArt;
        @BindView(R.id.imgAvatar)
        CircleImageView imgAvatar;
        @BindView(R.id.tv_nick_name)
        TextView tvNickName;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;

        @BindView(R.id.score_story)
        TextView scoreStory;
        @BindView(R.id.score_perform)
        TextView scorePerform;
        @BindView(R.id.score_bgm)
        TextView scoreBgm;
        @BindView(R.id.score_art)
        TextView scoreArt;

        @BindView(R.id.comment_text)
        ExpandTextView commentText;

        @BindView(R.id.forward_num)
        TextView forwardNum;
        @BindView(R.id.comment_num)
        TextView commentNum;
        @BindView(R.id.fabulous_num)
        TextView fabulousNum;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;

        public MyScoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Base holder for every rating layout. It is used directly in mode 1 when the rating has no
     * comment, and it is the parent of the form and own-comment holders, so resolveScoreFromView
     * and bindScoreDots work on all three.
     */
    public static class MyScoreNoCommentViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {

        //最大全局分数，和图标
        @BindView(R.id.img_story)
        ImageView imgStory;
        @BindView(R.id.img_performance)
        ImageView imgPerformance;
        @BindView(R.id.img_bgm)
        ImageView imgBgm;
        @BindView(R.id.img_art)
        ImageView imgArt;

        /**
         * Tap targets, one per score value; only bindJudgeClicks wires them.
         */
        @BindView(R.id.story_score_dot1_click)
        CircleImageView storyScoreDot1Click;
        @BindView(R.id.story_score_dot2_click)
        CircleImageView storyScoreDot2Click;
        @BindView(R.id.story_score_dot3_click)
        CircleImageView storyScoreDot3Click;
        @BindView(R.id.story_score_dot4_click)
        CircleImageView storyScoreDot4Click;
        @BindView(R.id.story_score_dot5_click)
        CircleImageView storyScoreDot5Click;

        /**
         * Displayed dots, whose image resource resolveScoreFromView switches between score colors
         * and white.
         */
        @BindView(R.id.story_score_dot1)
        CircleImageView storyScoreDot1;
        @BindView(R.id.story_score_dot2)
        CircleImageView storyScoreDot2;
        @BindView(R.id.story_score_dot3)
        CircleImageView storyScoreDot3;
        @BindView(R.id.story_score_dot4)
        CircleImageView storyScoreDot4;
        @BindView(R.id.story_score_dot5)
        CircleImageView storyScoreDot5;

        @BindView(R.id.perform_score_dot1_click)
        CircleImageView performScoreDot1Click;
        @BindView(R.id.perform_score_dot2_click)
        CircleImageView performScoreDot2Click;
        @BindView(R.id.perform_score_dot3_click)
        CircleImageView performScoreDot3Click;
        @BindView(R.id.perform_score_dot4_click)
        CircleImageView performScoreDot4Click;
        @BindView(R.id.perform_score_dot5_click)
        CircleImageView performScoreDot5Click;

        @BindView(R.id.perform_score_dot1)
        CircleImageView performScoreDot1;
        @BindView(R.id.perform_score_dot2)
        CircleImageView performScoreDot2;
        @BindView(R.id.perform_score_dot3)
        CircleImageView performScoreDot3;
        @BindView(R.id.perform_score_dot4)
        CircleImageView performScoreDot4;
        @BindView(R.id.perform_score_dot5)
        CircleImageView performScoreDot5;

        @BindView(R.id.bgm_score_dot1_click)
        CircleImageView bgmScoreDot1Click;
        @BindView(R.id.bgm_score_dot2_click)
        CircleImageView bgmScoreDot2Click;
        @BindView(R.id.bgm_score_dot3_click)
        CircleImageView bgmScoreDot3Click;
        @BindView(R.id.bgm_score_dot4_click)
        CircleImageView bgmScoreDot4Click;
        @BindView(R.id.bgm_score_dot5_click)
        CircleImageView bgmScoreDot5Click;

        @BindView(R.id.bgm_score_dot1)
        CircleImageView bgmScoreDot1;
        @BindView(R.id.bgm_score_dot2)
        CircleImageView bgmScoreDot2;
        @BindView(R.id.bgm_score_dot3)
        CircleImageView bgmScoreDot3;
        @BindView(R.id.bgm_score_dot4)
        CircleImageView bgmScoreDot4;
        @BindView(R.id.bgm_score_dot5)
        CircleImageView bgmScoreDot5;

        @BindView(R.id.draw_score_dot1_click)
        CircleImageView drawScoreDot1Click;
        @BindView(R.id.draw_score_dot2_click)
        CircleImageView drawScoreDot2Click;
        @BindView(R.id.draw_score_dot3_click)
        CircleImageView drawScoreDot3Click;
        @BindView(R.id.draw_score_dot4_click)
        CircleImageView drawScoreDot4Click;
        @BindView(R.id.draw_score_dot5_click)
        CircleImageView drawScoreDot5Click;

        @BindView(R.id.draw_score_dot1)
        CircleImageView drawScoreDot1;
        @BindView(R.id.draw_score_dot2)
        CircleImageView drawScoreDot2;
        @BindView(R.id.draw_score_dot3)
        CircleImageView drawScoreDot3;
        @BindView(R.id.draw_score_dot4)
        CircleImageView drawScoreDot4;
        @BindView(R.id.draw_score_dot5)
        CircleImageView drawScoreDot5;

        /**
         * Texts that show the chosen score of each category.
         */
        @BindView(R.id.story_score)
        TextView storyScore;
        @BindView(R.id.perform_score)
        TextView performScore;
        @BindView(R.id.bgm_score)
        TextView bgmScore;
        @BindView(R.id.draw_score)
        TextView drawScore;


        public MyScoreNoCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Rating-form holder for mode 0. It adds a comment editor, a count label and a submit button
     * to the shared dots. bindJudgeClicks enables the submit button after a dot tap, provided a
     * listener is set.
     */
    public static class ScoreJudgeViewHolder extends MyScoreNoCommentViewHolder {

        @BindView(R.id.et_comment)
        RichEditText etComment;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.btn_submit)
        Button btnSubmit;

        public ScoreJudgeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Row of the mode 2 comment list. It sits outside the rating holder hierarchy, so it has no
     * dots, only a text label per score.
     */
    public static class ScoreListViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;
        /**
         * Shown above the first row only.
         */
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.imgAvatar)
        CircleImageView imgAvatar;
        @BindView(R.id.tv_nick_name)
        TextView tvNickName;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;

        @BindView(R.id.score_story)
        TextView scoreStory;
        @BindView(R.id.score_perform)
        TextView scorePerform;
        @BindView(R.id.score_bgm)
        TextView scoreBgm;
        @BindView(R.id.score_art)
        TextView scoreArt;
        @BindView(R.id.comment_text)
        ExpandTextView tvComment;
        @BindView(R.id.forward_num)
        TextView forwardNum;
        @BindView(R.id.comment_num)
        TextView commentNum;
        @BindView(R.id.fabulous_num)
        TextView fabulousNum;
        /**
         * Hidden on the last row only.
         */
        @BindView(R.id.divider_view)
        View dividerView;


        public ScoreListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Sets a tap handler on each of the 20 *_click dots. The handler paints the row through
     * resolveScoreFromView and passes the category index (0 story, 1 performance, 2 bgm, 3 draw)
     * and the returned score from 1 to 5 to onScoreSelected. It then enables btnSubmit. All of
     * this sits inside the listener null check, so with no listener a tap neither repaints nor
     * enables submit. The method runs on every mode 0 bind and replaces the earlier handlers.
     */
    public void bindJudgeClicks(ScoreJudgeViewHolder scoreJudgeViewHolder){
        scoreJudgeViewHolder.storyScoreDot1Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(0, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.storyScoreDot2Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(0, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.storyScoreDot3Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(0, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.storyScoreDot4Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(0, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.storyScoreDot5Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(0, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        // Performance row, reported as category index 1.
        scoreJudgeViewHolder.performScoreDot1Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(1, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.performScoreDot2Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(1, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.performScoreDot3Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(1, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.performScoreDot4Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(1, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.performScoreDot5Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(1, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        // Bgm row, reported as category index 2.
        scoreJudgeViewHolder.bgmScoreDot1Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(2, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.bgmScoreDot2Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(2, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.bgmScoreDot3Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(2, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.bgmScoreDot4Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(2, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.bgmScoreDot5Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(2, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        // Draw row, reported as category index 3, which matches art in the score lists.
        scoreJudgeViewHolder.drawScoreDot1Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(3, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.drawScoreDot2Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(3, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.drawScoreDot3Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(3, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.drawScoreDot4Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(3, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
        scoreJudgeViewHolder.drawScoreDot5Click.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScoreSelected(3, resolveScoreFromView(view, scoreJudgeViewHolder));
                scoreJudgeViewHolder.btnSubmit.setEnabled(true);
            }
        });
    }


    /**
     * Callbacks out of the adapter. Each one is skipped when no listener is set, so none of them
     * are required for the adapter to run.
     */
    public interface ScoreListener{
        /**
         * type is the category index 0 to 3 and score is the tapped value 1 to 5. One call is sent
         * per tap and the adapter stores no selection, so the receiver must keep the latest score
         * for each type.
         */
        void onScoreSelected(int type,int score);
        /**
         * Fired on every mode 0 bind with the rating form's item view.
         */
        void onJudgeViewBound(View judgeView);
        /**
         * Sent only after the login check passes and both blacklist values are 0 or less.
         */
        void onLikeClick(View view, CommentEntity.DataBean dataBean);
        /**
         * Sent from the reply counter with that view, or from the item container with the holder's
         * itemView; neither path checks login or the blacklist first.
         */
        void onCommentClick(View view, CommentEntity.DataBean dataBean);
        /**
         * Same preconditions as onLikeClick.
         */
        void onForwardClick(View view, CommentEntity.DataBean dataBean);
    }
}
