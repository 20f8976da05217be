package com.hyphenate.easeui.utils;

public interface IChatConst {
    String CHAT_EXT_NAME = "_name";
    String CHAT_EXT_IMAGEID = "_imageId";

    String CHAT_EXT_ID = "zalritra_im_id";
    String CHAT_EXT_TXT_INFO = "zalritra_im_info";
    String CHAT_EXT_TXT_TYPE = "zalritra_im_txt_type";
    String CHAT_ZALRITRA_TYPE_VOTE = "vote";
}
