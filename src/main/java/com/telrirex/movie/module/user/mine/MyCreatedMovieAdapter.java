/*
 * Shows the user's created movie groups in a RecyclerView, each row with a cover, a name, a movie
 * count and a lock icon. View types 0 and 1 both inflate the row layout and bind as
 * ItemViewHolder, while type 2 inflates the other layout and binds as EmptyViewHolder. Rows are
 * read from the package-visible movieGroups field, which this class never assigns; getItemCount
 * treats a null list as no rows.
 */
package com.telrirex.movie.module.user.mine;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.util.ImageUrlBuilder;

import java.util.List;

public class MyCreatedMovieAdapter extends AbsRecyclerViewAdapter {
    List<MovieGroupEntity.DataBean> movieGroups;

    @Override
    public void onBindViewHolder(@NonNull final ClickableViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            if (movieGroups.size()>0){
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                MovieGroupEntity.DataBean movieGroup = movieGroups.get(position);
                String url = ImageUrlBuilder.buildImageUrl(movieGroup.getCover(), "poster", 0.33F);
                // The cover is center-cropped with full disk caching, uses the error drawable both
                // as placeholder and on failure, and skips the fade animation.
                RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.img_load_error).error(R.drawable.img_load_error).dontAnimate();
                com.bumptech.glide.Glide.with(getContext()).load(url).apply(options).into(viewHolder.mCover);
                viewHolder.mGroupName.setText(movieGroup.getName());
                // A positive originalnum shows both counts in one string; otherwise only the total
                // movienum is shown.
                if (movieGroup.getOriginalnum()>0){
                    viewHolder.mMovieNum.setText(getContext().getString(R.string.text_movie_number, movieGroup.getMovienum(),movieGroup.getOriginalnum()));
                }else {
                    viewHolder.mMovieNum.setText(getContext().getString(R.string.text_all_movie_number, movieGroup.getMovienum()));
                }
                // Status 1 shows the lock icon and any other value hides it.
                if (movieGroup.getStatus() == 1) {
                    viewHolder.mLock.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mLock.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
            // The empty holder only sets its message; the layout supplies everything else.
            emptyHolder.mText.setText(R.string.text_empty_movie_group);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return movieGroups == null ? 0 : movieGroups.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 0, other positions within the list get type 1, and anything else or
        // an empty list gets type 2; types 0 and 1 build the same holder.
        if (movieGroups.size()>0){
            if (position == 0) {
                return 0;
            }else if (position>0&& position<movieGroups.size()) {
                return 1;
            } else {
                return 2;
            }
        }else {
            return 2;
        }

    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        if (viewType == 0||viewType==1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_favorite_movie_2, parent, false);
            return new ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_favorite_movie, parent, false);
            return new EmptyViewHolder(v);
        }
    }

    /**
     * Passes null as the RecyclerView to the base class.
     */
    protected MyCreatedMovieAdapter() {
        super(null);
    }

    public static class ItemViewHolder extends ClickableViewHolder {

        @BindView(R.id.cover)
        ImageView mCover;
        @BindView(R.id.tv_group_name)
        TextView mGroupName;
        @BindView(R.id.tv_movie_num)
        TextView mMovieNum;
        @BindView(R.id.lock)
        ImageView mLock;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }

    public static class EmptyViewHolder extends ClickableViewHolder {

        @BindView(R.id.tv_text)
        TextView mText;

        public EmptyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }


}
