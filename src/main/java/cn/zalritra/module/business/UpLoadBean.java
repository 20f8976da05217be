/*
 * Holds the id string returned after an upload; it is null if the response lacks it.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 图片上传结果：id 为服务器保存的图片 id
 */
public class UpLoadBean {
    @Expose
    String id;

    public String getId() {
        return id;
    }
}
