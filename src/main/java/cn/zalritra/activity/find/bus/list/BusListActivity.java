/*
 * Hosts the bus booking list screen: on creation it adds the list fragment by route path unless
 * one already exists, attaches a BusListPresenter to it, and titles the toolbar with the bus
 * booking string.
 */
package cn.zalritra.activity.find.bus.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;

public class BusListActivity extends BaseToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), "/space/bus/list/BusListFragment");
        new BusListPresenter((BusListFragment) fragment);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.bus_booking);
    }

}
