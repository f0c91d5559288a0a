/*
 * Shows a list of comment messages: each row holds the commenter's avatar, name, time and comment
 * text, plus a card for the item the comment belongs to. onCreateViewHolder inflates the row and
 * works out the width the reply text may use. onBindViewHolder fills the row, wires its clicks,
 * then hands the card area to fillContent, which rebuilds it on every bind from the row's dynamic.
 * Row taps go to openDetail, which picks a detail or reply screen from the dynamic's ids and type;
 * avatar, reply and want taps go to the CommentActionListener set by the caller and are skipped
 * while none is set.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.common.MapLocationActivity;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.module.home.detail.ReplyActivity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.module.user.dynamic.MovieCommentDetailActivity;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.CommentPopupMenu;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.relation.SpannableHelper;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MessageCommentAdapter extends AbsRecyclerViewAdapter {

    /**
     * Rows to show; every element is cast to CommentEntity.DataBean in onBindViewHolder, so any
     * other element type fails at bind time. The caller's list is kept as given, not copied.
     */
    private List<Object> dataList;


    /**
     * Used to start screens, show toasts and build the popup menu for a row.
     */
    private Activity activity;

    /**
     * Supplies the Context for Glide loads and color lookups during binding.
     */
    private RecyclerView recyclerView;

    private CommentActionListener commentActionListener;

    /**
     * Width in pixels handed to the reply text; stays 0 or below until onCreateViewHolder sees a
     * laid-out parent.
     */
    private int itemWidth = 0;

    /**
     * Width in pixels for forwarded comment text; static, so it is computed once from the screen
     * width and shared by every adapter instance.
     */
    public static int contentWidth;

    ItemClickListener itemClickListener;

    public MessageCommentAdapter(RecyclerView recyclerView, Activity activity, List<Object> dataList) {
        super(recyclerView);
        this.dataList = dataList;
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setCommentItemListener(CommentActionListener commentActionListener) {
        this.commentActionListener = commentActionListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListene) {
        this.itemClickListener = itemClickListene;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        // Crops to fill, caches on disk, shows the same drawable while loading and on failure, and
        // skips the fade so a reused avatar view switches at once.
        RequestOptions options = new RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_load_error)
                .error(R.drawable.img_load_error)
                .dontAnimate();
        // onCreateViewHolder only ever returns CommentItemViewHolder, so this cast holds for every
        // position.
        CommentItemViewHolder viewHolder = (CommentItemViewHolder) holder;

        CommentEntity.DataBean dataBean = (CommentEntity.DataBean) dataList.get(position);

        SelectionEntity.DataBean dynamic = dataBean.getDynamic();

        String imageUrl = ApiRequestHelper.getAvatarUrl(dataBean.getAvatar(), dataBean.getHeadimgurl());
        Glide.with(recyclerView.getContext())
                .load(imageUrl)
                .apply(options)
                .into(viewHolder.imageView);
        // Listeners are set again on every bind because holders are reused; each lambda keeps the
        // position and dataBean of this bind.
        viewHolder.imageView.setOnClickListener(v -> {
            if (commentActionListener != null) {
                commentActionListener.onAvatarClick(v, position, dataBean.getFans_id());
            }
        });

        // A positive black_type_to_ta shows the more button and the hidden label; the else branch
        // sets both back to GONE, needed because a reused holder keeps the visibility of the last
        // row it showed.
        if (dataBean.getBlack_type_to_ta() > 0) {
            viewHolder.iv_more.setVisibility(View.VISIBLE);
            viewHolder.iv_more.setOnClickListener(v -> {
                CommentPopupMenu commentPopupMenu = new CommentPopupMenu(activity, dataBean.isIs_hidden());
                commentPopupMenu.showAt(viewHolder.iv_more);
                commentPopupMenu.setOnItemClickListener(new MessageCommentActionListener(MessageCommentAdapter.this, dataBean, position));
            });
            viewHolder.tv_black.setVisibility(View.VISIBLE);
            // A hidden comment shows the hidden label and draws its text in like_num_normal;
            // otherwise the label is emptied and the text returns to text_secondary.
            if (dataBean.isIs_hidden()) {
                viewHolder.tv_black.setText(R.string.text_hidden);
                viewHolder.tv_reply_content.setTextColor(recyclerView.getContext().getResources().getColor(R.color.like_num_normal));
            } else {
                viewHolder.tv_black.setText("");
                viewHolder.tv_reply_content.setTextColor(recyclerView.getContext().getResources().getColor(R.color.text_secondary));

            }
        } else {
            viewHolder.iv_more.setVisibility(View.GONE);
            viewHolder.tv_black.setVisibility(View.GONE);
            viewHolder.tv_reply_content.setTextColor(recyclerView.getContext().getResources().getColor(R.color.text_secondary));
        }

        viewHolder.tv_other_name.setText(dataBean.getNick_name());

        viewHolder.tv_reply_content.setDataBean(dataBean);

        // The text is built from the comment and its at data and laid out to itemWidth;
        // setDataBean is called first so the view has the row's data when the content arrives.
        viewHolder.tv_reply_content.setContent(SpannableHelper.buildTextWithAt(recyclerView.getContext(), dataBean.getComment(), dataBean.getAt()), itemWidth);
        viewHolder.tv_time.setText(dataBean.getReadable_time());
        // A tap on the card area always passes false for the hidden flag, while a tap elsewhere on
        // the row passes the comment's own hidden flag.
        viewHolder.content_ll.setOnClickListener(v -> {
            openDetail(activity, dataBean.getComment_id(), dynamic, false);
        });
        viewHolder.itemView.setOnClickListener(v -> {
            openDetail(activity, dataBean.getComment_id(), dynamic, dataBean.isIs_hidden());
        });
        fillContent(activity, viewHolder, dataBean, position);
        // Re-enabled on every bind because a handled reply tap disables it, and a reused holder
        // would otherwise keep the button disabled.
        viewHolder.tv_reply.setEnabled(true);
        viewHolder.tv_reply.setOnClickListener(v -> {
            if (dynamic == null) {
                ToastUtils.showToast(R.string.dynamic_is_deleted);
                return;
            }

            // Checks run in order: a block the user set on the other side wins over a block set on
            // the user; only when neither applies and a listener exists is the button disabled and
            // the reply forwarded.
            if (dataBean.getBlack_type_to_ta() > 0) {
                ToastUtils.showToast(activity, R.string.text_unblack_first);
            } else if (dataBean.getBlack_type_to_me() > 0) {
                ToastUtils.showToast(activity, R.string.text_blacked);
            } else if (commentActionListener != null) {
                viewHolder.tv_reply.setEnabled(false);
                // contentId uses the dynamic id, or the source id when the dynamic id is 0.
                // isDynamicComment is true only when the type is 202.
                commentActionListener.onReplyClick(v, position, dataBean.getComment_id(), dataBean.getNick_name(), dataBean.getType(), dynamic.getDynamic_id() != 0 ? dynamic.getDynamic_id() : dynamic.getSource_id(), dataBean.getType() == 202);
            }
        });

        // The last row hides its divider as INVISIBLE, which keeps its space; with 5 items only
        // position 4 hides it. The count is read at bind time, so a row that stops being last
        // keeps the hidden divider until it is bound again.
        if (position == getItemCount() - 1) {
            viewHolder.mDivider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mDivider.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_comment_2, parent, false);
        // If the parent has no width yet, 0 * 0.8 minus 12 dp gives a negative value, so a later
        // create tries again. Example: a 1000 px parent with 12 dp at 36 px gives 800 - 36 = 764
        // px.
        if (itemWidth <= 0) {
            // reply text may take 80% of the list width
            itemWidth = (int) (parent.getWidth() * 0.8) - ImageUtils.dpToPx(12.0F);
            ImageUtils.dpToPx(20.0F);
        }
        return new CommentItemViewHolder(view);
    }

    static class CommentItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.imageView)
        CircleImageView imageView;

        @BindView(R.id.tv_other_name)
        TextView tv_other_name;

        @BindView(R.id.tv_reply_content)
        ExpandTextView tv_reply_content;

        @BindView(R.id.tv_time)
        TextView tv_time;

        @BindView(R.id.tv_reply)
        TextView tv_reply;

        @BindView(R.id.item_container)
        ConstraintLayout item_container;

        @BindView(R.id.content_ll)
        LinearLayout content_ll;

        @BindView(R.id.divider)
        View mDivider;

        @BindView(R.id.tv_black)
        TextView tv_black;

        @BindView(R.id.iv_more)
        ImageView iv_more;

        CommentItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Picks one of four card layouts: a placeholder with its text hidden when there is no dynamic,
     * a forwarded comment with a movie or basic card when the dynamic id is 0, a deleted notice
     * with the nickname when is_deleted is set, and otherwise a nested list showing the dynamic.
     * position is only passed on to onWantClick.
     */
    private void fillContent(Context context, @NonNull CommentItemViewHolder holder, CommentEntity.DataBean dataBean, int position) {
        SelectionEntity.DataBean dynamic = dataBean.getDynamic();
        DynamicDataBean.DynamicMovieBean movie = null;
        MovieGroupDetailEntity.DataBean basic = null;
        if (dynamic != null) {
            movie = dynamic.getMovie();
            basic = dynamic.getBasic();
        }
        // Clears the card left by the row this holder showed before; without it cards from earlier
        // binds would pile up in content_ll.
        holder.content_ll.removeAllViews();
        if (dynamic != null) {

            if (dynamic.getDynamic_id() == 0) {
                View dynamicComment = LayoutInflater.from(context).inflate(R.layout.item_message_comment_dynamic_comment, holder.content_ll, false);
                ExpandTextView tv_dynamic_comment = dynamicComment.findViewById(R.id.tv_dynamic_comment);
                // Computed on first use as the screen width minus 69 dp, then kept for later rows.
                if (contentWidth <= 0) {
                    contentWidth = ImageUtils.getScreenWidth() - ImageUtils.dpToPx(69.0F);
                }
                // Expansion is turned off, the text is the forward_content format filled with the
                // dynamic's nickname and content, and a tap opens MovieCommentDetailActivity with
                // the dynamic.
                tv_dynamic_comment.setIsCanExpand(false);
                tv_dynamic_comment.setContent(SpannableHelper.buildTextWithAt(context, String.format(context.getString(R.string.forward_content), dynamic.getNick_name(), dynamic.getContent()), dynamic.getAt()), contentWidth);
                tv_dynamic_comment.setOnClickListener(v -> MovieCommentDetailActivity.start((Activity) context, dynamic, 1));

                holder.content_ll.addView(dynamicComment, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Looked up through holder.content_ll, so ll_forward_content is found only because
                // dynamicComment was added just above; the movie or basic card goes inside it.
                LinearLayout content_ll = holder.content_ll.findViewById(R.id.ll_forward_content);
                // A movie card takes precedence; the basic card is used only when the dynamic has
                // no movie.
                if (movie != null) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_message_comment_3, null);

                    final int movie_id = movie.getMovie_id();
                    // An empty year leaves the real name alone; otherwise the title reads as the
                    // real name followed by the year in parentheses.
                    String movie_show_name = TextUtils.isEmpty(movie.getYear()) ? movie.getReal_name() : String.format("%s (%s)", movie.getReal_name(), movie.getYear());
                    ((TextView) view.findViewById(R.id.tv_title)).setText(movie_show_name);


                    ((TextView) view.findViewById(R.id.tv_summary)).setText(movie.getName());
                    String moviePosterUrl = ImageUrlBuilder.buildImageUrl(movie.getCover(), "movie", 0.5f);

                    Glide.with(context)
                            .load(moviePosterUrl)
                            .into((ImageView) view.findViewById(R.id.poster));
                    // The whole forward area, not just the card, opens KStarOriginalDetailActivity
                    // for this movie id.
                    content_ll.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    content_ll.setOnClickListener(v -> {
                        KStarOriginalDetailActivity.start((Activity) context, movie_id, 0, false, 0, 0, "", 0);
                    });
                } else if (basic != null) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_message_comment, null);
                    final int base_id = basic.getBase_id();
                    SpannableString name = new SpannableString(AppUtils.getJoinedText(basic.getReal_name(), basic.getYear()));
                    ForegroundColorSpan yearColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_secondary));
                    // The span starts where the real name ends and runs to the end of the joined
                    // text, so only what follows the name gets text_secondary; with a name of
                    // length 4 in a joined text of length 10, characters 4 to 9 are recolored.
                    name.setSpan(yearColorSpan, basic.getReal_name().length(), name.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) dynamicComment.findViewById(R.id.tv_title)).setText(name);
                    ((TextView) view.findViewById(R.id.tv_summary)).setText(String.format("%s  %s  %s",
                            TextUtils.join("/", basic.getMade_in()),
                            basic.getLength(),
                            basic.getRelease_date()));
                    String moviePosterUrl = ImageUrlBuilder.buildImageUrl(basic.getPoster(), "poster", 0.2f);
                    // Rounds every corner of the poster with radius 10 and margin 0.
                    Glide.with(context)
                            .load(moviePosterUrl)
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL)))
                            .into((ImageView) view.findViewById(R.id.poster));


                    RelativeLayout rl_want_button = dynamicComment.findViewById(R.id.rl_want_button);
                    RelativeLayout rl_want = dynamicComment.findViewById(R.id.rl_want);
                    ImageView iv_watched = dynamicComment.findViewById(R.id.iv_watched);
                    // Watched wins over wanted: watched shows only iv_watched; wanted but not
                    // watched shows rl_want; neither shows rl_want_button. Each branch sets all
                    // shown views, so reused layouts carry no old state.
                    if (basic.isIsviewedbyme()) {
                        iv_watched.setVisibility(View.VISIBLE);
                        rl_want_button.setVisibility(View.GONE);
                        rl_want.setVisibility(View.GONE);
                    } else {
                        iv_watched.setVisibility(View.GONE);
                        if (basic.isIswantedbyme()) {
                            rl_want.setVisibility(View.VISIBLE);
                            rl_want_button.setVisibility(View.GONE);
                        } else {
                            rl_want.setVisibility(View.GONE);
                            rl_want_button.setVisibility(View.VISIBLE);
                        }
                    }
                    rl_want_button.setOnClickListener(v -> {
                        // Clicks that ClickThrottle counts as rapid are dropped, so repeated taps
                        // do not fire onWantClick more than once.
                        if (commentActionListener != null && !ClickThrottle.isRapidClick()) {
                            commentActionListener.onWantClick(v, position);
                        }
                    });
                    content_ll.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // A tap anywhere in the forward area opens MovieDetailActivity for this base
                    // id.
                    content_ll.setOnClickListener(v -> {
                        MovieDetailActivity.start(context, base_id);
                    });
                }
            } else if (dynamic.isIs_deleted()) {
                View dynamicDeleted = LayoutInflater.from(context).inflate(R.layout.item_message_comment_dynamic_deleted, null);
                TextView tv_deleted_content = dynamicDeleted.findViewById(R.id.tv_deleted_content);
                // The notice shows only the dynamic's nickname through the nickname_colon format.
                tv_deleted_content.setText(String.format(context.getString(R.string.nickname_colon), dynamic.getNick_name()));
                holder.content_ll.addView(dynamicDeleted, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // The dynamic is wrapped in a one-item list so DynamicDetailAdapter can draw it
                // inside this row; of its callbacks only item, want and location taps act, the
                // rest are left empty.
                ArrayList<Object> list = new ArrayList<>();
                list.add(dynamic);
                DynamicDetailAdapter dynamicDetailAdapter = new DynamicDetailAdapter((Activity) context, list, 2, MessageCommentAdapter.class.getName(), 20);
                dynamicDetailAdapter.setOnItemClickListener(new DynamicDetailAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int index) {
                        // Opens the dynamic's detail with 0 passed for both the comment id and the
                        // last argument.
                        DynamicDetailActivity.startWithCommentId((Activity) context, dynamic, 0, 0);
                    }

                    @Override
                    public void onWantClick(View view, int index) {
                        if (commentActionListener != null) {
                            // Reports the outer comment row's position, not the nested index,
                            // which is always 0 in this one-item list.
                            commentActionListener.onWantClick(view, position);
                        }
                    }

                    @Override
                    public void onLocationClick(View view, double latitude, double longitude) {
                        // Opens MapLocationActivity with the coordinates as double extras under
                        // the keys latitude and longitude.
                        Intent intent = new Intent(context, MapLocationActivity.class);
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onAttentionClick(View view, int index) {

                    }

                    @Override
                    public void onLikeClick(View view, int index) {

                    }

                    @Override
                    public void onCommentClick(View view, int index) {

                    }

                    @Override
                    public void onCollectAt(int index) {

                    }

                    @Override
                    public void onHideAt(int index) {

                    }

                    @Override
                    public void onUncollectAt(int index) {

                    }

                    @Override
                    public void onVisibilityAt(int index) {

                    }

                    @Override
                    public void onDeleteAt(int index) {

                    }

                    @Override
                    public void onSeparationToggle(View view, int index, boolean isFold) {

                    }
                });
                View viewDynamic = LayoutInflater.from(context).inflate(R.layout.item_message_comment_view_dynamic, null);

                holder.content_ll.addView(viewDynamic, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // This local shadows the adapter's recyclerView field; the nested list gets its
                // own vertical LinearLayoutManager before the adapter is set.
                RecyclerView recyclerView = viewDynamic.findViewById(R.id.rv_forward_dynamics);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(dynamicDetailAdapter);
            }

        } else {
            // Without a dynamic the deleted layout is shown with its text hidden, since there is
            // no nickname to show.
            View dynamicDeleted = LayoutInflater.from(context).inflate(R.layout.item_message_comment_dynamic_deleted, null);
            dynamicDeleted.findViewById(R.id.tv_deleted_content).setVisibility(View.GONE);
            holder.content_ll.addView(dynamicDeleted, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Does nothing except show a toast when dynamic is null. Nothing happens when both dynamic
     * id and comment id are 0, or when the type is not 200, 201 or 202.
     */
    private void openDetail(Activity activity, int commentId, DynamicDataBean dynamic, boolean isHiddeComment) {
        if (dynamic == null) {
            ToastUtils.showToast(R.string.dynamic_is_deleted);
            return;
        }
        // A nonzero dynamic id opens the dynamic reply screen for type 202, with the dynamic's
        // comment id and this commentId, and the dynamic detail with commentId and the hidden flag
        // for every other type.
        if (dynamic.getDynamic_id() != 0) {
            if (dynamic.getType() == 202) {
                ReplyActivity.startDynamicReply(activity, R.string.comments_all, dynamic.getComment_id(), dynamic.getNick_name(), commentId, dynamic);
            } else {
                DynamicDetailActivity.startWithHiddenComment(activity, dynamic, commentId, isHiddeComment);
            }
        } else {
            // With a dynamic id of 0, the reply_id branches behave the same for types 200 and 201
            // and differ only for 202: without a reply id the dynamic detail opens at commentId,
            // with one the dynamic reply screen opens. Example: comment id 5, reply id 0, type 201
            // and base id 9 open the movie detail reply with 5 and 9.
            if (dynamic.getComment_id() != 0) {
                if (dynamic.getReply_id() == 0) {
                    if (dynamic.getType() == 200) {
                        if (dynamic.getMovie() == null || dynamic.getMovie().getMovie_id() == 0) {
                            // runOnUiThread runs the toast at once when already on the main thread
                            // and posts it otherwise.
                            activity.runOnUiThread(() -> ToastUtils.showToast(R.string.page_is_deleted));
                        } else {
                            // A movie id of 0 counts as missing, as does a missing movie; the call
                            // carries both comment ids and the dynamic's two block flags.
                            KStarOriginalDetailActivity.start(activity, dynamic.getMovie().getMovie_id(), 0, false, dynamic.getComment_id(), commentId, "", 2, false, dynamic.getBlack_type_to_ta(), dynamic.getBlack_type_to_me());
                        }
                    } else if (dynamic.getType() == 201) {
                        if (dynamic.getBasic() == null || dynamic.getBasic().getBase_id() == 0) {
                            activity.runOnUiThread(() -> ToastUtils.showToast(R.string.page_is_deleted));
                        } else {
                            ReplyActivity.startMovieDetailReply(activity, R.string.comments_all, dynamic.getComment_id(), "", commentId, dynamic.getBasic().getBase_id());
                        }
                    } else if (dynamic.getType() == 202) {
                        DynamicDetailActivity.startWithCommentId(activity, dynamic, commentId, 0);
                    }
                } else {
                    if (dynamic.getType() == 200) {
                        if (dynamic.getMovie() == null || dynamic.getMovie().getMovie_id() == 0) {
                            activity.runOnUiThread(() -> ToastUtils.showToast(R.string.page_is_deleted));
                        } else {
                            KStarOriginalDetailActivity.start(activity, dynamic.getMovie().getMovie_id(), 0, false, dynamic.getComment_id(), commentId, "", 2, false, dynamic.getBlack_type_to_ta(), dynamic.getBlack_type_to_me());
                        }
                    } else if (dynamic.getType() == 201) {
                        if (dynamic.getBasic() == null || dynamic.getBasic().getBase_id() == 0) {
                            activity.runOnUiThread(() -> ToastUtils.showToast(R.string.page_is_deleted));
                        } else {
                            ReplyActivity.startMovieDetailReply(activity, R.string.comments_all, dynamic.getComment_id(), "", commentId, dynamic.getBasic().getBase_id());
                        }
                    } else if (dynamic.getType() == 202) {
                        ReplyActivity.startDynamicReply(activity, R.string.comments_all, dynamic.getComment_id(), dynamic.getNick_name(), commentId, dynamic);
                    }
                }
            }
        }
    }

    /**
     * Callbacks to the screen that hosts the list; each position is the row's position at the time
     * it was bound.
     */
    public interface CommentActionListener {
        void onReplyClick(View v, int position, int commentId, String nickName, int type, int contentId, boolean isDynamicComment);

        void onAvatarClick(View view, int position, int fansId);

        void onWantClick(View v, int position);
    }

    /**
     * Set through setItemClickListener; each callback carries a comment id and a row position.
     */
    public interface ItemClickListener {
        void onDeleteClick(int commentId, int position);

        void onHiddenToggle(int commentId, int position, boolean is_hidden);
    }
}
