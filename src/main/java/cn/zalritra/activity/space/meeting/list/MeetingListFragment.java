/*
 * Drives the meeting-room booking list. One adapter holds three fixed filter rows (date, building,
 * room type), followed by the day's room rows. The date row's callback, the building and type
 * pickers and order events all store their choice in mDay, mBuildId, mRoomId and mType and then
 * call onRefresh, which requests rooms with the current filters. The presenter answers through
 * showBuildings, showRoomTypes and showRooms. Room types and rooms are requested independently and
 * may arrive in either order, so type names are resolved on both paths.
 */
package cn.zalritra.activity.space.meeting.list;

import android.app.Dialog;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zalritra.R;
import cn.zalritra.core.util.DateHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.core.view.WheelView;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.OrderEventBus;
import cn.zalritra.frame.CommonRecyclerViewFragment;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.module.adapter.MeetingMultiBean;
import cn.zalritra.module.arouter.MeetingConfirm;
import cn.zalritra.module.business.BuildingBean;
import cn.zalritra.module.business.meeting.MeetingRoomBean;
import cn.zalritra.module.business.meeting.MeetingRoomType;
import cn.zalritra.path.OrderRouter;
import cn.zalritra.view.bottomview.BuildRoomBottomPickView;
import cn.zalritra.view.bottomview.SingleTextBottomPickView;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会议室预订：选日期、楼宇和规格，列出会议室及当天的空闲时段；选好时段后“预订”进入预订确认页
 */
