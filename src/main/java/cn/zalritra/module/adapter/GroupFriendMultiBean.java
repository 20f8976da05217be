/*
 * A multi-type list item. The friend constructor fixes the type to ITEM, and the icon constructor
 * takes the type from its caller. getItemType returns that stored type so the adapter can choose a
 * layout per row.
 */
package cn.zalritra.module.adapter;

import cn.zalritra.module.dao.IMFriend;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 群设置页的成员格子：ITEM(5) 为群成员，19/20 为加人、减人按钮（只带图标）
 */
public class GroupFriendMultiBean implements MultiItemEntity, IMultiTypeConst {
    int type;
    IMFriend imFriend;
    int imageResId;

    public GroupFriendMultiBean(IMFriend imFriend) {
        this.imFriend = imFriend;
        this.type = ITEM;
    }

    /**
     * On this path imFriend stays null, so views for these types must read only getImageResId.
     */
    public GroupFriendMultiBean(int imageResId, int type) {
        this.imageResId = imageResId;
        this.type = type;
    }

    public IMFriend getImFriend() {
        return imFriend;
    }

    public int getImageResId() {
        return imageResId;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
