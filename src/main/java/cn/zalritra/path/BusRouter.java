/*
 * Opens the shuttle bus screens through ARouter; the station list goes into GlobalValue rather
 * than into the route's extras, and is stored before navigation() so the opened screen can read
 * it.
 */
package cn.zalritra.path;

import cn.zalritra.module.adapter.BusBookingBean;
import cn.zalritra.publicvalue.GlobalValue;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class BusRouter implements IRouterKeyConst {

    public static void openListActivity() {
        ARouter.getInstance().build("/app/bus").navigation();

    }

    public static void openStationActivity(List<BusBookingBean.Station> data) {
        GlobalValue.setStationList(data);
        ARouter.getInstance().build("/space/bus/station/BusStationActivity").navigation();
    }

    public static void openBookingActivity(List<BusBookingBean.Station> data, long lineId) {
        // The line id rides as mId while the stations stay in GlobalValue.
        GlobalValue.setStationList(data);
        ARouter.getInstance().build("/space/bus/booking/BusBookingActivity")
                .withLong("mId", lineId)
                .navigation();
    }

    public static void openBookingResultActivity() {
        ARouter.getInstance().build("/space/bus/result/BookingSuccessActivity").navigation();
    }

    public static void openBookingSuccessActivity(String dialogTitle, int startIndex, int endIndex) {
        // Same path as openBookingResultActivity; this variant also passes the title and the start
        // and end indexes.
        ARouter.getInstance().build("/space/bus/result/BookingSuccessActivity")
                .withString("mTitle", dialogTitle)
                .withInt("mStartIndex", startIndex)
                .withInt("mEndIndex", endIndex)
                .navigation();
    }

}
