/*
 * A mutable row model for a multi-type list, built in one of two ways. The two-argument
 * constructor makes label rows that carry only a string resource id and a type. The empty
 * constructor plus the setters builds message rows field by field. getItemType returns whatever
 * type was last stored, so a row made with the empty constructor reports 0 until setType is
 * called. Unset fields stay null, or 0 for the ints.
 */
package cn.zalritra.module.adapter;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hyphenate.chat.EMMessage;

/**
 * 聊天记录搜索结果的一行：1/21 为标题、更多（只带文字资源 id），8 为空行，5 为匹配到的消息
 */
public class IMMessageMultiBean implements MultiItemEntity, IMultiTypeConst {
    int type;
    int stringResId;
    EMMessage.ChatType chatType;
    String imUserId;
    String chatName;
    String userHeadId;
    String[] imageId;
    String title;
    String name;
    /**
     * Styled text kept beside the plain name, so a view can show spans while getName still returns
     * the unstyled value.
     */
    SpannableString lightName;
    /**
     * A position supplied by whoever builds the row; the bean never checks or changes it.
     */
    int listIndex;

    public IMMessageMultiBean() {
    }

    /**
     * Only stringResId and type are set; chat type, ids, names and images stay null.
     */
    public IMMessageMultiBean(int stringResId, int type) {
        this.stringResId = stringResId;
        this.type = type;
    }

    /**
     * This is the only way to give a row built with the empty constructor a non-zero type.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getStringResId() {
        return stringResId;
    }

    public EMMessage.ChatType getChatType() {
        return chatType;
    }

    public void setChatType(EMMessage.ChatType chatType) {
        this.chatType = chatType;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getUserHeadId() {
        return userHeadId;
    }

    public void setUserHeadId(String userHeadId) {
        this.userHeadId = userHeadId;
    }

    public String[] getImageId() {
        return imageId;
    }

    public void setImageId(String[] imageId) {
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SpannableString getLightName() {
        return lightName;
    }

    public void setLightName(SpannableString lightName) {
        this.lightName = lightName;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getChatName() {
        return chatName;
    }

    public int getListIndex() {
        return listIndex;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
