/*
 * Shows movie poster rows from PersonRecommendEntity data. When more pages may exist, it adds a
 * footer row whose look follows loadState. getItemCount uses pageSize and totalCount to decide
 * whether the footer is added, and getItemViewType makes the row after the last movie the footer.
 * onCreateViewHolder inflates one layout per type. onBindViewHolder loads posters with Glide and
 * sets the footer from the state passed to setLoadState. Star taps go to the IconClickListener.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.telrirex.movie.entity.recommend.PersonRecommendEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.widget.CircleProgressView;

import java.util.List;

public class PersonRecommendMovieAdapter extends AbsRecyclerViewAdapter {
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_PERSON_MOVIE = 1;
    private static final int TYPE_LOADING_MOVIE = 2;
    private static final int TYPE_EMPTY_MOVIE = 3;
    /**
     * Footer states accepted by setLoadState. Any other value only makes the footer layout visible
     * and leaves its progress view and text as they were bound.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_NO_NET = 1;
    private static final int STATE_NORMAL = 2;
    private static final int STATE_END = 3;
    private List<PersonRecommendEntity.DataBean> dataList;
    /**
     * Starts at STATE_LOADING, so the footer shows the loading text until setLoadState is called.
     */
    private int loadState = 0;
    private int pageSize = 10;
    private int totalCount;
    private IconClickListener iconClickListener;

    public PersonRecommendMovieAdapter(RecyclerView recyclerView, List<PersonRecommendEntity.DataBean> dataList, int totalCount) {
        super(recyclerView);
        this.dataList = dataList;
        this.totalCount = totalCount;
    }


    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder vh1, int position) {
        if (vh1 instanceof ItemViewHolder) {
            // Binding is skipped when the list is empty.
            if (dataList.size() > 0) {
                ItemViewHolder vh = (ItemViewHolder) vh1;
                PersonRecommendEntity.DataBean item = dataList.get(position);
                String photoUrl = ImageUrlBuilder.buildImageUrl(item.getPoster(), "poster", 0.33f);
                // Posters are cached on disk in every form and show the placeholder both while
                // loading and on error, without an animation.
                RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).dontAnimate();
                com.bumptech.glide.Glide.with(getContext())
                        .load(photoUrl)
                        .apply(options)
                        .into(vh.mImage);
                vh.mTitle.setText(item.getFilm_name());
                // Hands the bound position and this holder to the listener; setIconClickListener
                // must have been called before a star is tapped.
                vh.mKStar.setOnClickListener(v -> {
                    iconClickListener.onIconClick(position, vh1);
                });
            }
        } else if (vh1 instanceof EmptyViewHolder) {
            EmptyViewHolder vh = (EmptyViewHolder) vh1;
            vh.mText.setText(getContext().getString(R.string.msg_empty_recommend));
        } else if (vh1 instanceof LoadingViewHolder) {
            LoadingViewHolder vh = (LoadingViewHolder) vh1;
            vh.mLayoutLoading.setVisibility(View.VISIBLE);
            // The progress view is shown only in STATE_END, with the load-more text. STATE_LOADING
            // and STATE_NO_NET show text alone.
            switch (loadState) {
                case STATE_LOADING:
                    vh.mCircleProgress.setVisibility(View.GONE);
                    vh.mText.setText(getContext().getString(R.string.msg_loading));
                    break;
                case STATE_NO_NET:
                    vh.mCircleProgress.setVisibility(View.GONE);
                    vh.mText.setText(getContext().getString(R.string.msg_network_error));
                    break;
                case STATE_NORMAL:
                    vh.mLayoutLoading.setVisibility(View.VISIBLE);
                    vh.mCircleProgress.setVisibility(View.GONE);
                    // In STATE_NORMAL the footer is hidden when movies are present; otherwise it
                    // shows the film-empty text.
                    if (dataList.size() > 0) {
                        vh.mLayoutLoading.setVisibility(View.GONE);
                    } else {
                        vh.mText.setText(getContext().getString(R.string.msg_film_empty));
                    }
                    break;
                case STATE_END:
                    vh.mCircleProgress.setVisibility(View.VISIBLE);
                    vh.mText.setText(getContext().getString(R.string.msg_loading_more));
                    break;
                default:
                    break;
            }
        }
        // The base class's bind step runs after the type-specific one, for every holder.
        super.onBindViewHolder(vh1, position);
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row, so the footer picks up the new state.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With pageSize 10: 7 of 30 loaded gives 7 rows and no footer; 10 of 30 gives 11 rows, the
        // last being the footer; 30 of 30 gives 30 rows. A list shorter than pageSize never gets a
        // footer.
        if (dataList.size() < pageSize || dataList.size() >= totalCount) {
            return dataList.size();
        }
        // when the dataList size is big enough
        // there might be one more line for load more item
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer, when counted, sits at index dataList.size(), right after the last movie.
        if (position == dataList.size()) {
            return TYPE_LOADING_MOVIE;
        } else if (position < dataList.size()) {
            return TYPE_PERSON_MOVIE;
        }
        return TYPE_EMPTY_MOVIE;
    }

    public void setIconClickListener(IconClickListener iconClickListener) {
        this.iconClickListener = iconClickListener;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent's context goes to setContext before any row is bound; onBindViewHolder reads
        // it back through getContext for Glide and for strings.
        setContext(viewGroup.getContext());
        switch (i) {
            case TYPE_PERSON_MOVIE: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_person_movie_layout, viewGroup, false);
                return new ItemViewHolder(view);
            }
            case TYPE_LOADING_MOVIE: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading, viewGroup, false);
                return new LoadingViewHolder(view);
            }
            case TYPE_EMPTY_MOVIE: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_empty_recommend, viewGroup, false);
                return new EmptyViewHolder(view);
            }
        }
        // Types outside the three constants produce null.
        return null;
    }

    /**
     * Called from a row's star icon with that row's position and holder.
     */
    public interface IconClickListener {
        void onIconClick(int position, ClickableViewHolder viewHolder);
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.imgPoster)
        ImageView mImage;

        @BindView(R.id.img_k_star)
        ImageView mKStar;

        @BindView(R.id.tv_title)
        TextView mTitle;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class EmptyViewHolder extends ClickableViewHolder {

        @BindView(R.id.iv_magician)
        ImageView mImage;

        @BindView(R.id.person_recommend_movie_text)
        TextView mText;

        public EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Package-private, unlike the other two holders; its fields are set by the generated
     * LoadingViewHolder binding.
     */
    static class LoadingViewHolder extends ClickableViewHolder {
        @BindView(R.id.layout_loading)
        RelativeLayout mLayoutLoading;

        @BindView(R.id.pv_loading)
        CircleProgressView mCircleProgress;

        @BindView(R.id.tv_loading)
        TextView mText;

        LoadingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
