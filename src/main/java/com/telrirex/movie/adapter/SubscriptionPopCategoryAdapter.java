/*
 * Lists tags as radio buttons in a RecyclerView and checks those whose text matches an entry in
 * the selected list. Each bind sets the label and the checked state, and mirrors that state into a
 * flag on the holder. Clicks are passed to CategoryClickCallback together with the holder. Both
 * lists must be non-null, since the count and the selection loop read them directly.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.detail.databean.Tag;

import java.util.List;

/**
 *  影单标签的适配器(供标签选择使用)
 */

public class SubscriptionPopCategoryAdapter extends RecyclerView.Adapter<SubscriptionPopCategoryAdapter.categoryHolder> {
    private List<Tag> tags;
    private List<Tag> selectedTags;
    private CategoryClickCallback itemClickListener;

    @NonNull
    @Override
    public categoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription_category, parent, false);
        return new categoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final categoryHolder holder, final int position) {
        // Captures the position at bind time, so the callback gets the index from this bind even
        // if rows shift without a rebind.
        holder.btn.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onCategoryClick(holder, position);
            }
        });

        Tag item = tags.get(position);
        holder.btn.setText(item.getTag());

        // Tags are matched by their text, not by object identity, so a selected Tag from another
        // list still checks the button.
        boolean check = false;
        for (int i = 0; i < selectedTags.size(); i++) {
           if(selectedTags.get(i).getTag().equals(item.getTag())){
               check = true;
               break;
           }
        }
        // Both the button and the holder flag are set in every case, since recycled holders would
        // otherwise keep a stale checked state.
        if(check){
            holder.btn.setChecked(true);
            holder.setChecked(true);
        }else {
            holder.btn.setChecked(false);
            holder.setChecked(false);
        }
    }


    @Override
    public int getItemCount() {
        return tags.size();
    }

    public SubscriptionPopCategoryAdapter(List<Tag> tags, List<Tag> selectedTags) {
        this.tags = tags;
        this.selectedTags = selectedTags;
    }

    public void setOnItemClickListener(CategoryClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface CategoryClickCallback {

        void onCategoryClick(final categoryHolder holder, final int position);
    }

    public static class categoryHolder extends RecyclerView.ViewHolder {

        public RadioButton getBtn() {
            return btn;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @BindView(R.id.btn)
        RadioButton btn;

        /**
         * A copy of the checked state that callers read through isChecked; onBindViewHolder
         * updates it on each bind.
         */
        boolean checked = false;

        private categoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
