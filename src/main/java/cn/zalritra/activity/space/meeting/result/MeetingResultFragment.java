/*
 * Shows the booking-success page for a meeting room: a fixed success icon and status, an info line
 * built from the injected booker and room names, and a cancellation tip. The third tip opens the
 * user's meeting orders.
 */
package cn.zalritra.activity.space.meeting.result;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.view.imageview.EwImageView;
import cn.zalritra.path.IRouterKeyConst;
import cn.zalritra.path.OrderRouter;

import com.alibaba.android.arouter.facade.annotation.Autowired;

/**
 * 会议室预定结果：预定人、会议室，以及到“我的预订”的入口
 */
public class MeetingResultFragment extends BaseFragment<BasePresenter> implements IRouterKeyConst {

    @BindView(R.id.imageViewStatus)
    EwImageView mImageView;
    @BindView(R.id.textViewOrderStatus)
    EwTextView mStatus;
    @BindView(R.id.textViewInfo)
    EwTextView mInfo;
    @BindView(R.id.textViewTip)
    EwTextView mTextViewTip;
    @BindView(R.id.textViewTip3)
    EwTextView mTextViewTip3;

    /**
     * Route arguments; both pass through formatString before they go into the info text.
     */
    @Autowired
    String mName;

    @Autowired
    String mRoomName;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_meeting_result;
    }

    @Override
    public void initView() {
        mImageView.setImageResource(R.drawable.ic_order_completed);
        mStatus.setText(R.string.meetingBookSuccess);
        // The two names fill the placeholders of meetingBookSuccessInfo, booker first.
        mInfo.setText(getString(R.string.meetingBookSuccessInfo, StringHelper.formatString(mName), StringHelper.formatString(mRoomName)));
        mTextViewTip.setText(R.string.cancelInTime15);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.textViewTip3)
    void onTip3Click() {
        OrderRouter.openMeetingOrder();
        // Finishing the host activity keeps the result page off the back stack, so going back from
        // the orders does not return here.
        getActivity().finish();
    }
}
