/*
 * Fragment for the scan result screen; it takes the host intent's extras, such as type, as its
 * arguments and inflates fragment_scan_result.
 */
package cn.zalritra.plug.scancode.scanresult;

import android.content.Intent;

import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.plug.R;
import cn.zalritra.plug.scancode.IScanConst;

public class ScanResultFragment extends BaseFragment implements IScanConst {



    public static ScanResultFragment getInstance(Intent intent) {
        ScanResultFragment sc = new ScanResultFragment();
        // The extras bundle becomes the arguments, so it is kept across fragment recreation; a
        // null bundle leaves no arguments.
        sc.setArguments(intent.getExtras());
        return sc;
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_scan_result;
    }

    @Override
    public void initView() {

    }

    @Override
    public void stopLoadingView() {

    }

    @Override
    protected void initData() {
    }

}
