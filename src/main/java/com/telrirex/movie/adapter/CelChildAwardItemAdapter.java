/*
 * Lists awards, each row showing the award name and item text, and marks only the first row with a
 * star. A tap on either text opens FestivalPolisActivity for that award. Rows come from
 * cel_award_item, their views are bound in the holder constructor, and onBindViewHolder fills them
 * by position. The list passed in is used as given, so its order decides which award gets the
 * star.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.detail.databean.Award;
import com.telrirex.movie.module.community.FestivalPolisActivity;

import java.util.List;

public class CelChildAwardItemAdapter extends RecyclerView.Adapter<CelChildAwardItemAdapter.ItemViewHolder> {

    private Context context;
    private List<Award> awards;


    public CelChildAwardItemAdapter(Context context, List<Award> awards) {
        this.context = context;
        this.awards = awards;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Award award = awards.get(position);
        // Only position 0 shows the star. Every other row uses INVISIBLE rather than GONE, so the
        // icon keeps its layout space. A recycled first-row holder is reset here on each bind.
        if (position == 0) {
            holder.ivStar.setVisibility(View.VISIBLE);
        } else {
            holder.ivStar.setVisibility(View.INVISIBLE);
        }
        holder.awardName.setText(award.getAward_name());
        holder.item.setText(award.getItem());
        // Both texts get the same launch with the award captured at this bind, so a tap on either
        // one opens the same festival page; 300 is passed unchanged.
        holder.awardName.setOnClickListener(v -> {
            FestivalPolisActivity.launch(context, award.getAward_id(), 300, award.getNumber());
        });
        holder.item.setOnClickListener(v -> {
            FestivalPolisActivity.launch(context, award.getAward_id(), 300, award.getNumber());
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows; the list itself must not be null.
        return awards.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.cel_award_item, parent, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_star)
        ImageView ivStar;
        @BindView(R.id.award_name)
        TextView awardName;
        @BindView(R.id.item)
        TextView item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
