/*
 * Drives drag-to-reorder and swipe for the vehicle list by forwarding ItemTouchHelper moves and
 * swipes to a VehicleTouchHelperAdapter such as GVehicleListAdapter. Dragging and swiping are each
 * gated by a flag from the constructor or a setter, combined with the base class default. While
 * long-press drag is on, the holder being handled is dimmed to half opacity through
 * lastViewHolder, and the previously dimmed one is restored.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain.adaptor;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class VehicleTouchHelperCallback extends ItemTouchHelper.Callback {
    private VehicleTouchHelperAdapter vehicleTouchHelperAdapter;
    private boolean isLongPressDragEnable = false;
    private boolean isItemViewSwipeEnable = false;
    private RecyclerView.ViewHolder lastViewHolder = null;

    public VehicleTouchHelperCallback(VehicleTouchHelperAdapter helperAdapter, boolean isLongPressDragEnable, boolean isItemViewSwipeEnable) {
        this.vehicleTouchHelperAdapter = helperAdapter;
        this.isLongPressDragEnable = isLongPressDragEnable;
        this.isItemViewSwipeEnable = isItemViewSwipeEnable;
    }

    public void setLongPressDragEnable(boolean isLongPressDragEnable) {
        this.isLongPressDragEnable = isLongPressDragEnable;
    }

    public void setItemViewSwipeEnable(boolean isItemViewSwipeEnable) {
        this.isItemViewSwipeEnable = isItemViewSwipeEnable;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // The base method returns true, so in practice this is the flag alone; the same holds for
        // swipe below.
        return isLongPressDragEnable && super.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isItemViewSwipeEnable && super.isItemViewSwipeEnabled();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The holder queried here becomes the dimmed one.
        if (isLongPressDragEnable) {
            setMoveViewHolderEffect(viewHolder);
        }

        // 拖动
        int dragFlag;
        // These directions are always allowed; whether a gesture can begin is left to the two
        // enable flags.
        dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

        // 侧滑
        int swipeFlag;
        swipeFlag = ItemTouchHelper.START | ItemTouchHelper.END;

        return makeMovementFlags(dragFlag, swipeFlag);
    }

    /**
     * 在执行拖动排序时，会使用moveFlags值。
     * 当ItemTouchHelper插入一个holder到其他holder下面或上面，可以定义的保持拖拽或者滑动。可以定义的类型定义在Callback中makeMovementFlags()方法。
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // 调用Adapter.notifyItemMoved(int, int)
        vehicleTouchHelperAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());

        if (isLongPressDragEnable) {
            setMoveViewHolderEffect(viewHolder);
        }

        // Returning true reports the move as applied to the adapter.
        return true;
    }

    /**
     * 选中状态变化时更新拖动效果
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When a drag ends, the library passes a null holder, which restores the last dimmed row
        // to full opacity and clears lastViewHolder.
        super.onSelectedChanged(viewHolder, actionState);

        if (isLongPressDragEnable) {
            setMoveViewHolderEffect(viewHolder);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDirection) {
        // 当用户侧滑时，通知Adapter
        vehicleTouchHelperAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    private void setMoveViewHolderEffect(RecyclerView.ViewHolder viewHolder){
        // Reapplying to the same holder leaves it dimmed; a different holder first restores the
        // old row.
        if (lastViewHolder != null && !lastViewHolder.equals(viewHolder)) {
            lastViewHolder.itemView.setAlpha(1.0f);
        }

        lastViewHolder = viewHolder;

        // 设置拖动的item
        if (lastViewHolder != null) {
            lastViewHolder.itemView.setAlpha(0.5f);
        }
    }

    /**
     * Implemented by GVehicleListAdapter, which swaps its list on moves.
     */
    public interface VehicleTouchHelperAdapter {
        /**
         * 移动时
         *
         * @param fromPosition 从
         * @param toPosition   到
         */
        void onItemMove(int fromPosition, int toPosition);

        /**
         * 移除时
         *
         * @param position 移除位置
         */
        void onItemDismiss(int position);
    }
}
