/*
 * Tracks one dragged cell as a grid position: a long press records it, each move over a different
 * cell reports the step to the listener and advances the recorded position to the target, and
 * lifting or cancelling clears it and reports the drop. While nothing is dragged, touches reach
 * GridView unchanged. The listener must really reorder its data on each onMove, because the next
 * step is reported from the position recorded here.
 */
package com.lanterex.hyw.view.draggrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid whose cells can be reordered: a long press picks a cell up, moving the finger over another
 * cell moves it there (OnItemDragListener.onMove, repeated as the finger travels), lifting the
 * finger drops it (onDrop). The grid is as tall as all its rows, for use in a ScrollView.
 */
public class DragGridView extends GridView {
    /**
     * INVALID_POSITION means no drag; any other value is where the dragged cell sits after the
     * listener's reorders so far.
     */
    private int dragPosition = INVALID_POSITION;
    private OnItemDragListener dragListener;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragPosition = position;
                // The enclosing ScrollView must not take the drag for a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Rebuilds every cell, so cells can redraw with the new getDragPosition.
                invalidateViews();
                return true;
            }
        });
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        dragListener = listener;
    }

    /**
     * Position of the cell being dragged, or INVALID_POSITION when none is.
     */
    public int getDragPosition() {
        return dragPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Gaps between cells and points outside the grid give INVALID_POSITION and are
                // ignored, so the drag goes on. Example: a drag from cell 2 over cell 5 reports
                // onMove(2, 5); moving on over cell 4 then reports onMove(5, 4).
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION && position != dragPosition) {
                    int from = dragPosition;
                    dragPosition = position;
                    if (dragListener != null) {
                        dragListener.onMove(from, position);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared before invalidateViews so the rebuilt cells no longer see a dragged
                // position.
                dragPosition = INVALID_POSITION;
                // Ends the grid's own handling of the gesture (pressed state) without a click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                invalidateViews();
                if (dragListener != null) {
                    dragListener.onDrop();
                }
                return true;
            // Other actions during a drag are consumed and never reach GridView.
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its size in the low 30 bits, so MAX_VALUE >> 2 is the largest size it
        // can hold; with AT_MOST, GridView sizes its height to all rows instead of scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public interface OnItemDragListener {
        /**
         * The dragged cell moves from position from to position to; the listener reorders its
         * data and refreshes the adapter.
         */
        void onMove(int from, int to);

        /**
         * The dragged cell was dropped; the order is final.
         */
        void onDrop();
    }
}
