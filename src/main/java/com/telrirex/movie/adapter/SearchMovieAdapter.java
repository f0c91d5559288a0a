/*
 * Feeds search results into a recycler grid as an optional header row with an original toggle, one
 * card per movie, and an empty row when a search returned nothing. Row count and row kind come
 * from the movie list, the header flag and an empty counter, and binding maps a row position to a
 * list index by subtracting one when the header is present. An adapter-wide edit mode shows an
 * action bar only on the card whose base id was chosen. User actions go to a registered listener,
 * which applies any data change through methods such as removeMovie and setWatched.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SearchMovieAdapter extends AbsRecyclerViewAdapter {

    /**
     * Held by reference, so clear and addMovies change the same list object the caller passed in.
     */
    private List<MovieInfo.DataBean> movies;
    /**
     * Shared by all cards. Any tap on a card image or the edit icon while this is on only turns it
     * off and rebinds every row.
     */
    private boolean editMode = false;
    private String selectedBaseId;
    private OnSearchMovieListener listener;
    /**
     * Set to 1 after an empty result, which adds one empty row, and to 0 otherwise. It only counts
     * while the movie list is empty.
     */
    private int emptyCount = 0;
    /**
     * When true, position 0 is the toggle row and movie i sits at position i + 1.
     */
    private boolean hasHeader = true;

    public SearchMovieAdapter(RecyclerView recyclerView, List<MovieInfo.DataBean> list,
                              boolean hasHeader) {
        super(recyclerView);
        movies = list;
        this.hasHeader = hasHeader;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        // Hands the parent's context to the base adapter. Binding code later calls getContext to
        // read colours and start the detail screen.
        setContext(context);

        ClickableViewHolder vh = null;
        View view;
        // Type 4 gets the toggle header and 5 a movie card. Any other value, which is 6 from
        // getItemViewType, gets the empty row.
        if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_dual_choice_original, parent, false);
            vh = new OriginalViewHolder(view);
        } else if (viewType == 5) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_dual_choice_meta_data_item, parent, false);
            vh = new ItemViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_search_movie_empty, parent, false);
            vh = new EmptyViewHolder(view);
        }

        return vh;
    }

    /**
     * Drops every row except the header: the movies go, and emptyCount returns to 0 so the empty
     * row disappears too.
     */
    public void clear() {
        emptyCount = 0;
        movies.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebinds only when edit mode was on, so a call outside edit mode triggers no refresh.
     */
    public void exitEditMode() {
        if (editMode) {
            editMode = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {

        if (holder instanceof OriginalViewHolder) {
            ((OriginalViewHolder) holder).mSwitch.setOnCheckedChangeListener((view, isChecked) -> {
                if (listener != null) {
                    listener.onOriginalChanged(isChecked);
                }
            });
        } else if (holder instanceof ItemViewHolder) {
            if (movies.size() > 0) {
                ItemViewHolder mHolder = (ItemViewHolder) holder;

                // Turns the row position into a list index: with a header, row 1 shows movies[0],
                // and without one, row 0 does.
                final MovieInfo.DataBean movie = movies.get(position -
                        (hasHeader ? 1 : 0));

                String posterUrl = ImageUrlBuilder
                        .buildImageUrl(movie.getPoster(), "poster", 0.33f);
                ImageUtils.loadImage(mHolder.mImage, posterUrl, 3, 0.7f);
                mHolder.mTitle.setText(movie.getReal_name());

                // The original marker shows only for a non-empty movie id. INVISIBLE keeps its
                // space so the card layout does not shift.
                if (!TextUtils.isEmpty(movie.getMovie_id())) {
                    mHolder.mImgOriginal.setVisibility(View.VISIBLE);
                } else {
                    mHolder.mImgOriginal.setVisibility(View.INVISIBLE);
                }

                // Both branches set the icon and text colour because a recycled card may still
                // show the other state from an earlier movie.
                if (movie.isIsviewedbyme()) {
                    mHolder.mImgWatched.setColorFilter(Color.GRAY);
                    mHolder.mTvWatched.setTextColor(getContext().getResources().getColor(R.color.gray_12));
                } else {
                    mHolder.mImgWatched.clearColorFilter();
                    mHolder.mImgWatched.setImageResource(R.drawable.watch);
                    mHolder.mTvWatched.setTextColor(Color.WHITE);
                }

                // In edit mode only the card whose base id equals the chosen one shows the action
                // bar. equals is called on this movie's base id, so it must not be null here.
                if (!editMode) {
                    mHolder.mLayoutEdt.setVisibility(View.GONE);
                } else {
                    if (movie.getBase_id().equals(selectedBaseId)) {
                        mHolder.mLayoutEdt.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.mLayoutEdt.setVisibility(View.GONE);
                    }
                }

                if (movie.isHasSource()) {
                    mHolder.mImgSource.setVisibility(View.VISIBLE);
                    mHolder.mImgSource.setBackgroundResource(R.drawable.source);
                } else {
                    mHolder.mImgSource.setVisibility(View.GONE);
                }

                // Restores the edit icon, which a long press on this recycled card may have
                // hidden.
                mHolder.mImgEdt.setVisibility(View.VISIBLE);

                // In edit mode a tap only leaves edit mode. Otherwise, when a listener is set, it
                // receives the list index, the detail screen opens, and an analytics event is
                // sent. The base id must be numeric text, or parseInt throws.
                mHolder.mImage.setOnClickListener(v -> {
                    if (editMode) {
                        editMode = false;
                        notifyDataSetChanged();
                    } else {
                        if (listener != null) {
                            listener.onMovieClick(position - (hasHeader ? 1 : 0));
                            MovieDetailActivity.start(getContext(), Integer.parseInt(movie.getBase_id()));

                            MobclickAgent.onEvent(getContext(), "filmDetail", "goodFilmSearch");

                        }
                    }
                });

                // Leaving edit mode rebinds every row. Entering it records this card's base id and
                // changes only this card's views in place; other cards keep their look until they
                // are next bound. Returning true consumes the press so no click follows.
                mHolder.mImage.setOnLongClickListener(v -> {
                    if (editMode) {
                        editMode = false;
                        notifyDataSetChanged();
                    } else {
                        editMode = true;
                        selectedBaseId = movie.getBase_id();
                        mHolder.mLayoutEdt.setVisibility(View.VISIBLE);
                        mHolder.mImgEdt.setVisibility(View.INVISIBLE);
                        mHolder.mImgOriginal.setVisibility(View.INVISIBLE);
                    }
                    return true;
                });

                // Does the same toggle as the long press, triggered by tapping the edit icon.
                mHolder.mImgEdt.setOnClickListener(v -> {
                    if (editMode) {
                        editMode = false;
                        notifyDataSetChanged();
                    } else {
                        editMode = true;
                        selectedBaseId = movie.getBase_id();
                        mHolder.mLayoutEdt.setVisibility(View.VISIBLE);
                        mHolder.mImgEdt.setVisibility(View.INVISIBLE);
                        mHolder.mImgOriginal.setVisibility(View.INVISIBLE);
                    }
                });

                mHolder.mLayoutCollect.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCollect(movie);
                    }
                });

                // Greys this card's dislike icon and text at once, then passes the movie to the
                // listener.
                mHolder.mLayoutDislike.setOnClickListener(v -> {
                    mHolder.mImgDislike.setColorFilter(Color.GRAY);
                    mHolder.mTvDislike.setTextColor(getContext().getResources().getColor(R.color.gray_12));

                    if (listener != null) {
                        listener.onDislike(movie);
                    }
                });

                // Only movies not yet marked as watched are reported. The watched look changes
                // when setWatched updates the item and rebinds.
                mHolder.mLayoutWatch.setOnClickListener(v -> {
                    if (!movie.isIsviewedbyme()) {
                        if (listener != null) {
                            listener.onWatched(movie);
                        }
                    }
                });
            }

        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder mEmptyHolder = (EmptyViewHolder) holder;
            // The cast requires the empty text to sit in a LinearLayout. Margins of 25 dp above
            // and 150 dp below are set directly on its existing params.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEmptyHolder.mText
                    .getLayoutParams();
            params.setMargins(0, ImageUtils.dpToPx(25.0f), 0, ImageUtils.dpToPx(150.0f));
            mEmptyHolder.mText.setText(R.string.sth_wrong_empty_tv);
        }

        super.onBindViewHolder(holder, position);
    }

    public void setOnSearchMovieListener(OnSearchMovieListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The header row, if any, plus the movie count, or plus emptyCount when there are no
        // movies. Example: no header and 3 movies gives 3; no header and an empty result gives 1.
        int count = 0;
        if (movies.size() > 0) {
            count += ((hasHeader) ? 1 : 0) + movies.size();
        } else {
            count += ((hasHeader) ? 1 : 0) + emptyCount;
        }

        return count;
    }

    /**
     * A non-empty result is appended to the current movies rather than replacing them. An empty
     * result sets emptyCount to 1, so if no movies are held, one empty row follows the header.
     */
    public void setResults(List<MovieInfo.DataBean> list) {
        if (list.size() > 0) {
            emptyCount = 0;
            addMovies(list);
        } else {
            emptyCount = 1;
            notifyDataSetChanged();
        }
    }

    public void addMovies(List<MovieInfo.DataBean> list) {
        movies.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Also leaves edit mode so no action bar stays open. The movie is matched using the item's
     * equals.
     */
    public void removeMovie(MovieInfo.DataBean movie) {
        editMode = false;
        movies.remove(movie);
        notifyDataSetChanged();
    }

    /**
     * position here is an index into the movie list, not a row position.
     */
    public void setWatched(int position, boolean watched) {
        movies.get(position).setIsviewedbyme(watched);
        notifyDataSetChanged();
    }

    // 4: header switch, 5: movie item, 6: empty view
    @Override
    public int getItemViewType(int position) {

        // With a header and 2 movies, position 0 gives 4, positions 1 and 2 give 5, and any
        // position from 3 on gives 6.
        if (position == 0) {
            if (hasHeader) {
                return 4;
            }
        }

        int index = 0;
        index += ((hasHeader) ? 1 : 0) + movies.size();
        if (position < index) {
            return 5;
        } else {
            return 6;
        }
    }

    /**
     * A movie card gets 4 and every other row gets 12, so in a 12-span grid three cards share a
     * line and the header or empty row fills a whole line.
     */
    public int getSpanSize(int position) {
        int type = getItemViewType(position);
        if (type == 5) {
            return 4;
        } else {
            return 12;
        }
    }

    public static class OriginalViewHolder extends ClickableViewHolder {

        @BindView(R.id.switch_original)
        SwitchButton mSwitch;

        OriginalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ItemViewHolder extends ClickableViewHolder {

        @BindView(R.id.image_card_view_child)
        ImageView mImage;
        @BindView(R.id.tv_name_card_view_child)
        TextView mTitle;
        @BindView(R.id.img_original)
        ImageView mImgOriginal;
        @BindView(R.id.img_edt)
        ImageView mImgEdt;
        @BindView(R.id.layout_edt)
        LinearLayout mLayoutEdt;
        @BindView(R.id.img_collect)
        ImageView mImgCollect;
        @BindView(R.id.img_watched)
        ImageView mImgWatched;
        @BindView(R.id.img_dislike)
        ImageView mImgDislike;
        @BindView(R.id.tv_watched)
        TextView mTvWatched;
        @BindView(R.id.tv_dislike)
        TextView mTvDislike;
        @BindView(R.id.img_source)
        ImageView mImgSource;
        @BindView(R.id.layout_collect)
        LinearLayout mLayoutCollect;
        @BindView(R.id.layout_watch)
        LinearLayout mLayoutWatch;
        @BindView(R.id.layout_dislike)
        LinearLayout mLayoutDislike;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class EmptyViewHolder extends ClickableViewHolder {

        @BindView(R.id.img_empty)
        public ImageView mImage;
        @BindView(R.id.tv_empty_info)
        public TextView mText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The adapter changes no data for these calls. The implementer applies any results through
     * methods such as removeMovie and setWatched.
     */
    public interface OnSearchMovieListener {
        void onMovieClick(int position);

        void onOriginalChanged(boolean isOriginal);

        void onDislike(MovieInfo.DataBean dataBeans);

        void onWatched(MovieInfo.DataBean dataBeans);

        public void onCollect(MovieInfo.DataBean dataBeans);
    }
}
