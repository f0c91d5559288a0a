/*
 * Shows a list of awards as rows of award names, and a tap on a name opens FestivalPolisActivity
 * for that award. onCreateViewHolder inflates award_rv_item rows, the holder constructor binds
 * their views through ButterKnife, and onBindViewHolder fills each position. One showDivider flag,
 * shared by every row, decides whether each row's divider and lower line are visible. The flag is
 * read only at bind time, so changing it affects rows bound afterwards.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.detail.databean.Award;
import com.telrirex.movie.module.community.FestivalPolisActivity;

import java.util.List;

public class CelChildAwardAdapter extends RecyclerView.Adapter<CelChildAwardAdapter.ItemViewHolder> {

    private Context context;
    private List<Award> awards;
    /**
     * Defaults to false, so both lines stay hidden until setShowDivider(true) is called.
     */
    private boolean showDivider;

    public CelChildAwardAdapter(Context context, List<Award> awards) {
        this.context = context;
        this.awards = awards;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list gives zero rows, and onBindViewHolder is never
        // reached.
        return awards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Award award = awards.get(position);
        holder.awardChild.setText(award.getAward_name());
        // The listener captures the award bound at this moment, and each bind replaces it, so a
        // recycled holder never opens an earlier row's award. The value 300 is passed through
        // unchanged.
        holder.awardChild.setOnClickListener(v -> {
            FestivalPolisActivity.launch(context, award.getAward_id(), 300, award.getNumber());
        });
        // Both branches set both views because holders are reused; setting visibility in only one
        // branch would leave a recycled row with its previous state.
        if (showDivider) {
            holder.awardDividerLine.setVisibility(View.VISIBLE);
            holder.textLineDown.setVisibility(View.VISIBLE);
        } else {
            holder.awardDividerLine.setVisibility(View.GONE);
            holder.textLineDown.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.award_rv_item, parent, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.award_child)
        TextView awardChild;
        @BindView(R.id.award_divider_line)
        View awardDividerLine;
        @BindView(R.id.text_line_down)
        View textLineDown;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
