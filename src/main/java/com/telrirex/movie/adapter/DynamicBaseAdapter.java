/*
 * Shows a feed of community posts in a RecyclerView, turning each DynamicDataBean in the list into
 * one community_item row. onCreateViewHolder inflates the row and records the parent's Context in
 * the context field. The first time only, it also computes the static itemWidth used to lay out
 * the post text. onBindViewHolder then passes the item, its holder and that Context to the static
 * bindDynamicItem, which fills the header, scores, text, counters and like state, then picks a
 * share card by the item's type code. Because holders are recycled, every bind clears the share
 * frame's children and resets its width before inflating and adding a fresh card.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.calendar.CalendarListInfo;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.detail.databean.Filmmaker;
import com.telrirex.movie.entity.detail.databean.MyScore;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.community.findings.SelectionFragment;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.rank.RankActivity;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DynamicBaseAdapter extends AbsRecyclerViewAdapter {
    /**
     * Held by reference and not copied. A null list yields zero rows in getItemCount.
     */
    private List<DynamicDataBean> dataList;
    /**
     * Set only in onCreateViewHolder from the parent. onBindViewHolder reads it, relying on
     * RecyclerView creating a holder before it binds one.
     */
    private Context context;
    /**
     * Pixel width passed to ExpandTextView.setContent. It is static, so all adapter instances
     * share it; once it is non-zero, onCreateViewHolder does not recompute it, though
     * bindDynamicItem may overwrite it when it is zero or negative.
     */
    public static int itemWidth;


    protected DynamicBaseAdapter(List<DynamicDataBean> dataList) {
        super(null);
        this.dataList = dataList;
    }


    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder viewHolder, int position) {
        // The base class handling runs first. The cast is valid because onCreateViewHolder only
        // ever creates ItemViewHolder instances.
        super.onBindViewHolder(viewHolder, position);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Position indexes dataList directly, so it must stay below getItemCount; the list must
        // not shrink between a size query and a bind.
        bindDynamicItem(context, dataList.get(position), holder);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The base class and this adapter's own context field both receive the parent's Context;
        // bindDynamicItem uses the field.
        setContext(parent.getContext());
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(v);
        // Only a width of exactly zero triggers this computation. For example, a parent 1080 px
        // wide with a 30 dp conversion of 90 px gives 990. If the parent has not been laid out
        // yet, its width is 0 and itemWidth becomes negative. The zero check then never fires
        // again, and bindDynamicItem's itemWidth <= 0 branch measures the content view instead.
        if (itemWidth == 0) {
            itemWidth = parent.getWidth() - ImageUtils.dpToPx(30);
        }
        return itemViewHolder;
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.container)
        LinearLayout container;
        @BindView(R.id.img_avatar)
        ImageView mImgAvatar;
        @BindView(R.id.tv_publisher)
        TextView mTvPublisher;
        @BindView(R.id.tv_publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.tv_publish_time2)
        TextView mTvPublishTime2;
        @BindView(R.id.tv_share_text)
        TextView mTvShareText;
        @BindView(R.id.tv_publish_content)
        ExpandTextView mTvPublishContent;
        @BindView(R.id.tv_forward_num)
        TextView mTvForwardNum;
        @BindView(R.id.tv_comment_num)
        TextView mTvCommentNum;
        @BindView(R.id.tv_like_num)
        TextView mTvLikeNum;
        @BindView(R.id.img_options)
        LinearLayout mImgOptions;
        @BindView(R.id.btn_attention)
        TextView mBtnAttention;
        @BindView(R.id.layout_share_item_view)
        FrameLayout mLayoutShareItemView;
        @BindView(R.id.tv_at_me_time)
        TextView mTvAtMeTime;
        @BindView(R.id.layout_dynamic_title)
        RelativeLayout mLayoutDynamicTitle;
        @BindView(R.id.forward_content)
        ExpandTextView mForwardContent;
        @BindView(R.id.layout_avatar)
        LinearLayout mLayoutAvatar;
        @BindView(R.id.divider)
        View mDivider;
        @BindView(R.id.home_page_divider)
        View mHomePageDivider;
        @BindView(R.id.score_layout)
        LinearLayout mScoreLayout;
        @BindView(R.id.score_story)
        TextView mScoreStory;
        @BindView(R.id.score_perform)
        TextView mScorePerform;
        @BindView(R.id.score_bgm)
        TextView mScoreBgm;
        @BindView(R.id.score_art)
        TextView mScoreArt;
        /**
         * Not bound from the row layout. bindDynamicItem points it at the actions area of a
         * movie-basic card only for types 201, 203 and 500. Binds of other types leave whatever
         * value an earlier bind set.
         */
        RelativeLayout mLayoutActions;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fails if the row layout lacks any annotated id or has a view of the wrong class
            // under one.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fills holder from dataMode. Context is used to load images and to resolve strings, colors
     * and drawables. The click listeners also cast it to Activity, so those taps need an Activity
     * context. The share card is rebuilt from scratch on every call, while the bound row views are
     * overwritten in place.
     */
    public static void bindDynamicItem(Context context, DynamicDataBean dataMode, ItemViewHolder holder) {
        // ApiRequestHelper picks the avatar URL from the two fields. Glide shows colorStory while
        // loading and no_avatar_1 on failure, crops to fill the view, caches on disk and skips the
        // fade animation.
        String url = ApiRequestHelper.getAvatarUrl(dataMode.getAvatar(), dataMode.getHeadimgurl());
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.colorStory)
                .error(R.drawable.no_avatar_1)
                .dontAnimate();
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(holder.mImgAvatar);
        holder.mTvPublisher.setText(dataMode.getNick_name());
        holder.mTvPublishTime.setText(dataMode.getReadable_time());
        // Both time views get the same readable time text on every bind.
        holder.mTvPublishTime2.setText(dataMode.getReadable_time());

        // With no score, the whole score row is hidden. Otherwise each of the four sub-scores
        // shows only when it is above zero, so a zero score hides its view instead of showing 0.
        if (dataMode.getScore() != null) {
            MyScore myScore = dataMode.getScore();
            holder.mScoreLayout.setVisibility(View.VISIBLE);
            if (myScore.getStory_score() > 0) {
                holder.mScoreStory.setVisibility(View.VISIBLE);
                holder.mScoreStory.setText(context.getString(R.string.filmmaker_movie_score, myScore.getStory_score()));
            } else {
                holder.mScoreStory.setVisibility(View.GONE);
            }
            if (myScore.getPerformance_score() > 0) {
                holder.mScorePerform.setVisibility(View.VISIBLE);
                holder.mScorePerform.setText(context.getString(R.string.perform_score, myScore.getPerformance_score()));
            } else {
                holder.mScorePerform.setVisibility(View.GONE);
            }
            if (myScore.getBgm_score() > 0) {
                holder.mScoreBgm.setVisibility(View.VISIBLE);
                holder.mScoreBgm.setText(context.getString(R.string.bgm_score, myScore.getBgm_score()));
            } else {
                holder.mScoreBgm.setVisibility(View.GONE);
            }
            if (myScore.getArt_score() > 0) {
                holder.mScoreArt.setVisibility(View.VISIBLE);
                holder.mScoreArt.setText(context.getString(R.string.art_score, myScore.getArt_score()));
            } else {
                holder.mScoreArt.setVisibility(View.GONE);
            }

            // The insertion order fixes the index mapping used below: 0 is story, 1 is
            // performance, 2 is bgm and 3 is art.
            List<Integer> list = new ArrayList<>();
            list.add(dataMode.getScore().getStory_score());
            list.add(dataMode.getScore().getPerformance_score());
            list.add(dataMode.getScore().getBgm_score());
            list.add(dataMode.getScore().getArt_score());

            // Each score view gets the highlight color if its index is in the returned list and
            // blackgray otherwise. For example, a result of [1, 2] highlights performance and bgm
            // and greys story and art. Colors are set on every bind, so a recycled holder never
            // keeps an earlier post's highlight.
            List<Integer> maxIndexes = AppUtils.getIndexesOfMax(list);
            holder.mScoreStory.setTextColor(maxIndexes.contains(0) ? context.getResources().getColor(R.color.highlight) : context.getResources().getColor(R.color.blackgray));
            holder.mScorePerform.setTextColor(maxIndexes.contains(1) ? context.getResources().getColor(R.color.highlight) : context.getResources().getColor(R.color.blackgray));
            holder.mScoreBgm.setTextColor(maxIndexes.contains(2) ? context.getResources().getColor(R.color.highlight) : context.getResources().getColor(R.color.blackgray));
            holder.mScoreArt.setTextColor(maxIndexes.contains(3) ? context.getResources().getColor(R.color.highlight) : context.getResources().getColor(R.color.blackgray));

        } else {
            holder.mScoreLayout.setVisibility(View.GONE);
        }

        // Merges the post text with its @-mentions. An empty result hides the content view rather
        // than leaving a blank gap.
        final SpannableStringBuilder result = SpannableHelper.buildTextWithAt(context, dataMode.getContent(), dataMode.getAt());
        if (result.length() == 0) {
            holder.mTvPublishContent.setVisibility(View.GONE);
        } else {
            holder.mTvPublishContent.setVisibility(View.VISIBLE);
            // The data bean is attached before setContent is called, on both the immediate and the
            // posted path.
            holder.mTvPublishContent.setDataBean(dataMode);
            // A value of itemWidth <= 0 means onCreateViewHolder could not measure the parent. The
            // posted runnable runs after the next layout pass. It stores the content view's
            // measured width in the shared itemWidth, so later binds take the direct branch, and
            // then lays out the text.
            if (itemWidth <= 0) {
                // view width not measured yet, fix at next layout
                holder.mTvPublishContent.post(() -> {
                    itemWidth = holder.mTvPublishContent.getWidth();
                    holder.mTvPublishContent.setContent(result, itemWidth);
                });
            } else {
                holder.mTvPublishContent.setContent(result, itemWidth);
            }
        }
        holder.mTvShareText.setText(R.string.share_text);
        // Forward, reply and like counts all go through CountFormatter, so their display format is
        // decided in one place.
        holder.mTvForwardNum.setText(CountFormatter.formatCount(dataMode.getForwardnum()));
        holder.mTvCommentNum.setText(CountFormatter.formatCount(dataMode.getReplynum()));
        holder.mTvLikeNum.setText(CountFormatter.formatCount(dataMode.getLikenum()));

        // Tapping the avatar opens the poster's home page by fans_id and logs an analytics event.
        // The cast to Activity throws if context is not an Activity.
        holder.mImgAvatar.setOnClickListener(v -> {
            HomePageActivity.start((Activity) context, dataMode.getFans_id());
            MobclickAgent.onEvent(context, "personHomePage", "thought");
        });

        // Posts liked by the current user show yellow_eye in highlight, others show white_eye_4 in
        // blackgray. setCompoundDrawables draws nothing for a drawable without bounds, hence
        // setBounds with the intrinsic width and the minimum height.
        if (dataMode.isIslikedbyme()) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.yellow_eye);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            holder.mTvLikeNum.setCompoundDrawables(drawable, null, null, null);
            holder.mTvLikeNum.setTextColor(context.getResources().getColor(R.color.highlight));
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.white_eye_4);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            holder.mTvLikeNum.setCompoundDrawables(drawable, null, null, null);
            holder.mTvLikeNum.setTextColor(context.getResources().getColor(R.color.blackgray));
        }
        final int type = dataMode.getType();
        holder.mLayoutShareItemView.setVisibility(View.VISIBLE);
        // Clearing is needed because a recycled holder still holds the previous item's card, and
        // addView below would otherwise stack cards.
        holder.mLayoutShareItemView.removeAllViews();
        // reset child width
        ViewGroup.LayoutParams lp = holder.mLayoutShareItemView.getLayoutParams();
        // Case 300 shrinks the frame to wrap_content. Restoring match_parent here keeps that width
        // from leaking into the next item bound to this holder.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.mLayoutShareItemView.setLayoutParams(lp);
        holder.mLayoutShareItemView.setVisibility(View.VISIBLE);
        View view;
        String imgUrl;
        // Each known type inflates its own card, or a failure placeholder from createEmptyView
        // when its payload is null or its id is 0 (for 800 and 801, a null id). Unknown types hide
        // the frame. Every card view is freshly inflated, so only the frame and holder need
        // resetting.
        switch (type) {
            case 300:
                final CalendarListInfo.Calendar entity = dataMode.getCalendar();
                // The calendar card is a bare image fixed at 100 by 177 dp. The frame is switched
                // to wrap_content so it is only as wide as that image, while the placeholder keeps
                // match_parent.
                if (entity == null || entity.getCalendar_id() == 0) {
                    view = createEmptyView(context);
                    holder.mLayoutShareItemView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    final ImageView shareImg = new ImageView(context);
                    imgUrl = ImageUrlBuilder.buildImageUrl(entity.getPhoto(), "calendar", 0.33f);
                    Glide.with(context).load(imgUrl).into(shareImg);
                    // reset child width
                    lp = holder.mLayoutShareItemView.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.mLayoutShareItemView.setLayoutParams(lp);
                    holder.mLayoutShareItemView.addView(shareImg, new LinearLayout.LayoutParams(ImageUtils.dpToPx(context, 100), ImageUtils.dpToPx(context, 177)));
                }
                break;
            case 200:
                // The title is "real name (year)" when year is non-empty and the real name alone
                // otherwise; for example, real name X with year 2001 gives "X (2001)".
                final DynamicDataBean.DynamicMovieBean movieBean = dataMode.getMovie();
                if (movieBean == null || movieBean.getMovie_id() == 0) {
                    view = createEmptyView(context);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.shard_item_movieinfo, null);
                    final String title;
                    if (!TextUtils.isEmpty(movieBean.getYear())) {
                        title = String.format("%s (%s)", movieBean.getReal_name(), movieBean.getYear());
                    } else {
                        title = movieBean.getReal_name();
                    }
                    ((TextView) view.findViewById(R.id.dynamic_film_name)).setText(title);
                    ((TextView) view.findViewById(R.id.shard_brief)).setText(movieBean.getName());
                    imgUrl = ImageUrlBuilder.buildImageUrl(movieBean.getCover(), "movie", 0.5f);
                    Glide.with(context).load(imgUrl).into((ImageView) view.findViewById(R.id.shared_img));
                }
                holder.mLayoutShareItemView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            // Types 201 and 203 share one card built from the basic payload.
            case 201:
            case 203:
                final MovieGroupDetailEntity.DataBean movie_basic = dataMode.getBasic();
                if (movie_basic == null || movie_basic.getBase_id() == 0) {
                    view = createEmptyView(context);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.shard_item_movie_basic, null);
                    String title = AppUtils.getJoinedText(movie_basic.getReal_name(), movie_basic.getYear());
                    SpannableString titleString = new SpannableString(title);
                    // The gray span runs from the real name's length to the end of the joined
                    // text. With a 5-character real name, everything from index 5 on is blackgray,
                    // which assumes getJoinedText puts the real name first.
                    titleString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blackgray)), movie_basic.getReal_name().length(), titleString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) view.findViewById(R.id.dynamic_film_name)).setText(titleString);
                    ((TextView) view.findViewById(R.id.shard_brief)).setText(TextUtils.join("/", movie_basic.getMade_in()));
                    ((TextView) view.findViewById(R.id.shard_description)).setText(movie_basic.getBrief_comment());
                    imgUrl = ImageUrlBuilder.buildImageUrl(movie_basic.getPoster(), "poster", 0.33f);
                    // The poster gets rounded corners of radius 10 with margin 0 on all four
                    // corners.
                    Glide.with(context).load(imgUrl).apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(10,
                            0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL))).into((ImageView) view.findViewById(R.id.shared_img));

                    holder.mLayoutActions = (RelativeLayout) view.findViewById(R.id.layout_actions);
                    RelativeLayout wantLayout = (RelativeLayout) view.findViewById(R.id.want_area);
                    ImageView viewedIcon = (ImageView) view.findViewById(R.id.icon_viewed);
                    // Viewed takes precedence over wanted. A viewed item shows only the viewed
                    // icon, a wanted but not viewed item shows only the want area, and any other
                    // item shows only the actions area.
                    if (dataMode.getBasic().isIsviewedbyme()) {
                        viewedIcon.setVisibility(View.VISIBLE);
                        holder.mLayoutActions.setVisibility(View.GONE);
                        wantLayout.setVisibility(View.GONE);
                    } else {
                        viewedIcon.setVisibility(View.GONE);
                        if (dataMode.getBasic().isIswantedbyme()) {
                            wantLayout.setVisibility(View.VISIBLE);
                            holder.mLayoutActions.setVisibility(View.GONE);
                        } else {
                            holder.mLayoutActions.setVisibility(View.VISIBLE);
                            wantLayout.setVisibility(View.GONE);
                        }
                    }
                }
                holder.mLayoutShareItemView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            // Type 400 builds the same movieinfo card as 200 from the same movie payload,
            // including the year rule.
            case 400:
                final DynamicDataBean.DynamicMovieBean tagMovieBean = dataMode.getMovie();

                if (tagMovieBean == null || tagMovieBean.getMovie_id() == 0) {
                    view = createEmptyView(context);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.shard_item_movieinfo, null);
                    final String tagMovieTitle;
                    if (!TextUtils.isEmpty(tagMovieBean.getYear())) {
                        tagMovieTitle = String.format("%s (%s)", tagMovieBean.getReal_name(), tagMovieBean.getYear());
                    } else {
                        tagMovieTitle = tagMovieBean.getReal_name();
                    }
                    ((TextView) view.findViewById(R.id.dynamic_film_name)).setText(tagMovieTitle);
                    ((TextView) view.findViewById(R.id.shard_brief)).setText(tagMovieBean.getName());
                    final String originImage = ImageUrlBuilder.buildImageUrl(tagMovieBean.getCover(), "movie", 0.5f);
                    Glide.with(context).load(originImage).into((ImageView) view.findViewById(R.id.shared_img));
                }
                holder.mLayoutShareItemView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            // Type 500 is the same as 201 and 203, except that the poster is requested with scale
            // 0.2 and loaded without rounded corners.
            case 500:
                final MovieGroupDetailEntity.DataBean basicBean = dataMode.getBasic();
                if (basicBean == null || basicBean.getBase_id() == 0) {
                    view = createEmptyView(context);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.shard_item_movie_basic, null);
                    String title = AppUtils.getJoinedText(basicBean.getReal_name(), basicBean.getYear());
                    SpannableString titleString = new SpannableString(title);
                    titleString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blackgray)), basicBean.getReal_name().length(), titleString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) view.findViewById(R.id.dynamic_film_name)).setText(titleString);
                    ((TextView) view.findViewById(R.id.shard_brief)).setText(TextUtils.join("/", basicBean.getMade_in()));
                    ((TextView) view.findViewById(R.id.shard_description)).setText(basicBean.getBrief_comment());
                    final String originBasicImgUrl = ImageUrlBuilder.buildImageUrl(basicBean.getPoster(), "poster", 0.2f);
                    Glide.with(context).load(originBasicImgUrl).into((ImageView) view.findViewById(R.id.shared_img));

                    holder.mLayoutActions = (RelativeLayout) view.findViewById(R.id.layout_actions);
                    RelativeLayout wantLayout = (RelativeLayout) view.findViewById(R.id.want_area);
                    ImageView viewedIcon = (ImageView) view.findViewById(R.id.icon_viewed);
                    if (dataMode.getBasic().isIsviewedbyme()) {
                        viewedIcon.setVisibility(View.VISIBLE);
                        holder.mLayoutActions.setVisibility(View.GONE);
                        wantLayout.setVisibility(View.GONE);
                    } else {
                        viewedIcon.setVisibility(View.GONE);
                        if (dataMode.getBasic().isIswantedbyme()) {
                            wantLayout.setVisibility(View.VISIBLE);
                            holder.mLayoutActions.setVisibility(View.GONE);
                        } else {
                            holder.mLayoutActions.setVisibility(View.VISIBLE);
                            wantLayout.setVisibility(View.GONE);
                        }
                    }
                }
                holder.mLayoutShareItemView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            // The celebrity card hides the birthplace line when the birthplace is empty and always
            // sets the name and birthday.
            case 600:
                final Filmmaker filmmaker = dataMode.getCelebrity();
                if (filmmaker == null || filmmaker.celebrity_id == 0) {
                    view = createEmptyView(context);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.shard_item_filmmaker_basic, null);
                    ((TextView) view.findViewById(R.id.tv_filmmaker_name)).setText(filmmaker.name);
                    TextView tvFilmMakerType = (TextView) view.findViewById(R.id.tv_filmmaker_type);
                    if (TextUtils.isEmpty(filmmaker.birthplace)) {
                        tvFilmMakerType.setVisibility(View.GONE);
                    } else {
                        tvFilmMakerType.setVisibility(View.VISIBLE);
                        tvFilmMakerType.setText(filmmaker.birthplace);
                    }
                    ((TextView) view.findViewById(R.id.tv_filmmaker_date)).setText(filmmaker.birthday);
                    final String filmmakerImg = ImageUrlBuilder.buildImageUrl(filmmaker.avatar, "celebrity", 0.25f);
                    Glide.with(context).load(filmmakerImg).into((ImageView) view.findViewById(R.id.shard_icon));
                }
                holder.mLayoutShareItemView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            // Cards 700, 701, 702 and 703 share the movie group layout and differ only in the
            // payload getter. Types 700, 701 and 703 treat a fans_id of 0 as empty.
            case 700:
                MovieGroupDetailEntity.InfoBean iLikeMovieGroup = dataMode.getI_like_movie_group();
                if (iLikeMovieGroup == null || iLikeMovieGroup.getFans_id() == 0) {
                    view = createEmptyView(context);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.shard_item_moviegroup_basic, null);
                    ((TextView) view.findViewById(R.id.movie_group_title)).setText(iLikeMovieGroup.getName());
                    ((TextView) view.findViewById(R.id.movie_group_count)).setText(context.getString(R.string.moviegroup_num, iLikeMovieGroup.getMovienum()));
                    ((TextView) view.findViewById(R.id.movie_group_presenter)).setText(iLikeMovieGroup.getNick_name());
                    // Tapping the presenter name opens that fans_id's home page, using the same
                    // Activity cast and analytics event as the avatar.
                    view.findViewById(R.id.movie_group_presenter).setOnClickListener(v -> {
                        HomePageActivity.start((Activity) context, iLikeMovieGroup.getFans_id());
                        MobclickAgent.onEvent(context, "personHomePage", "thought");
                    });
                    ImageUtils.loadPoster((ImageView) view.findViewById(R.id.movie_group_poster), iLikeMovieGroup.getCover(), 0.2f);

                }
                holder.mLayoutShareItemView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case 701:
                MovieGroupDetailEntity.InfoBean iViewMovieGroup = dataMode.getI_view_movie_group();
                if (iViewMovieGroup == null || iViewMovieGroup.getFans_id() == 0) {
                    view = createEmptyView(context);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.shard_item_moviegroup_basic, null);
                    ((TextView) view.findViewById(R.id.movie_group_title)).setText(iViewMovieGroup.getName());
                    ((TextView) view.findViewById(R.id.movie_group_count)).setText(context.getString(R.string.moviegroup_num, iViewMovieGroup.getMovienum()));
                    ((TextView) view.findViewById(R.id.movie_group_presenter)).setText(iViewMovieGroup.getNick_name());
                    view.findViewById(R.id.movie_group_presenter).setOnClickListener(v -> {
                        HomePageActivity.start((Activity) context, iViewMovieGroup.getFans_id());
                        MobclickAgent.onEvent(context, "personHomePage", "thought");
                    });
                    ImageUtils.loadPoster((ImageView) view.findViewById(R.id.movie_group_poster), iViewMovieGroup.getCover(), 0.2f);

                }
                holder.mLayoutShareItemView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case 702:
                MovieGroupDetailEntity.InfoBean movieGroup = dataMode.getMovie_group();
                // Unlike the other group cards, 702 uses movie_group_id to detect an empty payload
                // but still uses fans_id for the presenter click, and it requests the poster with
                // scale 0.33.
                if (movieGroup == null || movieGroup.getMovie_group_id() == 0) {
                    view = createEmptyView(context);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.shard_item_moviegroup_basic, null);
                    ((TextView) view.findViewById(R.id.movie_group_title)).setText(movieGroup.getName());
                    ((TextView) view.findViewById(R.id.movie_group_count)).setText(context.getString(R.string.moviegroup_num, dataMode.getMovie_group().getMovienum()));
                    ((TextView) view.findViewById(R.id.movie_group_presenter)).setText(movieGroup.getNick_name());
                    view.findViewById(R.id.movie_group_presenter).setOnClickListener(v -> {
                        HomePageActivity.start((Activity) context, movieGroup.getFans_id());
                        MobclickAgent.onEvent(context, "personHomePage", "thought");
                    });
                    ImageUtils.loadPoster((ImageView) view.findViewById(R.id.movie_group_poster), movieGroup.getCover(), 0.33f);
                }
                holder.mLayoutShareItemView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case 703:
                MovieGroupDetailEntity.InfoBean iWantMovieGroup = dataMode.getI_want_movie_group();
                if (iWantMovieGroup == null || iWantMovieGroup.getFans_id() == 0) {
                    view = createEmptyView(context);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.shard_item_moviegroup_basic, null);
                    ((TextView) view.findViewById(R.id.movie_group_title)).setText(iWantMovieGroup.getName());
                    ((TextView) view.findViewById(R.id.movie_group_count)).setText(context.getString(R.string.moviegroup_num, iWantMovieGroup.getMovienum()));
                    ((TextView) view.findViewById(R.id.movie_group_presenter)).setText(iWantMovieGroup.getNick_name());
                    view.findViewById(R.id.movie_group_presenter).setOnClickListener(v -> {
                        HomePageActivity.start((Activity) context, iWantMovieGroup.getFans_id());
                        MobclickAgent.onEvent(context, "personHomePage", "thought");
                    });
                    ImageUtils.loadPoster((ImageView) view.findViewById(R.id.movie_group_poster), iWantMovieGroup.getCover(), 0.2f);
                }
                holder.mLayoutShareItemView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            // The three rank types share one card layout. The inner switch only fills in the
            // title, image, tab and id, and a single branch below builds the view.
            case 800:
            case 801:
            case 802:
                // Defaults are tab 2 and rank id 0. Type 802 never sets rank_id, so its click
                // always passes 0.
                int tabPosition = 2;
                int rank_id = 0;
                imgUrl = "";
                String tvTitle = "";
                boolean isTypeEmpty = false;
                switch (type) {
                    case 800:
                        if (dataMode.getRbasic() != null && dataMode.getRbasic().getRank_basic_id() != null) {
                            tvTitle = context.getString(R.string.title_hot_rank);
                            imgUrl = ImageUrlBuilder.buildImageUrl(dataMode.getRbasic().getPoster(), "poster", 0.33f);
                            // parseInt throws NumberFormatException for a non-numeric id, which
                            // aborts the whole bind. Type 801 below behaves the same way.
                            rank_id = Integer.parseInt(dataMode.getRbasic().getRank_basic_id());
                            tabPosition = 0;
                            isTypeEmpty = false;
                        } else {
                            isTypeEmpty = true;
                        }
                        break;
                    case 801:
                        if (dataMode.getRmovie() != null && dataMode.getRmovie().getRank_movie_id() != null) {
                            tvTitle = context.getString(R.string.title_movie_rank);
                            imgUrl = ImageUrlBuilder.buildImageUrl(dataMode.getRmovie().getCover(), "movie", 0.33f);
                            rank_id = Integer.parseInt(dataMode.getRmovie().getRank_movie_id());
                            tabPosition = 1;
                            isTypeEmpty = false;
                        } else {
                            isTypeEmpty = true;
                        }
                        break;
                    case 802:
                        // Type 802 only needs a non-null payload; there is no id check.
                        if (dataMode.getRrecommend() != null) {
                            tvTitle = context.getString(R.string.title_recommend_rank);
                            imgUrl = ImageUrlBuilder.buildImageUrl(dataMode.getRrecommend().getPoster(), "poster", 0.33f);
                            tabPosition = 2;
                            isTypeEmpty = false;
                        } else {
                            isTypeEmpty = true;
                        }

                        break;
                }
                // Only 800, 801 and 802 with missing rank data set this flag.
                if (isTypeEmpty) {
                    view = createEmptyView(context);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.rank_item_basic, null);
                    ((TextView) view.findViewById(R.id.tv_rank_title)).setText(tvTitle);
                    ApiRequestHelper.loadAvatar((ImageView) view.findViewById(R.id.rankItem_img), false, imgUrl);
                    // These values are copied to locals that are never reassigned, because the
                    // lambda cannot capture the reassigned tabPosition and rank_id.
                    int finalTabPosition = tabPosition;
                    int finalRankId = rank_id;
                    // Tapping opens RankActivity at tab 0 for hot, 1 for movie or 2 for recommend,
                    // with the rank id, and logs an analytics event.
                    view.setOnClickListener(v -> {
                        RankActivity.start(((Activity) context), finalTabPosition, finalRankId);
                        MobclickAgent.onEvent(context,"rankingList","thought");
                    });
                }
                holder.mLayoutShareItemView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case 1100:
                // For the topic card, the title is set only when non-empty, otherwise the layout's
                // default text stays. The stats line formats relevantnum and subscribernum as
                // integers in the default locale.
                final HotTopicBean topicBean = dataMode.getStopic();

                if (topicBean == null || topicBean.getTopic_id() == 0) {
                    view = createEmptyView(context);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.shard_item_topic, null);
                    if (!TextUtils.isEmpty(topicBean.getTopic())) {
                        ((TextView) view.findViewById(R.id.tv_hot_topic_title)).setText(topicBean.getTopic());
                    }
                    ((TextView) view.findViewById(R.id.tv_hot_topic_stats)).setText(String.format(Locale.getDefault(), "%d个想法  %d个人居住", topicBean.getRelevantnum(), topicBean.getSubscribernum()));
                    final String photoUrl = ImageUrlBuilder.buildImageUrl(topicBean.getCover(), "topic", 0.33f);
                    Glide.with(context).load(photoUrl).into((ImageView) view.findViewById(R.id.shared_img));
                }
                holder.mLayoutShareItemView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            // Unknown type codes hide the frame, and no card is added after the earlier
            // removeAllViews.
            default:
                holder.mLayoutShareItemView.setVisibility(View.GONE);

        }
        // This listener is set for every type, including unknown ones whose frame is hidden. It
        // opens the detail page through SelectionFragment after casting the item to
        // SelectionEntity.DataBean, so the item must be that type at runtime.
        holder.mLayoutShareItemView.setOnClickListener(v -> {
            SelectionFragment.openDetailPage(context, (SelectionEntity.DataBean) dataMode);
        });
    }

    /**
     * The placeholder is inflated without a parent, so its size comes from the layout params
     * passed to addView in each case.
     */
    private static View createEmptyView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.emptyview_failed, null);
    }
}
