/*
 * Lays out one flat list from four sources: data items of type T, extra rows pinned at fixed
 * adapter positions, an optional recommend row built from a Recommender list, and an optional
 * footer. Layout resource ids double as view types, so onCreateViewHolder inflates whatever id
 * getItemViewType returned. Pinned rows live in a sparse map keyed by adapter position. Every data
 * access turns an adapter position into an items index by subtracting the pinned rows in front of
 * it. Binding is left to the host through listener callbacks, and the mutators refresh with
 * notifyDataSetChanged instead of finer notifications.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrirex.movie.entity.detail.databean.Recommender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MovieDetailAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The footer row is counted whenever a footer layout is set, but it is bound as GONE until
     * showFooter sets this flag.
     */
    private boolean footerVisible = false;
    /**
     * Layout ids used as view types. A footerViewType or recommendViewType of 0 means that row is
     * absent.
     */
    private int dataViewType, footerViewType, recommendViewType;
    /**
     * Maps an adapter position to a layout id for pinned rows. get returns 0 for a missing key, so
     * a pinned layout id of 0 would read as a data row.
     */
    private SparseIntArray viewTypes = new SparseIntArray();
    /**
     * Fed as a whole to the single recommend row, which exists only while this list is non-empty.
     */
    private ArrayList<Recommender> recommenders = new ArrayList<>();
    public ArrayList<T> items = new ArrayList<>();
    private OnItemClickListener<T> itemClickListener;
    private OnItemLongClickListener<T> itemLongClickListener;
    private OnBindSilenceListener<T> bindSilenceListener;
    private OnBindViewListener<T> bindViewListener;

    public interface OnBindSilenceListener<T> {
        void onBindSilence(View view, List<Recommender> items);
    }

    public interface OnBindViewListener<T> {
        void onBindView(View view, final T item, int position);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, final T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, final T item, int position);
    }

    /**
     * Positions past the end are ignored. A data row loses its item, and pinned rows after it move
     * up one position. A footer is dropped by clearing its layout id, which lasts until
     * setFooterLayout. Any other row has its pinned entry deleted.
     */
    public void removeItem(int position) {
        if (position >= getItemCount()) return;
        int viewType = getItemViewType(position);
        if (viewType == dataViewType) {
            // For a position with no pinned entry, indexOfKey returns minus one minus the
            // insertion point, so its complement is the number of pinned rows before it. With rows
            // pinned at 0 and 3, position 5 gives 5 - 2 = items index 3.
            int idx = position - ~viewTypes.indexOfKey(position);
            items.remove(idx);
            for (int i = 0; i < viewTypes.size(); i++) {
                int key = viewTypes.keyAt(i);
                if (key > position) {
                    viewTypes.put(key - 1, viewTypes.valueAt(i));
                    viewTypes.delete(key);
                }
            }
        } else if (viewType == footerViewType) {
            footerViewType = 0;
        } else {
            viewTypes.delete(position);
        }
        notifyDataSetChanged();
    }

    public void removeViewType(int position) {
        viewTypes.delete(position);
        notifyDataSetChanged();
    }

    public void setFooterLayout(@LayoutRes int layoutId) {
        footerViewType = layoutId;
        notifyDataSetChanged();
    }

    public MovieDetailAdapter(@LayoutRes int dataViewType) {
        this(dataViewType, 0);
    }

    public MovieDetailAdapter(@LayoutRes int dataViewType, @LayoutRes int footerViewType) {
        this(dataViewType, footerViewType, 0);
    }

    public MovieDetailAdapter(@LayoutRes int dataViewType, @LayoutRes int footerViewType, @LayoutRes int recommendViewType) {
        this.dataViewType = dataViewType;
        this.footerViewType = footerViewType;
        this.recommendViewType = recommendViewType;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items, 1 pinned row, a footer and some recommenders give 8 rows, with the
        // recommend row at 6 and the footer at 7.
        return items.size() + viewTypes.size() + (footerViewType == 0 ? 0 : 1) + (recommenders.size() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = viewTypes.get(position);
        if (viewType != 0) {
            return viewType;
        }

        // Pinned rows take precedence over the footer. The footer takes the last position, and the
        // recommend row the one before it.
        if (footerViewType != 0 && position == getItemCount() - 1) {
            return footerViewType;
        }

        if (recommenders.size() > 0 && position == getItemCount() - (footerViewType == 0 ? 1 : 2)) {
            return recommendViewType;
        }
        return dataViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Pinned rows also fall through to the bind listener, but with a null item, because
        // getItem returns null for any row that is not data.
        if (getItemViewType(position) == footerViewType) {
            holder.itemView.setVisibility(footerVisible ? View.VISIBLE : View.GONE);
        } else if (getItemViewType(position) == recommendViewType) {
            if (bindSilenceListener != null) {
                bindSilenceListener.onBindSilence(holder.itemView, recommenders);
            }
        } else if (bindViewListener != null) {
            bindViewListener.onBindView(holder.itemView, getItem(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is used and views are reached
        // through itemView.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };

        // Only data rows get click handlers. They read the holder's position at click time and
        // skip NO_POSITION, which occurs while a holder is being removed or is not yet laid out.
        if (viewType == dataViewType) {
            view.setOnClickListener(v -> {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, getItem(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            });

            view.setOnLongClickListener(v -> {
                // The long press is consumed even when no listener is set.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(view, getItem(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
                return true;
            });
        }
        return holder;
    }

    public void setOnBindSilenceListener(OnBindSilenceListener<T> silenceListener) {
        bindSilenceListener = silenceListener;
        notifyDataSetChanged();
    }

    public void setOnBindViewListener(OnBindViewListener<T> bindViewListener) {
        this.bindViewListener = bindViewListener;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Replaces the recommenders and the items together. recommends must not be null, because
     * addAll would throw.
     */
    public void setData(List<T> items, List<Recommender> recommends) {
        this.recommenders.clear();
        this.recommenders.addAll(recommends);
        this.setItems(items);
    }

    public T getItem(int position) {
        if (getItemViewType(position) == dataViewType) {
            // skip the extra view types placed before this position
            return items.get(position - ~viewTypes.indexOfKey(position));
        }
        return null;
    }

    /**
     * Replaces data rows only; any other position is ignored without a refresh.
     */
    public void setItem(int position, T item) {
        if (getItemViewType(position) == dataViewType) {
            items.set(position - ~viewTypes.indexOfKey(position), item);
            notifyDataSetChanged();
        }
    }

    public void addItems(T[] items) {
        this.addItems(Arrays.asList(items));
    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(T[] items) {
        setItems(Arrays.asList(items));
    }

    /**
     * Turns the adapter position into an items index. A data row maps as in getItem, the footer or
     * recommend row appends at the end, and a pinned row takes the index after the data rows
     * before it. With rows pinned at 0 and 3, inserting at 3 gives indexOfKey 1, so items index 2,
     * and the pinned row then moves to 4.
     */
    public void insertItem(int idx, T item) {
        int position;
        int type = getItemViewType(idx);
        if (type == dataViewType) {
            position = idx - ~viewTypes.indexOfKey(idx);
        } else if (type == footerViewType || type == recommendViewType) {
            position = items.size();
        } else {
            position = idx - viewTypes.indexOfKey(idx);
        }
        items.add(position, item);
        // Walks keys from the top down so that each key moves into a slot above it that has
        // already been vacated.
        for (int i = viewTypes.size() - 1; i >= 0; i--) {
            int key = viewTypes.keyAt(i);
            if (key >= idx) {
                viewTypes.put(key + 1, viewTypes.valueAt(i));
                viewTypes.delete(key);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears, then refills through addItems, which triggers the single refresh.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.addItems(items);
    }

    /**
     * The position counts all current rows, not just data items.
     */
    public void putViewType(int position, @LayoutRes int viewType) {
        viewTypes.append(position, viewType);
        notifyDataSetChanged();
    }

    /**
     * Hiding keeps the footer row in the count; it is only bound as GONE.
     */
    public void hideFooter() {
        footerVisible = false;
        notifyDataSetChanged();
    }

    public void showFooter() {
        footerVisible = true;
        notifyDataSetChanged();
    }

    /**
     * Clears data items only; pinned rows, recommenders and the footer stay.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
