/*
 * Wraps an IMFriend so the indexablerv list library can sort it. The library reads the friend's
 * name through getFieldIndexBy and hands back the computed pinyin, which getPinyin then returns.
 */
package cn.zalritra.module.adapter;

import cn.zalritra.module.dao.IMFriend;

import me.yokeyword.indexablerv.IndexableEntity;

public class IMFriendSide implements IndexableEntity {
    private String name;
    private String pinyin;
    IMFriend item;

    public IMFriend getItem() {
        return item;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * The friend must not be null, since getFieldIndexBy calls item.getName() on it.
     */
    public IMFriendSide(IMFriend bean) {
        this.item = bean;
    }

    @Override
    public String getFieldIndexBy() {
        return item.getName();
    }

    @Override
    public void setFieldIndexBy(String indexByField) {
        this.name = indexByField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
