/*
 * Callbacks a list row gets when a drag or swipe starts and ends.
 */
package com.lanterex.hyw.activity.zhgl.helper;

public interface ItemTouchHelperViewHolder {
    //item被选中时候回调
    void onItemSelected();
    //拖拽或侧滑结束后回调
    void onItemClear();
}
