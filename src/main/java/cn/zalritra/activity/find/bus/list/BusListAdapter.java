/*
 * Binds each BusBookingBean to a bus list row: seat progress, a date-prefixed bus name, stations,
 * departure info, bus number, phone, and a booking button styled by availability. The fragment
 * sets mType to match its boarding or alighting tab, and that choice changes how the shown date is
 * derived from the server time.
 */
package cn.zalritra.activity.find.bus.list;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.DateHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.adapter.BusBookingBean;
import cn.zalritra.publicvalue.IBusinessConst;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Calendar;
import java.util.Date;

public class BusListAdapter extends BaseQuickAdapter<BusBookingBean, BaseViewHolder> implements IBusinessConst{

    /**
     * Mirrors the fragment's tab: 1 always shows the next day's date, and any other value rolls
     * over to the next day only from 17:30 on.
     */
    int mType = 1;

    public BusListAdapter(){
        super(R.layout.item_bus_list);
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BusBookingBean bean) {
        helper.addOnClickListener(R.id.btnBusStation)
                .addOnClickListener(R.id.ivBusMessage)
                .addOnClickListener(R.id.ivBusCall);

        // A row is full when reserved seats reach capacity, and a count above capacity also counts
        // as full.
        boolean isFull = bean.getReservePeople() >= bean.getPeopleNumber();
        SpannableString spannableString = new SpannableString(bean.getReservePeople()+"/"+bean.getPeopleNumber());
        // Only the reserved count is tinted, so for "12/40" the span covers characters 0 to 2.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6969")), 0, StringHelper.valeOfString(bean.getReservePeople()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tvBusProgress, spannableString);

        Date time = DateHelper.string2Data4Full(bean.getServerTime());
        String busName = bean.getBusName();
        // If the server time can't be parsed, the bare bus name is shown with no date.
        if(time != null){
            Calendar c = Calendar.getInstance();
            c.setTime(time);
            if(mType == 1) {
                c.add(Calendar.DATE, 1);
            }
            else {
                // For example, 17:30 or 18:05 moves to the next day, while 17:29 keeps the same
                // day.
                if(c.get(Calendar.HOUR_OF_DAY) > 17 || (c.get(Calendar.HOUR_OF_DAY) == 17 && c.get(Calendar.MINUTE) >= 30)){
                    c.add(Calendar.DATE, 1);
                }
            }
            busName = DateHelper.Date2String4yMd(c.getTime()).concat(" ").concat(bean.getBusName());
        }

        helper.setText(R.id.tvBusName, busName);

        helper.setText(R.id.tvBusStationCur, bean.getStartStation());
        helper.setText(R.id.tvBusStationEnd, bean.getEndStation());
        helper.setText(R.id.tvBusFirstInfo, String.format("发车时间：%s从%s出发", bean.getStartTime(), bean.getStartStation()));
        helper.setText(R.id.tvBusNoInfo, bean.getBusNo());
        helper.setText(R.id.tvBusPhoneInfo, bean.getMobile());
        Resources resources = BaseApplication.getApplication().getResources();
        // Ordered or full rows get a grey button, and the booking click listener is only
        // registered for open rows.
        if(bean.getIsOrder() == 1 || isFull){
            helper.setTextColor(R.id.btnBusBooking, resources.getColor(R.color.black_666666));
            helper.setBackgroundColor(R.id.btnBusBooking, resources.getColor(R.color.gray_ebebeb));
        }
        else{
            helper.addOnClickListener(R.id.btnBusBooking);
            helper.setTextColor(R.id.btnBusBooking, resources.getColor(R.color.white_ffffff));
            helper.setBackgroundColor(R.id.btnBusBooking, resources.getColor(R.color.blue_1EA6F3));
        }
    }
}
