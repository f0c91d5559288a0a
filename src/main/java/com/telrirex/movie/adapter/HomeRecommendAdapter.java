/*
 * Shows recommended movies in a RecyclerView and routes taps on them to a RecommendActionListener.
 * setData stores the list and rebuilds recommendIds, the base ids of the shown items; the watch
 * and dislike handlers shrink it before handing it to the listener. One shared editMode flag is
 * toggled by long-press, by the edit icon, by the settings panel and by taps. It switches a row
 * between the settings panel and the original overlay, and most paths that clear it redraw every
 * row. Taps on poster or container open MovieDetailActivity unless the tap is too rapid or edit
 * mode is on.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.home.HomeRecommendEntity;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.widget.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<HomeRecommendEntity.DataBean> recommendList;
    private RecommendActionListener itemClickListener;
    /**
     * Holds the base ids in list order as of the last setData; removals are never undone until the
     * next setData, and the listener gets this same list object.
     */
    private List<Integer> recommendIds = new ArrayList<>();
    /**
     * A single flag for the whole adapter, not per row.
     */
    private boolean editMode = false;

    public HomeRecommendAdapter(Activity activity) {
        this.activity = activity;
    }

    public interface RecommendActionListener {
        void onItemClick(int position);
        void onDislike(int position, int baseId, List<Integer> ids);
        void onWatch(int position, int baseId, List<Integer> ids, ImageView imageView);
        void onCollect(int position);
    }

    public void setData(List<HomeRecommendEntity.DataBean> recommendList) {
        this.recommendList = recommendList;
        // setData does not notify the RecyclerView, so the caller has to trigger the redraw.
        if (recommendIds.size() > 0) {
            recommendIds.clear();
        }
        // recommendList starts null, so setData must run, with a non-null list, before the adapter
        // is asked for its item count.
        for (int i = 0; i < recommendList.size(); i++) {
            recommendIds.add(recommendList.get(i).getBase_id());
        }
    }

    @Override
    public int getItemCount() {
        return recommendList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final RecommendItemViewHolder recommendViewHolder = (RecommendItemViewHolder) holder;
        final HomeRecommendEntity.DataBean item = recommendList.get(position);
        String poster = ImageUrlBuilder.buildImageUrl(item.getPoster(), "poster", 0.33F);
        ImageUtils.loadImage(recommendViewHolder.mImg, poster, 3, 0.65f, 76);

        recommendViewHolder.mTitle.setText(item.getReal_name());
        // Unwatched rows get the normal icon with any color filter cleared and a live watch tap;
        // watched rows are greyed and lose the tap. Both branches reset the icon because a
        // recycled view may carry the other state.
        if (!item.isIsviewedbyme()) {
            recommendViewHolder.mImgWatch.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_recommend_watch));
            recommendViewHolder.mImgWatch.clearColorFilter();
            recommendViewHolder.mLayoutWatch.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The check and the removal are both by value.
                    if (recommendIds.contains(item.getBase_id())) {
                        recommendIds.remove(Integer.valueOf(item.getBase_id()));
                    }
                    // Example: with ids [5, 8, 9], a watch tap on base id 8 calls onWatch with
                    // baseId 8 and the list [5, 9].
                    itemClickListener.onWatch(position, item.getBase_id(), recommendIds, recommendViewHolder.mImgWatch);
                }
            });
        } else {
            recommendViewHolder.mImgWatch.setColorFilter(Color.GRAY);
            recommendViewHolder.mLayoutWatch.setOnClickListener(null);
        }

        // The panel is hidden only when edit mode is off; when it is on, the panel keeps whatever
        // visibility the recycled view had.
        if (!editMode) {
            recommendViewHolder.mLayoutSetting.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift.
        if (item.getMovie_id() > 0) {
            recommendViewHolder.mImgOriginal.setVisibility(View.VISIBLE);
        } else {
            recommendViewHolder.mImgOriginal.setVisibility(View.INVISIBLE);
        }
        // The overlay is reset on every bind because entering edit mode hides it on a row that may
        // be recycled.
        recommendViewHolder.mLayoutOriginal.setVisibility(View.VISIBLE);

        // In edit mode a long-press leaves it and redraws every row; otherwise it sets the flag
        // but shows the panel only on this row, and other rows change only when rebound. Returning
        // true consumes the press, so no click follows.
        recommendViewHolder.mImg.setOnLongClickListener(v -> {
            if (editMode) {
                editMode = false;
                notifyDataSetChanged();
                return true;
            }
            editMode = true;
            recommendViewHolder.mLayoutOriginal.setVisibility(View.INVISIBLE);
            recommendViewHolder.mLayoutSetting.setVisibility(View.VISIBLE);
            return true;
        });
        // Same toggle as the long-press, done by tapping the edit icon.
        recommendViewHolder.mImgEdit.setOnClickListener(v -> {
            if (editMode) {
                editMode = false;
                notifyDataSetChanged();
            } else {
                editMode = true;
                recommendViewHolder.mLayoutOriginal.setVisibility(View.INVISIBLE);
                recommendViewHolder.mLayoutSetting.setVisibility(View.VISIBLE);
            }
        });

        // The position is the one captured at bind time; it can be stale if rows move without a
        // rebind.
        recommendViewHolder.mLayoutCollect.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onCollect(position);
            }
        });
        recommendViewHolder.mLayoutDislike.setOnClickListener(v -> {
            // The id is removed by value, since earlier removals may have shortened the list.
            if (itemClickListener != null) {
                recommendIds.remove(Integer.valueOf(item.getBase_id()));
                // The adapter never drops the item from recommendList itself; the listener gets
                // the position, the base id and the shortened id list to act on.
                itemClickListener.onDislike(position, item.getBase_id(), recommendIds);
            }
        });
        recommendViewHolder.mLayoutSetting.setOnClickListener(v -> {
            // Closing the panel only restores this row and does not notify, so other rows keep
            // what they show until rebound.
            editMode = false;
            recommendViewHolder.mLayoutSetting.setVisibility(View.GONE);
            recommendViewHolder.mLayoutOriginal.setVisibility(View.VISIBLE);
        });

        // Poster and container both go through clickItem, so the throttle and edit-mode checks
        // apply to both.
        recommendViewHolder.mImg.setOnClickListener(v -> clickItem(item, position));
        recommendViewHolder.mContainer.setOnClickListener(v -> clickItem(item, position));

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recommend, parent, false);
        return new RecommendItemViewHolder(view);
    }

    static class RecommendItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        @BindView(R.id.container)
        LinearLayout mContainer;
        @BindView(R.id.img_movie)
        RoundedImageView mImg;
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.layout_setting)
        LinearLayout mLayoutSetting;
        @BindView(R.id.layout_collect)
        LinearLayout mLayoutCollect;
        @BindView(R.id.layout_watch)
        LinearLayout mLayoutWatch;
        @BindView(R.id.layout_dislike)
        LinearLayout mLayoutDislike;
        @BindView(R.id.layout_original)
        RelativeLayout mLayoutOriginal;
        @BindView(R.id.img_watch)
        ImageView mImgWatch;
        @BindView(R.id.img_original)
        ImageView mImgOriginal;
        @BindView(R.id.img_edit)
        ImageView mImgEdit;

        RecommendItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setItemClickListener(RecommendActionListener listener) {
        this.itemClickListener = listener;
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        // Every public change of the flag rebinds all rows through notifyDataSetChanged.
        notifyDataSetChanged();
    }

    public void exitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    public void setWatched(int position, boolean watched) {
        // Positions past the end are ignored; e.g. with 4 items, position 4 gives 3 >= 4, which is
        // false, so nothing changes.
        if (recommendList.size() - 1 >= position) {
            // The entity is changed in the shared list, and the full redraw makes onBindViewHolder
            // pick the watched branch for it.
            recommendList.get(position).setIsviewedbyme(watched);
            notifyDataSetChanged();
        }
    }

    private void clickItem(HomeRecommendEntity.DataBean item, int position) {
        // Throttled taps return before anything else, so a too-rapid tap does not even leave edit
        // mode.
        if (ClickThrottle.isRapidClick())
            return;

        // While edit mode is on, a tap only leaves it and redraws; no screen opens.
        if (editMode) {
            editMode = false;
            notifyDataSetChanged();
            return;
        }
        // The base id, not getMovie_id, decides: a value of 0 or less shows the no-film toast,
        // otherwise the listener is told first and then the detail screen starts.
        int movieId = item.getBase_id();
        if (movieId > 0) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
            MovieDetailActivity.start(activity, movieId);
            MobclickAgent.onEvent(activity, "filmDetail", "planetTab_film");
        } else {
            ToastUtils.showToast(activity.getString(R.string.no_film_found));
        }
    }
}
