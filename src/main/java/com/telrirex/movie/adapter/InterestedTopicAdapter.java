/*
 * Shows recommended topics, each with an owner's name and avatar or a hint to become the owner.
 * The first four rows get their own backgrounds and later rows get back the background the layout
 * was inflated with. Clicks go to an optional listener set through setOnItemClickListener, which
 * receives the row's position.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;

import java.util.List;

public class InterestedTopicAdapter extends RecyclerView.Adapter<InterestedTopicAdapter.ItemViewHolder> {

    private Context context;
    private List<HotTopicBean> topics;
    /**
     * May be null; clicks are ignored until setOnItemClickListener supplies a listener.
     */
    private OnItemClickListener itemClickListener;

    public InterestedTopicAdapter(Context context, List<HotTopicBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    /**
     * position is captured when the row is bound, so the click reports that value; if items move
     * without a rebind, the reported position is stale.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        HotTopicBean recommendedTopic = topics.get(position);
        holder.mTvTopic.setText(String.format("%c%s%c", '#', recommendedTopic.getTopic(), '#'));
        // Both branches set the name and the image, so a recycled row never shows the previous
        // topic's owner.
        if (recommendedTopic.isHas_topic_owner()) {
            holder.mTvUser.setText(recommendedTopic.getNick_name());
            String url = ApiRequestHelper.getAvatarUrl(recommendedTopic.getAvatar(), recommendedTopic.getHeadimgurl());
            ApiRequestHelper.loadAvatar(holder.mImgUser, true, url);
        } else {
            holder.mTvUser.setText(R.string.become_owner_hint);
            holder.mImgUser.setImageResource(R.drawable.ic_default_user);
        }
        // The first four items each get their own background
        if (position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_interested_topic_1);
        } else if (position == 1) {
            holder.itemView.setBackgroundResource(R.drawable.bg_interested_topic_2);
        } else if (position == 2) {
            holder.itemView.setBackgroundResource(R.drawable.bg_interested_topic_3);
        } else if (position == 3) {
            holder.itemView.setBackgroundResource(R.drawable.bg_interested_topic_4);
        } else {
            holder.itemView.setBackground(holder.mDefaultBackground);
        }
        holder.itemView.setOnClickListener(v -> {
            // Checked at click time, so a listener set after binding still gets the clicks.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's Context; every row shares this one layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_interested_topic, parent, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_topic_user)
        ImageView mImgUser;
        @BindView(R.id.tv_user)
        TextView mTvUser;
        @BindView(R.id.tv_topic)
        TextView mTvTopic;
        /**
         * Captured in the constructor, before any bind has changed the background, so it stays the
         * layout's own background.
         */
        Drawable mDefaultBackground;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mDefaultBackground = itemView.getBackground();
        }
    }

    /**
     * Receives the clicked view and the position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
