/*
 * Represents one row of a group-search result list for a multi-type adapter. The constructor fixes
 * the view type that getItemType reports, and that type decides whether the row holds a string
 * resource heading or an IMGroupSearchBean with a styled name.
 */
package cn.zalritra.module.adapter;

import android.text.SpannableString;

import cn.zalritra.module.business.IMGroupSearchBean;
import cn.zalritra.publicvalue.IBusinessConst;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ImSearchGroupMultiBean implements MultiItemEntity, IMultiTypeConst, IBusinessConst {
    int stringResId;
    int type;

    IMGroupSearchBean searchBean;

    SpannableString name;

    public IMGroupSearchBean getSearchBean() {
        return searchBean;
    }

    /**
     * Replacing the bean does not change the row type, which stays as the constructor set it.
     */
    public void setSearchBean(IMGroupSearchBean searchBean) {
        this.searchBean = searchBean;
    }

    public SpannableString getName() {
        return name;
    }

    public void setName(SpannableString name) {
        this.name = name;
    }

    public int getStringResId() {
        return stringResId;
    }

    public void setStringResId(int stringResId) {
        this.stringResId = stringResId;
    }

    /**
     * Defaults the row to TITLE (0x01), leaving searchBean and name null.
     */
    public ImSearchGroupMultiBean(int resId) {
        this.stringResId = resId;
        this.type = TITLE;
    }


    /**
     * Pairs a resource id with any type code, for example EMPTY (0x08).
     */
    public ImSearchGroupMultiBean(int resId, int type) {
        this.stringResId = resId;
        this.type = type;
    }

    /**
     * Always yields an ITEM (0x05) row. The parameter named friend is the group search bean, and
     * stringResId stays 0.
     */
    public ImSearchGroupMultiBean(IMGroupSearchBean friend, SpannableString name) {
        this.searchBean = friend;
        this.name = name;
        this.type = ITEM;
    }


    @Override
    public int getItemType() {
        return type;
    }
}
