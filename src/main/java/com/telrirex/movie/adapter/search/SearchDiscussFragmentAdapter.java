/*
 * Shows discussion topic search results in a RecyclerView as one text row per topic, or a single
 * empty-state row when a search finds nothing. setData and appendData grow the shared list,
 * emptyState adds the extra empty row, and clear resets both. getItemViewType, onCreateViewHolder
 * and onBindViewHolder turn each position into a row of type 1 or 2.
 */
package com.telrirex.movie.adapter.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.community.HotTopicBean;

import java.util.List;

/*
0: normal
1: empty view
 */

public class SearchDiscussFragmentAdapter extends AbsRecyclerViewAdapter {
    private List<HotTopicBean> dataList;
    /**
     * Only 0 or 1; it is counted as an extra row and, when 1, forces the empty type at every
     * position.
     */
    private int emptyState = 0;

    public SearchDiscussFragmentAdapter(RecyclerView rv, List<HotTopicBean> dataList) {
        super(rv);

        this.dataList = dataList;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        // The size check keeps dataList.get from running against an empty list.
        if (holder instanceof ItemViewHolder && dataList.size() > 0) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            HotTopicBean data = dataList.get(position);

            // The topic is formatted into a string resource, and then the first and last
            // characters are tinted with the highlight color. Example: a formatted result of
            // length 8 gets spans over 0 to 1 and 7 to 8.
            String value = getContext().getString(R.string.text_discuss_topic, data.getTopic());
            int length = value.length();

            SpannableStringBuilder style = new SpannableStringBuilder(value);
            style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_highlight)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_highlight)), length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemViewHolder.mName.setText(style);
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).mText.setText(R.string.text_search_empty);
        }
        super.onBindViewHolder(holder, position);
    }

    public void setData(List<HotTopicBean> list) {
        // A non-empty list clears the flag and appends; an empty one sets the flag and refreshes,
        // adding one empty row after whatever the list holds.
        if (list.size() > 0) {
            emptyState = 0;
            appendData(list);
        } else {
            emptyState = 1;
            notifyDataSetChanged();
        }
    }

    public void clear() {
        emptyState = 0;
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size() + emptyState;
    }

    @Override
    public int getItemViewType(int position) {
        // While the flag is set every position gets type 2; otherwise the count equals the list
        // size, so every position maps to type 1.
        if (emptyState == 1) {
            return 2;
        }

        return position < dataList.size() ? 1 : 2;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        View view;

        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_discuss_fragment, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
            // Every type other than 1 reuses the celebrity empty-state layout with this adapter's
            // EmptyViewHolder.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_celebrity_fragment_3, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
        }

        return (ClickableViewHolder) viewHolder;
    }

    /**
     * Adds to the end and refreshes everything, without touching emptyState.
     */
    public void appendData(List<HotTopicBean> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.tv_name)
        TextView mName;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public static class EmptyViewHolder extends ClickableViewHolder {
        @BindView(R.id.iv_image)
        ImageView mImage;

        @BindView(R.id.tv_text)
        TextView mText;

        public EmptyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
