/*
 * Supplies a RecyclerView with related movies, an optional loading row before and after them, and
 * a single empty-state row when there are no movies. getItemViewType maps each position to header,
 * item, footer or empty; onCreateViewHolder inflates the matching layout and records the parent's
 * context; onBindViewHolder fills the row using that context. The movie list, the selected id and
 * the header/footer flags are read by all three position methods, so a change to any of them must
 * keep count, type and binding in step.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.movie.RelativeMovieEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.widget.CircleProgressView;

import java.util.ArrayList;
import java.util.List;

public class KStarOriginalRelativeMovieAdapter extends AbsRecyclerViewAdapter {

    private List<RelativeMovieEntity.DataBean> movies = new ArrayList<>();

    /**
     * Id of the movie whose cover gets the highlighted background while binding.
     */
    private int selectedMovieId;

    private boolean hasHeader;
    private boolean hasFooter;
    /**
     * Status codes picked while binding a loading row: 0 load-more prompt, 1 load failed, 2 no
     * more data, 3 spinner with loading text; any other value leaves the row's previous content.
     */
    private int headerStatus;
    private int footerStatus;


    protected KStarOriginalRelativeMovieAdapter() {
        super(null);
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            if (movies.size() > 0) {
                final ItemViewHolder vh = ((ItemViewHolder) holder);
                // A header takes position 0, so one is subtracted when it exists; with a header,
                // position 1 reads movies[0].
                final RelativeMovieEntity.DataBean item = movies.get(position - (hasHeader ? 1 : 0));
                String imageUrl = ImageUrlBuilder.buildImageUrl(item.getCover(), "movie", 0.33F);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.img_load_error)
                        .error(R.drawable.img_load_error)
                        .dontAnimate();
                com.bumptech.glide.Glide.with(getContext())
                        .load(imageUrl)
                        .apply(options)
                        .into(vh.mImage);
                vh.mMovieId.setText(String.valueOf(item.getMovie_id()));
                vh.mNumber.setText(item.getNumber());
                // Only the row matching selectedMovieId gets the first background; every other row
                // is given the second, so recycled rows never keep a stale highlight.
                if (item.getMovie_id() == selectedMovieId) {
                    vh.mImage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_relative_movie_1));
                } else {
                    vh.mImage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_relative_movie_2));
                }
                // The click handler casts the stored context to Activity, so a non-Activity parent
                // context would throw when the cover is tapped.
                vh.mImage.setOnClickListener(view -> {
                    KStarOriginalDetailActivity.start((Activity) getContext(), item.getMovie_id(), 0, true, 0, 0, "", 0);
                });
            }
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).mText.setText(getContext().getString(R.string.set_text_no_relative_video));
        } else if (holder instanceof LoadingViewHolder) {
            final LoadingViewHolder vh = ((LoadingViewHolder) holder);
            // Position 0 can only be the header loading row; any other loading position is the
            // footer.
            if (position == 0) {
                if (hasHeader) {
                    vh.mLayoutLoading.setVisibility(View.VISIBLE);
                } else {
                    vh.mLayoutLoading.setVisibility(View.GONE);
                }
            } else {
                if (hasFooter) {
                    vh.mLayoutLoading.setVisibility(View.VISIBLE);
                } else {
                    vh.mLayoutLoading.setVisibility(View.GONE);
                }
            }

            vh.mLayoutLoading.setVisibility(View.VISIBLE);
            // The same position test chooses between header and footer status.
            switch (position == 0 ? headerStatus : footerStatus) {
                case 0:
                    vh.mCircleProgress.setVisibility(View.GONE);
                    vh.mText.setText(R.string.set_text_load_more);
                    break;
                case 1:
                    vh.mCircleProgress.setVisibility(View.GONE);
                    vh.mText.setText(getContext().getString(R.string.load_failed));
                    break;
                case 2:
                    vh.mCircleProgress.setVisibility(View.GONE);
                    vh.mText.setText(getContext().getString(R.string.set_text_no_more_data));
                    break;
                case 3:
                    vh.mCircleProgress.setVisibility(View.VISIBLE);
                    vh.mText.setText(getContext().getString(R.string.load_text_for_loading));
                    break;
                default:
                    break;
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // With 3 movies, a header and a footer the count is 5: position 0 header, 1 to 3 items, 4
        // footer.
        if (movies.size() > 0) {
            return movies.size() + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
        } else {
            // An empty list always shows exactly one row, regardless of the header and footer
            // flags, matching getItemViewType returning 4 for every position then.
            return 1;
        }
    }

    // View types: 1 header, 2 item, 3 footer, 4 empty
    @Override
    public int getItemViewType(int position) {
        if (movies.size() == 0) {
            return 4;
        } else if (position == 0 && hasHeader) {
            return 1;
        } else if (hasFooter && position == movies.size() + (hasHeader ? 1 : 0)) {
            return 3;
        } else if (position < movies.size() + (hasHeader ? 1 : 0)) {
            return 2;
        } else {
            return 4;
        }
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Binding relies on getContext for Glide, resources and the click handler, and a holder is
        // always created before it is bound, so the context is set in time.
        setContext(parent.getContext());
        switch (viewType) {
            case 1:
            // Header and footer share one layout and holder; onBindViewHolder tells them apart by
            // position.
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kstar_original_relative_movie_2, parent, false);
                return new LoadingViewHolder(view);
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kstar_original_relative_movie, parent, false);
                return new ItemViewHolder(view);
            }
            case 4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_movie_list_2, parent, false);
                return new EmptyViewHolder(view);
            }
            default:
                break;
        }
        return null;
    }

    /**
     * Cover, id and number views, assigned by ButterKnife.bind in the constructor.
     */
    public static class ItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {

        @BindView(R.id.image_item)
        ImageView mImage;
        @BindView(R.id.text_movie_id)
        TextView mMovieId;
        @BindView(R.id.text_number)
        TextView mNumber;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Loading container, progress indicator and status text for header and footer rows.
     */
    static class LoadingViewHolder extends ClickableViewHolder {

        @BindView(R.id.layout_loading)
        RelativeLayout mLayoutLoading;
        @BindView(R.id.circle_progress)
        CircleProgressView mCircleProgress;
        @BindView(R.id.text_loading_status)
        TextView mText;

        LoadingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Image and message views for the single row shown when there are no movies.
     */
    public static class EmptyViewHolder extends ClickableViewHolder {

        @BindView(R.id.image_expression)
        ImageView mImage;
        @BindView(R.id.text_alert)
        TextView mText;

        public EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
