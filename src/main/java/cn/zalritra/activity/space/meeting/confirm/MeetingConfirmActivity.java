/*
 * Hosts the meeting booking confirmation under a toolbar titled from meetingBookTitle. It attaches
 * the fragment at "/order/meetingConfirmFragment" and pairs it with a MeetingConfirmPresenter.
 */
package cn.zalritra.activity.space.meeting.confirm;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class MeetingConfirmActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), "/order/meetingConfirmFragment");
        // The cast needs the route to yield a MeetingConfirmContact.IView, and the presenter keeps
        // that view to report success.
        new MeetingConfirmPresenter((MeetingConfirmContact.IView) fragment);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.meetingBookTitle);
    }
}
