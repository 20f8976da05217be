/*
 * Computes per-cell offsets for a grid so that the gaps between columns and between rows come out
 * equal and every cell keeps the same width. The column is taken from the adapter position alone,
 * so every item must fill exactly one span and rows must fill left to right.
 */
package com.lanterex.hyw.activity.ywgl.zcgl.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid of spanCount columns: spacing pixels between columns and
 * between rows, and also around the outside when includeEdge is true.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    /**
     * spanCount is used as a divisor below and must be at least 1.
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed has no adapter position; outRect is then returned
        // unchanged.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Each cell takes a share of the gaps on its left and right so all cells get the same
        // width: with 3 columns and no edge, the shares are 0|2/3, 1/3|1/3, 2/3|0 of spacing.
        if (includeEdge) {
            // With spanCount 3 and spacing 30, the columns get left|right offsets of 30|10, 20|20
            // and 10|30. That is 40 per cell, and each inner gap of 10+20 or 20+10 adds up to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Writing the right side as spacing minus the next column's left share keeps the
            // rounded parts paired. With spacing 10 and 3 columns, column 0's right of 7 and
            // column 1's left of 3 still make a gap of exactly 10.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Without edges the first row gets no top offset and no bottom offset is ever set, so
            // spacing appears only between rows.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
