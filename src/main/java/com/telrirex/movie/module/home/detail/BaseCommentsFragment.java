/*
 * Base for fragments that list a movie's comments vertically, binding every row by hand in one
 * bind listener: score parts, like toggle, forward button, section footer and a nested reply list.
 * Subclasses supply the rows through requestData and onLoadMore, decide per position whether a row
 * carries a hot, latest or text footer, and add their own binding in bindExtra. initData must run
 * first to wire the adapter and listeners. onVisibilityChanged then reloads the movie detail used
 * for forwarding, requests data and restarts paging. With paging on, the adapter footer replaces
 * the shared popup as the loading indicator.
 */
package com.telrirex.movie.module.home.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.MovieDetailAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.entity.forward.ForwardEntity;
import com.telrirex.movie.entity.forward.MovieForwardEntity;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.community.forward.ForwardActivity;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.HighlightMovementMethod;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * T is the serializable payload held in BaseFragment.data; the rows bound here are always
 * CommentEntity.DataBean items in commentAdapter, independent of T.
 */
public abstract class BaseCommentsFragment<T extends Serializable> extends BaseFragment<T> {
    /**
     * These three views are assigned by BaseCommentsFragment_ViewBinding, so they must stay
     * non-private and are null before binding and after unbind.
     */
    @BindView(R.id.fragment_rv)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.my_background_view)
    protected View mMyBackgroundLayout;
    @BindView(R.id.my_extra_margin)
    protected View mMyExtraMargin;

    /**
     * Each row uses the item_movie_detail_comments layout; the adapter is attached to the recycler
     * only at the end of initData, after all its listeners are set.
     */
    protected final MovieDetailAdapter<CommentEntity.DataBean> commentAdapter = new MovieDetailAdapter<>(R.layout.item_movie_detail_comments);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_container;
    }

    /**
     * Movie id from the host activity's "baseID" extra, 0 when absent; passed to
     * MovieCommentsActivity when a hot or latest footer is tapped.
     */
    protected int baseId;
    /**
     * Like-count text colors, resolved once in initData and reused on every bind and every like
     * toggle.
     */
    protected int likedColor;
    protected int unlikedColor;
    /**
     * Created only when isLoadMoreEnabled() is true in initData and otherwise stays null;
     * onVisibilityChanged resets it under the same check.
     */
    private EndlessRecyclerOnScrollListener endlessScrollListener;
    /**
     * Refreshed from the activity's "movie_detail" extra on each visibility change; while it is
     * null the forward button does nothing once its checks pass.
     */
    private MovieDetail movieDetail = null;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a context nothing below runs, so the recycler gets no layout manager, listeners
        // or adapter.
        if (getContext() == null) {
            return;
        }
        baseId = getActivity().getIntent().getIntExtra("baseID", 0);
        likedColor = ContextCompat.getColor(getContext(), R.color.commentList_likedText);
        ContextCompat.getColor(getContext(), R.color.commentList_disableLikedText);
        unlikedColor = ContextCompat.getColor(getContext(), R.color.commentList_unlikedText);
        ContextCompat.getColor(getContext(), R.color.commentList_dot);

        mMyBackgroundLayout.setVisibility(View.GONE);
        mMyExtraMargin.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // With paging, the scroll listener calls the subclass's onLoadMore with its page number,
        // and the footer layout becomes the indicator that displayLoadingDialog and
        // cancelLoadingDialog show and hide.
        if (isLoadMoreEnabled()) {
            endlessScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int currentPage) {
                    BaseCommentsFragment.this.onLoadMore(currentPage);
                }
            };
            mRecyclerView.addOnScrollListener(endlessScrollListener);

            commentAdapter.setFooterLayout(R.layout.item_movie_detail_comments_footer);
        }
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, isLoadMoreEnabled());
        commentAdapter.setOnItemClickListener(this::onItemClick);
        commentAdapter.setOnItemLongClickListener(this::onItemLongClick);
        // Row views are recycled, so each branch below sets visibility, text and listeners for
        // both outcomes instead of relying on an earlier bind.
        commentAdapter.setOnBindViewListener((view, bean, position) -> {
            if (bean == null) {
                return;
            }
            view.findViewById(R.id.container_comment).setVisibility(View.VISIBLE);
            LinearLayout score_layout = (LinearLayout) view.findViewById(R.id.score_layout);
            // A null score hides the whole score block; otherwise each of the four parts is shown
            // only when its value is above 0.
            if (bean.getScore() != null) {
                score_layout.setVisibility(View.VISIBLE);
                TextView story_view = (TextView) view.findViewById(R.id.text_story);
                TextView actor_view = (TextView) view.findViewById(R.id.text_actor);
                TextView music_view = (TextView) view.findViewById(R.id.text_music);
                TextView vision_view = (TextView) view.findViewById(R.id.text_vision);
                if (bean.getScore().getStory_score() > 0) {
                    story_view.setVisibility(View.VISIBLE);
                    story_view.setText(activity.getString(R.string.movie_story_score_suffix, bean.getScore().getStory_score()));
                } else {
                    story_view.setVisibility(View.GONE);
                }
                if (bean.getScore().getPerformance_score() > 0) {
                    actor_view.setVisibility(View.VISIBLE);
                    actor_view.setText(activity.getString(R.string.movie_actor_score_suffix, bean.getScore().getPerformance_score()));
                } else {
                    actor_view.setVisibility(View.GONE);
                }
                if (bean.getScore().getBgm_score() > 0) {
                    music_view.setVisibility(View.VISIBLE);
                    music_view.setText(activity.getString(R.string.movie_music_score_suffix, bean.getScore().getBgm_score()));
                } else {
                    music_view.setVisibility(View.GONE);
                }
                if (bean.getScore().getArt_score() > 0) {
                    vision_view.setVisibility(View.VISIBLE);
                    vision_view.setText(activity.getString(R.string.movie_vision_score_suffix, bean.getScore().getArt_score()));
                } else {
                    vision_view.setVisibility(View.GONE);
                }
                // The list order must match the index checks below: 0 story, 1 actor, 2 music, 3
                // vision. Every index in the list returned by AppUtils.getIndexesOfMax gets the
                // checked color, so for scores 8, 9, 9, 7 with indexes 1 and 2 returned, the actor
                // and music texts are highlighted.
                List<Integer> mList = new ArrayList<>();
                mList.add(bean.getScore().getStory_score());
                mList.add(bean.getScore().getPerformance_score());
                mList.add(bean.getScore().getBgm_score());
                mList.add(bean.getScore().getArt_score());
                List<Integer> max_value = AppUtils.getIndexesOfMax(mList);
                story_view.setTextColor(max_value.contains(0) ? getResources().getColor(R.color.check_group_checked_text_color) : getResources().getColor
                        (R.color.movie_score_color));
                actor_view.setTextColor(max_value.contains(1) ? getResources().getColor(R.color.check_group_checked_text_color) : getResources().getColor
                        (R.color.movie_score_color));
                music_view.setTextColor(max_value.contains(2) ? getResources().getColor(R.color.check_group_checked_text_color) : getResources().getColor
                        (R.color.movie_score_color));
                vision_view.setTextColor(max_value.contains(3) ? getResources().getColor(R.color.check_group_checked_text_color) : getResources().getColor
                        (R.color.movie_score_color));
            } else {
                score_layout.setVisibility(View.GONE);
            }
            // Forwarding is refused with a toast, in this order: no login, a positive
            // getBlack_type_to_ta, a positive getBlack_type_to_me, then a comment whose is_sync
            // flag is false.
            view.findViewById(R.id.btn_retweet).setOnClickListener(btn_v -> {
                if (LoginChecker.needLogin(getActivity(), false)) {
                    return;
                }
                if (bean.getBlack_type_to_ta() > 0) {
                    ToastUtils.showToast(getContext(), R.string.black_filter_toast_retweet);
                    return;
                }
                if (bean.getBlack_type_to_me() > 0) {
                    ToastUtils.showToast(getContext(), R.string.black_filter_toast_retweet_beblocked);
                    return;
                }
                if (!bean.isIs_sync()) {
                    ToastUtils.showToast(getContext(), R.string.retweet_disabled);
                    return;
                }
                // The forward payload combines the comment's author and text with the movie
                // detail, joining made_in and category with "/" (two categories A and B become
                // "A/B"), and ForwardActivity receives it along with the comment id.
                if (movieDetail != null) {
                    ForwardEntity<MovieForwardEntity> forwardEntity = new ForwardEntity<>();
                    forwardEntity.setAvatar(bean.getAvatar());
                    forwardEntity.setHeadimgurl(bean.getHeadimgurl());
                    forwardEntity.setNickname(bean.getNick_name());
                    forwardEntity.setComment(bean.getComment());
                    forwardEntity.setAt(bean.getAt());
                    MovieForwardEntity movieEntity = new MovieForwardEntity();
                    movieEntity.setCover(movieDetail.poster);
                    movieEntity.setName(movieDetail.real_name);
                    movieEntity.setRelease(TextUtils.join("/", movieDetail.made_in));
                    movieEntity.setCategory(TextUtils.join("/", movieDetail.category));
                    movieEntity.setBase_id(movieDetail.base_id);
                    movieEntity.setIsviewedbyme(movieDetail.isviewedbyme);
                    movieEntity.setIswantedbyme(movieDetail.iswantedbyme);
                    movieEntity.setBrief_comment(movieDetail.getBrief_comment());
                    movieEntity.setYear(movieDetail.getYear());
                    forwardEntity.setData(movieEntity);
                    Bundle bundle = new Bundle();
                    bundle.putInt("forward_type", 1001);
                    bundle.putInt("forward_id", bean.getComment_id());
                    bundle.putParcelable("forward_movie_comment", forwardEntity);
                    ForwardActivity.start(activity, bundle);
                }

            });
            // Taps on the comment body reach the same onItemClick hook as a whole-row click,
            // passing the row view rather than the tapped child.
            View.OnClickListener click = view1 -> onItemClick(view, bean, position);
            view.findViewById(R.id.item_comment).setOnClickListener(click);
            TextView author_view = (TextView) view.findViewById(R.id.text_author);
            author_view.setText(bean.getNick_name());
            view.findViewById(R.id.divider_left).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.text_forwardnum)).setText(formatCount(bean.getForwardnum()));
            View footer = view.findViewById(R.id.content_layout_footer);
            // The arrow is made visible on every bind because the text-footer branch below hides
            // it, and a recycled row may carry that state.
            footer.findViewById(R.id.layout_footer_more_arrow).setVisibility(View.VISIBLE);

            view.findViewById(R.id.comment_img_avatar).setOnClickListener(button -> {
                HomePageActivity.start(activity, bean.getFans_id());
                MobclickAgent.onEvent(attachedActivity, "personHomePage", "comment");
            });
            // First match wins: hot header, then latest header, then a subclass string resource
            // formatted with replyNum; a resource id of 0 hides the footer. The hot and latest
            // footers open the full comment list for baseId in that sort order.
            if (isHotHeader(position)) {
                footer.setVisibility(View.VISIBLE);
                ((TextView) footer.findViewById(R.id.content_layout_footer_text)).setText(R.string.hot_comments_header);
                footer.setOnClickListener(button -> MovieCommentsActivity.start(activity, MovieCommentsActivity.CommentSortType.HOTTEST, baseId, null));
            } else if (isLatestHeader(position)) {
                footer.setVisibility(View.VISIBLE);
                ((TextView) footer.findViewById(R.id.content_layout_footer_text)).setText(R.string.latest_comments_header);
                footer.setOnClickListener(button -> MovieCommentsActivity.start(activity, MovieCommentsActivity.CommentSortType.LATEST, baseId, null));
            } else if (getFooterTextRes(position) != 0) {
                footer.setVisibility(View.VISIBLE);
                footer.findViewById(R.id.layout_footer_more_arrow).setVisibility(View.GONE);
                ((TextView) footer.findViewById(R.id.content_layout_footer_text)).setText(getString(getFooterTextRes(position), replyNum));
                footer.setOnClickListener(null);
            } else {
                footer.setVisibility(View.GONE);
                footer.setOnClickListener(null);
            }

            ExpandTextView contentView = (ExpandTextView) view.findViewById(R.id.text_content);

            // Width is cached from the first row with a usable size: row width minus 69dp, e.g.
            // 1080 px minus 207 px when dpToPx(69) gives 207 leaves 873 px. A row not yet laid out
            // has width 0, giving a negative value, so the check repeats on later binds until the
            // width is positive.
            if (contentWidth <= 0) {
                contentWidth = view.getWidth() - ImageUtils.dpToPx(69.0F);
            }

            contentView.setDataBean(bean);
            contentView.setContent(SpannableHelper.buildTextWithAt(getContext(), bean.getComment(), bean.getAt()), contentWidth);

            String imgUrl = ApiRequestHelper.getAvatarUrl(bean.getAvatar(), bean.getHeadimgurl());
            ApiRequestHelper.loadAvatar((ImageView) view.findViewById(R.id.comment_img_avatar), true, imgUrl);

            view.findViewById(R.id.text_top).setVisibility(bean.isIs_top() ? View.VISIBLE : View.GONE);
            ((TextView) view.findViewById(R.id.text_time)).setText(bean.getReadable_time());
            ((TextView) view.findViewById(R.id.text_replynum)).setText(formatCount(bean.getReplynum()));
            ImageView likeImage = (ImageView) view.findViewById(R.id.img_like);
            likeImage.setImageResource(bean.isIslikedbyme() ? R.drawable.ic_liked : R.drawable.ic_like);
            TextView likeNumText = (TextView) view.findViewById(R.id.like_text);
            likeNumText.setText(formatCount(bean.getLikenum()));
            likeNumText.setTextColor(bean.isIslikedbyme() ? likedColor : unlikedColor);
            // The like toggle uses the same login and block checks as forwarding, then calls
            // dislike or like depending on the current flag. Only a response code of 200 changes
            // the bean and views, e.g. a liked comment at 12 becomes unliked at 11; any other code
            // leaves them as they were and shows the server message.
            view.findViewById(R.id.like_container).setOnClickListener(v -> {
                if (LoginChecker.needLogin(getActivity(), false)) {
                    return;
                }
                if (bean.getBlack_type_to_ta() > 0) {
                    ToastUtils.showToast(getContext(), R.string.black_filter_toast_retweet);
                    return;
                }
                if (bean.getBlack_type_to_me() > 0) {
                    ToastUtils.showToast(getContext(), R.string.black_filter_toast_retweet_beblocked);
                    return;
                }
                showLoadingDialog();
                if (bean.isIslikedbyme()) {
                    // bindToLifecycle ties the call to the fragment's lifecycle; the request runs
                    // on the io scheduler and the result is delivered on the main thread, where
                    // the views are touched.
                    ApiManager.getCommentService().dislikeComment(bean.getComment_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                dismissLoadingDialog();
                                if (response.getCode() == 200) {
                                    // RESULT_OK lets the activity that started this one see that
                                    // like state changed.
                                    activity.setResult(Activity.RESULT_OK);
                                    bean.setIslikedbyme(!bean.isIslikedbyme());
                                    bean.setLikenum(bean.getLikenum() - 1);
                                    likeImage.setImageResource(R.drawable.ic_like);
                                    likeNumText.setText(formatCount(bean.getLikenum()));
                                    likeNumText.setTextColor(unlikedColor);
                                } else {
                                    showToast(response.getCode(), response.getMsg());
                                }
                            }, this::showError);
                } else {
                    ApiManager.getCommentService().likeComment(bean.getComment_id())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                dismissLoadingDialog();
                                if (response.getCode() == 200) {
                                    activity.setResult(Activity.RESULT_OK);
                                    bean.setIslikedbyme(!bean.isIslikedbyme());
                                    bean.setLikenum(bean.getLikenum() + 1);
                                    likeImage.setImageResource(R.drawable.ic_liked);
                                    likeNumText.setText(formatCount(bean.getLikenum()));
                                    likeNumText.setTextColor(likedColor);
                                    MobclickAgent.onEvent(activity, "like", "comment");
                                } else {
                                    showToast(response.getCode(), response.getMsg());
                                }
                            }, this::showError);
                }
            });

            // With no child data the reply area is collapsed to height 0 and any old reply items
            // are cleared, because the row may be reused from a comment that had replies.
            ViewGroup.LayoutParams params = view.findViewById(R.id.child_layout).getLayoutParams();
            RecyclerView reply = (RecyclerView) view.findViewById(R.id.reply);
            MovieDetailAdapter<CommentEntity.DataBean> replyAdapter = (MovieDetailAdapter<CommentEntity.DataBean>) reply.getAdapter();
            if (bean.getChild() == null || bean.getChild().getData().size() == 0) {
                params.height = 0;
                if (replyAdapter != null) {
                    replyAdapter.clearItems();
                }
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                TextView expandView = (TextView) view.findViewById(R.id.comment_text_reply);
                // More than three replies in total shows an expand link carrying the total; it
                // opens the reply screen for this comment.
                if (bean.getChild().getTotal() > 3) {
                    expandView.setVisibility(View.VISIBLE);
                    expandView.setText(getString(R.string.comment_text_expand, bean.getChild().getTotal()));
                    expandView.setOnClickListener(replyBtn -> ReplyActivity.startReplyFromFragment(this, bean));
                } else {
                    expandView.setVisibility(View.GONE);
                }
                // The reply adapter and its binder are created once per row view and kept on the
                // inner RecyclerView; later binds of that view reuse them.
                if (replyAdapter == null) {
                    LinearLayoutManager replyLayoutManager = new LinearLayoutManager(getContext());
                    replyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    reply.setLayoutManager(replyLayoutManager);
                    ViewCompat.setNestedScrollingEnabled(reply, false);

                    replyAdapter = new MovieDetailAdapter<>(R.layout.item_movie_detail_multiple_comment);
                    replyAdapter.setOnBindViewListener((replyView, replyBean, replyPosition) -> {
                        // The parent comment is read from the view tag instead of being captured,
                        // because this binder outlives the first comment bound to the row; the tag
                        // is updated below before setItems triggers binding.
                        CommentEntity.DataBean parentBean = (CommentEntity.DataBean) reply.getTag(R.id.reply);
                        DynamicDataBean.DynamicAtBean comment_from = new DynamicDataBean.DynamicAtBean();
                        comment_from.setNick_name(replyBean.getNick_name());
                        comment_from.setFans_id(replyBean.getFans_id());
                        DynamicDataBean.DynamicAtBean comment_to = null;
                        // A reply aimed at someone other than the parent's author also names its
                        // target, giving a from-to label; a reply to the author shows only the
                        // sender.
                        if (replyBean.getReply_fans_id() != parentBean.getFans_id()) {
                            comment_to = new DynamicDataBean.DynamicAtBean();
                            comment_to.setNick_name(replyBean.getReply_nick_name());
                            comment_to.setFans_id(replyBean.getReply_fans_id());
                        }
                        TextView replyView2 = (TextView) replyView.findViewById(R.id.single_comment);
                        replyView2.setText(SpannableHelper.buildContentText(getContext(), comment_from, comment_to, replyBean.getComment(), replyBean.getAt
                                ()));
                        replyView2.setMovementMethod(linkMovementMethod);
                        replyView2.setOnClickListener(v2 -> ReplyActivity.startReplyFromFragment(this, parentBean));
                    });

                    reply.setAdapter(replyAdapter);
                }

                reply.setTag(R.id.reply, bean);
                replyAdapter.setItems(bean.getChild().getData());
            }
            // bindExtra runs last so a subclass can override anything set above; requestLayout
            // then applies the reply area's height change.
            bindExtra(view, bean, position);
            view.requestLayout();
        });
        mRecyclerView.setAdapter(commentAdapter);
    }

    /**
     * With paging, BaseFragment's request start and finish show and hide the adapter footer
     * instead of the shared popup.
     */
    @Override
    protected void cancelLoadingDialog() {
        if (isLoadMoreEnabled()) {
            commentAdapter.hideFooter();
        } else {
            super.cancelLoadingDialog();
        }
    }

    @Override
    protected void displayLoadingDialog() {
        if (isLoadMoreEnabled()) {
            commentAdapter.showFooter();
        } else {
            super.displayLoadingDialog();
        }
    }

    protected void onItemClick(View v, CommentEntity.DataBean bean, int position) {
    }

    protected void onItemLongClick(View v, CommentEntity.DataBean bean, int position) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only fragments already in the activity's manager at this point are found; each
        // DetailCommentBarFragment among them reports sent comments to onCommentAdded, with the
        // comment cast to CommentEntity.DataBean.
        List<Fragment> list = this.getSupportActivity().getSupportFragmentManager().getFragments();
        for (Fragment fra : list) {
            if (fra instanceof DetailCommentBarFragment) {
                ((DetailCommentBarFragment) fra).setFinishSendCommentListener((type, comment, extra) -> onCommentAdded((CommentEntity.DataBean) comment));
            }
        }
    }

    protected void onCommentAdded(CommentEntity.DataBean comment) {
    }

    /**
     * Reached through BaseFragment.setData2 on every call, visible or not, so data is requested
     * each time.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {

        movieDetail = (MovieDetail) activity.getIntent().getSerializableExtra("movie_detail");

        requestData();

        if (isLoadMoreEnabled()) {
            // Paging starts again from the listener's first page, and on hiding the scroll to the
            // top is posted so it runs after any pending layout.
            endlessScrollListener.reset();
            if (!visible) {
                mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
            }
        }
    }

    protected abstract void requestData();

    /**
     * By default no row has a hot or latest header; a subclass overrides these per position.
     */
    protected boolean isHotHeader(int position) {
        return false;
    }

    protected boolean isLatestHeader(int position) {
        return false;
    }

    /**
     * Returns a string resource id whose format takes replyNum; the default 0 means no text
     * footer.
     */
    protected int getFooterTextRes(int position) {
        return 0;
    }

    /**
     * Counts in rows go through this single method, so a subclass can change how like, reply and
     * forward numbers are shown.
     */
    protected String formatCount(int count) {
        return CountFormatter.formatCount(count);
    }


    /**
     * Paging is on unless overridden, and the answer must not change: initData,
     * onVisibilityChanged and both loading overrides each ask separately, and
     * endlessScrollListener exists only if the answer was true in initData.
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected void onLoadMore(int currentPage) {
    }

    /**
     * Called at the end of every row bind with the same view, bean and position, after all base
     * bindings.
     */
    protected abstract void bindExtra(View view, CommentEntity.DataBean bean, int position);

    /**
     * One instance serves every reply text, handling taps on the spans built by SpannableHelper.
     */
    private final HighlightMovementMethod linkMovementMethod = new HighlightMovementMethod();

    /**
     * Cached comment text width in pixels; 0 or below means not yet measured.
     */
    private int contentWidth = 0;
}
