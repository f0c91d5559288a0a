/*
 * Shows movie entries in a RecyclerView, each row with a cover, a number, a name and an info line.
 * The adapter keeps a reference to the caller's list and changes it in place: addMovies appends to
 * it and clear empties it, and each is followed by a full redraw. appendMovies only forwards to
 * addMovies. The cover size is computed once in the constructor from the screen width and reused
 * for every bind.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.movie.MovieListEntity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;

import java.util.List;

public class KStarDetailAdapter extends AbsRecyclerViewAdapter {

    private List<MovieListEntity.ListBean> movies;
    private int cellWidth, cellHeight;

    public KStarDetailAdapter(RecyclerView recyclerView, List<MovieListEntity.ListBean> movies) {
        super(recyclerView);
        this.movies = movies;
        initSize();
    }

    private void initSize() {
        cellWidth = (int) (ImageUtils.getScreenWidth() * 0.4);
        // The height keeps a 150:86 ratio to the width; with a 1080-pixel screen width, the width
        // is 432 and the height is 432*86/150 = 247 after integer division.
        cellHeight = cellWidth * 86 / 150;
    }

    public void appendMovies(List<MovieListEntity.ListBean> _movies) {
        addMovies(_movies);
    }

    public void clear() {
        movies.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        setContext(viewGroup.getContext());
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_kstar_movie, viewGroup, false);
        return new ColumnItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        ColumnItemViewHolder itemHolder = (ColumnItemViewHolder) holder;
        final MovieListEntity.ListBean movie = movies.get(position);

        // A new fixed-size layout is set on each bind, so every cover, whether recycled or new,
        // gets the same box.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cellWidth, cellHeight);
        itemHolder.mCover.setLayoutParams(lp);

        String url = ImageUrlBuilder.buildImageUrl(movie.getCover(), "movie", 0.33F);
        ApiRequestHelper.loadAvatar(itemHolder.mCover, false, url);

        // Info is the real name alone when the year is null or empty, otherwise "real name
        // (year)".
        String info = TextUtils.isEmpty(movie.getYear()) ? movie.getReal_name() : String.format("%s (%s)", movie.getReal_name(), movie.getYear());
        itemHolder.mName.setText(movie.getName());
        itemHolder.mInfo.setText(info);

        itemHolder.mNumber.setText(movie.getNumber());

        // Hands the holder to the base adapter once the row's views are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public class ColumnItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mCover;
        @BindView(R.id.tv_number)
        TextView mNumber;
        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.tv_info)
        TextView mInfo;

        ColumnItemViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the matching view-binding class; without this
            // line they stay null.
            ButterKnife.bind(this, view);
        }
    }

    public void addMovies(List<MovieListEntity.ListBean> _movies) {
        movies.addAll(_movies);
        notifyDataSetChanged();
    }
}
