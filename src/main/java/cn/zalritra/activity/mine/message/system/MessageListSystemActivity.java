/*
 * Hosts the system message list and adds a toolbar image that opens MessageHomeActivity. onCreate
 * adds the list fragment and attaches a presenter to it. finish posts MainRefreshEventBus after
 * closing.
 */
package cn.zalritra.activity.mine.message.system;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.activity.home.message.MessageHomeActivity;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.event.MainRefreshEventBus;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.view.ToolbarImageView;

import org.greenrobot.eventbus.EventBus;

/** 类名称：MessageListSystemActivity
 ** 类描述：消息（园区首页的消息图标）：系统消息，右上角进入聊天
 **/
public class MessageListSystemActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), MESSAGE_LIST_SYSTEM_FRAGMENT);
        // The cast throws ClassCastException unless the fragment added for the route implements
        // the contract's view.
        new MessageListSystemPresenter((MessageListSystemContract.IView) fragment);
    }

    @Override
    protected void initView() {
        super.initView();
        // Built after super.initView, so it is added to a toolbar the base class has already set
        // up.
        ToolbarImageView toolbarImageView = new ToolbarImageView(this);
        toolbarImageView.setImageRes(R.drawable.ew_ic_message_defaule_group);
        // Each tap starts a new MessageHomeActivity on top, and this screen stays open beneath it.
        toolbarImageView.setOnClickListener(view -> startActivity(new Intent(this, MessageHomeActivity.class)));
        addCustomRightView(toolbarImageView);
    }

    /**
     * The park home reloads, so its unread count shows the messages read here.
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(new MainRefreshEventBus());
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.messageSystemTitle);
    }
}
