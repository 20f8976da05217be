/*
 * Shows the meeting booking result screen: on creation it adds the fragment registered at route
 * "/order/meetingResultFragment" to the support fragment manager, under a toolbar titled with the
 * meetingBook string.
 */
package cn.zalritra.activity.space.meeting.result;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class MeetingResultActivity extends BaseToolBarActivity implements IRouterConst{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragmentIfNone(getSupportFragmentManager(), "/order/meetingResultFragment");
    }

    @Override
    public String getToolBarTitle() {
        return getResources().getString(R.string.meetingBook);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
