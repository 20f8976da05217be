/*
 * Binds the five row types of the meeting room list, each mapped to a layout in the constructor.
 * The head row gives the date picker its listener and the day. Each room row shows the name,
 * location, spec and capacity, registers its book button as a child click, and fills a horizontal
 * time picker from timeCells. The picker writes any chosen range back into that row's item.
 */
package cn.zalritra.activity.space.meeting.list;

import cn.zalritra.R;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.module.adapter.MeetingMultiBean;
import cn.zalritra.module.business.meeting.MeetingOrderTime;
import cn.zalritra.module.business.meeting.MeetingRoomBean;
import cn.zalritra.view.datepick.DatePickHorizontal;
import cn.zalritra.view.timepick.TimeInfoMultiEntity;
import cn.zalritra.view.timepick.TimePickHorizontal;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 会议室列表：日期（HEAD）、楼宇（SUB_TITLE）、规格（ROOM_TYPE）三行筛选，其下每个会议室（ITEM）带当天的半小时时段，
 * 没有会议室时一行 EMPTY
 */
public class MeetingListAdapter extends BaseMultiItemQuickAdapter<MeetingMultiBean, BaseViewHolder> implements IMultiTypeConst {
    /**
     * The day's cells run from 8:00 to the 22:30 half-hour; 23:00 closes the row as a label.
     */
    static final int FIRST_HOUR = 8, LAST_HOUR = 23;
    /**
     * Thirty minutes in milliseconds: 1,800,000.
     */
    static final long HALF_HOUR = 30 * 60000L;

    DatePickHorizontal.ISelectPick mDayPick;

    public MeetingListAdapter(DatePickHorizontal.ISelectPick dayPick) {
        super(null);
        mDayPick = dayPick;
        addItemType(HEAD, R.layout.item_meeting_head);
        addItemType(SUB_TITLE, R.layout.item_meeting_pick);
        addItemType(ROOM_TYPE, R.layout.item_meeting_pick);
        addItemType(ITEM, R.layout.item_meeting_room);
        addItemType(EMPTY, R.layout.item_meeting_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingMultiBean item) {
        switch (helper.getItemViewType()) {
            case HEAD:
                // Only the first bind fills the days; it reports the first day to the pick listener.
                ((DatePickHorizontal) helper.getView(R.id.datePickHorizontal)).init(mDayPick, item.getTodayTimeStmap());
                break;
            case SUB_TITLE:
                helper.setText(R.id.textViewTitle, R.string.meetingBuilding);
                helper.setText(R.id.textViewInfo, item.getBuildingTitle());
                break;
            case ROOM_TYPE:
                helper.setText(R.id.textViewTitle, R.string.meetingRoomSpec);
                helper.setText(R.id.textViewInfo, item.getRoomType());
                break;
            case ITEM:
                MeetingRoomBean room = item.getMeetRoomBean();
                helper.setText(R.id.textViewName, room.getRoomName());
                helper.setText(R.id.textViewAddress, StringHelper.formatString(room.getBuildName())
                        .concat(" ").concat(StringHelper.formatString(room.getFloorName())).trim());
                helper.setText(R.id.textViewType, helper.itemView.getContext().getString(R.string.meetingRoomInfo,
                        StringHelper.formatString(item.getRoomType()), room.getCapacity()));
                helper.addOnClickListener(R.id.textViewBook);
                // A new bind starts the row without a chosen time, as the picker clears its range.
                item.setStartTime(null);
                item.setEndTime(null);
                TimePickHorizontal timePick = helper.getView(R.id.timePickHorizontal);
                // The listener writes into this row's item, so the chosen range is held in the
                // data rather than in the view.
                timePick.setOnChangeListener((start, end) -> {
                    item.setStartTime(start);
                    item.setEndTime(end);
                });
                // timeCells runs before getScrollIndex because it sets the scroll index. now is
                // read on every bind, so a later rebind books more cells that have already begun.
                timePick.setData(timeCells(item, System.currentTimeMillis()), item.getScrollIndex());
                break;
            default:
                break;
        }
    }

    /**
     * The row's half-hour cells after a leading blank one: a cell is booked when it has begun by now
     * or a booking of the room overlaps it. The row's scroll index becomes the first free cell.
     */
    static List<TimeInfoMultiEntity> timeCells(MeetingMultiBean item, long now) {
        List<MeetingOrderTime> orders = item.getMeetRoomBean().getOrderTimes();
        // One blank entry comes first, so each cell's index is one more than its slot number.
        List<TimeInfoMultiEntity> cells = Lists.newArrayList(new TimeInfoMultiEntity());
        int scroll = 0;
        // 31 slots, from minute 480 (8:00) to 1380 (23:00) inclusive.
        for (int minute = FIRST_HOUR * 60; minute <= LAST_HOUR * 60; minute += 30) {
            // Example: minute 540 adds 32,400,000 ms to the day stamp.
            long start = item.getTodayTimeStmap() + minute * 60000L;
            boolean book = start < now;
            for (int i = 0; orders != null && i < orders.size(); i++) {
                MeetingOrderTime order = orders.get(i);
                // Overlap uses strict bounds and minute durations: a 60-minute booking at 9:00
                // marks the 9:00 and 9:30 cells but not 8:30 or 10:00.
                book |= order.getBeginTime() < start + HALF_HOUR && order.getBeginTime() + order.getDuration() * 60000L > start;
            }
            TimeInfoMultiEntity cell = new TimeInfoMultiEntity();
            // Minute 570 gives hour 9 and minute 30.
            cell.setTime(minute / 60);
            cell.setMinuter(minute % 60);
            cell.setBook(book);
            // Index 0 is the blank entry, so a free 8:00 cell gives 1. The 23:00 cell is never
            // chosen, and scroll stays 0 when every earlier cell is booked.
            if (scroll == 0 && !book && minute < LAST_HOUR * 60) {
                scroll = cells.size();
            }
            cells.add(cell);
        }
        item.setScrollIndex(scroll);
        return cells;
    }
}
