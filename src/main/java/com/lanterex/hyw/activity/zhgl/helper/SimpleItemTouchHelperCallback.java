/*
 * Turns ItemTouchHelper gestures into calls on the adapter and into pick-up and release notices on
 * the view holders. The helper asks getMovementFlags for the allowed directions, reports each step
 * of a drag through onMove and the end of a swipe through onSwiped. It brackets every gesture with
 * onSelectedChanged at the start and clearView at the end.
 */
package com.lanterex.hyw.activity.zhgl.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Connects an ItemTouchHelper to an ItemTouchHelperAdapter: vertical drags move rows
 * (onItemMove), horizontal swipes remove them (onItemDismiss). Drags are started by the adapter
 * itself (ItemTouchHelper.startDrag on a long click), so the helper's own long-press drag is off.
 * View holders implementing ItemTouchHelperViewHolder are told when they are picked up and
 * released.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Returning false means no row drags until the adapter calls startDrag on the helper.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        // Every row can be dragged up or down and swiped either way; no holder is treated
        // differently.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Returning true tells the helper the move is done, so onItemMove must move the item and
        // notify the change before it returns. Either position can be RecyclerView.NO_POSITION
        // (-1) while a layout is pending, and it is passed on as is.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter must remove the item and notify the removal for the swiped row to be laid
        // out again.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When a gesture ends, the helper passes a null holder with the idle state, so the release
        // is reported in clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The base call first resets the view's drag and swipe translation; only then is the
        // holder told it was released.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
