/*
 * Callbacks that move a list item or remove one by position.
 */
package com.lanterex.hyw.activity.zhgl.helper;

public interface ItemTouchHelperAdapter {
        void onItemMove(int fromPosition, int toPosition);
        void onItemDismiss(int position);
}
