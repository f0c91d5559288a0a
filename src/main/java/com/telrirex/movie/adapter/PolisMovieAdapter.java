/*
 * Lists festival movies in a RecyclerView as fixed-size poster items. The constructor stores the
 * list and the showAward mode and computes the poster size from 79dp. onCreateViewHolder inflates
 * item_movie, and onBindViewHolder loads the poster and fills the name. It shows the award only
 * when showAward is set, and routes clicks to OnMovieClickListener before calling
 * AbsRecyclerViewAdapter's bind. replaceItems and appendItems change the constructor's list in
 * place and redraw everything.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.telrirex.movie.entity.community.FestivalEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;

import java.util.List;

public class PolisMovieAdapter extends AbsRecyclerViewAdapter {
    private List<FestivalEntity.MovieBean> movies;
    /**
     * Fixed for the adapter's lifetime; it decides whether the award line is filled and what a tap
     * on the name reports.
     */
    private boolean showAward;
    private OnMovieClickListener listener;
    private int itemWidth;
    private int itemHeight;

    public PolisMovieAdapter(RecyclerView recyclerView, List<FestivalEntity.MovieBean> movies, boolean showAward, Context context) {
        super(recyclerView);
        this.movies = movies;
        this.showAward = showAward;
        initSizes();
    }

    private void initSizes() {
        itemWidth = ImageUtils.dpToPx(79.0F);
        // The height keeps a 79:123 poster ratio in whole pixels. For example, a width of 237px
        // gives 237 * 123 / 79 = 369px. Multiplying before dividing matters, because 123 / 79
        // alone would truncate to 1 and give a height of 237.
        itemHeight = itemWidth * 123 / 79;
    }

    public void setListener(OnMovieClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        // The size check skips filling rows while the list is empty; the base bind below still
        // runs.
        if (holder instanceof ItemViewHolder && movies.size() > 0) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final FestivalEntity.MovieBean dto = movies.get(position);

            // Only the width is fixed; the height follows the content of the item.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemHolder.itemView.setLayoutParams(itemParams);

            String coverUrl = ImageUrlBuilder.buildImageUrl(dto.getPoster(), "poster", 0.33f);
            // The poster is requested at itemWidth by itemHeight pixels.
            ImageUtils.loadImageSized(itemHolder.mPoster, coverUrl, itemWidth, itemHeight);

            // With awards shown, both the award and the name report the real name and award item
            // through onNameClick.
            if (showAward) {
                itemHolder.mAward.setVisibility(View.VISIBLE);
                itemHolder.mAward.setText(dto.getItem());
                itemHolder.mName.setText(dto.getReal_name());

                itemHolder.mAward.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onNameClick(dto.getReal_name(), dto.getItem());
                    }
                });
                itemHolder.mName.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onNameClick(dto.getReal_name(), dto.getItem());
                    }
                });
            } else {
                // Without awards, the name behaves like the poster and reports the position; the
                // award view keeps the visibility and text it was inflated with.
                itemHolder.mName.setText(dto.getReal_name());
                itemHolder.mName.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                });
            }

            // The poster reports the position in both modes, and the listener is read at tap time.
            itemHolder.mPoster.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
        }
        // Hands the holder to AbsRecyclerViewAdapter's bind after it has been filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return movies != null ? movies.size() : 0;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        setContext(viewGroup.getContext());
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movie, viewGroup, false);
        return new ItemViewHolder(view);
    }

    /**
     * Clears and then appends, so the list ends up holding just the given items and appendItems
     * performs the single redraw.
     */
    public void replaceItems(List<FestivalEntity.MovieBean> items) {
        movies.clear();
        appendItems(items);
    }

    public void appendItems(List<FestivalEntity.MovieBean> items) {
        // Adds the items to the end of the list and redraws every row, not just the new ones.
        movies.addAll(items);
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.ic_poster)
        public ImageView mPoster;

        @BindView(R.id.tv_award)
        public TextView mAward;

        @BindView(R.id.tv_name)
        public TextView mName;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnMovieClickListener {
        void onItemClick(int position);
        void onNameClick(String name, String item);
    }
}
