package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.util.StringHelper;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.BaseUserInfo;

import java.util.Map;

public class GroupHelper {

    static IGetInfo GET_INFO;
    static Map<String, BaseUserInfo> BASE_INFO;

    public static void saveGroupImage(String mId, String[] mIds) {
        if (mIds != null && mIds.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String s : mIds) {
                builder.append(StringHelper.getNotNullString(s, "-1"));
                builder.append(";");
            }
            ConstantHelper.writeString(mId, builder.toString());
        }
    }

    public static String[] getGroupImage(String mId) {
        String str = ConstantHelper.getString(mId);
        if (StringHelper.isNotEmpty(mId)) {
            return str.split(";");
        }

        return null;
    }


    public static BaseUserInfo getUserInfo(String mId) {
        if (GET_INFO != null)
            return GET_INFO.getBaseUserInfo(mId);

        return null;
    }

    public static void setGetInfoCallBack(IGetInfo mGetInfo) {
        GET_INFO = mGetInfo;
    }

    public static IGetInfo getInfoCheck() {
        return GET_INFO;
    }

    public interface IGetInfo {
        BaseUserInfo getBaseUserInfo(String mId);
    }

    public static String getDigest(EMMessage message) {
        Context mContext = BaseApplication.getApplication();
        String digest = "";
        switch (message.getType()) {
            case TXT:
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    digest = ((EMTextMessageBody) message.getBody()).getMessage();
                    digest = mContext.getString(R.string.voice_call) + digest;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    digest = ((EMTextMessageBody) message.getBody()).getMessage();
                    digest = mContext.getString(R.string.video_call) + digest;
                } else if (message.getBooleanAttribute("em_is_big_expression", false)) {
                    EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                    if(!TextUtils.isEmpty(txtBody.getMessage())){
                        digest = txtBody.getMessage();
                    }else{
                        digest = mContext.getString(R.string.dynamic_expression);
                    }
                } else {
                    digest = ((EMTextMessageBody) message.getBody()).getMessage();
                }
                break;
            case IMAGE:
                digest = mContext.getString(R.string.picture);
                break;
            case VOICE:
                digest = mContext.getString(R.string.voice_prefix);
                break;
            case FILE:
                digest = mContext.getString(R.string.file);
                break;
            default:
                break;
        }

        return digest;
    }

    public static String[] getMessageNameImage(EMMessage message){
        String[] messageInfo = new String[2];

        if (GET_INFO != null){
            BaseUserInfo userInfo = GET_INFO.getBaseUserInfo(message.getFrom());
            if (userInfo != null){
                messageInfo[1] = userInfo.getImageId();
                messageInfo[0] = userInfo.getUserName();
            } else {
                messageInfo[1] = ExtHelper.getExtMessageImageId(message, message.getFrom());
                messageInfo[0] = ExtHelper.getExtMessageName(message, message.getFrom());
            }
        }

        return messageInfo;
    }
}
