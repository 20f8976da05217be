/*
 * Toolbar activity that shows scan results by hosting a ScanResultFragment built from its
 * launching intent.
 */
package cn.zalritra.plug.scancode.scanresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.plug.R;

public class ScanResultActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            addFragmentToActivity(getSupportFragmentManager(), ScanResultFragment.getInstance(getIntent()), R.id.container);
        }
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.scanResult);
    }



    /**
     * 打开activity，并传入扫描结果类型
     */
    public static void openActivity(Context context ,int type) {
        Intent intent = new Intent(context, ScanResultActivity.class);
        // The type extra reaches the fragment as an argument through getInstance(getIntent()).
        intent.putExtra("type",type);
        context.startActivity(intent);
    }


}
