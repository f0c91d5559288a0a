/*
 * Feeds a RecyclerView with a comment list built from two caller-owned lists. Any hot comments
 * come first, then a load-more row when there are at least five hot comments, then the latest
 * comments. If both lists are empty and a later page also came back empty, one empty-state row
 * appears instead. getItemCount, getItemViewType and onBindViewHolder all derive positions from
 * the same hot count and load-more offset, so they must change together. displayMode picks how
 * headers, scores and times are drawn, the mutation methods edit the lists in place and refresh
 * the whole list, and taps leave through two listener interfaces and the base class's item
 * listener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.comment.DefaultCommentEntity;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.detail.MovieCommentsActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class KStarOriginalCommentAdapter extends AbsRecyclerViewAdapter {

    /**
     * Kept by reference from the constructor, so addComments and removeComment also change the
     * caller's list. It must not be null, because getItemCount reads its size without a check.
     */
    private List<CommentEntity.DataBean> latestComments;
    /**
     * May be null, which every method here treats as zero hot comments.
     */
    private List<CommentEntity.DataBean> hotComments;
    private KStarOriginalCommentAdapter.OnItemClickListener itemClickListener;
    /**
     * Values 300 and 301 take the header-and-score layout in onBindViewHolder; any other value,
     * 200 included, takes the ranking layout that reads commentInfo. onMoreDataLoaded turns 301
     * into 300.
     */
    private int displayMode = 0;
    private Activity activity;
    /**
     * Text width passed to ExpandTextView. It is computed on the first content row as the parent
     * width minus 69dp, and recomputed while it is not positive.
     */
    private int itemWidth = 0;
    /**
     * Set only by the constructor taking a Comment. The layout for modes other than 300 and 301
     * dereferences it, so the other constructor works only with those two modes.
     */
    private DefaultCommentEntity.DataBean.Comment commentInfo;
    private KStarOriginalCommentAdapter.OnHeaderClickListener headerClickListener;
    /**
     * Last sort chosen from a header tap; it is only written here and passed straight to
     * onSortSelected.
     */
    private MovieCommentsActivity.CommentSortType commentSort;
    /**
     * Row count used when both lists are empty: 0 until a loaded page comes back empty, then 1,
     * which makes room for the empty-state row.
     */
    private int emptyItemCount = 0;

    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_LOADMORE = 2;
    private static final int ITEM_TYPE_EMPTY = 3;

    public KStarOriginalCommentAdapter(RecyclerView recyclerView, Activity activity, List<CommentEntity.DataBean> latestComments, List<CommentEntity.DataBean> hotComments, int displayMode) {
        super(recyclerView);
        this.activity = activity;
        this.latestComments = latestComments;
        this.hotComments = hotComments;
        this.displayMode = displayMode;
    }

    public KStarOriginalCommentAdapter(RecyclerView recyclerView, Activity activity, DefaultCommentEntity.DataBean.Comment commentInfo,
                                       List<CommentEntity.DataBean> hotComments, int displayMode) {
        // Uses the comment block's own data as the latest list, so commentInfo must be non-null
        // and its getData must not return null.
        this(recyclerView, activity, commentInfo.getData(), hotComments, displayMode);
        this.commentInfo = commentInfo;
    }

    /**
     * Receives the next page of latest comments; mlist must not be null. A 301 mode becomes 300
     * first, which hides the load-more row on later binds. A non-empty page is appended, while an
     * empty page sets emptyItemCount to 1 so that, with both lists empty, one empty-state row
     * appears.
     */
    public void onMoreDataLoaded(List<CommentEntity.DataBean> mlist) {
        if (displayMode == 301) {
            displayMode = 300;
        }
        if (mlist.size() > 0) {
            this.emptyItemCount = 0;
            addComments(mlist);
        } else {
            this.emptyItemCount = 1;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        int latestCommentCount = latestComments.size();
        int hotCommentCount = hotComments == null ? 0 : hotComments.size();
        // With hot comments, the total is latest plus hot, plus one load-more row when there are
        // at least five hot comments. For example, 6 hot and 10 latest give 17 rows, while 3 hot
        // and 10 latest give 13.
        if (hotCommentCount > 0) {
            return latestCommentCount + hotCommentCount + (hotCommentCount >= 5 ? 1 : 0);
        } else {
            return latestCommentCount <= 0 ? emptyItemCount :latestCommentCount;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int latestCommentCount = latestComments.size();
        int hotCommentCount = hotComments == null ? 0 : hotComments.size();
        // Both lists being empty only happens while getItemCount returns emptyItemCount, so at
        // most position 0 is asked about.
        if (latestCommentCount == 0 && hotCommentCount == 0) {
            return ITEM_TYPE_EMPTY;
        } else if (hotCommentCount > 0 && hotCommentCount >= 5 && position == hotCommentCount) {
            return ITEM_TYPE_LOADMORE;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public void setOnItemClickListener(KStarOriginalCommentAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stores the parent's context in the base class; the bind code reads it back through
        // getContext for resources, login checks and starting activities.
        setContext(parent.getContext());
        View view;
        ClickableViewHolder viewHolder;
        switch (viewType) {
            case ITEM_TYPE_CONTENT:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.movie_item_comment_list, parent, false);

                if (itemWidth <= 0) {
                    itemWidth = parent.getWidth() - ImageUtils.dpToPx(69.0F);
                }
                viewHolder = new ItemViewHolder(view);
                break;
            case ITEM_TYPE_LOADMORE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_loadmore, parent, false);
                viewHolder = new LoadMoreViewHolder(view);
                break;
            // Any other view type, in practice ITEM_TYPE_EMPTY, gets the empty-state layout.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.movie_view_classic_empty, parent, false);
                viewHolder = new KStarOriginalCommentAdapter.EmptyViewHolder(view);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof KStarOriginalCommentAdapter.ItemViewHolder) {
            KStarOriginalCommentAdapter.ItemViewHolder itemHolder = ((KStarOriginalCommentAdapter.ItemViewHolder) holder);
            int hotCommentCount = hotComments == null ? 0 : hotComments.size();
            CommentEntity.DataBean mData;
            // Reset first because holders are recycled. Only hot comments, or latest comments when
            // there are no hot ones, turn the top badge back on.
            itemHolder.mTopComment.setVisibility(View.GONE);

            if (hotCommentCount > 0) {
                if (position < hotCommentCount) {
                    mData = hotComments.get(position);
                    if (mData.isIs_top()) {
                        itemHolder.mTopComment.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Latest comments start after the hot block and the load-more row. With 6 hot
                    // comments, position 7 maps to latest index 7 - 6 - 1 = 0; with 3 hot
                    // comments, position 3 maps to index 0.
                    mData = latestComments.get(position - hotCommentCount - (hotCommentCount >= 5 ? 1 : 0));
                }
            } else {
                mData = latestComments.get(position);
                if (mData.isIs_top()) {
                    itemHolder.mTopComment.setVisibility(View.VISIBLE);
                }
            }
            // In mode 200 with a load-more row, the last hot comment (position hotCount - 1) drops
            // its divider. Every other row shows it, and it is set both ways because of recycling.
            if (displayMode == 200 && hotCommentCount >= 5 && position == hotCommentCount - 1) {
                itemHolder.mViewLine.setVisibility(View.GONE);
            } else {
                itemHolder.mViewLine.setVisibility(View.VISIBLE);
            }
            if (displayMode == 300 || displayMode == 301) {
                // Header rows are the first row and the first latest row (hot count plus the
                // load-more offset). With no hot comments both are position 0, so a single header
                // appears.
                if (position == 0 || position == hotCommentCount + (hotCommentCount >= 5 ? 1 : 0)) {
                    itemHolder.mLayoutHeader.setVisibility(View.VISIBLE);
                    itemHolder.mLayoutKstarHeader.setVisibility(View.GONE);
                    if (position == 0) {
                        // In mode 301 the first header offers only the to-movie link, which calls
                        // onMovieHeaderClick; otherwise it labels the block as hot or all.
                        if (displayMode == 301) {
                            itemHolder.mLayoutMovieHeader.setVisibility(View.GONE);
                            itemHolder.mToMovieHeader.setVisibility(View.VISIBLE);
                            itemHolder.mToMovieHeader.setOnClickListener(view -> {
                                if (headerClickListener != null) {
                                    headerClickListener.onMovieHeaderClick();
                                }
                            });
                        } else if (hotCommentCount > 0) {
                            itemHolder.mLayoutMovieHeader.setVisibility(View.VISIBLE);
                            itemHolder.mToMovieHeader.setVisibility(View.GONE);
                            itemHolder.mMovieHeader.setText(R.string.comment_list_hot);
                        } else {
                            itemHolder.mLayoutMovieHeader.setVisibility(View.VISIBLE);
                            itemHolder.mToMovieHeader.setVisibility(View.GONE);
                            itemHolder.mMovieHeader.setText(R.string.comment_list_all);
                        }
                    } else {
                        itemHolder.mLayoutMovieHeader.setVisibility(View.VISIBLE);
                        itemHolder.mToMovieHeader.setVisibility(View.GONE);
                        itemHolder.mMovieHeader.setText(R.string.comment_list_all);
                    }
                    // Tapping a header asks for a sort: HOTTEST from the hot block's header,
                    // LATEST from any other header. displayMode is read at tap time, so taps are
                    // ignored in 301 but work once onMoreDataLoaded has switched the mode to 300.
                    itemHolder.mLayoutHeader.setOnClickListener(view -> {
                        if (headerClickListener != null && displayMode != 301) {
                            if (position == 0 && hotCommentCount > 0) {
                                commentSort = MovieCommentsActivity.CommentSortType.HOTTEST;
                            } else {
                                commentSort = MovieCommentsActivity.CommentSortType.LATEST;
                            }
                            headerClickListener.onSortSelected(commentSort);
                        }
                    });
                } else {
                    itemHolder.mLayoutHeader.setVisibility(View.GONE);
                }

                // A row with a score shows each of the four sub-scores only when it is positive
                // and highlights the highest; a row without a score hides the whole block.
                if (mData.getScore() != null) {
                    // 电影评分
                    itemHolder.layoutScore.setVisibility(View.VISIBLE);
                    if (mData.getScore().getStory_score() > 0) {
                        itemHolder.scoreStory.setVisibility(View.VISIBLE);
                        itemHolder.scoreStory.setText(activity.getString(R.string.score_content,
                                mData.getScore().getStory_score()));
                    } else {
                        itemHolder.scoreStory.setVisibility(View.GONE);
                    }
                    if (mData.getScore().getPerformance_score() > 0) {
                        itemHolder.scorePerform.setVisibility(View.VISIBLE);
                        itemHolder.scorePerform.setText(activity.getString(R.string.score_perform,
                                mData.getScore().getPerformance_score()));
                    } else {
                        itemHolder.scorePerform.setVisibility(View.GONE);
                    }
                    if (mData.getScore().getBgm_score() > 0) {
                        itemHolder.scoreBgm.setVisibility(View.VISIBLE);
                        itemHolder.scoreBgm.setText(activity.getString(R.string.score_bgm,
                                mData.getScore().getBgm_score()));
                    } else {
                        itemHolder.scoreBgm.setVisibility(View.GONE);
                    }
                    if (mData.getScore().getArt_score() > 0) {
                        itemHolder.scoreArt.setVisibility(View.VISIBLE);
                        itemHolder.scoreArt.setText(activity.getString(R.string.score_art,
                                mData.getScore().getArt_score()));
                    } else {
                        itemHolder.scoreArt.setVisibility(View.GONE);
                    }
                    // The list order fixes indexes 0 to 3 as story, performance, bgm and art. Each
                    // index returned by getIndexesOfMax turns the matching text red, and the
                    // others get color_238. Every text is coloured, visible or not, so recycled
                    // rows never keep a stale colour.
                    List<Integer> scores = new ArrayList<>();
                    scores.add(mData.getScore().getStory_score());
                    scores.add(mData.getScore().getPerformance_score());
                    scores.add(mData.getScore().getBgm_score());
                    scores.add(mData.getScore().getArt_score());
                    List<Integer> maxIndexes = AppUtils.getIndexesOfMax(scores);
                    itemHolder.scoreStory.setTextColor(maxIndexes.contains(0) ? activity.getResources().getColor(R.color.common_red) :
                            activity.getResources().getColor(R.color.color_238));
                    itemHolder.scorePerform.setTextColor(maxIndexes.contains(1) ? activity.getResources().getColor(R.color.common_red) :
                            activity.getResources().getColor(R.color.color_238));
                    itemHolder.scoreBgm.setTextColor(maxIndexes.contains(2) ? activity.getResources().getColor(R.color.common_red) :
                            activity.getResources().getColor(R.color.color_238));
                    itemHolder.scoreArt.setTextColor(maxIndexes.contains(3) ? activity.getResources().getColor(R.color.common_red) :
                            activity.getResources().getColor(R.color.color_238));
                } else {
                    itemHolder.layoutScore.setVisibility(View.GONE);
                }
                itemHolder.mCommentTime.setText(mData.getReadable_time());
            } else {
                // Ranking layout for every other mode: the movie header parts are hidden, and the
                // ranking header reads its totals and rank type from commentInfo.
                itemHolder.mToMovieHeader.setVisibility(View.GONE);
                itemHolder.mLayoutMovieHeader.setVisibility(View.GONE);
                if (hotCommentCount == 0) {
                    // With no hot comments, only position 0 gets a header, carrying the total
                    // count and the rank-type switch.
                    if (position == 0) {
                        itemHolder.mLayoutHeader.setVisibility(View.VISIBLE);
                        itemHolder.mLayoutKstarHeader.setVisibility(View.VISIBLE);
                        itemHolder.mLayoutRankType.setVisibility(View.VISIBLE);
                        // A rankType of 0 shows the hottest label with a down arrow; any non-zero
                        // value shows the user-vote label with an up arrow.
                        itemHolder.mTvRankType.setText(getContext().getResources().getString(commentInfo.getRankType() != 0 ? R.string.k_star_sort_user_vote : R.string.k_star_sort_hotest));
                        itemHolder.mImgRankType.setImageResource(commentInfo.getRankType() == 0 ? R.drawable.k_star_down_arrow : R.drawable.k_star_up_arrow);
                        itemHolder.mKstarHeader.setText(getContext().getResources().getString(R.string.k_star_hot_count_latest, commentInfo.getTotal()));
                        itemHolder.mLayoutRankType.setOnClickListener(v -> {
                            if (headerClickListener != null) {
                                headerClickListener.onRankTypeClick();
                            }
                        });
                    } else {
                        itemHolder.mLayoutHeader.setVisibility(View.GONE);
                    }
                } else if (position == 0) {
                    itemHolder.mLayoutHeader.setVisibility(View.VISIBLE);
                    itemHolder.mLayoutKstarHeader.setVisibility(View.VISIBLE);
                    // The hot block's header shows the hot total. INVISIBLE rather than GONE keeps
                    // the rank switch's space in the header layout.
                    itemHolder.mLayoutRankType.setVisibility(View.INVISIBLE);
                    itemHolder.mKstarHeader.setText(getContext().getResources().getString(R.string.k_star_hot_count, commentInfo.getHotTotal()));
                } else if (position == hotCommentCount + (hotCommentCount >= 5 ? 1 : 0)) {
                    itemHolder.mLayoutHeader.setVisibility(View.VISIBLE);
                    itemHolder.mLayoutKstarHeader.setVisibility(View.VISIBLE);
                    itemHolder.mLayoutRankType.setVisibility(View.VISIBLE);
                    itemHolder.mTvRankType.setText(getContext().getResources().getString(commentInfo.getRankType() != 0 ? R.string.k_star_sort_user_vote : R.string.k_star_sort_hotest));
                    itemHolder.mImgRankType.setImageResource(commentInfo.getRankType() == 0 ? R.drawable.k_star_down_arrow : R.drawable.k_star_up_arrow);
                    itemHolder.mKstarHeader.setText(getContext().getResources().getString(R.string.k_star_hot_count_latest, commentInfo.getTotal()));
                    itemHolder.mLayoutRankType.setOnClickListener(v -> {
                        if (headerClickListener != null) {
                            headerClickListener.onRankTypeClick();
                        }
                    });
                } else {
                    itemHolder.mLayoutHeader.setVisibility(View.GONE);
                }
                // With rankType 1, the floor number is put before the time through
                // discuss_num_time; otherwise only the readable time is shown.
                itemHolder.mCommentTime.setText(commentInfo.getRankType() == 1 ? getContext().getResources().getString(R.string.discuss_num_time, mData.getFloor(), mData.getReadable_time()) : mData.getReadable_time());
            }

            // The avatar URL comes from ApiRequestHelper, which is given both the avatar field and
            // headimgurl.
            String avatar = ApiRequestHelper.getAvatarUrl(mData.getAvatar(), mData.getHeadimgurl());
            ApiRequestHelper.loadAvatar(itemHolder.mUserAvatar, true, avatar);
            itemHolder.mUserName.setText(mData.getNick_name());

            itemHolder.mCommentContent.setDataBean(mData);
            // At-mentions are turned into spans before the text is laid out at itemWidth.
            itemHolder.mCommentContent.setContent(SpannableHelper.buildTextWithAt(getContext(), mData.getComment(), mData.getAt()), itemWidth);

            itemHolder.mLikeNum.setText(CountFormatter.formatCount(mData.getLikenum()));
            // A like tap stops at the first failing check: login needed, then either block flag,
            // each with its own toast. Only after all checks pass is onLikeClick called.
            itemHolder.mTogLike.setOnClickListener(v -> {
                if (LoginChecker.needLogin(getContext(), false)) {
                    return;
                }
                if (mData.getBlack_type_to_ta() > 0) {
                    ToastUtils.showToast(activity, R.string.person_black_1);
                    return;
                }
                if (mData.getBlack_type_to_me() > 0) {
                    ToastUtils.showToast(activity, R.string.person_black_2);
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onLikeClick(mData);
                }
            });
            // The icon and count colour follow the liked flag; both branches set them because rows
            // are recycled.
            if (mData.isIslikedbyme()) {
                itemHolder.mTogLike.setImageResource(R.drawable.discuss_detail_like_br);
                itemHolder.mLikeNum.setTextColor(getContext().getResources().getColor(R.color.common_red));
            } else {
                itemHolder.mTogLike.setImageResource(R.drawable.ic_discuss_detail_like_gr);
                itemHolder.mLikeNum.setTextColor(getContext().getResources().getColor(R.color.color_5));
            }

            itemHolder.mForwardNum.setText(CountFormatter.formatCount(mData.getForwardnum()));
            itemHolder.mCommentNum.setText(CountFormatter.formatCount(mData.getReplynum()));


            // Forward checks the block flags as the like button does, but has no login check.
            // Without a listener nothing further happens, and an unsynced comment only gets a
            // not_sync toast.
            itemHolder.mImgForward.setOnClickListener(v -> {
                if (mData.getBlack_type_to_ta() > 0) {
                    ToastUtils.showToast(activity, R.string.person_black_1);
                    return;
                }
                if (mData.getBlack_type_to_me() > 0) {
                    ToastUtils.showToast(activity, R.string.person_black_2);
                    return;
                }
                if (itemClickListener != null) {
                    if (mData.isIs_sync()) {
                        itemClickListener.onForwardClick(mData);
                    } else {
                        ToastUtils.showToast(getContext(), R.string.not_sync);
                    }
                }
            });
            // Reply icon and content taps go to the base class's item listener, not to
            // itemClickListener, passing the bound position and holder.
            itemHolder.mImgComment.setOnClickListener(v -> {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(position, itemHolder);
                }
            });
            itemHolder.mCommentContent.setOnClickListener(v -> {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(position, itemHolder);
                }
            });
            // Avatar and name open the poster's home page by fans id. getContext must be an
            // Activity for the cast, and each tap logs a personHomePage analytics event.
            itemHolder.mUserAvatar.setOnClickListener(v -> {
                HomePageActivity.start((Activity) getContext(), mData.getFans_id());
                MobclickAgent.onEvent(activity, "personHomePage", "comment");
            });
            itemHolder.mUserName.setOnClickListener(v -> {
                HomePageActivity.start((Activity) getContext(), mData.getFans_id());
                MobclickAgent.onEvent(activity, "personHomePage", "comment");
            });
        } else if (holder instanceof KStarOriginalCommentAdapter.EmptyViewHolder) {
            KStarOriginalCommentAdapter.EmptyViewHolder emptyViewHolder = (KStarOriginalCommentAdapter.EmptyViewHolder) holder;
            emptyViewHolder.mImage.setImageResource(R.drawable.classic_movie_empty_image);
            emptyViewHolder.mText.setText(R.string.text_empty_general);
        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            // The load-more row is still counted in mode 300 but is drawn GONE there; any other
            // mode shows it.
            if (displayMode == 300) {
                loadMoreViewHolder.itemView.setVisibility(View.GONE);
            } else {
                loadMoreViewHolder.itemView.setVisibility(View.VISIBLE);
            }
            loadMoreViewHolder.mLoadMore.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onLoadMoreClick();
                }
            });
        }
        // The base class binding runs after each view type's own setup.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Removes the first entry with this id from the hot list and, separately, from the latest
     * list, so an id present in both is removed from both. Removal shifts positions, including
     * whether a load-more row exists, so the whole list is refreshed.
     */
    public void removeComment(int commentid) {
        if (hotComments != null) {
            for (int i = 0; i < hotComments.size(); i++) {
                if (commentid == hotComments.get(i).getComment_id()) {
                    hotComments.remove(hotComments.get(i));
                    notifyDataSetChanged();
                    break;
                }
            }
        }
        for (int i = 0; i < latestComments.size(); i++) {
            if (commentid == latestComments.get(i).getComment_id()) {
                latestComments.remove(latestComments.get(i));
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Sets the reply count on the first match in each list and refreshes after each hit.
     */
    public void updateReplyCount(int commentid, int count) {
        if (hotComments != null) {
            for (int i = 0; i < hotComments.size(); i++) {
                if (commentid == hotComments.get(i).getComment_id()) {
                    hotComments.get(i).setReplynum(count);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
        for (int i = 0; i < latestComments.size(); i++) {
            if (commentid == latestComments.get(i).getComment_id()) {
                latestComments.get(i).setReplynum(count);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Appends to the latest list, which is the caller's own list object.
     */
    public void addComments(List<CommentEntity.DataBean> mData) {
        latestComments.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * For the first match in each list, stores the liked flag and moves the count by one. For
     * example, 12 likes become 13 when isLiked is true and 11 when it is false. The count moves
     * whatever the previous flag was, so a repeated call with the same state moves it again.
     */
    public void updateLikeState(boolean isLiked, int commentid) {
        if (hotComments != null) {
            for (int i = 0; i < hotComments.size(); i++) {
                if (commentid == hotComments.get(i).getComment_id()) {
                    int likeNum = hotComments.get(i).getLikenum();
                    if (isLiked) {
                        likeNum++;
                    } else {
                        likeNum--;
                    }
                    hotComments.get(i).setIslikedbyme(isLiked);
                    hotComments.get(i).setLikenum(likeNum);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
        for (int i = 0; i < latestComments.size(); i++) {
            if (commentid == latestComments.get(i).getComment_id()) {
                int likeNum = latestComments.get(i).getLikenum();
                if (isLiked) {
                    likeNum++;
                } else {
                    likeNum--;
                }
                latestComments.get(i).setIslikedbyme(isLiked);
                latestComments.get(i).setLikenum(likeNum);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Holder for a comment row. Its package-visible fields are filled by ButterKnife.bind through
     * ItemViewHolder_ViewBinding, so every id here must exist in movie_item_comment_list.
     */
    public static class ItemViewHolder extends ClickableViewHolder {

        @BindView(R.id.user_avatar)
        CircleImageView mUserAvatar;
        @BindView(R.id.user_name)
        TextView mUserName;
        @BindView(R.id.comment_time)
        TextView mCommentTime;
        @BindView(R.id.comment_content)
        ExpandTextView mCommentContent;
        @BindView(R.id.img_like)
        ImageView mTogLike;
        @BindView(R.id.img_forward)
        ImageView mImgForward;
        @BindView(R.id.img_reply)
        ImageView mImgComment;
        @BindView(R.id.like_num)
        TextView mLikeNum;
        @BindView(R.id.forward_num)
        TextView mForwardNum;
        @BindView(R.id.comment_num)
        TextView mCommentNum;
        @BindView(R.id.container_forward)
        LinearLayout mContainerForward;
        @BindView(R.id.container_reply)
        LinearLayout mContainerReply;
        @BindView(R.id.top_comment)
        TextView mTopComment;
        @BindView(R.id.view_line)
        View mViewLine;
        @BindView(R.id.layout_header)
        RelativeLayout mLayoutHeader;
        @BindView(R.id.layout_kstar_header)
        RelativeLayout mLayoutKstarHeader;
        @BindView(R.id.tv_header)
        TextView mKstarHeader;
        @BindView(R.id.tv_rank_type)
        TextView mTvRankType;
        @BindView(R.id.tv_to_movie_header)
        TextView mToMovieHeader;
        @BindView(R.id.layout_movie_header)
        LinearLayout mLayoutMovieHeader;
        @BindView(R.id.tv_movie_header)
        TextView mMovieHeader;
        @BindView(R.id.img_rank_type)
        ImageView mImgRankType;
        @BindView(R.id.layout_rank_type)
        LinearLayout mLayoutRankType;

        // 电影评分
        @BindView(R.id.score_story)
        TextView scoreStory;
        @BindView(R.id.score_perform)
        TextView scorePerform;
        @BindView(R.id.score_bgm)
        TextView scoreBgm;
        @BindView(R.id.score_art)
        TextView scoreArt;
        @BindView(R.id.layout_score)
        LinearLayout layoutScore;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holder for the load-more row; its text view is the tap target for onLoadMoreClick.
     */
    static class LoadMoreViewHolder extends ClickableViewHolder {
        @BindView(R.id.loadmore)
        TextView mLoadMore;

        LoadMoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the empty-state row; the image and text are set again on each bind.
     */
    public static class EmptyViewHolder extends ClickableViewHolder {

        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text)
        TextView mText;

        public EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Receives load-more, like and forward taps; like and forward arrive only after the block
     * checks in onBindViewHolder pass.
     */
    public interface OnItemClickListener {
        void onLoadMoreClick();

        void onLikeClick(CommentEntity.DataBean mData);

        void onForwardClick(CommentEntity.DataBean mData);
    }

    /**
     * Receives header taps: the to-movie link in mode 301, sort choices from headers in mode 300,
     * and rank-type switching in the ranking layout.
     */
    public interface OnHeaderClickListener {
        void onMovieHeaderClick();

        void onSortSelected(MovieCommentsActivity.CommentSortType sort);

        void onRankTypeClick();
    }

}
