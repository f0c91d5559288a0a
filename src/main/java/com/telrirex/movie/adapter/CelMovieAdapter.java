/*
 * Shows a celebrity's filmography as one row per year, each with an expandable section.
 * onBindViewHolder reads the year's three data slots: awards (type 100), a horizontal movie list
 * (200) and an award list (300). It shows only the sections whose slot has entries, and each
 * section gets its own child adapter. Whether a row is expanded comes from the entry's isSelect
 * flag; the adapter only reports header taps through OnGroupClickListener, so the caller sets the
 * listener before the first tap and changes the flags itself. Divider lines are hidden on the last
 * row.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.community.CelebrityEntity;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.widget.DividerItemDecoration;
import com.telrirex.movie.widget.HorizontalRecyclerView;

import java.util.List;

public class CelMovieAdapter extends RecyclerView.Adapter<CelMovieAdapter.ItemViewHolder> {

    private Context context;

    /**
     * Year entries, read in place; getItemCount follows this list's size, so the caller must
     * notify the adapter after changing it.
     */
    private List<CelebrityEntity.MovieBean> movies;

    /**
     * Must be set through setListener before any header tap; a tap with it unset throws.
     */
    private OnGroupClickListener groupListener;

    public CelMovieAdapter(Context context, List<CelebrityEntity.MovieBean> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Year label, e.g. year 2019 is shown as "2019年".
        holder.year.setText(String.valueOf(movies.get(position).getYear()).concat("年"));
        // This data list is indexed at 0, 1 and 2 below, so it must hold at least three entries; a
        // null entry only hides its section.
        List<CelebrityEntity.MovieBean.DataBean> list = movies.get(position).getData();
        //设置子item类型：奖项 0x64 100
        if (list.get(0) != null && list.get(0).getType() == 100
                && list.get(0).getAward().size() > 0) {
            holder.awardRv.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            holder.awardRv.setLayoutManager(linearLayoutManager);
            // Holders are recycled, so the decoration is added only the first time; otherwise
            // every rebind would stack another 8 dp divider.
            if (holder.awardRv.getItemDecorationCount() == 0) {
                holder.awardRv.addItemDecoration(new DividerItemDecoration(context,
                        0, ImageUtils.dpToPx(context, 8.0F),
                        ContextCompat.getColor(context, R.color.white_background)));
            }
            // A new child adapter is made on each bind, so nothing from a recycled row's previous
            // year carries over.
            CelChildAwardAdapter awardAdapter = new CelChildAwardAdapter(context, list.get(0).getAward());
            holder.awardRv.setAdapter(awardAdapter);

            boolean awardList = false;
            boolean movieList = false;

            if (list.get(2) != null && list.get(2).getType() == 300
                    && list.get(2).getBasic().size() > 0) {
                awardList = true;
            }
            if (list.get(1) != null && list.get(1).getType() == 200
                    && list.get(1).getBasic().size() > 0) {
                movieList = true;
            }
            // The award block draws its divider only when a movie list or an award list follows
            // it; with both of those empty, there is nothing below it to separate.
            if (awardList || movieList) {
                awardAdapter.setShowDivider(true);
            } else {
                awardAdapter.setShowDivider(false);
            }
        } else {
            holder.awardRv.setVisibility(View.GONE);
        }


        //设置子item类型：电影列表 0xc8 200
        if (list.get(1) != null && list.get(1).getType() == 200
                && list.get(1).getBasic().size() > 0) {
            holder.movieListLayout.setVisibility(View.VISIBLE);
            holder.movieListLine.setVisibility(View.VISIBLE);
            // Horizontal layout for the scrolling strip of movies, unlike the vertical award
            // lists.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.movieListRv.setLayoutManager(linearLayoutManager);
            // Same once-only guard as for the award list, here with 12 dp spacing.
            if (holder.movieListRv.getItemDecorationCount() == 0) {
                holder.movieListRv.addItemDecoration(new DividerItemDecoration(context,
                        1, ImageUtils.dpToPx(context, 12.0F),
                        ContextCompat.getColor(context, R.color.white_background)));
            }
            CelChildMovieListAdapter movieListAdapter = new CelChildMovieListAdapter(context, list.get(1).getBasic());
            holder.movieListRv.setAdapter(movieListAdapter);

            //如果下面也有奖项列表，在movieListView下显示分割线
            if (list.get(2) != null && list.get(2).getType() == 300
                    && list.get(2).getBasic().size() > 0) {
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
                // On the last row with no award list below, nothing follows the movie strip, so
                // its line is dropped too.
                if (position == movies.size() - 1) {
                    holder.movieListLine.setVisibility(View.GONE);
                }
            }
        } else {
            holder.movieListLayout.setVisibility(View.GONE);
        }


        //设置子item类型：奖项列表 0x12c 300
        if (list.get(2) != null && list.get(2).getType() == 300
                && list.get(2).getBasic().size() > 0) {
            holder.awardListRv.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            holder.awardListRv.setLayoutManager(linearLayoutManager);
            CelChildAwardListAdapter infoAdapter = new CelChildAwardListAdapter(context, list.get(2).getBasic());
            holder.awardListRv.setAdapter(infoAdapter);

            // On the last row the award list hides its closing line; other rows keep the child
            // adapter's default.
            if (position == movies.size() - 1) {
                infoAdapter.setShowListLine(false);
            }
        } else {
            holder.awardListRv.setVisibility(View.GONE);
        }

        boolean isSelect = movies.get(position).isSelect();

        //点击分组时回调其位置；最后一项不显示分割线
        holder.groupLayout.setOnClickListener(v -> {
            // The position is captured when the row is bound; the caller decides from it which row
            // to expand or collapse.
            groupListener.onGroupClick(position);
        });


        // Collapsed rows hide the expanded area and keep the line under the header, except on the
        // last row; e.g. with 5 years, only position 4 loses that line.
        if (!isSelect) {
            holder.expandLayout.setVisibility(View.GONE);
            if (position == movies.size() - 1) {
                holder.groupLine.setVisibility(View.GONE);
            } else {
                holder.groupLine.setVisibility(View.VISIBLE);
            }
        } else {
            holder.expandLayout.setVisibility(View.VISIBLE);
        }

        // The bottom divider follows the same rule whether or not the row is expanded: it is shown
        // on every row but the last.
        if (position == movies.size() - 1) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public void setListener(OnGroupClickListener listener) {
        this.groupListener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached to it; RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cel_movie_item, parent, false);
        return new ItemViewHolder(view);
    }


    /**
     * Holds one year row's views; ButterKnife.bind fills the fields through the matching binding
     * class.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cel_movie_group)
        ConstraintLayout groupLayout;
        @BindView(R.id.year_tv)
        TextView year;
        @BindView(R.id.cel_movie_group_line_v)
        View groupLine;
        @BindView(R.id.cel_movie_expand_l)
        LinearLayout expandLayout;
        @BindView(R.id.cel_movie_expand_award)
        RecyclerView awardRv;
        @BindView(R.id.cel_movie_movie_list_line)
        View movieListLine;
        @BindView(R.id.cel_movie_movie_list_layout)
        ConstraintLayout movieListLayout;
        @BindView(R.id.cel_movie_expand_h_divider)
        View dividerView;
        @BindView(R.id.cel_movie_movie_list_rv)
        HorizontalRecyclerView movieListRv;
        @BindView(R.id.cel_movie_award_rv)
        RecyclerView awardListRv;
        @BindView(R.id.cel_movie_item_divider)
        View dividerLine;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnGroupClickListener {
        void onGroupClick(int position);
    }
}
