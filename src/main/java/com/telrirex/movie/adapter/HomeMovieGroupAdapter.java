/*
 * Feeds movie-group items to a looping RecyclerView. onCreateViewHolder inflates
 * item_home_movie_group and binds its views through ButterKnife in the holder. bindItem fills each
 * row with a poster loaded by Glide and the movie name, both read from the data list the loop
 * adapter base class holds. Taps on the cover are forwarded, as a position, to the listener set
 * through setOnItemClickListener.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.widget.LoopRecyclerView;

public class HomeMovieGroupAdapter extends LoopRecyclerView.LoopAdapter<RecyclerView.ViewHolder> {

    private ItemClickListener itemClickListener;
    private Activity activity;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder in this adapter only creates
        // MovieGroupItemViewHolder.
        final MovieGroupItemViewHolder groupViewHolder = (MovieGroupItemViewHolder) holder;
        String movieImage = ImageUrlBuilder.buildImageUrl(data.get(position).getPoster(), "poster", 1.0F);
        Glide.with(groupViewHolder.mImgCover.getContext()).load(movieImage).into(groupViewHolder.mImgCover);
        groupViewHolder.mTvName.setText(data.get(position).getReal_name());

        // The listener field is read at tap time, so a listener set after binding still gets taps;
        // the position is the one bindItem received, captured when the row was bound.
        groupViewHolder.mImgCover.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just the position, so an id names a slot rather than a particular movie.
        return position;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_movie_group, parent, false);
        // Every row starts at 70% opacity, and nothing in this adapter changes the alpha
        // afterwards.
        view.setAlpha(0.7f);
        return new MovieGroupItemViewHolder(view);
    }

    static class MovieGroupItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        @BindView(R.id.img_cover)
        ImageView mImgCover;
        @BindView(R.id.tv_movie_name)
        TextView mTvName;

        MovieGroupItemViewHolder(View view) {
            super(view);
            // Fills mImgCover and mTvName through the matching _ViewBinding class, which throws if
            // either id is missing from the layout.
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
