/*
 * Feeds a movie search grid whose row 0 is a header with a switch, followed by one row per movie
 * or, after an empty result, a single placeholder row. getItemViewType maps positions to types 0,
 * 1 and 2, and onCreateViewHolder inflates one layout per type. onCreateViewHolder also records
 * the context that onBindViewHolder later uses for colors and navigation, and getSpanSize gives
 * each movie a third of a header's width. Taps on collect, dislike, watched and the header switch
 * go to one MovieActionListener, while editMode and selectedId decide which row shows its edit
 * layout.
 */
package com.telrirex.movie.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.search.MovieInfo;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.suke.widget.SwitchButton;

import java.util.List;

public class MovieSearchAdapter extends AbsRecyclerViewAdapter {
    /**
     * Holds the list object it was given, so clear() empties the caller's list too.
     */
    private List<MovieInfo.DataBean> movies;

    /**
     * While true, only the row whose base_id equals selectedId shows its edit layout, and a poster
     * tap leaves edit mode instead of opening details.
     */
    private boolean editMode = false;

    private String selectedId;

    /**
     * Set to 1 only when setMovies receives an empty list, which adds the placeholder row; clear()
     * and a non-empty setMovies reset it to 0.
     */
    private int emptyCount = 0;

    public MovieSearchAdapter(RecyclerView recyclerView, List<MovieInfo.DataBean> movies) {
        super(recyclerView);
        this.movies = movies;
    }

    @Override
    public void onBindViewHolder(@NonNull AbsRecyclerViewAdapter.ClickableViewHolder holder, int position) {
        // Header row: each bind replaces the switch listener, which reports the key GRIEF with the
        // string "true" or "false" and position 0.
        if (holder instanceof SearchMovieAdapter.OriginalViewHolder) {
            ((SearchMovieAdapter.OriginalViewHolder) holder).mSwitch.setOnCheckedChangeListener((view, isChecked) -> {
                if (listener != null) {
                    listener.onSwitchChanged(view, "GRIEF", isChecked ? "true" : "false", 0);
                }
            });
        } else if (holder instanceof SearchMovieAdapter.ItemViewHolder) {
            // Item rows exist only while movies is non-empty, so this also keeps get from running
            // on an empty list.
            if (movies.size() > 0) {
                SearchMovieAdapter.ItemViewHolder itemViewHolder = (SearchMovieAdapter.ItemViewHolder) holder;
                // Row 0 is the header, so position p shows movies[p - 1]; with five movies,
                // positions 1 to 5 show indices 0 to 4.
                MovieInfo.DataBean bean = movies.get(position - 1);
                String image = ImageUrlBuilder.buildImageUrl(bean.getPoster(), "poster", 0.33f);
                ImageUtils.loadImage(itemViewHolder.mImage, image, 3, 0.7f);
                itemViewHolder.mTitle.setText(bean.getReal_name());
                // The original badge shows only when movie_id is non-empty; INVISIBLE keeps its
                // space so the row layout does not shift.
                if (!TextUtils.isEmpty(bean.getMovie_id())) {
                    itemViewHolder.mImgOriginal.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.mImgOriginal.setVisibility(View.INVISIBLE);
                }

                // Both branches set the icon and label, because a recycled holder keeps the grey
                // filter or colors of the movie it showed before.
                if (bean.isIsviewedbyme()) {
                    itemViewHolder.mImgWatched.setColorFilter(Color.GRAY);
                    itemViewHolder.mTvWatched.setTextColor(getContext().getResources().getColor(R.color.text_secondary));
                } else {
                    itemViewHolder.mImgWatched.clearColorFilter();
                    itemViewHolder.mImgWatched.setImageResource(R.drawable.ic_watched);
                    itemViewHolder.mTvWatched.setTextColor(Color.WHITE);
                }

                // base_id is compared with equals, so it must be non-null whenever editMode is on.
                if (!editMode) {
                    itemViewHolder.mLayoutEdt.setVisibility(View.GONE);
                } else if (bean.getBase_id().equals(selectedId)) {
                    itemViewHolder.mLayoutEdt.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.mLayoutEdt.setVisibility(View.GONE);
                }
                if (bean.isHasSource()) {
                    itemViewHolder.mImgSource.setBackgroundResource(R.drawable.bg_movie_source);
                    itemViewHolder.mImgSource.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.mImgSource.setVisibility(View.INVISIBLE);
                }
                itemViewHolder.mImgEdt.setVisibility(View.INVISIBLE);
                // Listeners are set on every bind so a recycled holder acts on its current bean;
                // base_id must parse as an int to open the detail screen.
                itemViewHolder.mImage.setOnClickListener(v -> {
                    if (editMode) {
                        editMode = false;
                        notifyDataSetChanged();
                        return;
                    }
                    MovieDetailActivity.start(getContext(), Integer.parseInt(bean.getBase_id()));
                });
                itemViewHolder.mImgCollect.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCollectClick(bean);
                    }
                });

