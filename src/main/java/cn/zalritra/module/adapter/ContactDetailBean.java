package cn.zalritra.module.adapter;

import com.google.gson.annotations.Expose;

/**
 * 联系人详情（按 IM id 或员工 id 查询）；isFriend 表示是否已是好友
 */
public class ContactDetailBean {
    @Expose
    boolean isFriend;

    public boolean isFriend() {
        return isFriend;
    }
}
