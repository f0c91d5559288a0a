/*
 * Shows a wrapped RecyclerView adapter's items between a list of header views and a list of footer
 * views, as one adapter. Each position falls into one of three bands, worked out from the header
 * count and the wrapped adapter's current count. Each band gets its own block of view types, and
 * onCreateViewHolder reads the block back from the type to choose a stored view or to hand off to
 * the wrapped adapter. An observer set up in the constructor passes on the wrapped adapter's
 * changes with positions shifted by the current header count. Header and footer rows take the full
 * width in grid and staggered-grid layouts.
 */
package com.telrirex.movie.adapter.helper;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before and footer views after its items. The wrapped
 * adapter's changes are passed on with the positions shifted by the headers.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter {

    // View types fall into three blocks 10000 apart: header i gets HEADERS_START + i, footer j
    // gets FOOTERS_START + j, and wrapped type t gets ITEMS_START + t. Headers and footers must
    // each number fewer than 10000, and wrapped types must be non-negative, or a type lands in the
    // wrong block. For example, a wrapped type of -1 would read as footer 9999.
    private static final int HEADERS_START = Integer.MIN_VALUE;
    private static final int FOOTERS_START = Integer.MIN_VALUE + 10000;
    private static final int ITEMS_START = Integer.MIN_VALUE + 20000;

    private final RecyclerView.Adapter mWrappedAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        mWrappedAdapter = adapter;
        // Each callback adds getHeaderCount() as it stands at that moment, so with two headers a
        // change the wrapped adapter reports at position 0 is announced at position 2.
        mWrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            // A move is announced as a full data change, not as a shifted move.
            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return mWrappedAdapter;
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    // Adds the view even if it is already in the list, then refreshes everything. Its index in the
    // list is also its header position and view-type offset.
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        // A view already in the footer list is ignored, so repeated calls neither add a second
        // copy nor trigger a refresh.
        if (!mFooterViews.contains(view)) {
            mFooterViews.add(view);
            notifyDataSetChanged();
        }
    }

    /** Removes the header views. */
    public void removeHeaderView() {
        // Clears every header at once; no single view is chosen.
        mHeaderViews.clear();
        notifyDataSetChanged();
    }

    /** Removes the footer views. */
    public void removeFooterView() {
        mFooterViews.clear();
        notifyDataSetChanged();
    }

    /** Nothing more can be loaded: the load-more footer goes away. */
    public void onNoMoreData() {
        removeFooterView();
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 wrapped items and 1 footer give 8 positions: 0–1 are headers, 2–6
        // are items and 7 is the footer.
        return mHeaderViews.size() + mWrappedAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        int items = mWrappedAdapter.getItemCount();
        // Traced with that layout: position 1 gives HEADERS_START + 1, position 4 gives
        // ITEMS_START plus the wrapped type of item 2, and position 7 gives FOOTERS_START + 0.
        if (position < headers) {
            return HEADERS_START + position;
        } else if (position < headers + items) {
            return ITEMS_START + mWrappedAdapter.getItemViewType(position - headers);
        }
        return FOOTERS_START + position - headers - items;
    }

    @Override
    public long getItemId(int position) {
        int headers = mHeaderViews.size();
        // Only wrapped items have ids; header and footer positions report NO_ID.
        if (position >= headers && position < headers + mWrappedAdapter.getItemCount()) {
            return mWrappedAdapter.getItemId(position - headers);
        }
        return RecyclerView.NO_ID;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Blocks are checked from the bottom up: below FOOTERS_START is a header, below
        // ITEMS_START is a footer, and the rest goes to the wrapped adapter with ITEMS_START taken
        // off. Each header and footer index has its own type, so a holder made for one header is
        // never reused for another.
        if (viewType < FOOTERS_START) {
            return new StaticViewHolder(fullSpan(mHeaderViews.get(viewType - HEADERS_START)));
        } else if (viewType < ITEMS_START) {
            return new StaticViewHolder(fullSpan(mFooterViews.get(viewType - FOOTERS_START)));
        }
        return mWrappedAdapter.onCreateViewHolder(parent, viewType - ITEMS_START);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int headers = mHeaderViews.size();
        // Header and footer holders are never bound; their views show as they were added.
        if (position >= headers && position < headers + mWrappedAdapter.getItemCount()) {
            mWrappedAdapter.onBindViewHolder(holder, position - headers);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read at attach time, so it must be set on the RecyclerView before
        // this adapter is attached for the span handling to apply.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The grid's existing lookup is captured and wrapped. Headers and footers take the
            // whole span count, and items ask the old lookup with the header offset removed, or
            // take 1 span if there is none. Example: with span count 3 and two headers, position 0
            // gets 3 and position 2 asks the old lookup for index 0.
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int headers = mHeaderViews.size();
                    if (position < headers || position >= headers + mWrappedAdapter.getItemCount()) {
                        return grid.getSpanCount();
                    }
                    return lookup != null ? lookup.getSpanSize(position - headers) : 1;
                }
            });
        }
        mWrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    private static View fullSpan(View view) {
        // Only views whose layout params are already StaggeredGridLayoutManager.LayoutParams get
        // the full-span flag; other params are left as they are.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
        // A view still inside another ViewGroup is taken out of it, since Android will not add a
        // view that already has a parent. A RecyclerView parent is left alone.
        if (view.getParent() instanceof ViewGroup && !(view.getParent() instanceof RecyclerView)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    // Holds a header or footer view as it is, with no binding step.
    private static class StaticViewHolder extends RecyclerView.ViewHolder {
        StaticViewHolder(View itemView) {
            super(itemView);
        }
    }
}
