/*
 * RecyclerView adapter listing the user's collected movie groups. getItemViewType returns 0 for
 * positions inside the group list and 2 beyond it; onCreateViewHolder maps type 0 to a poster row
 * and any other type to an empty-message row, and onBindViewHolder fills whichever holder it gets
 * before handing off to the base adapter. The item count equals the list size, or 0 while the list
 * is null, and setContext runs in onCreateViewHolder before any bind because binding reads
 * getContext for Glide and string formatting.
 */
package com.telrirex.movie.module.user.mine;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.movie.CollectedMovieGroupEntity;
import com.telrirex.movie.util.ImageUrlBuilder;

import java.util.List;

public class MyFavoriteMovieAdapter extends AbsRecyclerViewAdapter {
    /**
     * Group list read by every count, type and bind call; it is package-visible and is not set by
     * the constructor.
     */
    List<CollectedMovieGroupEntity.DataBean> favoriteGroups;

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        if (viewType != 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_favorite_movie, parent ,false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_favorite_movie_2, parent ,false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            if (favoriteGroups.size() > 0) {
                ItemViewHolder vh = (ItemViewHolder) holder;
                CollectedMovieGroupEntity.DataBean bean = favoriteGroups.get(position);
                // The cover key is turned into a poster URL at a 0.33 scale, then loaded
                // center-cropped with the error drawable shown both while loading and on failure,
                // cached on disk in every form.
                String cover = ImageUrlBuilder.buildImageUrl(bean.getCover(), "poster", 0.33f);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.img_load_error)
                        .error(R.drawable.img_load_error)
                        .dontAnimate();
                Glide.with(getContext())
                        .load(cover)
                        .apply(options)
                        .into(vh.mCover);
                vh.mGroupName.setText(bean.getName());

                // A positive original count picks text_movie_number with both movienum and
                // originalnum; zero or negative falls back to text_all_movie_number with movienum
                // alone.
                if (bean.getOriginalnum() > 0) {
                    vh.mMovieNum.setText(getContext().getString(R.string.text_movie_number,
                            bean.getMovienum(),
                            bean.getOriginalnum()));
                }
                else {
                    vh.mMovieNum.setText(getContext().getString(R.string.text_all_movie_number, bean.getMovienum()));
                }

                vh.mByName.setText(bean.getNick_name());
                // Status 1 shows the lock icon; any other status hides it with GONE, so a recycled
                // row never keeps a previous group's lock.
                if (bean.getStatus() == 1) {
                    vh.mLock.setVisibility(View.VISIBLE);
                }
                else {
                    vh.mLock.setVisibility(View.GONE);
                }
                vh.mLayoutBy.setVisibility(View.VISIBLE);
            }
        }
        else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder vh = (EmptyViewHolder) holder;
            vh.mText.setText(R.string.text_empty_movie_group);
        }
        // The base class bind runs for both holder types, after the row's own fields are filled.
        super.onBindViewHolder(holder, position);

    }

    @Override
    public int getItemViewType(int position) {

        if (position < favoriteGroups.size()) {
            return 0;
        }
        else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return favoriteGroups == null ? 0 : favoriteGroups.size();
    }

    /**
     * Passes null to the base constructor, so no RecyclerView is handed over at construction.
     */
    protected MyFavoriteMovieAdapter() {
        super(null);
    }

    public static class ItemViewHolder extends ClickableViewHolder {

        @BindView(R.id.img_cover)
        ImageView mCover;
        @BindView(R.id.movie_group_name)
        TextView mGroupName;
        @BindView(R.id.movie_num)
        TextView mMovieNum;
        @BindView(R.id.lock)
        ImageView mLock;
        @BindView(R.id.layout_by)
        LinearLayout mLayoutBy;
        @BindView(R.id.tv_by_name)
        TextView mByName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class EmptyViewHolder extends ClickableViewHolder {
        @BindView(R.id.text)
        TextView mText;
        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