                // editMode is reset only when a listener is set, and no rebind follows here.
                itemViewHolder.mImgDislike.setOnClickListener(v -> {
                    if (listener != null) {
                        editMode = false;
                        listener.onDislikeClick(bean);
                    }
                });
                // Returns early once watched, so onWatchedClick fires at most once per bean; the
                // bean and this row change in place without a rebind.
                itemViewHolder.mImgWatched.setOnClickListener(v -> {
                    if (bean.isIsviewedbyme()) {
                        return;
                    }
                    bean.setIsviewedbyme(true);
                    itemViewHolder.mImgWatched.setColorFilter(Color.GRAY);
                    itemViewHolder.mTvWatched.setTextColor(getContext().getResources().getColor(R.color.text_secondary));
                    if (listener != null) {
                        listener.onWatchedClick(bean);
                    }
                });
            }
        } else if (holder instanceof EmptyViewHolder) {
            // Shows the fixed empty image and message; nothing here depends on the movie list.
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.mImage.setImageResource(R.drawable.img_empty);
            emptyViewHolder.mText.setText(R.string.text_search_movie_empty);

        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * After setMovies with an empty list this returns 2; after clear() it returns 1.
     */
    @Override
    public int getItemCount() {
        // one header row plus the movies, or the empty placeholder when there are none
        return 1 + ((movies.size() > 0) ? movies.size() : emptyCount);
    }

    @Override
    public int getItemViewType(int position) {
        // With three movies, positions 1 to 3 are type 1; with none, position 1 is type 2, the
        // placeholder.
        if (position == 0) {
            return 0;
        } else if (position < movies.size() + 1) {
            return 1;
        } else {
            return 2;
        }
    }

    private MovieActionListener listener;

    /**
     * Sets the single listener for all four callbacks, not just the switch; a later call replaces
     * the earlier one.
     */
    public void setOnCheckedChangeListener(MovieActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AbsRecyclerViewAdapter.ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stores the context that getContext() returns while binding; creation comes before
        // binding, so it is set before first use.
        setContext(parent.getContext());
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_search_3, parent, false);
                return new SearchMovieAdapter.OriginalViewHolder(view);
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_search_2, parent, false);
                return new SearchMovieAdapter.ItemViewHolder(view);
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_search, parent, false);
                return new EmptyViewHolder(view);
            }
            default:
                // getItemViewType returns only 0, 1 or 2.
                return null;
        }
    }

    /**
     * Type 2 falls through the default label to 12, like the header; each movie takes 4, so three
     * movies fill the width of one header row.
     */
    public int getSpanSize(int position) {
        switch (getItemViewType(position)) {
            default:
            case 0:
                return 12;
            case 1:
                return 4;
        }
    }

    /**
     * Leaves only the header row by emptying the shared list in place and dropping the
     * placeholder.
     */
    public void clear() {
        emptyCount = 0;
        movies.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to dataBeans rather than its contents; an empty list turns the placeholder
     * row on, a non-empty one turns it off.
     */
    public void setMovies(List<MovieInfo.DataBean> dataBeans) {
        if (dataBeans.size() == 0) {
            emptyCount = 1;
        } else {
            emptyCount = 0;
        }
        this.movies = dataBeans;
        notifyDataSetChanged();
    }

    /**
     * Receives the taps from the rows above; every callback except onSwitchChanged gets the bound
     * movie.
     */
    public interface MovieActionListener {
        void onCollectClick(MovieInfo.DataBean bean);

        void onDislikeClick(MovieInfo.DataBean bean);

        void onWatchedClick(MovieInfo.DataBean bean);

        void onSwitchChanged(SwitchButton view, String key, String value, int position);

    }

    /**
     * Row shown when a search returns nothing; its image and message are set in onBindViewHolder.
     */
    public static class EmptyViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text)
        TextView mText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
