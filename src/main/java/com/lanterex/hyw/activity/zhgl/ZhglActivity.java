/*
 * Builds the comprehensive management screen from two grids, fed by module tag lists from
 * ModuleCommon. Each tag indexes a resource table whose row holds an icon id and a string id.
 * afterViewInit fills both grids and then attaches click handlers, using the views initView found.
 * Each handler maps a tapped position back to its tag by fetching the same module list again, then
 * opens the matching activity. The scanner entry starts CaptureActivity for a result, and
 * onActivityResult passes the scanned text on as WORK_ID to ApplyOperationActivity.
 */
package com.lanterex.hyw.activity.zhgl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import androidx.annotation.LayoutRes;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.dbd.SuperviseOrderActivity;
import com.lanterex.hyw.activity.zhgl.djyd.GardenPartyActivity;
import com.lanterex.hyw.activity.zhgl.jcfw.JcfwApplyActivity;
import com.lanterex.hyw.activity.zhgl.khgl.KhglActivity;
import com.lanterex.hyw.activity.zhgl.rwgl.TaskActivity;
import com.lanterex.hyw.activity.zhgl.spgl.ApplyActivity;
import com.lanterex.hyw.activity.zhgl.spgl.ApplyOperationActivity;
import com.lanterex.hyw.activity.zhgl.yqrb.ParkReportActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.DutyChangeActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.DutyConnectAmapActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.DutyTableActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.InfoQueryActivity;
import com.lanterex.hyw.activity.zhgl.zsk.ZskActivity;
import com.lanterex.hyw.common.ModuleCommon;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IDC综合管理Activity
 */
public class ZhglActivity extends BaseActivity {

    private GridView zhglBasicGV;
    private GridView zbglGV;
    /**
     * Wraps the on-duty section and is hidden when that module list is empty.
     */
    private LinearLayout zbgl_ll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhgl;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        zhglBasicGV = findViewById(R.id.zhgl_basic_gv);
        zbglGV = findViewById(R.id.zbgl_gv);
        zbgl_ll = findViewById(R.id.zbgl_ll);
    }

    @Override
    protected void afterViewInit() {

        // 综合管理
        initGridView(zhglBasicGV,
                R.layout.idc_top_gridview_item,
                ModuleCommon.getZhglBasicModules(this),
                new int[]{R.id.idc_top_gridview_item_iv, R.id.idc_top_gridview_item_tv},
                ModuleCommon.zhglBasicModules);

        // 当班管理
        List<Integer> zbglList = ModuleCommon.getZBGLModules(this);
        // With no on-duty modules, the whole section is hidden and zbglGV gets no adapter. Its
        // listener in setListener then has no items to fire on.
        if (zbglList.size() == 0) {
            zbgl_ll.setVisibility(View.GONE);
        } else {
            initGridView(zbglGV,
                    R.layout.idc_line_gridview_item,
                    zbglList,
                    new int[]{R.id.idc_line_gridview_item_iv, R.id.idc_line_gridview_item_tv},
                    ModuleCommon.zbglModules);
        }

        // Listeners are attached only after both adapters are in place.
        setListener();
    }

    /**
     * 创建GridView布局
     *
     * @param gv       GridView
     * @param layoutId 布局文件
     */
    private void initGridView(GridView gv, @LayoutRes int layoutId, List<Integer> moduleList, int[] viewId, int[][] resources) {
        // Each tag selects a row of resources, with [0] as the icon drawable id and [1] as the
        // string id. For example, tag 3 yields resources[3][0] and getString(resources[3][1]). A
        // tag outside the table throws ArrayIndexOutOfBoundsException.
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < moduleList.size(); i++) {
            int tag = moduleList.get(i);
            Map<String, Object> item = new HashMap<>();
            item.put("imageItem", resources[tag][0]);
            item.put("textItem", getString(resources[tag][1]));
            items.add(item);
        }
        // SimpleAdapter pairs the keys with viewId by order: "imageItem" goes to viewId[0] and
        // "textItem" to viewId[1].
        SimpleAdapter sa = new SimpleAdapter(activity, items, layoutId,
                new String[]{"imageItem", "textItem"}, viewId);
        gv.setAdapter(sa);
        AppUtils.setGridViewHeightBasedOnChildren(gv, 4);
    }

    private void setListener() {

        // 综合管理模块
        zhglBasicGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle;
                // The position is turned back into a tag by fetching the module list again, which
                // assumes it comes back in the same order as when the grid was built. For example,
                // with the list [0, 3, 6], tapping the third cell reaches case 6 and opens the
                // scanner.
                switch (ModuleCommon.getZhglBasicModules(ZhglActivity.this).get(i)) {
                    case 0:
                        startOtherActivity(ParkReportActivity.class, null);
                        break;
                    case 1:
                        bundle = new Bundle();
                        // Cases 1 and 5 open the same ApplyActivity and differ only in the "lsfk"
                        // flag, false here and true below.
                        bundle.putBoolean("lsfk", false);
                        startOtherActivity(ApplyActivity.class, bundle);
                        break;
                    case 2:
                        startOtherActivity(KhglActivity.class, null);
                        break;
                    case 3:
                        startOtherActivity(TaskActivity.class, null);
                        break;
                    case 4:
                        startOtherActivity(ZskActivity.class, null);
                        break;
                    case 5:
                        bundle = new Bundle();
                        bundle.putBoolean("lsfk", true);
                        startOtherActivity(ApplyActivity.class, bundle);
                        break;
                    case 6:
                        Intent openCameraIntent = new Intent(activity, CaptureActivity.class);
                        // Uses request code 0, but onActivityResult treats any RESULT_OK as a scan
                        // result without checking this code.
                        startActivityForResult(openCameraIntent, 0);
                        break;
                    case 7:
                        startOtherActivity(JcfwApplyActivity.class, null);
                        break;
                    case 8:
                        startOtherActivity(SuperviseOrderActivity.class, null);
                        break;
                    case 9:
                        startOtherActivity(GardenPartyActivity.class, null);
                        break;
                    default:
                        // Logs tags that have no case here, and nothing is opened for them.
                        Logger.e("IDC运管基础模块中没有该模块");
                        break;
                }
            }
        });

        // 当班管理模块
        zbglGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the same tag mapping as the grid above, but with no default case, so an
                // unknown tag does nothing and nothing is logged.
                switch (ModuleCommon.getZBGLModules(activity).get(i)) {
                    case 0:
                        startOtherActivity(DutyTableActivity.class, null);
                        break;
                    case 1:
                        startOtherActivity(DutyChangeActivity.class, null);
                        break;
                    case 2:
                        startOtherActivity(DutyConnectAmapActivity.class, null);
                        break;
                    case 3:
                        startOtherActivity(InfoQueryActivity.class, null);
                        break;
                }
            }
        });
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.zhgl);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen through AppManager instead of calling finish() directly.
                AppManager.getAppManager().finishActivity(ZhglActivity.this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理二维码扫描结果
        if (resultCode == RESULT_OK) {
            // With RESULT_OK, both data and its extras must be non-null, or this line and the next
            // throw a NullPointerException.
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            // 跳转申请单详情
            bundle = new Bundle();
            // The scanned text is sent as the work id, with WORK_TYPE fixed at 1.
            bundle.putString("WORK_ID", scanResult);
            bundle.putInt("WORK_TYPE", 1);
            startOtherActivity(ApplyOperationActivity.class, bundle);
        }
    }
}
