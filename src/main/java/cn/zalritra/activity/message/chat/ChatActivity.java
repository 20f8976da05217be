/*
 * Shows one conversation in a chat fragment, using the intent extras for title, an optional
 * message and the peer id. On a first launch it creates the fragment, and after a one-step
 * countdown it sends the preset message and marks all messages read. A toolbar icon opens single
 * or group settings depending on the fragment's chat type. The launcher badge is set to the total
 * unread count. A new intent for another peer finishes this screen and starts a fresh one.
 */
package cn.zalritra.activity.message.chat;

import android.content.Intent;
import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.core.util.CountDownHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.path.IRouterKeyConst;
import cn.zalritra.publicvalue.GlobalValue;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.view.ToolbarImageView;

import com.hyphenate.easeui.ui.EaseChatFragment;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ChatActivity extends BaseToolBarActivity implements IConst, IRouterKeyConst
{
    EaseChatFragment mChatFragment;

    String mTitle;

    String mMessage;

    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the old fragment in R.id.container.
        // Looking it up prevents adding a second one, and null savedInstanceState means a first
        // launch.
        mChatFragment = savedInstanceState == null ? null
                : (EaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        boolean isNewFragment = mChatFragment == null;
        if (isNewFragment)
        {
            mChatFragment = new ChatFragment();
        }
        mTitle = getIntent().getStringExtra("mTitle");
        mMessage = getIntent().getStringExtra("mMessage");
        userId = getIntent().getStringExtra("userId");

        if (isNewFragment)
        {
            // Only a new fragment gets the intent extras as arguments; a restored fragment keeps
            // the arguments it already has.
            mChatFragment.setArguments(getIntent().getExtras());
            addFragmentToActivity(getSupportFragmentManager(), mChatFragment, R.id.container);
        }

        CountDownHelper.countDown(1, () -> {
            // The savedInstanceState check keeps a recreated activity, such as after rotation,
            // from sending mMessage a second time.
            if (savedInstanceState == null && StringHelper.isNotEmpty(mMessage))
            {
                mChatFragment.sendTextMessage(mMessage);
                mChatFragment.markAllMessagesAsRead();
            }
        });

        ToolbarImageView toolbarImageView = new ToolbarImageView(getApplicationContext());
        toolbarImageView.setWrap();
        toolbarImageView.setImageRes(R.drawable.ic_svg_chat_setting);
        addCustomRightView(toolbarImageView);

        toolbarImageView.setOnClickListener(view -> {
            // chat type 1 is a single chat, anything else a group
            if (mChatFragment.getChatType() == 1)
            {
                ChatRouter.openChatSetting(userId, mTitle);
            }
            else
            {
                ChatRouter.openGroupSetting(userId, mTitle);
            }
        });

        // The badge count adds the chat unread count to GlobalValue's push count. For example, 3
        // unread messages and 2 pushes show 5.
        ShortcutBadger.applyCount(BaseApplication.getApplication(), ChatHelper.getUnRedCount() + GlobalValue.getJpushCount());
    }

    @Override
    public String getToolBarTitle()
    {
        return mTitle = getIntent().getStringExtra("mTitle");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        String username = intent.getStringExtra("userId");
        // An intent for the same peer is handled normally. Any other peer finishes this chat and
        // starts the activity again with the new intent, so one instance never mixes two
        // conversations.
        if (StringHelper.sameString(userId, username))
        {
            super.onNewIntent(intent);
        }
        else
        {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so back handling, including closing the screen, is
        // left entirely to the fragment.
        mChatFragment.onBackPressed();
    }
}
