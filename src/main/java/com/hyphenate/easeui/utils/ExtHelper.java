package com.hyphenate.easeui.utils;

import cn.zalritra.core.util.StringHelper;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

public class ExtHelper implements IChatConst {

    /**
     * 自定义用户名获取
     * @param conversation
     * @param lastMsg
     * @return
     */
    public static String getExtName(EMConversation conversation, String lastMsg){
        String mCon = "";

        try {
            mCon= conversation.getLatestMessageFromOthers().getStringAttribute(lastMsg+CHAT_EXT_NAME, "");
        } catch (Exception e) {
            try {
                mCon= conversation.getLastMessage().getStringAttribute(lastMsg+CHAT_EXT_NAME, "");
            } catch (Exception e1) {
            }
        }

        return StringHelper.formatString(mCon);
    }

    /**
     * 获取自定义中的用户名
     * @param message
     * @param lastMsg
     * @return
     */
    public static String getExtMessageName(EMMessage message, String lastMsg){
        String mCon = "";

        try {
            mCon = message.getStringAttribute(lastMsg+CHAT_EXT_NAME, "");
        } catch (Exception e) {
        }

        return StringHelper.formatString(mCon);
    }

    /**
     * 获取ext头像id
     * @param message
     * @param lastMsg
     * @return
     */
    public static String getExtMessageImageId(EMMessage message, String lastMsg){
        String mCon = "";
        try {
            mCon = message.getStringAttribute(lastMsg+CHAT_EXT_IMAGEID, "");
        } catch (Exception e) {
        }

        return StringHelper.formatString(mCon);
    }

    /**
     * 自定义头像获取
     * @param conversation
     * @param lastMsg
     * @return
     */
    public static String getExtImageId(EMConversation conversation, String lastMsg){
        String mCon = "";

        try {
            mCon= conversation.getLatestMessageFromOthers().getStringAttribute(lastMsg+CHAT_EXT_IMAGEID, "");
        } catch (Exception e) {
            try {
                mCon= conversation.getLastMessage().getStringAttribute(lastMsg+CHAT_EXT_IMAGEID, "");
            } catch (Exception e1) {
            }
        }

        return StringHelper.formatString(mCon);
    }

    public static String getExtTxtInfo(EMMessage message){
        try {
            return message.getStringAttribute(CHAT_EXT_TXT_INFO);
        } catch (Exception e) {
        }

        return "";
    }

    public static String getExtTxtType(EMMessage message){
        try {
            return message.getStringAttribute(CHAT_EXT_TXT_TYPE);
        } catch (Exception e) {
        }

        return "";
    }

    public static String getExtTxtId(EMMessage message){
        try {
            return message.getStringAttribute(CHAT_EXT_ID);
        } catch (Exception e) {
        }

        return "";
    }
}
