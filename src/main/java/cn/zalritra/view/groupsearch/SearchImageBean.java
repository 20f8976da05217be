/*
 * Holds one chosen member as plain values, set once in the constructor and only read after that.
 */
package cn.zalritra.view.groupsearch;

/**
 * 建群/加减群成员时已选中的成员（头像列表中的一项）
 */
public class SearchImageBean {
    /**
     * All three fields are set only by the constructor and may be null if the caller passes null.
     */
    String imUserId;
    String headImageId;
    String name;

    public SearchImageBean(String imUserId, String headImageId, String name) {
        this.imUserId = imUserId;
        this.headImageId = headImageId;
        this.name = name;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getHeadImageId() {
        return headImageId;
    }

    public String getName() {
        return name;
    }
}
