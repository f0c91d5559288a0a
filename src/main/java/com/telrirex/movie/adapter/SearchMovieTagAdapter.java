/*
 * Lists selectable tags in a recycler view, skipping the first tag, so row i shows tags[i + 1].
 * Tapping a label toggles that tag's selection and tells the listener. A long press on a non-fixed
 * tag enters edit mode, where that tag's label gives way to a delete icon whose tap hands the tag
 * to the listener. Edit mode and the chosen tag id are adapter-wide state that every bind reads,
 * and any label tap in edit mode only leaves it.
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
import com.telrirex.movie.entity.detail.databean.Tag;

import java.util.List;

public class SearchMovieTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Tag> tags;
    private boolean editMode = false;
    private int selectedTagId;
    private OnTagListener listener;

    public SearchMovieTagAdapter(Context context, List<Tag> tags) {
        this.context = context;
        this.tags = tags;
    }

    /**
     * Does not rebind, so the new mode shows at the next bind or data-change notification.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getItemCount() {
        // One less than the list size because the first tag is never shown. A list of 4 tags gives
        // 3 rows.
        return (tags == null) ? 0 : tags.size() - 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // the first tag is not shown
        final Tag tag = tags.get(position + 1);
        TagHolder mHolder = (TagHolder) holder;

        if (!editMode) {
            mHolder.mTvTag.setVisibility(View.VISIBLE);
            mHolder.mImgDelete.setVisibility(View.INVISIBLE);
        } else {
            // In edit mode only the long-pressed tag swaps its label for the delete icon.
            // INVISIBLE rather than GONE keeps the row's size fixed.
            if (tag.getTag_id() == selectedTagId) {
                mHolder.mTvTag.setVisibility(View.INVISIBLE);
                mHolder.mImgDelete.setVisibility(View.VISIBLE);
            } else {
                mHolder.mTvTag.setVisibility(View.VISIBLE);
                mHolder.mImgDelete.setVisibility(View.INVISIBLE);
            }
        }

        mHolder.mTvTag.setText(tag.getTag());

        mHolder.mTvTag.setOnClickListener(v -> {
            if (editMode) {
                editMode = false;
                notifyDataSetChanged();
            } else {
                // Selection is stored on the tag object itself, so it survives rebinding and the
                // listener can read it from the shared list.
                tag.setSelect(!tag.isSelect());
                if (listener != null) {
                    listener.onTagSelectChanged();
                }
                notifyDataSetChanged();
            }
        });

        // Fixed tags get no long-press handler. The handler is cleared explicitly because a
        // recycled row may still hold one from a non-fixed tag.
        if (!tag.isIs_fixed()) {
            mHolder.mTvTag.setOnLongClickListener(v -> {
                if (editMode) {
                    editMode = false;
                    notifyDataSetChanged();
                } else {
                    editMode = true;
                    // Only this row changes now. Other rows keep their current look until they are
                    // rebound.
                    mHolder.mTvTag.setVisibility(View.INVISIBLE);
                    mHolder.mImgDelete.setVisibility(View.VISIBLE);
                    selectedTagId = tag.getTag_id();
                }
                return true;
            });
        } else {
            mHolder.mTvTag.setOnLongClickListener(null);
        }

        mHolder.mImgDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTagDelete(tag);
            }
        });

        // The tag's selected flag drives the label's selected appearance.
        mHolder.mTvTag.setSelected(tag.isSelect());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_tag_item, parent, false);
        return new TagHolder(view);
    }

    public void setOnTagListener(OnTagListener listener) {
        this.listener = listener;
    }

    public interface OnTagListener {
        void onTagSelectChanged();
        void onTagDelete(Tag tag);
    }

    static class TagHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.img_delete)
        ImageView mImgDelete;

        TagHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
