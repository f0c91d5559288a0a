/*
 * Lists a celebrity's works. Each row shows a poster and name that open MovieDetailActivity, plus
 * a nested vertical list of up to three of the work's awards drawn by CelChildAwardItemAdapter.
 * Each bind builds a new inner adapter and layout manager, resizes a spacer view, and replaces the
 * divider decoration of the inner list, with sizes chosen by award count. The holder keeps the
 * last decoration it added, so a recycled row can remove it before adding another. The
 * showListLine flag and the row's position decide which separator lines the last row shows.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.community.CelebrityEntity;
import com.telrirex.movie.entity.detail.databean.Award;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CelChildAwardListAdapter extends RecyclerView.Adapter<CelChildAwardListAdapter.ItemViewHolder> {

    private Context context;
    private List<CelebrityEntity.MovieBean.DataBean.BasicBean> beans;
    /**
     * Defaults to true; false hides the list line only on the last row, never on earlier ones.
     */
    private boolean showListLine = true;

    public CelChildAwardListAdapter(Context context, List<CelebrityEntity.MovieBean.DataBean.BasicBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void setShowListLine(boolean showListLine) {
        this.showListLine = showListLine;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        CelebrityEntity.MovieBean.DataBean.BasicBean bean = beans.get(position);
        holder.name.setText(bean.getReal_name());
        // Name and poster both start the detail screen for the same base id, captured per bind so
        // recycled rows open the right work.
        holder.name.setOnClickListener(view -> MovieDetailActivity.start(context, bean.getBase_id()));
        String url = ImageUrlBuilder.buildImageUrl(bean.getPoster(), "poster", 0.33f);
        ApiRequestHelper.loadAvatar(holder.iv, false, url);
        holder.iv.setOnClickListener(view -> MovieDetailActivity.start(context, bean.getBase_id()));
        CelChildAwardItemAdapter adapter;
        // With no awards, the nested list is empty; the margin and lines are still set for this row.
        // Shows at most the first three awards, so a work with five awards lists three.
        if (bean.getAward().size() > 3) {
            // Copies indexes 0 to 2 into a new list, so the bean's own award list is not trimmed.
            List<Award> topAwards = new ArrayList<>();
            topAwards.add(bean.getAward().get(0));
            topAwards.add(bean.getAward().get(1));
            topAwards.add(bean.getAward().get(2));
            adapter = new CelChildAwardItemAdapter(context, topAwards);
        } else {
            // Three or fewer awards are passed as the bean's own list without copying.
            adapter = new CelChildAwardItemAdapter(context, bean.getAward());
        }
        // A new vertical layout manager replaces the previous one on every bind, including for
        // recycled holders.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.awardRv.setLayoutManager(linearLayoutManager);
        // 设置margin值, 间距随奖项数量变化
        int height;
        int space;
        // Zero, one or two awards give a 40 dp spacer and 10 dp gaps; three or more give 22 dp and
        // 6 dp. Five awards, for example, show three rows with 6 dp gaps.
        if (bean.getAward().size() <= 2) {
            height = 40;
            space = 10;
        } else {
            height = 22;
            space = 6;
        }
        // New params set width to match the parent and height to the chosen dp converted to
        // pixels, replacing the spacer's previous params.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(height));
        holder.marginView.setLayoutParams(layoutParams);
        // Removing the decoration added by the last bind keeps gaps from stacking. Without it,
        // each reuse of this holder would add one more divider.
        if (holder.awardDivider != null) {
            holder.awardRv.removeItemDecoration(holder.awardDivider);
        }
        // Stored on the holder so the next bind of this row can remove exactly this decoration. It
        // takes the spacing converted to pixels and the window background color.
        holder.awardDivider = new DividerItemDecoration(context, 0,
                ImageUtils.dpToPx(context, space), ContextCompat.getColor(context, R.color.window_background));
        holder.awardRv.addItemDecoration(holder.awardDivider);
        holder.awardRv.setAdapter(adapter);
        // With four works and showListLine false, only row 3 hides the list line; with the flag
        // true, every row shows it.
        if (!showListLine && position == beans.size() - 1) {
            holder.awardListLine.setVisibility(View.GONE);
        } else {
            holder.awardListLine.setVisibility(View.VISIBLE);
        }
        // The last row always hides the divider line, whatever showListLine is. This gives no
        // divider below the final work.
        if (position == beans.size() - 1) {
            holder.awardListDividerLine.setVisibility(View.GONE);
        } else {
            holder.awardListDividerLine.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cel_child_award_list, parent, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.margin_view)
        View marginView;
        @BindView(R.id.award_rv)
        RecyclerView awardRv;
        @BindView(R.id.award_list_line)
        View awardListLine;
        @BindView(R.id.award_list_divider_line)
        View awardListDividerLine;
        /**
         * Not bound by ButterKnife; it is null until the first bind and then holds the decoration
         * last added to awardRv.
         */
        DividerItemDecoration awardDivider;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
