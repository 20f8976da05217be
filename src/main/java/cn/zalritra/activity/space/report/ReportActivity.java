/*
 * Hosts the report home screen by adding the fragment at route "/report/reportFragment" under a
 * toolbar titled with the reportHome string.
 */
package cn.zalritra.activity.space.report;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class ReportActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragmentIfNone(getSupportFragmentManager(), "/report/reportFragment");
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.reportHome);
    }
}
