/*
 * Opens the meeting room list screen: onCreate gets the list fragment from addFragmentIfNone and
 * attaches a new MeetingListPresenter to it, and the toolbar shows the meetingBook string.
 */
package cn.zalritra.activity.space.meeting.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * 会议室列表（/app/meetingRoom）：创建列表 fragment 并接上它的 presenter
 */
public class MeetingListActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), MEETING_LIST_FRAGMENT);
        // The fragment must implement MeetingListContract.IView, or this cast throws
        // ClassCastException. A new presenter is built on every onCreate.
        new MeetingListPresenter((MeetingListContract.IView) fragment);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.meetingBook);
    }
}
