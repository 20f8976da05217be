/*
 * A generic row for a two-pane list. The String constructor makes a title row and the T
 * constructor makes an item row. In both, index records the position of the group the row belongs
 * to.
 */
package cn.zalritra.module.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 左右联动列表右侧的一行：TITLE(1) 为分组标题，ITEM(5) 为分组下的一项（object）；index 为所属分组的下标
 */
public class SessionMultiBean<T> implements MultiItemEntity, IMultiTypeConst {
    int type;
    int index;
    String title;
    T object;

    public SessionMultiBean(String title, int index) {
        this.title = title;
        this.index = index;
        this.type = TITLE;
    }

    /**
     * Item rows leave title null and title rows leave object null, so consumers must branch on
     * getItemType before reading either.
     */
    public SessionMultiBean(T object, int index) {
        this.object = object;
        this.index = index;
        this.type = ITEM;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public T getObject() {
        return object;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
