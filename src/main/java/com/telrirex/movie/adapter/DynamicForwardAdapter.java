/*
 * Shows a list of forward posts, each of which forwards either a comment or another dynamic.
 * onCreateViewHolder inflates the item layout, and onBindViewHolder passes each entry to the
 * static bindItem, which other code in the package can also call with a holder built from the same
 * layout. bindItem first decides what was forwarded, then fills the forward area with one of three
 * things: a deleted placeholder, a comment card with optional scores and a movie or group card, or
 * a one-item nested DynamicDetailAdapter list. After that it fills the shared header, counters and
 * retweet text. The static widths are shared by every instance and measured lazily, and
 * toggleWanted updates a group's want state for the nested list.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.entity.detail.databean.MyScore;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.common.MapLocationActivity;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.module.user.dynamic.MovieCommentDetailActivity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DynamicForwardAdapter extends RecyclerView.Adapter<DynamicForwardAdapter.ItemViewHolder> {
    // Cached text widths, measured once and shared by all items
    public static int contentWidth;
    /**
     * Pixel width for forwarded comment text: the screen width less 87dp. It is computed on the
     * first comment card drawn and reused by every later bind because the field is static.
     */
    public static int forwardTextWidth;
    /**
     * Context used both for inflation in onCreateViewHolder and as the context that
     * onBindViewHolder passes to bindItem.
     */
    private Activity activity;
    /**
     * Entries in display order; the adapter position is the list index. The list starts empty, so
     * nothing shows until entries are added.
     */
    private List<SelectionEntity.DataBean> dataList = new ArrayList<>();

    /**
     * Binds with topOffset 0, which leaves the nested adapter's top offset at its default.
     */
    static void bindItem(Context context, @NonNull ItemViewHolder holder, SelectionEntity.DataBean dataBean) {
        bindItem(context, holder, dataBean, 0);
    }

    @Override
    public int getItemCount() {
        if (dataList.size() > 0) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    /**
     * Fills one holder for a forward entry. topOffset reaches the nested DynamicDetailAdapter only
     * when it is non-zero. context must be an Activity, because the click handlers cast it, and it
     * must be an RxBaseActivity for want toggles to work.
     */
    static void bindItem(Context context, @NonNull ItemViewHolder holder, SelectionEntity.DataBean dataBean, int topOffset) {
        DynamicDataBean dynamicBean = null;
        SelectionEntity.DataBean.CommentBean commentBean = dataBean.getComment();
        DynamicDataBean.DynamicMovieBean dynamicMovieBean = dataBean.getMovie();
        MovieGroupDetailEntity.DataBean basicBean = dataBean.getBasic();
        // Holders are recycled, so the forward area is emptied first; otherwise cards from an
        // earlier entry would pile up under the new one.
        holder.forwardLayout.removeAllViews();
        // A forwarded dynamic that carries its own comment replaces the top-level comment, movie
        // and basic with its own. A dynamic without a comment is kept as dynamicBean, but it is
        // drawn only when no comment is set at all. For example, a top-level comment plus a
        // comment-less dynamic still takes the comment branch.
        if (dataBean.getDynamic() != null) {
            SelectionEntity.DataBean.CommentBean nestedComment = dataBean.getDynamic().getComment();
            if (nestedComment == null) {
                dynamicBean = dataBean.getDynamic();
            } else {
                commentBean = nestedComment;
                dynamicMovieBean = dataBean.getDynamic().getMovie();
                basicBean = dataBean.getDynamic().getBasic();
            }
        }
        if (commentBean != null) {
            // Built here so the forward-area click set after the branch can open the comment
            // detail with this id, nick name and type.
            SelectionEntity.DataBean forwardComment = new SelectionEntity.DataBean(commentBean.getComment_id(), commentBean.getNick_name(), commentBean.getType());
            // A deleted comment shows only a placeholder with the author's name, and that name
            // still opens the author's home page and logs the event.
            if (commentBean.isIs_deleted()) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_deleted, null);
                TextView nameTv = view.findViewById(R.id.tv_name);
                nameTv.setText(String.format(context.getString(R.string.user_label), commentBean.getNick_name()));
                int userId = commentBean.getFans_id();
                nameTv.setOnClickListener(v -> {
                    HomePageActivity.start((Activity) context, userId);
                    MobclickAgent.onEvent(context, "personHomePage", "thought");
                });
                holder.forwardLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.forwardLayout.setOnClickListener(v -> {
                });
            } else {
                // Inflated against the forward area with attachToRoot false so the layout params
                // resolve; the card is added explicitly below.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_forward_comment, holder.forwardLayout, false);
                LinearLayout llScore = view.findViewById(R.id.ll_my_score);
                TextView tvMyScore1 = view.findViewById(R.id.tv_my_score1);
                TextView tvMyScore2 = view.findViewById(R.id.tv_my_score2);
                TextView tvMyScore3 = view.findViewById(R.id.tv_my_score3);
                TextView tvMyScore4 = view.findViewById(R.id.tv_my_score4);

                // Each of the four sub-scores shows only when it is above zero, and the whole
                // score row hides when the comment has no score.
                if (commentBean.getScore() != null) {
                    MyScore score = commentBean.getScore();
                    llScore.setVisibility(View.VISIBLE);
                    if (score.getStory_score() > 0) {
                        tvMyScore1.setVisibility(View.VISIBLE);
                        tvMyScore1.setText(context.getString(R.string.majorScore, score.getStory_score()));
                    } else {
                        tvMyScore1.setVisibility(View.GONE);
                    }
                    if (score.getPerformance_score() > 0) {
                        tvMyScore2.setVisibility(View.VISIBLE);
                        tvMyScore2.setText(context.getString(R.string.majorScore1, score.getPerformance_score()));
                    } else {
                        tvMyScore2.setVisibility(View.GONE);
                    }
                    if (score.getBgm_score() > 0) {
                        tvMyScore3.setVisibility(View.VISIBLE);
                        tvMyScore3.setText(context.getString(R.string.majorScore2, score.getBgm_score()));
                    } else {
                        tvMyScore3.setVisibility(View.GONE);
                    }
                    if (score.getArt_score() > 0) {
                        tvMyScore4.setVisibility(View.VISIBLE);
                        tvMyScore4.setText(context.getString(R.string.majorScore3, score.getArt_score()));
                    } else {
                        tvMyScore4.setVisibility(View.GONE);
                    }

                    // Scores are listed as story, performance, bgm, art, so indexes 0 to 3 map to
                    // tvMyScore1 to tvMyScore4. Each index in the returned list gets mainColor and
                    // the others get black3. For scores 8, 9, 9, 5, a returned list of 1 and 2
                    // highlights the second and third rows.
                    List<Integer> list = new ArrayList<>();
                    list.add(commentBean.getScore().getStory_score());
                    list.add(commentBean.getScore().getPerformance_score());
                    list.add(commentBean.getScore().getBgm_score());
                    list.add(commentBean.getScore().getArt_score());
                    List<Integer> indexList = AppUtils.getIndexesOfMax(list);
                    tvMyScore1.setTextColor(indexList.contains(0) ? context.getResources().getColor(R.color.mainColor) : context.getResources().getColor(R.color.black3));
                    tvMyScore2.setTextColor(indexList.contains(1) ? context.getResources().getColor(R.color.mainColor) : context.getResources().getColor(R.color.black3));
                    tvMyScore3.setTextColor(indexList.contains(2) ? context.getResources().getColor(R.color.mainColor) : context.getResources().getColor(R.color.black3));
                    tvMyScore4.setTextColor(indexList.contains(3) ? context.getResources().getColor(R.color.mainColor) : context.getResources().getColor(R.color.black3));
                } else {
                    llScore.setVisibility(View.GONE);
                }

                ExpandTextView contentTextView = view.findViewById(R.id.tv_content);
                // Measured from the screen rather than the view, so the width is known before this
                // card is laid out.
                if (forwardTextWidth <= 0) {
                    forwardTextWidth = ImageUtils.getScreenWidth() - ImageUtils.dpToPx(87.0F);
                }
                // Expansion is switched off for forwarded text. The comment author is passed as an
                // at-bean, followed by the comment text and its mentions.
                contentTextView.setIsCanExpand(false);
                contentTextView.setContent(SpannableHelper.buildContentText(context, new DynamicDataBean.DynamicAtBean(commentBean.getFans_id(),
                        commentBean.getNick_name()), null, commentBean.getComment(), commentBean.getAt()), forwardTextWidth);
                holder.forwardLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // The movie or group card goes into ll_forward_layout inside the comment card just
                // added. That container is cleared first so only one card appears.
                LinearLayout forwardLayout = holder.forwardLayout.findViewById(R.id.ll_forward_layout);
                forwardLayout.removeAllViews();
                // When both are present, a movie wins over a movie group.
                if (dynamicMovieBean != null) {
                    View forwardView = LayoutInflater.from(context).inflate(R.layout.item_forward_movie, null);
                    int movieId = dynamicMovieBean.getMovie_id();
                    String mainText;
                    // With a year the title is the real name followed by the year in parentheses;
                    // without one it is the real name alone.
                    if (!TextUtils.isEmpty(dynamicMovieBean.getYear())) {
                        mainText = String.format("%s (%s)", dynamicMovieBean.getReal_name(), dynamicMovieBean.getYear());
                    } else {
                        mainText = dynamicMovieBean.getReal_name();
                    }
                    ((TextView) forwardView.findViewById(R.id.tv_main)).setText(mainText);

                    ((TextView) forwardView.findViewById(R.id.tv_sub)).setText(dynamicMovieBean.getName());

                    String url = ImageUrlBuilder.buildImageUrl(dynamicMovieBean.getCover(), "movie", 0.5f);
                    Glide.with(context).load(url).into((ImageView) forwardView.findViewById(R.id.iv_poster));
                    forwardLayout.addView(forwardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Tapping the movie card opens KStarOriginalDetailActivity for this movie id;
                    // the other arguments are fixed values.
                    forwardLayout.setOnClickListener(v -> KStarOriginalDetailActivity.start(
                            (Activity) context, movieId, 0,
                            false, 0, 0, "",0));
                } else if (basicBean != null) {
                    View forwardView = LayoutInflater.from(context).inflate(R.layout.item_forward_movie_group, null);
                    int groupId = basicBean.getBase_id();
                    SpannableString title;
                    // The span starts at the end of the real name, so whatever getJoinedText
                    // appends after it is drawn in black3. This requires the joined text to begin
                    // with the real name and be at least that long.
                    title = new SpannableString(AppUtils.getJoinedText(basicBean.getReal_name(), basicBean.getYear()));
                    title.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black3)), basicBean.getReal_name().length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) forwardView.findViewById(R.id.tv_main)).setText(title);

                    ((TextView) forwardView.findViewById(R.id.tv_sub)).setText(TextUtils.join("/", basicBean.getMade_in()));
                    ((TextView) forwardView.findViewById(R.id.tv_brief)).setText(basicBean.getBrief_comment());

                    String url = ImageUrlBuilder.buildImageUrl(basicBean.getPoster(), "poster", 0.2f);
                    Glide.with(context).load(url).into((ImageView) forwardView.findViewById(R.id.iv_poster));
                    // wantLayout is not bound by Butter Knife; it is stored on the holder here and
                    // reassigned on every group bind.
                    holder.wantLayout = forwardView.findViewById(R.id.rl_want_layout);
                    RelativeLayout alreadyWantedLayout = forwardView.findViewById(R.id.rl_already_want);
                    ImageView viewedIv = forwardView.findViewById(R.id.iv_viewed);
                    // Viewed beats wanted. A viewed group shows only the viewed icon; otherwise
                    // exactly one of the already-wanted and want layouts is visible.
                    if (basicBean.isIsviewedbyme()) {
                        viewedIv.setVisibility(View.VISIBLE);
                        holder.wantLayout.setVisibility(View.GONE);
                        alreadyWantedLayout.setVisibility(View.GONE);
                    } else {
                        viewedIv.setVisibility(View.GONE);
                        if (basicBean.isIswantedbyme()) {
                            alreadyWantedLayout.setVisibility(View.VISIBLE);
                            holder.wantLayout.setVisibility(View.GONE);
                        } else {
                            holder.wantLayout.setVisibility(View.VISIBLE);
                            alreadyWantedLayout.setVisibility(View.GONE);
                        }
                    }

                    forwardLayout.addView(forwardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    forwardLayout.setOnClickListener(v -> MovieDetailActivity.start(
                            context, groupId));
                }
            }
            // Set after both sub-branches, so tapping the forward area opens the comment detail in
            // type 1 in every comment case, including the deleted one.
            holder.forwardLayout.setOnClickListener(v -> MovieCommentDetailActivity.start((Activity) context, forwardComment, 1));
        } else if (dynamicBean != null) {
            // A deleted dynamic shows the same placeholder as a deleted comment. Here the empty
            // click listener replaces any listener left from the holder's previous bind.
            if (dynamicBean.isIs_deleted()) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_deleted, null);
                TextView nameTv = view.findViewById(R.id.tv_name);
                nameTv.setText(String.format(context.getString(R.string.user_label), dynamicBean.getNick_name()));
                int userId = dynamicBean.getFans_id();
                nameTv.setOnClickListener(v -> {
                    HomePageActivity.start((Activity) context, userId);
                    MobclickAgent.onEvent(context, "personHomePage", "thought");
                });
                holder.forwardLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.forwardLayout.setOnClickListener(v -> {
                });
            } else {
                // The forwarded dynamic is shown as a one-item DynamicDetailAdapter list in mode
                // 2, tagged with this class name. Of its callbacks, only want, item and location
                // clicks do anything; the rest are empty.
                ArrayList<Object> forwardList = new ArrayList<>();
                // Effectively final copy so the anonymous listener can capture it.
                DynamicDataBean finalDynamicBean = dynamicBean;
                forwardList.add(finalDynamicBean);
                DynamicDetailAdapter adapter = new DynamicDetailAdapter((Activity) context, forwardList, 2, DynamicForwardAdapter.class.getName());
                if (topOffset != 0) {
                    adapter.setTopOffset(topOffset);
                }
                adapter.setOnItemClickListener(new DynamicDetailAdapter.ItemClickListener() {
                    @Override
                    public void onUncollectAt(int position) {
                    }

                    @Override
                    public void onAttentionClick(View v, int userId) {

                    }

                    @Override
                    public void onWantClick(View view, int position) {
                        // A want tap in the nested item toggles the "want" state of that
                        // dynamic's movie group.
                        toggleWanted(finalDynamicBean, context, adapter);
                    }

                    @Override
                    public void onLikeClick(View v, int position) {

                    }

                    @Override
                    public void onCommentClick(View v, int position) {

                    }

                    @Override
                    public void onItemClick(View v, int position) {
                        // Opens the dynamic's detail screen with both trailing arguments set to 0.
                        DynamicDetailActivity.startWithCommentId((Activity) context, finalDynamicBean, 0, 0);
                    }

                    @Override
                    public void onLocationClick(View v, double latitude, double longitude) {
                        // Passes the tapped coordinates as the latitude and longitude extras to
                        // the map screen.
                        Intent intent = new Intent(context, MapLocationActivity.class);
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onCollectAt(int position) {

                    }

                    @Override
                    public void onVisibilityAt(int position) {
                    }

                    @Override
                    public void onHideAt(int position) {
                    }

                    @Override
                    public void onDeleteAt(int position) {
                    }

                    @Override
                    public void onSeparationToggle(View view, int position, boolean isHiding) {

                    }
                });
                // A fresh layout and RecyclerView are created on every bind; the removeAllViews at
                // the top discards the previous ones.
                View forwardDetailLayout = LayoutInflater.from(context).inflate(R.layout.forward_original_detail, null);
                holder.forwardLayout.addView(forwardDetailLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                RecyclerView forwardRv = forwardDetailLayout.findViewById(R.id.rv_forward);
                forwardRv.setLayoutManager(new LinearLayoutManager(context));
                forwardRv.setAdapter(adapter);
            }
        }

        // Both date views receive the same readable time text.
        holder.dateTv.setText(dataBean.getReadable_time());
        holder.dateTv2.setText(dataBean.getReadable_time());

        holder.usernameTv.setText(dataBean.getNick_name());
        // The action label is always the forwarded string for this adapter.
        holder.action_Tv.setText(R.string.action_forwarded);
        // Captures dataBean, so the avatar opens the home page of the forwarder shown in this bind
        // and logs the personHomePage event.
        holder.userImg.setOnClickListener(v -> {
            HomePageActivity.start((Activity) context, dataBean.getFans_id());
            MobclickAgent.onEvent(context, "personHomePage", "thought");
        });
        // The location row appears only when the location is non-empty.
        if (TextUtils.isEmpty(dataBean.getLocation())) {
            holder.locationLayout.setVisibility(View.GONE);
        } else {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.locationTv.setText(dataBean.getLocation());
        }
        String url = ApiRequestHelper.getAvatarUrl(dataBean.getAvatar(), dataBean.getHeadimgurl());
        ApiRequestHelper.loadAvatar(holder.userImg, true, url);
        // setCompoundDrawables draws nothing without bounds, so they are set from the intrinsic
        // width and minimum height. Liked entries get the pressed icon and mainColor, others the
        // unpressed icon and gray2.
        if (dataBean.isIslikedbyme()) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_fabulous_pressed);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            holder.fabulousNumTv.setCompoundDrawables(drawable, null, null, null);
            holder.fabulousNumTv.setTextColor(context.getResources().getColor(R.color.mainColor));
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_fabulous_unpressed);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            holder.fabulousNumTv.setCompoundDrawables(drawable, null, null, null);
            holder.fabulousNumTv.setTextColor(context.getResources().getColor(R.color.gray2));
        }
        // All three counters go through the same formatter.
        holder.forwardNumTv.setText(CountFormatter.formatCount(dataBean.getForwardnum()));
        holder.commentNumTv.setText(CountFormatter.formatCount(dataBean.getReplynum()));
        holder.fabulousNumTv.setText(CountFormatter.formatCount(dataBean.getLikenum()));
        // The retweet text is built from a chain: first the forwarder's own content and mentions
        // wrapped as a slash entry, then the entry's slash list appended in the order it arrives.
        List<SelectionEntity.DataBean.SlashBean> slashList = new ArrayList<>();
        SelectionEntity.DataBean.SlashBean slashBean = new SelectionEntity.DataBean.SlashBean();
        slashBean.setAt(dataBean.getAt());
        slashBean.setContent(dataBean.getContent());
        slashBean.setFans_id(dataBean.getFans_id());
        slashBean.setNick_name(dataBean.getNick_name());
        slashBean.setSlash_dynamic_id(dataBean.getDynamic_id());
        slashList.add(slashBean);
        if (dataBean.getSlash() != null && dataBean.getSlash().size() > 0) {
            slashList.addAll(dataBean.getSlash());
        }
        SpannableStringBuilder stringBuilder = SpannableHelper.buildRetweetText(context, slashList);
        // An empty chain hides the content view entirely.
        if (stringBuilder.length() == 0) {
            holder.contentTv.setVisibility(View.GONE);
        } else {
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.contentTv.setDataBean(dataBean);
            // If no width is cached yet, post queues the work on the UI thread so the width is
            // read after layout. That width is cached for every later bind, and only then is the
            // content set.
            if (contentWidth <= 0) {
                holder.contentTv.post(() -> {
                    contentWidth = holder.contentTv.getWidth();
                    holder.contentTv.setContent(stringBuilder, contentWidth);
                });
            } else {
                holder.contentTv.setContent(stringBuilder, contentWidth);
            }
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_forward_layout, viewGroup, false);
        // The first holder created seeds contentWidth from the parent's width less 30dp. For
        // example, a parent 1080 px wide with a 30dp conversion of 90 px gives 990. An unmeasured
        // parent yields a negative value, which bindItem treats as unset.
        if (contentWidth == 0) {
            contentWidth = viewGroup.getWidth() - ImageUtils.dpToPx(30.0F);
        }
        return new ItemViewHolder(view);
    }

    /**
     * Does nothing when the dynamic has no movie group. context must be an RxBaseActivity, because
     * the request is bound to its lifecycle and errors go to its showError. The request runs on
     * the io scheduler and its result is handled on the main thread.
     */
    public static void toggleWanted(DynamicDataBean bean, Context context, DynamicDetailAdapter adapter) {
        if (bean.getBasic() == null) {
            return;
        }
        int basicId = bean.getBasic().getBase_id();

        ApiManager.getApiService().updateWantStatus(basicId)
                .compose(((RxBaseActivity) context).bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // On code 200 the bean takes the server's wanted flag. The change is then
                    // announced through BroadcastSender and a local refresh broadcast with
                    // group_update set to yes, and the nested adapter redraws. Any other code
                    // shows the server message instead.
                    if (entity.code == 200) {
                        ToastUtils.showToast(context, R.string.set_want_success);
                        bean.getBasic().setIswantedbyme(entity.iswantedbyme);
                        BroadcastSender.sendWantStatus(context, basicId, entity.iswantedbyme);
                        Intent intent = new Intent("refresh");
                        intent.putExtra("group_update", "yes");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(context, entity.msg);
                    }
                }, ((RxBaseActivity) context)::showError);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int position) {
        // Uses the adapter's activity as the context for bindItem.
        bindItem(activity, itemViewHolder, dataList.get(position));
    }

    /**
     * Holds the views for one forward item. Every field except wantLayout is filled by the
     * generated binding when the holder is constructed.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        LinearLayout container;
        @BindView(R.id.tv_username)
        TextView usernameTv;
        @BindView(R.id.tv_action)
        TextView action_Tv;
        @BindView(R.id.tv_date)
        TextView dateTv;
        @BindView(R.id.tv_date2)
        TextView dateTv2;
        @BindView(R.id.tv_location)
        TextView locationTv;
        @BindView(R.id.forwardNum)
        TextView forwardNumTv;
        @BindView(R.id.commentNum)
        TextView commentNumTv;
        @BindView(R.id.fabulousNum)
        TextView fabulousNumTv;
        @BindView(R.id.img_options)
        LinearLayout mImgOptions;
        @BindView(R.id.content_tv)
        ExpandTextView contentTv;
        @BindView(R.id.img_user)
        ImageView userImg;
        @BindView(R.id.img_location)
        ImageView locationImg;
        @BindView(R.id.rv_content)
        RecyclerView contentRv;
        @BindView(R.id.ll_forward_detail)
        LinearLayout forwardLayout;
        @BindView(R.id.ll_location)
        LinearLayout locationLayout;
        @BindView(R.id.view_divider)
        View mDivider;
        @BindView(R.id.ll_layout_avatar)
        LinearLayout mLayoutAvatar;
        @BindView(R.id.view_home_page_divider)
        View mHomePageDivider;
        /**
         * Null until bindItem draws a movie group card for this holder.
         */
        RelativeLayout wantLayout;
        @BindView(R.id.btn_attention)
        TextView mBtnAttention;
        @BindView(R.id.tv_at_time)
        TextView atMeTimeTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
