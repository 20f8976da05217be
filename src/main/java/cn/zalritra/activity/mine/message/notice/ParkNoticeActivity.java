/*
 * Hosts the notice list screen: it attaches the fragment registered under the message notice list
 * route, binds a new ParkNoticePresenter to it, and takes the toolbar title from a string
 * resource.
 */
package cn.zalritra.activity.mine.message.notice;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/** 类名称：ParkNoticeActivity
 ** 类描述：通知公告
 **/
public class ParkNoticeActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), "/message/messageListNoticeFragment");
        // The cast throws unless that fragment implements ParkNoticeContract.IView, and the
        // presenter stores the view it is given.
        new ParkNoticePresenter((ParkNoticeContract.IView) fragment);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.messageNoticeTitle);
    }
}
