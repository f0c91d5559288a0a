/*
 * Shows users as rows with a round avatar and a nickname. Rows are inflated from item_at_user and
 * filled from the beans list. The base adapter's bind step runs afterwards. The context that Glide
 * uses is the one stored while a row is created, so binding depends on onCreateViewHolder having
 * run first.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.attention.AttentionedEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AtUserAdapter extends AbsRecyclerViewAdapter {
    /**
     * Starts as an empty list, so getItemCount can call size() without a null check.
     */
    private List<AttentionedEntity.DataBean> beans = new ArrayList<>();

    /**
     * Protected, so only subclasses or code in the same package can create it; no RecyclerView is
     * passed to the base class.
     */
    protected AtUserAdapter() {
        super(null);
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        // With an empty list the row is left unfilled, but the base class's bind below still runs.
        if (holder instanceof ItemViewHolder && beans.size() > 0) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            AttentionedEntity.DataBean bean = beans.get(position);
            // ApiRequestHelper picks the avatar URL from the bean's two avatar fields.
            String url = ApiRequestHelper.getAvatarUrl(bean.getAvatar(), bean.getHeadimgurl());
            // Caches on disk, shows img_load_error both while loading and on failure, and turns
            // off the fade so recycled rows switch images at once.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.img_load_error)
                    .error(R.drawable.img_load_error)
                    .dontAnimate();
            // getContext returns the context stored in onCreateViewHolder.
            com.bumptech.glide.Glide.with(getContext())
                    .load(url)
                    .apply(options)
                    .into(itemHolder.mAvatar);
            itemHolder.mName.setText(bean.getNick_name());
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saves the parent's context in the base adapter; onBindViewHolder reads it back for
        // Glide.
        setContext(parent.getContext());
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_user, parent, false);
        return new ItemViewHolder(itemView);
    }

    public static class ItemViewHolder extends ClickableViewHolder {

        @BindView(R.id.at_user_avatar)
        CircleImageView mAvatar;
        @BindView(R.id.name)
        TextView mName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
