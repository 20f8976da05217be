/*
 * Hosts the ingredient preparation list. It attaches the material fragment by route if none is
 * present and pairs it with a presenter.
 */
package cn.zalritra.activity.find.takeway.material;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;

/**
 * 备菜
 *
 */

public class MaterialActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the route to resolve to a MaterialFragment.
        MaterialFragment view = (MaterialFragment) addFragmentIfNone(getSupportFragmentManager(), "/space/material/MaterialFragment");
        new MaterialPresenter(view);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.smart_canteen_take_material);
    }
}
