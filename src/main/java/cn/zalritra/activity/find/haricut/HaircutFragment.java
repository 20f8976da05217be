/*
 * Lets the user book a haircut by picking a service type, a day and a time slot, then submitting.
 * The presenter's list of types with their booked slots arrives in showHaricutOrder, which fills
 * the day grid from DateHelper.getLastDay(4) and the time grid from array_haircut_time. Tapping a
 * day or changing the type runs changeOrderedDay, which marks the slots taken for that day and
 * type as status 2 and clears the chosen time. Submitting needs both a day and a time and sends
 * start and end strings to the presenter, whose answer arrives in uploadHaricutOrderCallBack.
 */
package cn.zalritra.activity.find.haricut;

import android.app.Dialog;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.DensityHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.DateHelper;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.core.view.WheelView;
import cn.zalritra.core.view.progressbutton.ProgressButton;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.module.business.HaircutInfoBean;
import cn.zalritra.module.business.OptionBean;
import cn.zalritra.path.BusRouter;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.view.bottomview.SingleTextBottomPickView;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class HaircutFragment extends BaseFragment<HaircutContract.IPresenter> implements HaircutContract.IView,
        IBusinessConst {
    @BindView(R.id.tv_haircut_option)
    TextView mTvHaircutOption;
    @BindView(R.id.recyclerView_day)
    RecyclerView mRvDay;
    @BindView(R.id.recyclerView_time)
    RecyclerView mRvTime;
    @BindView(R.id.tv_subscribe)
    ProgressButton mButton;
    HaircutDayOptionAdapter mDayOptionAdapter;
    HaircutTimeOptionAdapter mTimeOptionAdapter;
    /**
     * Replaced as a whole by showHaricutOrder; an empty list makes optionClick and
     * changeOrderedDay return early.
     */
    private List<HaircutInfoBean> mHaircutInfoList = new ArrayList<>();
    /**
     * Currently highlighted day and time options, kept so the previous one can be reset to status
     * 0 when another is tapped; changeOrderedDay nulls the time one.
     */
    private OptionBean mDaySelectOption;
    private OptionBean mTimeSelectOption;
    /**
     * Titles of unavailable time slots for mDay and mType. The same list object is handed to the
     * time adapter, so it is cleared and refilled in place rather than reassigned.
     */
    private List<String> mOrderedTimes = new ArrayList<>();
    /**
     * Type sent with the booking; starts as the first loaded entry's type and then follows the
     * picker.
     */
    private int mType;
    /**
     * Titles of the chosen day and slot; both must be non-empty before subscribeClick submits.
     */
    private String mDay;
    private String mTime;
    /**
     * Picker and dialog are built on the first optionClick and reused afterwards.
     */
    SingleTextBottomPickView mFeedBackTypeView;
    Dialog mDialog;


    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_find_haircut;
    }

    @Override
    protected void initData() {
        // Starts the load; the list comes back through showHaricutOrder.
        getPresenter().getHaricutOrder();
    }

    @Override
    public void initView() {
        mDayOptionAdapter = new HaircutDayOptionAdapter();
        mTimeOptionAdapter = new HaircutTimeOptionAdapter();
        // Both grids use four columns; only the time grid gets a 10dp bottom gap per item.
        mRvDay.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvTime.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvTime.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DensityHelper.dpToPx(view.getContext(), 10);
            }
        });
        mRvDay.setAdapter(mDayOptionAdapter);
        mRvTime.setAdapter(mTimeOptionAdapter);
        // Taps whose item resolves to null are ignored.
        mDayOptionAdapter.setOnItemClickListener((adapter, view, position) -> {
            OptionBean dayOption = adapter.getItem(position);
            if (dayOption == null) {
                return;
            }
            selectDayOption(dayOption);
        });
        mTimeOptionAdapter.setOnItemClickListener((adapter, view, position) -> {
            OptionBean timeOption = adapter.getItem(position);
            if (timeOption == null) {
                return;
            }
            selectTimeOption(timeOption);
        });
    }

    @Override
    public void stopLoadingView() {
    }

    @Override
    public void showHaricutOrder(List<HaircutInfoBean> haircutInfoList) {
        // A null list would fail at size(); an empty one is stored but leaves both grids unfilled.
        // Otherwise the first entry supplies the shown type name and mType.
        mHaircutInfoList = haircutInfoList;
        if (haircutInfoList.size() <= 0) {
            return;
        }
        mTvHaircutOption.setText(mHaircutInfoList.get(0).getTypeName());
        mType = mHaircutInfoList.get(0).getType();
        // Statuses are not set here; taken slots are marked only once a day is picked, through
        // changeOrderedDay.
        List<OptionBean> days = packOptions(DateHelper.getLastDay(4));
        mDayOptionAdapter.setNewData(days);
        List<OptionBean> times = packOptions(Arrays.asList(getResources().getStringArray(R.array.array_haircut_time)));
        mTimeOptionAdapter.setNewData(times);
        mTimeOptionAdapter.setOrdered(mOrderedTimes);
        mDayOptionAdapter.notifyDataSetChanged();
        mTimeOptionAdapter.notifyDataSetChanged();
    }

    @Override
    public void uploadHaricutOrderCallBack(boolean succeed) {
        // Ends the spinner started in uploadHaricutOrder. On success it opens the booking result
        // screen and closes the host activity; on failure it stays on this screen.
        mButton.stopLoading();
        if (succeed) {
            ToastHelper.getInstance().showShortToast("预订成功");
            BusRouter.openBookingResultActivity();
            getActivity().finish();
        } else {
            ToastHelper.getInstance().showShortToast("预订失败");
        }
    }

    @OnClick(R.id.rl_haircut_option)
    public void optionClick() {
        // There is nothing to pick before data has loaded.
        if (mHaircutInfoList.size() <= 0) {
            return;
        }
        // The first click builds the picker from the list as loaded at that moment; later clicks
        // only re-show the same dialog.
        if (mDialog == null) {
            List<WheelView.Info> feedBackTypeList = Lists.newArrayList();

            for (HaircutInfoBean bean : mHaircutInfoList) {
                WheelView.Info info = new WheelView.Info(bean.getTypeName(), bean);
                feedBackTypeList.add(info);
            }
            mFeedBackTypeView = new SingleTextBottomPickView(getContext());

            mFeedBackTypeView.setData(feedBackTypeList);

            mDialog = DialogHelper.showBottomCustomDialog(getActivity(), mFeedBackTypeView);
            // OK applies the wheel's selected type and re-marks taken slots for the current mDay
            // under that type. This also drops any chosen time, so one must be picked again.
            mFeedBackTypeView.setClick(okClick -> {
                HaircutInfoBean data = (HaircutInfoBean) mFeedBackTypeView.getSelectItem().getData();
                mType = data.getType();
                mTvHaircutOption.setText(data.getTypeName());
                changeOrderedDay();
                mTimeOptionAdapter.notifyDataSetChanged();
                mDialog.dismiss();
            }, cancelClick -> {
                mDialog.dismiss();
            });
        } else {
            mDialog.show();
        }
    }


    @OnClick(R.id.tv_subscribe)
    public void subscribeClick() {
        // changeOrderedDay resets mTime, so after a day or type change a time must be chosen again
        // before this check passes.
        if (!TextUtils.isEmpty(mDay) && !TextUtils.isEmpty(mTime)) {
            uploadHaricutOrder();
        } else {
            ToastHelper.getInstance().showShortToast("请选择时间");
        }
    }

    private void uploadHaricutOrder() {
        // Loading is stopped in uploadHaricutOrderCallBack.
        mButton.startLoading();
        StringBuilder endTime = new StringBuilder();
        // Expects mTime to contain '-': the part before it is the start clock time, the part after
        // it the end. With mDay D and mTime S-E, the presenter receives start "D S:00" and end "D
        // E:00".
        String[] times = mTime.split("-");
        String day = mDay;
        String startTime = times[0];
        endTime.append(mDay).append(" ").append(times[1]).append(":00");
        getPresenter().uploadHaricutOrder(mType, day + " " + startTime + ":00", endTime
                .toString());
    }

    private void selectDayOption(OptionBean dayOption) {
        dayOption.setStatus(1);
        mDay = dayOption.getTitle();
        // Marks the tapped day as selected (1) and resets the previous one to 0 unless it equals
        // the tapped one, so tapping the same day again keeps it selected.
        if (mDaySelectOption == null || mDaySelectOption.equals(dayOption)) {
            mDaySelectOption = dayOption;
        } else {
            mDaySelectOption.setStatus(0);
            mDaySelectOption = dayOption;
        }
        // Runs after mDay is updated, since it recomputes taken slots for that day and clears the
        // time selection; both grids are then redrawn.
        changeOrderedDay();
        mDayOptionAdapter.notifyDataSetChanged();
        mTimeOptionAdapter.notifyDataSetChanged();
    }

    private void selectTimeOption(OptionBean timeOption) {
        // Taken slots (status 2) cannot be picked; otherwise the same single-selection swap as for
        // days applies, without touching the taken-slot list.
        if (timeOption.getStatus() == 2) {
            return;
        }
        timeOption.setStatus(1);
        mTime = timeOption.getTitle();
        if (mTimeSelectOption == null || mTimeSelectOption.equals(timeOption)) {
            mTimeSelectOption = timeOption;
        } else {
            mTimeSelectOption.setStatus(0);
            mTimeSelectOption = timeOption;
        }
        mTimeOptionAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the taken-slot list for mDay and the current type, then marks every time option 2
     * or 0. This also clears any selected slot, including mTime.
     */
    private void changeOrderedDay() {
        mOrderedTimes.clear();
        // When mDay is among the dates from getLastDay(1), the slots from packNowOptions count as
        // taken before server bookings are added.
        if (DateHelper.getLastDay(1).contains(mDay)) {
            mOrderedTimes.addAll(packNowOptions());
        }
        // With no loaded data, the statuses and mTime are left untouched.
        if (mHaircutInfoList == null || mHaircutInfoList.size() <= 0) {
            return;
        }
        for (HaircutInfoBean haircutInfo : mHaircutInfoList) {
            // Only the first entry whose type equals mType is searched, and within it only the
            // first day matching mDay.
            if (mType == haircutInfo.getType()) {
                for (HaircutInfoBean.OrderDayBean dayBean : haircutInfo.getOrderDay()) {
                    if (TextUtils.equals(dayBean.getDay(), mDay)) {
                        for (HaircutInfoBean.OrderDayBean.OrderTimeBean timeBean : dayBean.getOrderTime()) {
                            // Each booked start/end pair is formatted with haircut_time_option so
                            // it can be compared with the time grid titles.
                            String time = getString(R.string.haircut_time_option, timeBean.getStartTime(),
                                    timeBean.getEndTime());
                            mOrderedTimes.add(time);
                        }
                        break;
                    }
                }
                break;
            }
        }
        /*标识出已有预约的时间*/
        List<OptionBean> times = mTimeOptionAdapter.getData();
        // Comparison is by exact title text, so a booked slot shows as taken only if its formatted
        // string equals a title from array_haircut_time.
        for (OptionBean bean : times) {
            if (mOrderedTimes.contains(bean.getTitle())) {
                bean.setStatus(2);
            } else {
                bean.setStatus(0);
            }
        }
        mTime = null;
        mTimeSelectOption = null;
    }

    /**
     * Wraps each string in an OptionBean, in order; null or empty input gives an empty list.
     */
    private List<OptionBean> packOptions(List<String> options) {
        List<OptionBean> optionBeans = new ArrayList<OptionBean>();
        if (options != null && options.size() > 0) {
            for (String option : options) {
                OptionBean bean = new OptionBean(option);
                optionBeans.add(bean);
            }
            return optionBeans;
        } else {
            return optionBeans;
        }
    }

    /**
     * Returns a prefix of array_haircut_time based on the current hour. Hour 8 or earlier gives
     * none, after 20 gives all, and otherwise the first (hour minus 9) entries; at 14:30, for
     * example, it returns the first five.
     */
    private List<String> packNowOptions() {
        Calendar cal = Calendar.getInstance();
        List<String> options = Arrays.asList(getResources().getStringArray(R.array.array_haircut_time));
        int currentTime = cal.get(Calendar.HOUR_OF_DAY);
        if (currentTime <= 8) {
            return new ArrayList<>();
        } else if (currentTime > 20) {
            return options;
        } else {
            // subList is a view of the fixed-size Arrays.asList list; the only caller here copies
            // it with addAll.
            options = options.subList(0, currentTime - 9);
            return options;
        }
    }
}
