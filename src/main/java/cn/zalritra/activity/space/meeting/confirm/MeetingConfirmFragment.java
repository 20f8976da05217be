/*
 * Shows a meeting room booking for confirmation and submits it. initView turns the booking in
 * mData into address, type, day and time text. The user picks a booking type and enters attendees,
 * paid services, a remark and a head count. buttonClick checks the count and passes everything to
 * the presenter, whose success() callback posts an order event, opens the result page and closes
 * the host activity.
 */
package cn.zalritra.activity.space.meeting.confirm;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.DateHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.progressbutton.ProgressButton;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.OrderEventBus;
import cn.zalritra.module.arouter.MeetingConfirm;
import cn.zalritra.path.OrderRouter;
import cn.zalritra.publicvalue.IBusinessConst;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class MeetingConfirmFragment extends BaseFragment<MeetingConfirmContact.IPresenter>
        implements MeetingConfirmContact.IView, IBusinessConst {

    @Autowired(name = "mData")
    MeetingConfirm mData;
    @BindView(R.id.textViewTypeTip)
    TextView mTextViewTypeTip;
    @BindView(R.id.editTextJoinPeople)
    EditText mEditPeople;
    @BindView(R.id.editTextPayService)
    EditText mEditService;
    @BindView(R.id.editTextMark)
    EditText mEditMark;
    @BindView(R.id.editTextJoinPeopleCount)
    EditText mEditPeopleCount;
    @BindView(R.id.buttonOk)
    ProgressButton mButton;

    /**
     * Booking type sent with the request: 1 for VIP, 2 for general and 3 for self, so the default
     * is the self option.
     */
    int mType = 3;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_meeting_confirm;
    }

    @Override
    public void initView() {
        if (mData != null) {
            // Joins building, floor and room with single spaces and trims only the ends, so
            // formatted parts "B1", "", "" give "B1  ", which is shown as "B1".
            getFindView().set1TextView(R.id.textViewAddress, StringHelper.formatString(mData.getBuildName())
                    .concat(" ")
                    .concat(StringHelper.formatString(mData.getFloorName()))
                    .concat(" ")
                    .concat(StringHelper.formatString(mData.getRoomName()))
                    .trim());
            getFindView().set1TextView(R.id.textViewType, mData.getType());

            Date date = DateHelper.string2Data4Md(mData.getBookDay());
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
                // weeks2 from 0. A Wednesday gives 4 and uses strings[3].
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                String[] strings = getContext().getResources().getStringArray(R.array.weeks2);
                getFindView().set1TextView(R.id.textViewDay, mData.getBookDay().concat(strings[dayOfWeek - 1]));
            } else {
                getFindView().set1TextView(R.id.textViewDay, mData.getBookDay());
            }
            // Start and end are joined by a hyphen, so "09:00" and "10:30" show as "09:00-10:30".
            getFindView().set1TextView(R.id.textViewTime, mData.getStartTime().concat("-").concat(mData.getEndTime()));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void stopLoadingView() {
        mButton.stopLoading();
    }

    @OnClick(R.id.buttonOk)
    public void buttonClick() {
        // Only the head count is checked, so attendees, services and remark may be sent as empty
        // strings.
        if (StringHelper.isEmpty(mEditPeopleCount.getText().toString())) {
            ToastHelper.getInstance().showLongToast(R.string.meetingInputPeopleCount);
        } else {
            mButton.startLoading();
            // Start and end are each built from the booking day plus one time with the
            // meetingFormatTime pattern, and mType carries the booking type chosen last.
            getPresenter().submit(mData.getRoomId(),
                    getString(R.string.meetingFormatTime, mData.getBookDay(), mData.getStartTime()),
                    getString(R.string.meetingFormatTime, mData.getBookDay(), mData.getEndTime()),
                    mEditPeople.getText().toString(),
                    mEditService.getText().toString(),
                    mEditMark.getText().toString(),
                    mEditPeopleCount.getText().toString(),
                    mType);
        }
    }

    @OnClick(R.id.textViewVip)
    public void typeVipClick() {
        mType = 1;
        mTextViewTypeTip.setText(R.string.meetingTypeVipTip);
    }

    @OnClick(R.id.textViewGeneral)
    public void typeGeneralClick() {
        mType = 2;
        mTextViewTypeTip.setText(R.string.meetingTypeGeneralTip);
    }

    @OnClick(R.id.textViewSelf)
    public void typeSelfClick() {
        mType = 3;
        mTextViewTypeTip.setText(R.string.meetingTypeSelfTip);
    }

    @Override
    public void success() {
        // Posted before leaving, so subscribers to OrderEventBus learn that a booking was made.
        EventBus.getDefault().post(new OrderEventBus());
        OrderRouter.openMeetingResult(mData.getRoomName());
        // Finishing the host activity takes the form off the back stack, so pressing back on the
        // result page does not return to it.
        getActivity().finish();
    }
}
