/*
 * Shows a list of tags as coloured labels and reports long presses on them. setTags replaces the
 * list and rebinds; each bound row picks a background drawable from the tag's color value and
 * forwards a long press to the listener set with setTagListener.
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
import com.telrirex.movie.entity.detail.databean.Tag;

import java.util.ArrayList;
import java.util.List;

public class CommonTagAdapter extends RecyclerView.Adapter<CommonTagAdapter.ItemViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setTags is called.
     */
    private List<Tag> tags = new ArrayList<>();
    private Context context;
    private CommonTagAdapter.OnTagLongClickListener listener;

    public CommonTagAdapter(Context context) {
        this.context = context;
    }

    public void setTagListener(CommonTagAdapter.OnTagLongClickListener listener) {
        this.listener = listener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.tv_tag)
        TextView tagText;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommonTagAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout's layout_ attributes apply
        // and RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.tag_item_layout, parent, false);
        return new CommonTagAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonTagAdapter.ItemViewHolder holder, int position) {
        Tag tag = tags.get(position);
        holder.tagText.setText(tag.getTag());
        int resId;
        // Putting the constant first means a null color falls through to the default branch
        // instead of throwing.
        if ("grey".equals(tag.color)) {
            resId = R.drawable.shape_tag_item_grey;
        } else if ("orange".equals(tag.color)) {
            resId = R.drawable.shape_tag_item_orange;
        } else {
            // 默认为blue
            resId = R.drawable.shape_tag_item_blue;
        }
        holder.tagText.setBackgroundResource(resId);
        // The listener field is read on each long press, not at bind time; returning false leaves
        // the press unconsumed by this handler.
        holder.tagText.setOnLongClickListener(v -> {
            listener.onTagLongClick(tag);
            return false;
        });
    }

    public interface OnTagLongClickListener {
        void onTagLongClick(Tag tag);
    }
}
