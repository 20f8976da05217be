package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.BaseUserInfo;
import com.hyphenate.easeui.utils.DateIMUtils;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.ExtHelper;
import com.hyphenate.easeui.utils.GroupHelper;
import com.hyphenate.easeui.utils.ViewSetHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the EaseUI 3.x conversation list adapter (not served by a registry): one row per
 * conversation with its name (the app's user info or the name carried in the messages; the group name),
 * the last message's digest and time, the unread badge, and a shaded background for pinned ones.
 */
public class EaseConversationAdapter extends BaseAdapter {
    /** Ids of the pinned conversations (only the keys count). */
    public static final Map<String, String> TOP_LIST = new HashMap<>();

    private final Context context;
    private List<EMConversation> conversations = new ArrayList<>();

    public EaseConversationAdapter(Context context) {
        this.context = context;
    }

    public void setConversations(List<EMConversation> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.ease_row_conversation, parent, false);
        EMConversation conversation = getItem(position);
        EMMessage last = conversation.getLastMessage();
        ((TextView) view.findViewById(R.id.ease_name)).setText(nameOf(conversation));
        ((TextView) view.findViewById(R.id.ease_message)).setText(isPlaceholder(last) ? "" : EaseCommonUtils.getMessageDigest(last, context));
        ((TextView) view.findViewById(R.id.ease_time)).setText(DateIMUtils.getTimestampString(new Date(last.getMsgTime())));
        ViewSetHelper.setUnReadText((TextView) view.findViewById(R.id.ease_unread), conversation.getUnreadMsgCount());
        view.setBackgroundColor(TOP_LIST.containsKey(conversation.conversationId()) ? Color.rgb(0xF2, 0xF2, 0xF2) : Color.TRANSPARENT);
        return view;
    }

    private static String nameOf(EMConversation conversation) {
        String id = conversation.conversationId();
        String name = null;
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
            name = group != null ? group.getGroupName() : null;
        } else {
            BaseUserInfo info = GroupHelper.getUserInfo(id);
            name = info != null ? info.getUserName() : ExtHelper.getExtName(conversation, id);
        }
        return name == null || name.isEmpty() ? id : name;
    }

    /** A message the app saves to keep a cleared conversation listed: its text is its own id. */
    public static boolean isPlaceholder(EMMessage message) {
        return message.getType() == EMMessage.Type.TXT
                && message.getMsgId().equals(((EMTextMessageBody) message.getBody()).getMessage());
    }
}
