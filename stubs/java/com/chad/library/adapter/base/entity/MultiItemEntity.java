/**
 * Stand-in for BRVAH 2.x (com.chad.library, not served): the item of a multi-type adapter, whose
 * type picks the layout registered with BaseMultiItemQuickAdapter.addItemType.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
