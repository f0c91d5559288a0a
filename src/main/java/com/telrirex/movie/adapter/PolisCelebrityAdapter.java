/*
 * Lists the celebrities of a festival in a RecyclerView, one fixed-width item per entry. The
 * constructor takes the list and computes a square size of 65dp. onCreateViewHolder inflates
 * item_celebrity, and onBindViewHolder fills the avatar, award and name. It also wires their
 * clicks to OnCelebrityClickListener before handing the holder to AbsRecyclerViewAdapter's own
 * bind. replaceItems and appendItems edit the same list the constructor received and redraw every
 * row.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.community.FestivalEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;

import java.util.List;

public class PolisCelebrityAdapter extends AbsRecyclerViewAdapter{
    /**
     * Holds the constructor's list itself, not a copy, so clear and addAll here also change the
     * caller's list.
     */
    private List<FestivalEntity.CelebrityBean> celebrities;
    private int itemWidth;
    private int itemHeight;
    private OnCelebrityClickListener listener;

    public PolisCelebrityAdapter(RecyclerView recyclerView, List<FestivalEntity.CelebrityBean> celebrities, Context context) {
        super(recyclerView);
        this.celebrities = celebrities;
        initSizes();
    }
    private void initSizes() {
        // Width and height are both 65dp converted to pixels, so the avatar is requested as a
        // square image.
        itemWidth = ImageUtils.dpToPx(65.0F);
        itemHeight = itemWidth;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        // The size check skips filling any row while the list is empty; the base bind below still
        // runs for every holder.
        if (holder instanceof ItemViewHolder && celebrities.size() > 0) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final FestivalEntity.CelebrityBean dto = celebrities.get(position);

            // Only the width is fixed; the height follows the content of the item.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemHolder.itemView.setLayoutParams(itemParams);

            String coverUrl = ImageUrlBuilder.buildImageUrl(dto.getAvatar(), "celebrity", 0.25f);
            // The image is requested at itemWidth by itemHeight pixels.
            ImageUtils.loadImageSized(itemHolder.mAvatar, coverUrl, itemWidth, itemHeight);
            itemHolder.mAward.setText(dto.getItem());
            itemHolder.mName.setText(dto.getName());

            // The avatar reports the position, while the award and name both report the
            // celebrity's name and award item, so tapping either text gives the same callback.
            itemHolder.mAvatar.setOnClickListener(v -> {
                // The listener is read at tap time, not at bind time, so setListener also takes
                // effect for rows already on screen.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });

            itemHolder.mAward.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onNameClick(dto.getName(), dto.getItem());
                }
            });
            itemHolder.mName.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onNameClick(dto.getName(), dto.getItem());
                }
            });
        }
        // Hands the holder to AbsRecyclerViewAdapter's bind after this class has filled it.
        super.onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return celebrities != null ? celebrities.size() : 0;
    }

    public void setListener(OnCelebrityClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears and then appends, so the list ends up holding just the given items and appendItems
     * performs the single redraw.
     */
    public void replaceItems(List<FestivalEntity.CelebrityBean> items) {
        celebrities.clear();
        appendItems(items);
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Gives the base class the parent's context before inflating the item layout.
        setContext(viewGroup.getContext());
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_celebrity, viewGroup, false);
        return new ItemViewHolder(view);
    }


    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.ic_head_pic)
        public ImageView mAvatar;

        @BindView(R.id.tv_award)
        public TextView mAward;

        @BindView(R.id.tv_name)
        public TextView mName;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void appendItems(List<FestivalEntity.CelebrityBean> items) {
        // Adds the items to the end of the list and redraws every row, not just the new ones.
        celebrities.addAll(items);
        notifyDataSetChanged();
    }

    public interface OnCelebrityClickListener {
        void onItemClick(int position);
        void onNameClick(String name, String item);
    }
}
