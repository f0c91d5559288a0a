/*
 * Renders a detail page as one RecyclerView list that mixes three row kinds, chosen by each item's
 * class: a SelectionEntity.DataBean post row, CommentEntity.DataBean reply rows, and any other
 * item as an "all replies" separator header. getItemViewType maps the class to 3, 2 or 1, and
 * onCreateViewHolder inflates the matching layout with holder classes borrowed from other
 * adapters. onBindViewHolder then casts the item back and wires its clicks. Clicks leave through
 * two listeners the host sets after construction: CommentActionListener for like, forward and
 * reply actions, and OnItemClickListener for taps on the post row. Long presses open a copy or
 * comment-options popup anchored on the row's text.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.community.forward.ForwardNavigator;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.AppConstants;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ActionPopupWindow;
import com.telrirex.movie.widget.CommentPopupWindow;
import com.telrirex.movie.widget.relation.SpannableHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MovieCommentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set through setOnCommentListener and null until then. The forward and reply-tap handlers
     * check it for null, but the post-like and reply-like handlers call it directly, so it must be
     * set before those views can be tapped.
     */
    CommentActionListener commentListener;
    /**
     * Must be an Activity, because the forward, avatar and name clicks cast it to one to start a
     * new page.
     */
    Context context;
    /**
     * The caller's list, stored by reference, not copied. A null list gives zero rows. Items that
     * are neither post nor comment beans must be DynamicDetailAdapter.SeparationItem, because the
     * header binding casts them to that.
     */
    ArrayList<Object> items;
    private OnItemClickListener itemClickListener;

    /**
     * This adapter itself calls onLikeClick, onToggleLike and onReplyClick; the popup option
     * listeners it creates are handed the adapter.
     */
    public interface CommentActionListener {
        void onLikeClick(SelectionEntity.DataBean dataBean);
        void onReplyDelete(CommentEntity.DataBean bean);
        void onToggleLike(View w, CommentEntity.DataBean dataBean);

        void onReplyClick(CommentEntity.DataBean bean);
        void onUncollectAt(int position);

        void onHideAt(int position);
        void onDeleteAt(int position);
        void onCollectAt(int position);
    }

    public interface OnItemClickListener {


        void onItemClick(View view, int position);
    }

    public MovieCommentDetailAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty page instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // These numbers must match the cases in onCreateViewHolder: 3 is the post, 2 a reply, 1
        // the separator header.
        Object item = items.get(position);
        if (item instanceof SelectionEntity.DataBean) {
            return 3;
        } else if (item instanceof CommentEntity.DataBean) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The holder class shows which row kind was created, so each branch can cast the item at
        // this position to the bean type its view type was chosen for.
        if (holder instanceof DynamicBaseAdapter.ItemViewHolder) {
            final DynamicBaseAdapter.ItemViewHolder itemHolder = (DynamicBaseAdapter.ItemViewHolder) holder;
            final SelectionEntity.DataBean bean = (SelectionEntity.DataBean) items.get(position);

            // Hides the usual publish time view and shows the alternate one.
            itemHolder.mTvPublishTime.setVisibility(View.GONE);
            itemHolder.mTvPublishTime2.setVisibility(View.VISIBLE);

            // Thins the divider to 1 pixel, since layout params heights are in pixels. The cast
            // requires the divider's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemHolder.mDivider.getLayoutParams();
            layoutParams.height = 1;
            itemHolder.mDivider.setLayoutParams(layoutParams);

            DynamicBaseAdapter.bindDynamicItem(context, bean, itemHolder);
            // Nothing happens without a comment listener. A post whose is_sync flag is false shows
            // the not_forward toast instead of opening the forward page.
            itemHolder.mTvForwardNum.setOnClickListener(view -> {

                if (commentListener != null) {
                    if (!bean.isIs_sync()) {

                        ToastUtils.showToast(context, R.string.not_forward);
                    } else {

                        ForwardNavigator.startForwardPage((Activity) context, (SelectionEntity.DataBean) items.get(position));
                    }
                }
            });

            // Reports the position captured at bind time, not the holder's current adapter
            // position.
            itemHolder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            });

            // Tints the post text pink, then centres the copy popup horizontally on it. With the
            // text at screen x 100 and 400 px wide, x is 100 + 200 = 300, and y is the text's top
            // edge.
            View.OnLongClickListener itemLongClickListener = view -> {
                int[] location = new int[2];
                itemHolder.mTvPublishContent.setBackgroundColor(context.getResources().getColor(R.color.background_pink));
                itemHolder.mTvPublishContent.getLocationOnScreen(location);
                CommentPopupWindow popup = new CommentPopupWindow(view.getContext());
                popup.show(itemHolder.mTvPublishContent, position,
                        location[0] + itemHolder.mTvPublishContent.getWidth() / 2,
                        location[1], AppConstants.OPTIONS_COPY,
                        new MovieCommentOptionsListener(this, itemHolder));
                return true;
            };

            itemHolder.itemView.setOnLongClickListener(itemLongClickListener);


            itemHolder.mTvLikeNum.setOnClickListener((view) -> {
                commentListener.onLikeClick(bean);
            });

            if (getItemViewType(position) == 3) {
                itemHolder.mTvShareText.setText(R.string.share_text);
            } else {
                itemHolder.mTvShareText.setText("");
            }
            // The options menu is built from whether the post is the user's own and whether it is
            // already collected. Picks go to MovieCommentMenuListener together with this row's
            // bind-time position.
            itemHolder.mImgOptions.setOnClickListener(view -> {
                ActionPopupWindow menu = new ActionPopupWindow(context, 1, bean.isIsme(), bean.isIscollectedbyme());
                menu.setOnItemClickListener(new MovieCommentMenuListener(this, position));
                menu.showAboveAnchor(itemHolder.mImgOptions);
            });
        } else if (holder instanceof KStarOriginalReplyCommentAdapter.AllReplyViewHolder) {
            KStarOriginalReplyCommentAdapter.AllReplyViewHolder allReplyHolder = (KStarOriginalReplyCommentAdapter.AllReplyViewHolder) holder;
            // The separator item's date field is formatted into the all_reply string to make the
            // header title.
            allReplyHolder.mAllReplyTitle.setText(context.getString(R.string.all_reply, ((DynamicDetailAdapter.SeparationItem) items.get(position)).date));
            allReplyHolder.mLineTop.setVisibility(View.VISIBLE);
        } else if (holder instanceof DynamicDetailAdapter.CommentSecondViewHolder) {
            DynamicDetailAdapter.CommentSecondViewHolder commentHolder = (DynamicDetailAdapter.CommentSecondViewHolder) holder;
            CommentEntity.DataBean bean = (CommentEntity.DataBean) items.get(position);

            // The avatar address is derived from the bean's avatar and headimgurl fields through
            // ApiRequestHelper.
            String avatarUrl = ApiRequestHelper.getAvatarUrl(bean.getAvatar(), bean.getHeadimgurl());
            // The same placeholder is used while loading and when the load fails, so a missing or
            // broken avatar still shows a neutral image.
            RequestOptions options = new RequestOptions()
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_avatar_placeholder)
                    .error(R.drawable.ic_avatar_placeholder).dontAnimate();
            Glide.with(context).load(avatarUrl)
                    .apply(options).into(commentHolder.mUserAvatar);
            commentHolder.mUserName.setText(bean.getNick_name());
            commentHolder.mCommentTime.setText(bean.getReadable_time());
            commentHolder.mLikeNum.setText(CountFormatter.formatCount(bean.getLikenum()));
            commentHolder.mCommentContent.setText(bean.getComment());
            commentHolder.mCommentContent.setText(SpannableHelper.buildTextWithAt(context,
                    bean.getComment(), bean.getAt()));
            // Both branches set the icon and the count colour, because a recycled holder may still
            // show the other state.
            if (bean.isIslikedbyme()) {
                commentHolder.mTogLike.setImageResource(R.drawable.ic_like_dynamic_detail_liked);
                commentHolder.mLikeNum.setTextColor(context.getResources().getColor(R.color.pink_main2));
            } else {
                commentHolder.mTogLike.setImageResource(R.drawable.ic_like_dynamic_detail_normal);
                commentHolder.mLikeNum.setTextColor(context.getResources().getColor(R.color.pink_main));
            }

            commentHolder.mTogLike.setOnClickListener(view -> commentListener.onToggleLike(view, bean));

            // Tapping a reply row forwards the reply to onReplyClick; with no comment listener the
            // tap does nothing.
            View.OnClickListener itemClickListener = view -> {
                if (commentListener != null) {
                    commentListener.onReplyClick(bean);
                }
            };

            // Uses the same tint and popup placement as the post row. The option set depends on
            // ownership, and the reply listener also receives this bean.
            View.OnLongClickListener itemLongClickListener = view -> {
                int[] location = new int[2];
                commentHolder.mCommentContent.setBackgroundColor(context.getResources().getColor(R.color.background_pink));
                commentHolder.mCommentContent.getLocationOnScreen(location);

                CommentPopupWindow popup = new CommentPopupWindow(view.getContext());
                // The option list depends on whether the comment is the user's own: OPTIONS_SELF
                // if so, OPTIONS_OTHER otherwise.
                popup.show(commentHolder.mCommentContent, position,
                        location[0] + commentHolder.mCommentContent.getWidth() / 2,
                        location[1], bean.isIsme() ? AppConstants.OPTIONS_SELF : AppConstants.OPTIONS_OTHER,
                        new MovieCommentReplyOptionsListener(this, commentHolder, bean));
                return true;
            };
            commentHolder.itemView.setOnClickListener(itemClickListener);
            commentHolder.itemView.setOnLongClickListener(itemLongClickListener);

            // Avatar and name taps both open the author's home page by fans_id and log the same
            // analytics event, with "comment" as its value.
            commentHolder.mUserAvatar.setOnClickListener(v -> {
                HomePageActivity.start((Activity) context, bean.getFans_id());
                MobclickAgent.onEvent(context, "personHomePage", "comment");
            });
            commentHolder.mUserName.setOnClickListener(v -> {
                HomePageActivity.start((Activity) context, bean.getFans_id());
                MobclickAgent.onEvent(context, "personHomePage", "comment");
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Each view type pairs a layout with a holder class. onBindViewHolder dispatches on that
        // holder class, so changing a pairing here means changing the matching branch there.
        switch (viewType) {
            case 2: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_detail, parent, false);
                return new DynamicDetailAdapter.CommentSecondViewHolder(view);
            }
            case 3: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_for_comment_detail, parent, false);
                return new DynamicBaseAdapter.ItemViewHolder(view);
            }
            case 1: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_header, parent, false);
                return new KStarOriginalReplyCommentAdapter.AllReplyViewHolder(view);
            }
            default:
                return null;
        }
    }

    public void setOnCommentListener(CommentActionListener listener) {
        commentListener = listener;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

}
