/*
 * ClickableViewHolder wraps an item view and adds a casting lookup by id. onBindViewHolder here
 * only wires clicks, so a subclass overriding it must call super to keep item clicks and long
 * clicks working. A single scroll listener, registered in the constructor, fans events out to the
 * listeners added later. removeCheckedRow is a static helper for shifting per-row checks after a
 * row is deleted.
 */
package com.telrirex.movie.adapter.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the app's lists: keeps the context, forwards the scroll events of the
 * RecyclerView it is created for to the listeners added here, and wires item clicks and long
 * clicks of every bound holder to the listeners set on it.
 */
public abstract class AbsRecyclerViewAdapter extends RecyclerView.Adapter<AbsRecyclerViewAdapter.ClickableViewHolder> {

    /**
     * Remains null when the adapter is built with a null RecyclerView, until setContext is called.
     */
    private Context context;
    protected RecyclerView mRecyclerView;
    /**
     * Listeners fire in the order they were added. Duplicates are kept and there is no removal
     * method.
     */
    private final List<RecyclerView.OnScrollListener> mListeners = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public AbsRecyclerViewAdapter(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        // A null view is accepted. There is then no context and no scroll relay, and
        // addOnScrollListener registrations never fire.
        if (recyclerView == null) {
            return;
        }
        this.context = recyclerView.getContext();
        // The list is read on each event, so listeners added after construction still receive
        // scroll events.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                for (RecyclerView.OnScrollListener listener : mListeners) {
                    listener.onScrollStateChanged(rv, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                for (RecyclerView.OnScrollListener listener : mListeners) {
                    listener.onScrolled(rv, dx, dy);
                }
            }
        });
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mListeners.add(listener);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ClickableViewHolder holder);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position, ClickableViewHolder holder);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    /**
     * Drops the check of a removed row from checks kept by row: the checks of the rows below it
     * move up one.
     */
    public static void removeCheckedRow(SparseBooleanArray checked, int position) {
        // Cloned because the same array is rebuilt in place. Example: checks at rows 1, 3 and 5
        // with row 3 removed become checks at 1 and 4. A position past every key leaves all checks
        // unchanged.
        SparseBooleanArray old = checked.clone();
        checked.clear();
        for (int i = 0; i < old.size(); i++) {
            int key = old.keyAt(i);
            if (key != position) {
                checked.put(key > position ? key - 1 : key, old.valueAt(i));
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(@NonNull final ClickableViewHolder holder, final int position) {
        // Both listener fields are read at click time, so setting a listener after binding affects
        // rows already shown. The position is the one captured at bind time.
        holder.getParentView().setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, holder);
            }
        });
        // The long click counts as consumed only when a listener exists and returns true.
        // Otherwise the event falls through.
        holder.getParentView().setOnLongClickListener(v ->
                itemLongClickListener != null && itemLongClickListener.onItemLongClick(position, holder));
    }

    public static class ClickableViewHolder extends RecyclerView.ViewHolder {
        private final View parentView;

        public ClickableViewHolder(View itemView) {
            super(itemView);
            this.parentView = itemView;
        }

        public View getParentView() {
            return parentView;
        }

        /**
         * The cast is unchecked: a wrong T fails with ClassCastException where the result is
         * assigned. An id that is not found yields null.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T $(int id) {
            return (T) parentView.findViewById(id);
        }
    }
}
