/*
 * Each bound row builds a URL from its string through ImageUrlBuilder with "movie" and 0.33f, then
 * passes it to ImageUtils.loadImage with the fixed arguments 2 and 1.7741935f. onCreateViewHolder
 * stores the parent's context in the base class before inflating layout_img_item. Each holder
 * fills its ImageView through ButterKnife.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;

import java.util.List;

/**
 * Shows one image per string in items, the list it is created with. A null list counts as empty.
 */
public class WorksImageAdapter extends AbsRecyclerViewAdapter {
    private List<String> items;

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        // Only ItemViewHolder rows load an image. super.onBindViewHolder still runs for every
        // holder, after the image request.
        if (holder instanceof WorksImageAdapter.ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // This is reached only when items is non-null, because getItemCount returns 0 for a
            // null list and so no rows are bound.
            final String imageUrl = ImageUrlBuilder.buildImageUrl(items.get(position), "movie", 0.33f);
            ImageUtils.loadImage(viewHolder.mImage, imageUrl, 2, 1.7741935f);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is set again on every create, from whichever parent is inflating.
        setContext(parent.getContext());
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_img_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    protected WorksImageAdapter(List<String> items) {
        // The base class is given null. The image strings live only in this class's items field.
        super(null);
        this.items = items;
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.iv_images)
        ImageView mImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills mImage through the WorksImageAdapter$ItemViewHolder_ViewBinding class, so the
            // view must exist in layout_img_item.
            ButterKnife.bind(this, itemView);
        }
    }
}
