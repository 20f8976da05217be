package com.hyphenate.easeui.utils;

import cn.zalritra.core.AppConfigInfo;
import cn.zalritra.core.util.StringHelper;

public class EwRemoteHelper {
    public static String getImageUrl(String imageId){
        if (StringHelper.isEmpty(imageId))
            return "";

        StringBuilder stringBuilder = new StringBuilder(AppConfigInfo.getBaseUrl());
        stringBuilder.append("file/file/download?id=");
        stringBuilder.append(imageId);
        return stringBuilder.toString();
    }
}
