/*
 * Represents one row of a friend-search result list for a multi-type adapter. getItemType returns
 * the view type chosen by the constructor, and that type decides whether the row carries a string
 * resource heading or a matched friend with a styled name.
 */
package cn.zalritra.module.adapter;

import android.text.SpannableString;

import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.publicvalue.IBusinessConst;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ImSearchFriendMultiBean implements MultiItemEntity, IMultiTypeConst, IBusinessConst {
    int stringResId;
    int type;

    IMFriend mImFriend;

    SpannableString name;

    public SpannableString getName() {
        return name;
    }

    public void setName(SpannableString name) {
        this.name = name;
    }

    public IMFriend getImFriend() {
        return mImFriend;
    }

    public int getStringResId() {
        return stringResId;
    }

    public void setStringResId(int stringResId) {
        this.stringResId = stringResId;
    }

    /**
     * Defaults the row to TITLE (0x01), so only stringResId is set.
     */
    public ImSearchFriendMultiBean(int resId) {
        this.stringResId = resId;
        this.type = TITLE;
    }

    /**
     * Lets the caller pick any type code, such as EMPTY or MORE, to go with the resource id.
     */
    public ImSearchFriendMultiBean(int resId, int type) {
        this.stringResId = resId;
        this.type = type;
    }

    /**
     * Marks the row as ITEM (0x05). stringResId stays 0 here.
     */
    public ImSearchFriendMultiBean(IMFriend friend, SpannableString name) {
        this.mImFriend = friend;
        this.name = name;
        this.type = ITEM;
    }


    @Override
    public int getItemType() {
        return type;
    }
}
