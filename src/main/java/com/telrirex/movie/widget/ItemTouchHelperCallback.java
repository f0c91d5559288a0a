/*
 * Lets RecyclerView items be dragged in any direction to reorder them, with swiping turned off. A
 * SelectedPhotoAdapter.DefaultViewHolder can neither be dragged nor dropped onto. Each move is
 * passed to the listener, whose answer tells ItemTouchHelper whether the swap happened. The
 * dragged item is enlarged while held and reset when the drag ends.
 */
package com.telrirex.movie.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;

import com.telrirex.movie.adapter.SelectedPhotoAdapter;

/**
 * ItemTouch的事件
 */

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private OnItemMoveListener moveListener;

    private RecyclerView.ViewHolder draggedHolder;

    public ItemTouchHelperCallback(OnItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // Refusing drops keeps other items from swapping into the default holder's place.
        if (target instanceof SelectedPhotoAdapter.DefaultViewHolder) {
            return false;
        }
        return super.canDropOver(recyclerView, current, target);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        final int swipeFlags;
        if (viewHolder instanceof SelectedPhotoAdapter.DefaultViewHolder) {
            // Zero flags make the default holder unmovable; swipe flags are zero for every holder,
            // so no swipe gesture starts.
            dragFlags = 0;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (moveListener != null) {
            Log.d("ItemTouchHelperCallback", "onMove: ");
            // The listener gets the adapter's current positions and must move its data itself;
            // with no listener the answer is false and no swap is recorded.
            return moveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return false;
    }

    /**
     * 选中状态改变时缩放被拖动的 item
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // The holder is saved because the idle call can pass a null one, so the reset below
            // uses this reference.
            draggedHolder = viewHolder; //保存被拖动的 item
            viewHolder.itemView.setScaleX(1.15f); //拖动时放大被拖动的 item
            viewHolder.itemView.setScaleY(1.15f);
        }
        // Restores normal size and forgets the holder once dragging ends.
        if (draggedHolder != null && actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            draggedHolder.itemView.setScaleX(1.0f); //拖动结束时恢复被拖动 item 的大小
            draggedHolder.itemView.setScaleY(1.0f);
            draggedHolder = null;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    /**
     * 移动监听器
     */
    public interface OnItemMoveListener {
        boolean onItemMove(int fromPosition, int toPosition);
    }
}
