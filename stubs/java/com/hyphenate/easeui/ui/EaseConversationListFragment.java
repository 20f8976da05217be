package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the EaseUI 3.x conversation list screen (not served by a registry): lists the current
 * user's non-empty conversations from the in-process IM, newest first and then in the order the app's
 * {@link IHelper#sort} gives; refreshes when messages arrive; reports clicks, the list size and the
 * connection to the app; and lets the app's pull-to-refresh act only while the list is at its top.
 */
public class EaseConversationListFragment extends Fragment {

    private EaseConversationListItemClickListener itemClickListener;
    private CallBack callBack;
    private IHelper helper;
    private EaseConversationAdapter adapter;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refresh();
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

    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            runOnUi(() -> {
                if (callBack != null) {
                    callBack.onConnectionConnected();
                }
            });
        }

        @Override
        public void onDisconnected(int error) {
            runOnUi(() -> {
                if (callBack != null) {
                    callBack.onConnectionDisconnected();
                }
            });
        }
    };

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setCallBck(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setHelper(IHelper helper) {
        this.helper = helper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
        ListView listView = view.findViewById(R.id.ease_list);
        adapter = new EaseConversationAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, item, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onListItemClicked(adapter.getItem(position));
            }
        });
        listView.setOnItemLongClickListener((parent, item, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onListItemLongClick(adapter.getItem(position));
            }
            return true;
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                SwipeRefreshLayout refreshLayout = helper != null ? helper.getSwipeRefreshLayout() : null;
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(firstVisibleItem == 0
                            && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= 0));
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EMClient.getInstance().addConnectionListener(connectionListener);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    /** Reloads the list (on the main thread) and reports its size. */
    public void refresh() {
        runOnUi(() -> {
            if (adapter == null) {
                return;
            }
            List<EMConversation> list = loadConversations();
            adapter.setConversations(list);
            if (callBack != null) {
                callBack.sizeChange(list.size());
            }
        });
    }

    private List<EMConversation> loadConversations() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        return helper != null ? helper.sort(list) : list;
    }

    private void runOnUi(Runnable action) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);

        void onListItemLongClick(EMConversation conversation);
    }

    public interface CallBack {
        void onConnectionDisconnected();

        void onConnectionConnected();

        void sizeChange(int size);
    }

    public interface IHelper {
        List<EMConversation> sort(List<EMConversation> list);

        SwipeRefreshLayout getSwipeRefreshLayout();
    }
}
