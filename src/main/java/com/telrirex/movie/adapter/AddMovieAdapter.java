/*
 * Shows movie search results as fixed-size poster cells, three to a row, reusing the search
 * adapter's holders. A single empty-message row can be added after the cells or take their place.
 * emptyState is 0 or 1 and adds that many rows to the count; while it is 1, every position maps to
 * the empty type. setMovies sets it from whether the incoming list is empty, and clearMovies
 * resets it. Cell clicks and the add icon report to an optional listener, and each movie's type
 * chooses the icon's image and action.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.search.SearchMovieFragmentAdapter;
import com.telrirex.movie.entity.search.MovieInfo;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;

import java.util.List;

public class AddMovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<MovieInfo.DataBean> movies;
	private OnMovieActionListener listener;

	private int itemWidth;
	private int itemHeight;

	private int emptyState = 0;
	private String emptyText;

	public interface OnMovieActionListener {
		void onItemClick(int position);
		void onRemoveClicked(MovieInfo.DataBean pojo);
		void onAddClicked(MovieInfo.DataBean pojo);
	}

	/**
	 * The cell size is computed once here, from the screen width at construction.
	 */
	public AddMovieAdapter(RecyclerView recyclerView, List<MovieInfo.DataBean> movies) {
		this.movies = movies;

		computeItemSize();
	}

	/**
	 * Leaves four 15dp margins around and between the three columns, and keeps a 105:165 aspect
	 * for height. Example: a 1080px screen with 45px margins gives a width of (1080-180)/3 = 300
	 * and a height of 300*165/105 = 471.
	 */
	private void computeItemSize() {
		final int screenWidth = ImageUtils.getScreenWidth();
		final int margin = ImageUtils.dpToPx(15.0F);
		itemWidth = (screenWidth - margin * 4) / 3;
		itemHeight = itemWidth * 165 / 105;
	}

	public void setItemListener(OnMovieActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return movies.size() + emptyState;
	}

	@Override
	public int getItemViewType(int position) {
		if (emptyState == 1) {
			return 2;
		} else {
			if (position < movies.size()) {
				return 1;
			} else {
				return 2;
			}
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof SearchMovieFragmentAdapter.ItemViewHolder && movies.size() > 0) {
			SearchMovieFragmentAdapter.ItemViewHolder item = (SearchMovieFragmentAdapter.ItemViewHolder) holder;

			// The card gets the precomputed size on every bind, so all cells match.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
			item.mCard.setLayoutParams(params);

			MovieInfo.DataBean pojo = movies.get(position);

			String poster = pojo.getPoster();
			poster = ImageUrlBuilder.buildImageUrl(poster, "poster", 0.33F);
			ImageUtils.loadImage(item.mImage, poster, 3, 0.7F);

			item.mTitle.setText(pojo.getReal_name());

			// INVISIBLE rather than GONE keeps the badge's space in the layout.
			if (!TextUtils.isEmpty(pojo.getMovie_id())) {
				item.mImgOriginal.setVisibility(View.VISIBLE);
			} else {
				item.mImgOriginal.setVisibility(View.INVISIBLE);
			}

			if (pojo.isHasSource()) {
				item.mImgSource.setVisibility(View.VISIBLE);
				item.mImgSource.setBackgroundResource(R.drawable.img_source);
			} else {
				item.mImgSource.setVisibility(View.GONE);
			}

			// 复用的条目可能被隐藏过，先恢复可见
			item.mImgAdd.setVisibility(View.VISIBLE);
			// The movie type picks the add icon. Type 0 hides it. Type 1 shows the selected icon
			// and reports onAddClicked. Type 2 shows the add icon and reports onRemoveClicked.
			switch (pojo.getMovieType()) {
			case 0:
				item.mImgAdd.setVisibility(View.INVISIBLE);
				break;
			case 1:
				item.mImgAdd.setImageResource(R.drawable.ic_item_selected);
				item.mImgAdd.setOnClickListener(v -> {
					if (listener != null) {
						listener.onAddClicked(pojo);
					}
				});
				break;
			case 2:
				item.mImgAdd.setImageResource(R.drawable.ic_item_add);
				item.mImgAdd.setOnClickListener(v -> {
					if (listener != null) {
						listener.onRemoveClicked(pojo);
					}
				});
				break;
			// Sets the icon and clears the click handler, then falls through to the break.
			case 3:
				item.mImgAdd.setImageResource(R.drawable.ic_item_adding);
				item.mImgAdd.setOnClickListener(null);
			default:
				break;
			}

			// Reports the position captured at bind time.
			item.itemView.setOnClickListener(v -> {
				if (listener != null) {
					listener.onItemClick(position);
				}
			});

		} else if (holder instanceof SearchMovieFragmentAdapter.EmptyViewHolder) {
			SearchMovieFragmentAdapter.EmptyViewHolder emptyViewHolder = (SearchMovieFragmentAdapter.EmptyViewHolder) holder;
			// A null or empty emptyText falls back to the default string resource.
			if (!TextUtils.isEmpty(emptyText)) {
				emptyViewHolder.mText.setText(emptyText);
			} else {
				emptyViewHolder.mText.setText(R.string.not_set_search_hit);
			}
		}
	}


	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == 1) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_search_movie, parent, false);
			return new SearchMovieFragmentAdapter.ItemViewHolder(itemView);
		} else {
			View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_empty_view, parent, false);
			return new SearchMovieFragmentAdapter.EmptyViewHolder(emptyView);
		}
	}

	/**
	 * A movie cell takes 4 span units and any other row takes 12, so three cells fill the width of
	 * one full-width row.
	 */
	public int getSpanSize(int position) {
		if (getItemViewType(position) != 1) {
			return 12;
		} else {
			return 4;
		}
	}

	public void clearMovies() {
		emptyState = 0;
		movies.clear();
		notifyDataSetChanged();
	}

	/**
	 * An empty list switches to the empty row without clearing the movies already held. A
	 * non-empty list is appended through addMovies rather than replacing the current list.
	 */
	public void setMovies(List<MovieInfo.DataBean> movies) {
		if (movies.size() > 0) {
			emptyState = 0;
			addMovies(movies);
		} else {
			emptyState = 1;
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends to the held list, which must therefore be mutable, then rebinds all rows.
	 */
	public void addMovies(List<MovieInfo.DataBean> movies) {
		this.movies.addAll(movies);
		notifyDataSetChanged();
	}

	public void setEmptyText(String emptyText) {
		this.emptyText = emptyText;
		notifyDataSetChanged();
	}
}