public class MeetingListFragment extends CommonRecyclerViewFragment<MeetingListContract.IPresenter>
        implements MeetingListContract.IView, IMultiTypeConst {

    /**
     * The adapter's first three rows are always the date, building and type rows added in
     * initView; showRooms keeps them by position.
     */
    MeetingListAdapter mAdapter;
    MeetingMultiBean mBuildingRow;
    MeetingMultiBean mTypeRow;
    /**
     * The type row's list: filled in place when the types arrive.
     */
    List<MeetingRoomType> mTypes = Lists.newArrayList();
    String mDay;
    long mBuildId;
    long mRoomId;
    /**
     * Filter state sent with every room request. The three ids start at 0 until a picker sets
     * them, and mDay stays null until the date row reports a day.
     */
    int mType;

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The date row calls back with the chosen day's string, which becomes mDay and reloads the
        // rooms for that day.
        setAdapter(mAdapter = new MeetingListAdapter((bean, position) -> {
            mDay = bean.getDate();
            onRefresh();
        }));
        mBuildingRow = new MeetingMultiBean(Lists.newArrayList(), SUB_TITLE);
        mBuildingRow.setBuildingTitle(getString(R.string.meetingAllBuilding));
        mTypeRow = new MeetingMultiBean(mTypes);
        mTypeRow.setRoomType(getString(R.string.meetingAllType));
        // Order matters here: showRooms copies positions 0 to 2 as the filter rows, so any row
        // placed before the rooms must be counted there.
        mAdapter.setNewData(Lists.newArrayList(new MeetingMultiBean(System.currentTimeMillis()), mBuildingRow, mTypeRow));
        // Row clicks open a picker only for the building and type rows; room rows react through
        // child clicks instead.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MeetingMultiBean item = mAdapter.getItem(position);
            if (item != null && item.getItemType() == SUB_TITLE) {
                pickBuilding();
            } else if (item != null && item.getItemType() == ROOM_TYPE) {
                pickType();
            }
        });
        // A child click on a room row sends that row to book, which checks for a chosen time.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> book(mAdapter.getItem(position)));
    }

    @Override
    protected void initData() {
        // A booking made from here refreshes the list, so its slot shows as taken.
        registerEventBus();
        getPresenter().getFilters();
    }

    @Override
    protected void onRefresh() {
        // The date row reports its first day when it is first shown; until then there is no day.
        if (mDay != null) {
            getPresenter().getRoomList(mBuildId, mRoomId, mDay, mType);
        }
    }

    @Override
    protected void onLoadMore() {
        // one page holds the day's rooms
    }

    @Override
    public void showBuildings(List<BuildingBean> list) {
        // The building list is kept on the building row, which pickBuilding reads; nothing reloads
        // until the user picks.
        mBuildingRow.setBuildingBeenList(list);
    }

    @Override
    public void showRoomTypes(List<MeetingRoomType> list) {
        mTypes.clear();
        if (list != null) {
            mTypes.addAll(list);
        }
        // Rooms may already be on screen when types arrive, so each room row's type name is looked
        // up again in the new list.
        Stream.of(mAdapter.getData()).filter(row -> row.getItemType() == ITEM).forEach(this::setRoomType);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRooms(List<MeetingRoomBean> list) {
        // the three filter rows stay; the rooms (or the empty row) follow them
        List<MeetingMultiBean> rows = Lists.newArrayList(mAdapter.getData().subList(0, 3));
        // Every room row gets the selected day as epoch milliseconds, parsed from mDay's
        // yyyy-MM-dd form.
        long day = DateHelper.string2Data4Md(mDay).getTime();
        Stream.of(ListHelper.isEmpty(list) ? Lists.<MeetingRoomBean>newArrayList() : list).forEach(room -> {
            MeetingMultiBean row = new MeetingMultiBean(room);
            row.setTodayTimeStmap(day);
            setRoomType(row);
            rows.add(row);
        });
        // A null or empty result adds one default-constructed row after the filters, which serves
        // as the empty state.
        if (ListHelper.isEmpty(list)) {
            rows.add(new MeetingMultiBean());
        }
        // setNewData receives a new list: the filter rows were copied out of the old data, not
        // kept as a subList view of it.
        mAdapter.setNewData(rows);
    }

    private void setRoomType(MeetingMultiBean row) {
        // Example: a room whose specification is 2 gets the name of the type with id 2. With no
        // matching type, or before the types load, the name is empty.
        row.setRoomType(Stream.of(mTypes).filter(type -> type.getId() == row.getMeetRoomBean().getSpecification())
                .map(MeetingRoomType::getName).findFirst().orElse(""));
    }

    private void pickBuilding() {
        // The building list is empty until showBuildings runs, so a tap before that does nothing.
        if (ListHelper.isEmpty(mBuildingRow.getBuildingBeenList())) {
            return;
        }
        BuildRoomBottomPickView pickView = new BuildRoomBottomPickView(getActivity());
        pickView.setData(mBuildingRow.getBuildingBeenList());
        Dialog dialog = DialogHelper.showBottomCustomDialog(getActivity(), pickView);
        // OK stores both the building id and the room id from the picker, shows its combined name
        // on the row, then reloads; cancel only closes the dialog.
        pickView.setClick(ok -> {
            mBuildId = pickView.getSelectBuildingId();
            mRoomId = pickView.getSelectRoomId();
            mBuildingRow.setBuildingTitle(pickView.getBuildingRoomName());
            dialog.dismiss();
            onRefresh();
        }, cancel -> dialog.dismiss());
    }

    private void pickType() {
        // The first entry carries null data and stands for all types.
        List<WheelView.Info> items = Lists.newArrayList(new WheelView.Info(getString(R.string.meetingAllType), null));
        Stream.of(mTypes).forEach(type -> items.add(new WheelView.Info(type.getName(), type)));
        SingleTextBottomPickView pickView = new SingleTextBottomPickView(getActivity());
        pickView.setData(items);
        Dialog dialog = DialogHelper.showBottomCustomDialog(getActivity(), pickView);
        pickView.setClick(ok -> {
            MeetingRoomType type = (MeetingRoomType) pickView.getSelectItem().getData();
            // Picking the first entry sets mType to 0, which drops the type filter; otherwise the
            // type's id is narrowed to int.
            mType = type == null ? 0 : (int) type.getId();
            mTypeRow.setRoomType(pickView.getTitle());
            dialog.dismiss();
            onRefresh();
        }, cancel -> dialog.dismiss());
    }

    /**
     * A room with a chosen time opens the booking confirmation with the room and the time.
     */
    private void book(MeetingMultiBean item) {
        // A missing row, or a room without a selected start time, only shows a toast asking for a
        // time.
        if (item == null || StringHelper.isEmpty(item.getStartTime())) {
            ToastHelper.getInstance().showLongToast(R.string.meetingChoseTime);
            return;
        }
        MeetingRoomBean room = item.getMeetRoomBean();
        MeetingConfirm confirm = new MeetingConfirm();
        confirm.setRoomId(room.getId());
        confirm.setBuildName(room.getBuildName());
        confirm.setFloorName(room.getFloorName());
        confirm.setRoomName(room.getRoomName());
        confirm.setType(item.getRoomType());
        // The day comes from the current filter, not from the row, so it is the day the list was
        // last requested for.
        confirm.setBookDay(mDay);
        confirm.setStartTime(item.getStartTime());
        confirm.setEndTime(item.getEndTime());
        OrderRouter.openMeetingConfirm(confirm);
    }

    /**
     * Delivered on the main thread, so it can call the presenter and touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OrderEventBus eventBus) {
        onRefresh();
    }
}
