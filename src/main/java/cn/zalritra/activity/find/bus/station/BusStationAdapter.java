/*
 * Renders each station as a row whose marker icon shows its place on the route: top for the first
 * row, bottom for the last and middle for the rest.
 */
package cn.zalritra.activity.find.bus.station;

import cn.zalritra.R;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.module.adapter.BusBookingBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BusStationAdapter extends BaseQuickAdapter<BusBookingBean.Station, BaseViewHolder> {

    public BusStationAdapter(){
        super(R.layout.item_bus_station);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusBookingBean.Station bean) {
        helper.setText(R.id.tvStationName, bean.getStationName());
        // The first check wins, so a one-station list shows only the top icon; for three stations,
        // positions 0, 1 and 2 get top, middle and bottom.
        if(helper.getPosition() == 0){
            helper.setImageResource(R.id.ivBusStationCheck, R.drawable.ic_svg_bus_station_top);
        }
        else if(helper.getPosition() == ListHelper.getListSize(getData()) - 1){
            helper.setImageResource(R.id.ivBusStationCheck, R.drawable.ic_svg_bus_station_bottom);
        }
        else{
            helper.setImageResource(R.id.ivBusStationCheck, R.drawable.ic_svg_bus_station_middle);
        }
    }
}
