/*
 * Hosts the bus station screen, adding the station fragment by route path unless one already
 * exists and titling the toolbar with the bus station string.
 */
package cn.zalritra.activity.find.bus.station;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;

public class BusStationActivity extends BaseToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragmentIfNone(getSupportFragmentManager(), "/space/bus/station/BusStationFragment");
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.busStation);
    }

}
