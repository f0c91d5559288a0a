/*
 * Lists guides, each as an expandable web view under its own sticky header that shows the guide's
 * title. The constructor marks the guide whose id matches the given id as expanded. The
 * expandStates and heights lists are read by position, so each needs an entry for every guide.
 * onBindViewHolder records the holder in viewHolders, applies the stored expand state and full
 * height to the ExpandLayout, and loads the guide's content into the web view. A collapse
 * signalled by the web view is written back to expandStates.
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
import com.telrirex.movie.entity.webpage.PageEntity;
import com.telrirex.movie.widget.CustomWebView;
import com.telrirex.movie.widget.ExpandLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class KstarGuideAdapter extends RecyclerView.Adapter<KstarGuideAdapter.ItemViewHolder> implements StickyRecyclerHeadersAdapter<KstarGuideAdapter.HeadViewHolder> {
    private Context context;
    private List<PageEntity.GuideInfo> guides;

    public List<ItemViewHolder> viewHolders = new ArrayList<>();
    /**
     * One flag per guide, in guide order. A null id expands none, and several guides sharing the
     * id would all start expanded.
     */
    public List<Boolean> expandStates = new ArrayList<>();
    /**
     * Full expanded height per position, held by reference from the caller.
     */
    public List<Integer> heights;

    public KstarGuideAdapter(Context context, List<PageEntity.GuideInfo> guides, String id, List<Integer> heights) {
        this.context = context;
        this.guides = guides;
        for (PageEntity.GuideInfo guideInfo : guides) {
            if (guideInfo.getId().equals(id)) {
                expandStates.add(true);
            } else {
                expandStates.add(false);
            }
        }

        this.heights = heights;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_kstar_guide, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        // A position already recorded gets its slot replaced and skips the setExpanded step. A
        // position past the end of the list is appended and given its initial state from
        // expandStates.
        if (position < viewHolders.size()) {
            viewHolders.set(position, holder);
        } else {
            viewHolders.add(holder);
            if (expandStates.get(position)) {
                holder.layoutExpand.setViewHeight(heights.get(position));
                holder.layoutExpand.setExpanded(true);
            } else {
                holder.layoutExpand.setExpanded(false);
            }
        }

        // When the web view fires its listener, the layout collapses and false is stored for this
        // position, so later binds of the position render it collapsed.
        holder.wvGuide.setOnItemListener(() -> {
            holder.layoutExpand.collapse();
            expandStates.set(position, false);
        });

        // If the layout's stored height differs from this position's height, as with a holder
        // recycled from another guide, the height is set directly: the full height if expanded,
        // otherwise 0.
        if (holder.layoutExpand.getViewHeight() != heights.get(position)) {
            holder.layoutExpand.getLayoutParams().height = expandStates.get(position) ? heights.get(position) : 0;
            holder.layoutExpand.requestLayout();
        }

        holder.layoutExpand.setViewHeight(heights.get(position));
        // The guide's getUrl() value is passed as the HTML data itself, with no base URL, rather
        // than loaded as an address.
        holder.wvGuide.loadDataWithBaseURL(null, guides.get(position).getUrl(), "text/html", "utf-8", null);
    }
    @Override
    public int getItemCount() {
        return guides.size();
    }

    @Override
    public HeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_kstar_guide_2, parent, false);
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeadViewHolder holder, int position) {
        holder.tvHead.setText(guides.get(position).getTitle());
    }

    @Override
    public long getHeaderId(int position) {
        return position;
    }

    @Override
    public void onViewRecycled(ItemViewHolder holder) {
        // Replaces the web view's content with null data before the holder is reused for another
        // guide.
        holder.wvGuide.loadData(null, "text/html; charset=utf-8", null);

        super.onViewRecycled(holder);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.wv_guide)
        public CustomWebView wvGuide;
        @BindView(R.id.layout_expand)
        public ExpandLayout layoutExpand;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_head)
        TextView tvHead;
        HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
