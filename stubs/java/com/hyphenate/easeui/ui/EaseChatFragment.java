package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.GroupHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EaseUI 3.x chat screen (not served by a registry): shows one conversation of the
 * in-process IM (own messages at the right, others at the left with the sender's name in groups, the
 * app's local tips centred, its hidden placeholders left out), marks it read while shown, and sends
 * the typed text. Arguments (the chat intent's extras): "userId" the contact or group id, "chatType"
 * 1 one-to-one (default) or 2 group, "mStartIndex" a message to scroll to (-1: the newest).
 */
public class EaseChatFragment extends Fragment {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    protected int chatType = CHATTYPE_SINGLE;
    protected String toChatUsername;
    protected ListView listView;
    protected EditText inputView;
    private int startIndex = -1;
    private final MessageAdapter adapter = new MessageAdapter();

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                String conversationId = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
                if (conversationId.equals(toChatUsername)) {
                    markAllMessagesAsRead();
                    refresh();
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Arguments are read once, here, when they are set. EaseUI's fragment reads them from
            // getArguments() when its activity is created, so later changes to the Bundle reach
            // that fragment but not this one.
            chatType = args.getInt("chatType", CHATTYPE_SINGLE);
            toChatUsername = args.getString("userId");
            startIndex = args.getInt("mStartIndex", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);
        listView = view.findViewById(R.id.ease_list);
        inputView = view.findViewById(R.id.ease_input);
        listView.setAdapter(adapter);
        view.findViewById(R.id.ease_send).setOnClickListener(v -> {
            String content = inputView.getText().toString();
            if (!content.trim().isEmpty()) {
                inputView.setText("");
                sendTextMessage(content);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
        if (startIndex >= 0 && startIndex < adapter.getCount()) {
            listView.setSelection(startIndex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        markAllMessagesAsRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    public int getChatType() {
        return chatType;
    }

    public void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        message.setChatType(chatType == CHATTYPE_GROUP ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        EMClient.getInstance().chatManager().sendMessage(message);
        refresh();
    }

    public void markAllMessagesAsRead() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    /** Closes the screen. */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Reloads the messages (on the main thread) and shows the newest. */
    public void refresh() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                    chatType == CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
            List<EMMessage> shown = new ArrayList<>();
            if (conversation != null) {
                for (EMMessage message : conversation.getAllMessages()) {
                    if (!EaseConversationAdapter.isPlaceholder(message)) {
                        shown.add(message);
                    }
                }
            }
            adapter.messages = shown;
            adapter.notifyDataSetChanged();
            if (listView != null && !shown.isEmpty()) {
                listView.setSelection(shown.size() - 1);
            }
        });
    }

    private class MessageAdapter extends BaseAdapter {
        List<EMMessage> messages = new ArrayList<>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_message, parent, false);
            EMMessage message = getItem(position);
            // The app's local tips are saved with the message id as sender.
            boolean tip = message.getMsgId().equals(message.getFrom());
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            TextView name = view.findViewById(R.id.ease_name);
            if (!tip && !sent && message.getChatType() == EMMessage.ChatType.GroupChat) {
                String sender = GroupHelper.getMessageNameImage(message)[0];
                name.setText(sender == null || sender.isEmpty() ? message.getFrom() : sender);
                name.setVisibility(View.VISIBLE);
            } else {
                name.setVisibility(View.GONE);
            }
            ((TextView) view.findViewById(R.id.ease_content)).setText(EaseCommonUtils.getMessageDigest(message, parent.getContext()));
            ((LinearLayout) view).setGravity(tip ? Gravity.CENTER_HORIZONTAL : sent ? Gravity.END : Gravity.START);
            return view;
        }
    }
}
