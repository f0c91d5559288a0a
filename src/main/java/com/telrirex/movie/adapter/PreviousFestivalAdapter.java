/*
 * Lists past festivals by name and highlights one of them. Until the user taps a row, the festival
 * whose number equals selectedNumber is highlighted, and replaceItems scrolls to it. A tap records
 * that position in selectedPositions, redraws every row so only the tapped one stays highlighted,
 * and then calls the base class's item listener. The adapter edits the list it was given in place.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.community.FestivalEntity;

import java.util.List;

public class PreviousFestivalAdapter extends AbsRecyclerViewAdapter{
    private List<FestivalEntity.FestivalBean> festivals;
    /**
     * The festival number used for the default highlight and scroll; it is 0 until
     * setSelectedNumber is called.
     */
    private int selectedNumber = 0;
    /**
     * Keyed by adapter position. After a tap it holds a single true entry; empty means no row has
     * been chosen yet.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();

    public PreviousFestivalAdapter(RecyclerView recyclerView, List<FestivalEntity.FestivalBean> festivals) {
        super(recyclerView);
        this.festivals = festivals;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder && festivals.size() > 0) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final FestivalEntity.FestivalBean dto = festivals.get(position);
            itemHolder.mFestivalName.setText(dto.getName());
            // A stored entry wins. Otherwise the default is true only while nothing has been
            // tapped and the festival's number equals selectedNumber. For example, with numbers
            // [57, 56, 55] and selectedNumber 55, position 2 is highlighted first. After a tap on
            // position 0, the array holds {0: true} with size 1, so every other row defaults to
            // false.
            itemHolder.mFestivalName.setSelected(selectedPositions.get(position, selectedPositions.size() == 0 && dto.getNumber() == selectedNumber));

            itemHolder.itemView.setOnClickListener(v -> {
                // Clearing before put keeps a single selected position, and notifyDataSetChanged
                // rebinds every row so the previous highlight disappears.
                selectedPositions.clear();
                selectedPositions.put(position, true);
                notifyDataSetChanged();
                // 點到的那屆影展
                if (getOnItemClickListener() != null) {
                    // The listener is called after the highlight is updated, with the tapped
                    // position and its holder.
                    getOnItemClickListener().onItemClick(position, holder);
                }
            });
        }
    }

    public void replaceItems(List<FestivalEntity.FestivalBean> items) {
        festivals.clear();
        appendItems(items);

        // 尚未選擇時，滾動到當前屆的位置
        if (selectedPositions.size() == 0) {
            for (int i = 0, size = festivals.size(); i < size; i++){
                if (festivals.get(i).getNumber() == selectedNumber) {
                    mRecyclerView.scrollToPosition(i);
                    return;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return festivals != null ? festivals.size() : 0;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        setContext(viewGroup.getContext());
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_polis_festival, viewGroup, false);
        return new ItemViewHolder(view);
    }


    public static class ItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.tv_festival_name)
        public TextView mFestivalName;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void appendItems(List<FestivalEntity.FestivalBean> items) {
        // Adds the items to the end of the list and redraws every row.
        festivals.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * Does not redraw, so call it before replaceItems for the scroll, and before rows are bound
     * for the highlight.
     */
    public void setSelectedNumber(int selectedNumber) {
        this.selectedNumber = selectedNumber;
    }
}
