/*
 * Shows a list of Tag entries as a RecyclerView of chips, where each row shows either the tag
 * label or, for the single row at editingPosition, an image in its place. Callers read and write
 * the public selectedPositions and editingPosition directly. onBindViewHolder turns those values
 * into each row's visibility, background, text color and padding, so a rebind (for example through
 * notifyDataSetChanged) is what makes a change to them visible. Click and long-click listeners are
 * attached at bind time and report the holder's current adapter position. removeTag and addTag
 * edit the shared list, end editing and refresh every row.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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

import java.util.ArrayList;
import java.util.List;

public class SubscriptionTagAdapter extends RecyclerView.Adapter<SubscriptionTagAdapter.TagHolder> {
    private Context context;
    /**
     * The list passed in is kept by reference, so removeTag and addTag also change the caller's
     * list.
     */
    private ArrayList<Tag> tags;
    private OnTagClickListener clickListener;
    private OnTagLongClickListener longClickListener;

    /**
     * Drawable resource IDs used as the tag background for selected and unselected rows.
     */
    private int selectedBgRes;
    private int normalBgRes;

    /**
     * Color resource IDs, resolved through the adapter's context at bind time.
     */
    private int selectedTextColorRes;
    private int normalTextColorRes;

    /**
     * Adapter positions shown as selected. contains is called with an autoboxed int, so any
     * Integer equal to the position matches; duplicates do no harm because only membership is
     * checked.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    /**
     * Position whose row shows the image instead of the label. The value -1 means no row is being
     * edited, since no adapter position is negative.
     */
    public int editingPosition = -1;

    public SubscriptionTagAdapter(Context context, ArrayList<Tag> tags,
                                  int selectedBgRes, int normalBgRes,
                                  int selectedTextColorRes, int normalTextColorRes) {
        this.context = context;
        this.tags = tags;
        this.selectedBgRes = selectedBgRes;
        this.normalBgRes = normalBgRes;
        this.selectedTextColorRes = selectedTextColorRes;
        this.normalTextColorRes = normalTextColorRes;
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        // Listeners are attached only when a click listener has been set.
        if (clickListener != null) {
            holder.tvTag.setOnClickListener(v -> {
                // getAdapterPosition is read at click time instead of using the bound position, so
                // the callback gets the row's current place even after items shift. During a
                // pending layout it can be RecyclerView.NO_POSITION (-1).
                int currentPosition = holder.getAdapterPosition();
                clickListener.onItemClick(holder.rootView, currentPosition);
            });
            // Returning true consumes the long press, so no ordinary click follows it.
            holder.tvTag.setOnLongClickListener(v -> {
                int currentPosition = holder.getAdapterPosition();
                longClickListener.onItemLongClick(holder.tvTag, currentPosition);
                return true;
            });
            // The image reports to the same click callback as the label and passes the row's root
            // view.
            holder.imgNoLook.setOnClickListener(v -> {
                int currentPosition = holder.getAdapterPosition();
                clickListener.onItemClick(holder.rootView, currentPosition);
            });
            holder.imgNoLook.setOnLongClickListener(v -> {
                int currentPosition = holder.getAdapterPosition();
                longClickListener.onItemLongClick(holder.tvTag, currentPosition);
                return true;
            });
        }
        String tag = tags.get(position).getTag();
        holder.setTagText(tag);

        //此处设置padding 避免第一次选择后被修改背景资源所影响 产生一些边距上的问题
        int left = holder.tvTag.getPaddingLeft();
        int right = holder.tvTag.getPaddingRight();

        // The editing row hides the label with INVISIBLE rather than GONE, so the label keeps its
        // space and the row size stays the same while the image shows. Background and color are
        // left as they were last bound.
        if (editingPosition == position) {
            holder.tvTag.setVisibility(View.INVISIBLE);
            holder.imgNoLook.setVisibility(View.VISIBLE);
        } else {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.imgNoLook.setVisibility(View.INVISIBLE);
            // Example: with selectedPositions [0, 2], rows 0 and 2 get selectedBgRes and
            // selectedTextColorRes, and every other non-editing row gets the normal pair.
            if (selectedPositions.contains(position)) {
                //选中的position
                //选中状态时不需要顶部边距
                holder.tvTag.setBackground
                        (ContextCompat.getDrawable(holder.rootView.getContext(),
                                selectedBgRes));
                holder.tvTag.setTextColor(context.getResources().getColor(selectedTextColorRes));
                // setBackground can apply the drawable's own padding. The left and right values
                // read before the change are restored here, and vertical padding is forced to 0.
                holder.tvTag.setPadding(left, 0, right, 0);
            } else {
                holder.tvTag.setBackground
                        (ContextCompat.getDrawable(holder.rootView.getContext(),
                                normalBgRes));
                holder.tvTag.setTextColor(context.getResources().getColor(normalTextColorRes));
                //此处设置padding 避免第一次选择后被修改背景资源所影响 产生一些边距上的问题
                holder.tvTag.setPadding(left, 0, right, 0);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts the shared tags list, so the result reflects addTag and removeTag immediately.
        return tags.size();
    }

    public void setOnItemClickListener(OnTagClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnTagLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    @NonNull
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent supply layout params without adding
        // the view; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tag, parent, false);
        return new TagHolder(view);
    }

    public interface OnTagClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnTagLongClickListener {
        void onItemLongClick(View v, int position);
    }

    /**
     * Holds the tag label, the image shown while editing, and the item root, which is the view the
     * click callback receives.
     */
    public static class TagHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTag)
        TextView tvTag;
        @BindView(R.id.img_no_like)
        ImageView imgNoLook;
        View rootView;

        public TagHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void setTagText(String text) {
            tvTag.setText(text);
        }


    }

    /**
     * Removes only when position is below the list size. Editing is cleared and every row is
     * rebound, while selectedPositions is left as it is.
     */
    public void removeTag(int position) {
        if (position < tags.size()){
            tags.remove(position);
            editingPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the end of the shared list, ends editing and rebinds all rows.
     */
    public void addTag(Tag tag){
        tags.add(tag);
        editingPosition = -1;
        notifyDataSetChanged();
    }
}
