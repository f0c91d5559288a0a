/*
 * Feeds a staggered grid of moment cards in which null entries in the moments list stand for
 * non-data rows. getItemViewType maps a null at position 0 or 1 to a recommend row, any other null
 * to a loading row, and real entries to cards. onBindViewHolder fills the cards, wires clicks to a
 * MomentClickListener and decides which rows span the full width. addLoadingItem and
 * removeLoadingItem append and remove a null loading row while tracking its index in
 * loadingPosition, and refreshMoments and appendMoments replace or extend the shared list with
 * matching change notices.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.calendar.MomentEntity;
import com.telrirex.movie.util.CountFormatter;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class StaticMomentFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface MomentClickListener {
        void onRecommendClick();

        void onLikeClick(MomentEntity.DataBean item);

        void onCoverClick(MomentEntity.DataBean item);
    }

    private Context context;
    private List<MomentEntity.DataBean> moments;
    private MomentClickListener listener;
    /**
     * True while a loading placeholder is in the list; it stops addLoadingItem from adding a
     * second one.
     */
    private boolean loadingMore = false;
    /**
     * Index of the loading null, valid only while loadingMore is true.
     */
    private int loadingPosition = 0;

    public StaticMomentFragmentAdapter(Context context, List<MomentEntity.DataBean> moments) {
        this.context = context;
        this.moments = moments;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return (moments != null) ? moments.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are placeholders: type 1 is the recommend row, type 3 the loading row and
        // type 2 a real moment card.
        if (moments.get(position) == null) {
            if (position == 0 || position == 1) {
                return 1;
            }
            return 3;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        boolean isRecommend = holder instanceof RecommendViewHolder;
        if (isRecommend) {
            ((RecommendViewHolder) holder).itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onRecommendClick();
                }
            });
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            MomentEntity.DataBean dataBean = moments.get(position);
            // Scales the still through ImageUrlBuilder with the factor 0.33 before loading it into
            // the cover.
            String imageUrl = ImageUrlBuilder.buildImageUrl(dataBean.getImage(), "still", 0.33f);

            // Sets two columns with 30dp of total spacing; for example, on a 1080px screen at
            // density 3, (1080 - 90) / 2 gives 495px per card, and the cover height follows the
            // ratio of the entry's width and height.
            int width = (ImageUtils.getScreenWidth() - ImageUtils.dpToPx(30.0f)) / 2;
            ImageUtils.loadImageWithRatio(itemViewHolder.mImgCover, imageUrl, width, dataBean.getWidth(), dataBean.getHeight());

            String imageAvatar = ApiRequestHelper.getAvatarUrl(dataBean.getAvatar(), dataBean.getHeadimgurl());
            ApiRequestHelper.loadAvatar(itemViewHolder.mImgAvatar, true, imageAvatar);
            itemViewHolder.mImgAvatar.setOnClickListener(view -> {
                // The cast requires the adapter to have been built with an Activity as its
                // context.
                HomePageActivity.start((Activity) context, dataBean.getFans_id());
                MobclickAgent.onEvent(context, "personHomePage", "moments");
            });
            itemViewHolder.mTvNickName.setText(dataBean.getNick_name());

            itemViewHolder.mTvLikeNum.setText(CountFormatter.formatCount(dataBean.getLikenum()));

            itemViewHolder.mImgLike.setOnClickListener(view -> {
                // When needLogin reports true, the click stops here and the listener is never
                // called.
                if (LoginChecker.needLogin(context, false)) {
                    return;
                }
                if (listener != null) {
                    listener.onLikeClick(dataBean);
                }
            });
            // The icon and the count color are set on every bind, because recycled holders keep
            // the previous entry's state.
            itemViewHolder.mImgLike.setImageResource(dataBean.isIslikedbyme() ? R.drawable.ic_liked : R.drawable.ic_like);
            itemViewHolder.mTvLikeNum.setTextColor(dataBean.isIslikedbyme() ?
                    context.getResources().getColor(R.color.red) :
                    context.getResources().getColor(R.color.black_87));

            itemViewHolder.mImgCover.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onCoverClick(dataBean);
                }
            });
        }

        // Loading rows and the leading recommend row span the full width of the staggered grid
        if (moments.get(position) == null && (holder instanceof LoadingViewHolder ||
                (position == 0 && isRecommend))) {
            // Only a loading row, or a recommend row at position 0, spans both columns; a
            // recommend row at position 1 stays one column wide.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
            }
        } else {
            // Full span is reset to false for every other row, since a recycled holder may still
            // carry it from a full-width row.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(false);
                holder.itemView.setLayoutParams(layoutParams);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 falls to the default branch, as does any type other than 1 and 3.
        switch (viewType) {
            case 1:
                View recommend = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_moment_item_recommend, parent, false);
                return new RecommendViewHolder(recommend);
            case 3:
                View loading = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_moment_item_loading, parent, false);
                return new LoadingViewHolder(loading);
            default:
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_moment_item, parent, false);
                return new ItemViewHolder(item);
        }
    }

    public void setOnItemClickListener(MomentClickListener listener) {
        this.listener = listener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_cover) ImageView mImgCover;
        @BindView(R.id.iv_avatar) ImageView mImgAvatar;
        @BindView(R.id.tv_nick_name) TextView mTvNickName;
        @BindView(R.id.iv_like) ImageView mImgLike;
        @BindView(R.id.tv_like_num) TextView mTvLikeNum;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class RecommendViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_recommend) TextView mTvRecommend;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
            // The loading layout has no bound fields, so this bind has nothing to set.
            ButterKnife.bind(this, itemView);
        }
    }

    public void removeLoadingItem() {
        // Does nothing unless a loading row exists and its recorded index still lies inside the
        // list.
        if (loadingMore) {
            if (loadingPosition < moments.size()) {
                loadingMore = false;
                // Removes by index, so no entries may be inserted ahead of the placeholder between
                // addLoadingItem and this call.
                moments.remove(loadingPosition);
                notifyItemRemoved(loadingPosition);
            }
        }
    }

    public void refreshMoments(List<MomentEntity.DataBean> newData) {
        // The full-change notice after clearing lets the following range insert start at position
        // 0 of an empty list; the loading flag is reset because the cleared list no longer holds a
        // placeholder.
        moments.clear();
        loadingMore = false;
        notifyDataSetChanged();
        appendMoments(newData);
    }

    public void appendMoments(List<MomentEntity.DataBean> newData) {
        int originalSize = moments.size();
        moments.addAll(newData);
        // Announces only the new range, starting at the old size; for example, 10 entries plus 5
        // new ones inserts positions 10 to 14.
        notifyItemRangeInserted(originalSize, newData.size());
    }

    public void addLoadingItem() {
        if (!loadingMore) {
            loadingMore = true;
            // The placeholder is appended at the end, so its index is the size before the add.
            loadingPosition = moments.size();
            moments.add(null);
            notifyItemInserted(loadingPosition);
        }
    }

    public boolean isLoading() {
        return loadingMore;
    }
}
