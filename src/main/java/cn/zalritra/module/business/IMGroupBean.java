/*
 * Holds one id string from deserialization; it is null if the JSON lacks it.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 建群结果：groupId 为环信群组 id
 */
public class IMGroupBean {
    @Expose
    String groupId;

    public String getGroupId() {
        return groupId;
    }
}
