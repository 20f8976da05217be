/*
 * Row for a multi-type adapter: getItemType returns EMPTY or ITEM, fixed by the constructor used,
 * and an EMPTY row has a null title and value.
 */
package cn.zalritra.module.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 审批详情中的一行“名称：内容”（ITEM），无参构造为空白分隔行（EMPTY）
 */
public class ApprovalMultiBean implements MultiItemEntity, IMultiTypeConst {
    int type;
    String title;
    String value;

    public ApprovalMultiBean() {
        this.type = EMPTY;
    }

    public ApprovalMultiBean(String title, String value) {
        this.title = title;
        this.value = value;
        this.type = ITEM;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
