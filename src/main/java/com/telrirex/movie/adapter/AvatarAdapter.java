/*
 * Shows selectable avatar images, with the check and banner overlays on the row whose position
 * equals selectedPosition. selectedPosition is public and is read only during binding. A change
 * shows only after the affected rows are bound again, so callers need to notify the adapter after
 * setting it.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.setting.KstartAvatarEntity;
import com.telrirex.movie.util.ImageUrlBuilder;

import java.util.List;

public class AvatarAdapter extends AbsRecyclerViewAdapter {

    private List<KstartAvatarEntity.DataBean> avatars;
    /**
     * -1 means nothing is selected, since no adapter position is negative.
     */
    public int selectedPosition = -1;

    public AvatarAdapter(RecyclerView recyclerView, List<KstartAvatarEntity.DataBean> avatars) {
        super(recyclerView);
        this.avatars = avatars;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Builds the image URL from the avatar name, the "avatar" kind and a 0.24f factor
            // passed to ImageUrlBuilder.
            String avatarString = ImageUrlBuilder.buildImageUrl(avatars.get(position).getAvatar(), "avatar", 0.24f);
            com.bumptech.glide.Glide.with(getContext())
                    .load(avatarString)
                    .into(itemHolder.avatar);
            // Both branches are needed: a recycled holder may still show the overlays from a row
            // that was selected before.
            if (position == selectedPosition) {
                itemHolder.setChecked(true);
            } else {
                itemHolder.setChecked(false);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        // getContext returns the parent context stored just above, so these two lines must stay in
        // this order.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_avatar, parent, false);
        return new ItemViewHolder(itemView);
    }

    public static class ItemViewHolder extends ClickableViewHolder {

        @BindView(R.id.banner)
        ImageView banner;
        @BindView(R.id.check)
        ImageView check;
        @BindView(R.id.avatar_avatar)
        ImageView avatar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * INVISIBLE, unlike GONE, keeps the overlays' space, so the row size stays the same when
         * the selection moves.
         */
        public void setChecked(boolean isChecked) {
            if (isChecked) {
                check.setVisibility(View.VISIBLE);
                banner.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.INVISIBLE);
                banner.setVisibility(View.INVISIBLE);
            }
        }
    }
}
