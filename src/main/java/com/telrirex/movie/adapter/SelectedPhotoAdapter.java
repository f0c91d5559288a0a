/*
 * Shows a grid of picked photo paths followed by an add cell, with at most maxCount cells in
 * total. getItemCount and getItemViewType together decide whether a trailing add cell exists.
 * onCreateViewHolder turns type 0 into a photo cell and type 1 into the add cell, and
 * onBindViewHolder sizes both as itemSize squares and forwards clicks to the registered listeners.
 * The photos list is shared with the caller, onItemMove reorders it in place during a drag, and
 * getPhotos hands back that same list. setMaxCount and setItemSize must be called before the list
 * is shown, because both default to 0.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.url.ApiUrls;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.ItemTouchHelperCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectedPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        ItemTouchHelperCallback.OnItemMoveListener {

    public interface OnItemActionListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public interface OnAddListener {
        void add(int position);
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    /**
     * Holds the list passed to the constructor, not a copy, so the initial empty list is replaced
     * at once.
     */
    private List<String> photos = new ArrayList<>();
    private Context context;
    private int itemSize;
    /**
     * Cap on the number of cells; with the default of 0, getItemCount returns 0 and nothing is
     * shown.
     */
    private int maxCount;
    private OnAddListener addListener;
    private OnDeleteListener deleteListener;
    private OnItemActionListener itemActionListener;

    public SelectedPhotoAdapter(Context context, List<String> photos) {
        this.photos = photos;
        this.context = context;
    }

    public void setMaxCount(int count) {
        this.maxCount = count;
    }

    public void setItemSize(int size) {
        this.itemSize = size;
    }


    @Override
    public int getItemCount() {
        // Adds one cell for the add button while under the cap; for example, with maxCount 9,
        // three photos give 4 cells and nine photos give exactly 9 with no add cell.
        return photos.size() >= maxCount ? maxCount : photos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a photo cell and type 1 is the add cell; an empty list shows only the add
        // cell.
        if (photos.size() == 0) {
            return 1;
            // 当已选图片数量大于0小于最大张数时
        } else if (photos.size() < maxCount) {
            // Positions 0 to size-1 are photos and the one after them is the add cell; at or over
            // the cap every cell is a photo.
            if (position <= photos.size() - 1) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Both photo and add views become squares of itemSize pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);

        if (holder instanceof PhotoViewHolder) {
            final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            photoViewHolder.photo.setLayoutParams(params);
            String path = photos.get(holder.getAdapterPosition());
            // Paths containing the image stream URL are loaded remotely through ApiRequestHelper;
            // any other string is treated as a local file path and loaded with Glide.
            if (path.contains(ApiUrls.imageStreamUrl)) {
                ApiRequestHelper.loadAvatar(photoViewHolder.photo, false, path);
            } else {
                File file = new File(photos.get(holder.getAdapterPosition()));
                Glide.with(context).load(file).into(photoViewHolder.photo);
            }

            photoViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteListener != null) {
                        // getAdapterPosition is read at click time, so after drags or removals the
                        // listener receives the cell's current index rather than the one it was
                        // bound at.
                        deleteListener.onDelete(holder.getAdapterPosition());
                    }
                }
            });

            photoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemActionListener != null) {
                        itemActionListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });

            photoViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (itemActionListener != null) {
                        itemActionListener.onItemLongClick(holder.getAdapterPosition());
                    }
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });

        } else if (holder instanceof DefaultViewHolder) {
            DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
            defaultViewHolder.addButton.setLayoutParams(params);
            defaultViewHolder.addButton.setOnClickListener(view -> {
                if (addListener != null) {
                    // Passes the add cell's position, which equals the current photo count.
                    addListener.add(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View image = LayoutInflater.from(context).inflate(R.layout.dynamic_selectphoto_item, parent, false);
            return new PhotoViewHolder(image);
        } else {
            View addView = LayoutInflater.from(context).inflate(R.layout.button_addpic, parent, false);
            return new DefaultViewHolder(addView);
        }
    }

    public void setAddListener(OnAddListener addListener) {
        this.addListener = addListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnItemClickListener(OnItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Moves a dragged item through a chain of adjacent swaps, so the items in between shift one
     * step and keep their order; moving from 0 to 2 turns [A,B,C] into [B,A,C] and then [B,C,A].
     * notifyItemMoved then animates a single move, and returning true tells the drag helper the
     * move was accepted.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        //交换数据位置
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(photos, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(photos, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Returns the adapter's own list, so it reflects every reorder done by onItemMove.
     */
    public List<String> getPhotos() {
        return photos;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photo, deleteButton;

        PhotoViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.item_pic);
            deleteButton = (ImageView) view.findViewById(R.id.item_delete);
        }
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        View addButton;

        DefaultViewHolder(View view) {
            super(view);
            ImageView add = (ImageView) view.findViewById(R.id.iv_addpic);
            addButton = view.findViewById(R.id.btn_addpic);
        }
    }

    /**
     * Every cell takes 4 span units, whatever its position.
     */
    public int getSpanSize(int position) {
        return 4;
    }
}
