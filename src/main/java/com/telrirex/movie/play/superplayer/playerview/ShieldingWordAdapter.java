/*
 * Shows a list of shielded words in a RecyclerView, one row per entry of the list passed in, which
 * the adapter keeps and edits in place rather than copying. Each row's delete icon removes its
 * entry and then reports the position to the registered listener, while addItem puts new words at
 * the top. Rows are inflated and bound through the base adapter's create and bind hooks, and the
 * context is set from the parent before each row is made.
 */
package com.telrirex.movie.play.superplayer.playerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.movie.ShieldWordEntity.DataBean;

import java.util.List;

public class ShieldingWordAdapter extends AbsRecyclerViewAdapter {

    private List<DataBean> dataList;
    private OnDeleteListener deleteListener;

    public ShieldingWordAdapter(RecyclerView recyclerView, List<DataBean> dataList) {
        super(recyclerView);
        this.dataList = dataList;
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            if (dataList.size() > 0) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                DataBean entity = dataList.get(position);
                viewHolder.mShieldingWord.setText(entity.getWord());

                viewHolder.mImgDelete.setOnClickListener(view -> {
                    if (deleteListener != null) {
                        // Deletion only happens when a listener is set, and the entry is removed
                        // before onDelete runs, so the listener sees the shortened list: tapping
                        // row 1 of three leaves two entries and reports 1.
                        removeItem(position);
                        deleteListener.onDelete(position);
                    }
                });
            }
        }
        // The base adapter's bind runs for every holder type, after this row's own fields are set.
        super.onBindViewHolder(holder, position);
    }

    /**
     * 删除屏蔽词
     */
    public void removeItem(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public static class ItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {

        @BindView(R.id.tv_shielding_word)
        TextView mShieldingWord;
        @BindView(R.id.img_delete)
        ImageView mImgDelete;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setContext(parent.getContext());

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shielding_word, parent, false);
        return new ItemViewHolder(view);
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    /**
     * 添加屏蔽词
     */
    public void addItem(DataBean entity) {
        // Index 0 puts the newest word first, and the full refresh rebinds every row so the
        // positions captured in their click handlers move along with it.
        dataList.add(0,entity);
        notifyDataSetChanged();
    }
}
