/*
 * Builds the operations-management home screen from module index lists returned by ModuleCommon.
 * afterViewInit always fills the basic-module grid. For the routine work order, stock config,
 * stock operation and stock view sections, it hides the section's container when its list is empty
 * and fills the grid or list otherwise. Each index selects a row of an int[][] table holding an
 * icon id and a string id, so an adapter position matches a position in the list. Click listeners
 * fetch the same list again and turn the tapped position back into an index. A switch on that
 * index then opens an activity or a WebView page. Routine work order taps go through
 * startActivity(Bundle), which picks a statistics screen from the stored userType.
 */
package com.lanterex.hyw.activity.ywgl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.WebViewPortraitActivity;
import com.lanterex.hyw.activity.ywgl.kcck.CZRZActivity;
import com.lanterex.hyw.activity.ywgl.kcck.KCXQActivity;
import com.lanterex.hyw.activity.ywgl.kccz.CRKListActivity;
import com.lanterex.hyw.activity.ywgl.kcpz.GoodsTypeListActivity;
import com.lanterex.hyw.activity.ywgl.kcpz.WarehouseListActivity;
import com.lanterex.hyw.activity.ywgl.lxgd.AllUserStatisticsActivity;
import com.lanterex.hyw.activity.ywgl.lxgd.DepartmentStatisticsActivity;
import com.lanterex.hyw.activity.ywgl.lxgd.DevicePlanListActivity;
import com.lanterex.hyw.activity.ywgl.tssj.TssjApplyActivity;
import com.lanterex.hyw.activity.ywgl.whj.RobotRealtimeDataActiivty;
import com.lanterex.hyw.activity.ywgl.yqyy.YqyyActivity;
import com.lanterex.hyw.common.ModuleCommon;
import com.lanterex.hyw.net.ywgl.YwglHttp;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.ValidateUtils;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运维管理首页
 */
public class YwglActivity extends BaseActivity {
    /**
     * 运维管理的基础模块
     */
    private GridView ywglBasicGV;
    /**
     * 例行工单的Gridview
     */
    private GridView lxgdGV;
    /**
     * 库存配置的ListView
     */
    private ListView kcpz_lv;
    /**
     * 库存操作的ListView
     */
    private ListView kccz_lv;
    /**
     * 库存查看的ListView
     */
    private ListView kcck_lv;
    /**
     * 例行工单的LinearLayout
     */
    private LinearLayout lxgd_ll;
    /**
     * 库存配置的LinearLayout
     */
    private LinearLayout kcpz_ll;
    /**
     * 库存操作的LinearLayout
     */
    private LinearLayout kccz_ll;
    /**
     * 库存查看的LinearLayout
     */
    private LinearLayout kcck_ll;

    /**
     * The layout returned here must contain every id that initView looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ywgl;
    }

    /**
     * Nothing is loaded up front; all screen content comes from ModuleCommon in afterViewInit.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Caches the five adapter views and the four section containers. afterViewInit and setListener
     * read these fields, which stay null until this runs.
     */
    @Override
    protected void initView() {
        ywglBasicGV = (GridView) findViewById(R.id.ywgl_basic_gv);
        lxgdGV = (GridView) findViewById(R.id.lxgd_gv);
        kcpz_lv = (ListView) findViewById(R.id.kcpz_lv);
        kccz_lv = (ListView) findViewById(R.id.kccz_lv);
        kcck_lv = (ListView) findViewById(R.id.kcck_lv);

        lxgd_ll = (LinearLayout) findViewById(R.id.lxgd_ll);
        kcpz_ll = (LinearLayout) findViewById(R.id.kcpz_ll);
        kccz_ll = (LinearLayout) findViewById(R.id.kccz_ll);
        kcck_ll = (LinearLayout) findViewById(R.id.kcck_ll);
    }

    /**
     * The basic grid is filled without an emptiness check, unlike the four sections below it,
     * which can each be hidden.
     */
    @Override
    protected void afterViewInit() {
        //初始化运维管理基础模块功能
        initGridView(ywglBasicGV, R.layout.idc_line_gridview_item, ModuleCommon.YWGL.getYwglBasicModules(this), new int[]{R.id.idc_line_gridview_item_iv, R.id.idc_line_gridview_item_tv}, ModuleCommon.YWGL.ywglBasicModules);
        //初始化配置例行工单模块功能
        List<Integer> lxgdList = ModuleCommon.YWGL.getLXGDModules(this);
        // For example, if getLXGDModules returns an empty list, the whole lxgd_ll block is GONE
        // and lxgdGV never gets an adapter.
        if (lxgdList.size() == 0)
            lxgd_ll.setVisibility(View.GONE);
        else
            initGridView(lxgdGV, R.layout.idc_line_gridview_item, lxgdList, new int[]{R.id.idc_line_gridview_item_iv, R.id.idc_line_gridview_item_tv}, ModuleCommon.YWGL.lxgdModules);
        //初始化库存配置的功能
        List<Integer> kcpzList = ModuleCommon.getKCPZModules(this);
        if (kcpzList.size() == 0)
            kcpz_ll.setVisibility(View.GONE);
        else
            initListView(kcpz_lv, R.layout.line_adapter_item, kcpzList, new int[]{R.id.line_adapter_item_iv, R.id.line_adapter_item_tv}, ModuleCommon.kcpzModules);
        //初始化库存操作模块功能
        List<Integer> kcczList = ModuleCommon.getKCCZModules(this);
        if (kcczList.size() == 0)
            kccz_ll.setVisibility(View.GONE);
        else
            initListView(kccz_lv, R.layout.line_adapter_item, kcczList, new int[]{R.id.line_adapter_item_iv, R.id.line_adapter_item_tv}, ModuleCommon.kcczModules);
        //初始化库存查看模块功能
        List<Integer> kcckList = ModuleCommon.getKCCKModules(this);
        if (kcckList.size() == 0)
            kcck_ll.setVisibility(View.GONE);
        else
            initListView(kcck_lv, R.layout.line_adapter_item, kcckList, new int[]{R.id.line_adapter_item_iv, R.id.line_adapter_item_tv}, ModuleCommon.kcckModules);

        // Listeners are attached after the adapters and to all five views, including views inside
        // sections hidden above, which then simply have no items to click.
        setListener();
    }

    /**
     * 初始化GridView
     *
     * @param gv           GridView对象
     * @param layoutId     每个item的布局文件
     * @param moduleList   gridview要显示的功能的集合
     * @param viewId       GridView每个item中的控件组成的数组
     * @param resources    功能的捆绑值数组（捆绑资源）
     */
    private void initGridView(GridView gv, @LayoutRes int layoutId, List<Integer> moduleList, int[] viewId, int[][] resources) {
        // Each tag is a row index into resources. For example, tag 3 puts resources[3][0] as the
        // image and getString(resources[3][1]) as the text. A tag outside the table's rows throws
        // ArrayIndexOutOfBoundsException.
        List<Map<String, Object>> items = new ArrayList<>();
        //遍历集合，封装gridview每个item的数据
        for (int i = 0; i < moduleList.size(); i++) {
            int tag = moduleList.get(i);
            Map<String, Object> item = new HashMap<>();
            item.put("imageItem", resources[tag][0]);
            item.put("textItem", getString(resources[tag][1]));
            items.add(item);
        }
        // SimpleAdapter pairs the keys with viewId by position: "imageItem" goes to viewId[0] and
        // "textItem" to viewId[1], so both arrays must keep the same order.
        SimpleAdapter sa = new SimpleAdapter(activity, items, layoutId,
                new String[]{"imageItem", "textItem"},
                viewId);
        gv.setAdapter(sa);
        // Runs after setAdapter so AppUtils can size the grid from the adapter's items, with 4 as
        // its second argument.
        AppUtils.setGridViewHeightBasedOnChildren(gv, 4);
    }

    /**
     * 初始化ListView
     *
     * @param lv           ListView对象
     * @param layoutId     每个item的布局文件
     * @param moduleList   ListView要显示的功能的集合
     * @param viewId       ListView每个item中的控件组成的数组
     * @param resources    功能的捆绑值数组（捆绑资源）
     */
    private void initListView(ListView lv, @LayoutRes int layoutId, List<Integer> moduleList, int[] viewId, int[][] resources) {
        // Same row building as initGridView; only the target view type and the height helper
        // (argument 1) differ.
        List<Map<String, Object>> items = new ArrayList<>();
        //遍历集合，封装ListView每个item的数据
        for (int i = 0; i < moduleList.size(); i++) {
            int tag = moduleList.get(i);
            Map<String, Object> item = new HashMap<>();
            item.put("imageItem", resources[tag][0]);
            item.put("textItem", getString(resources[tag][1]));
            items.add(item);
        }
        SimpleAdapter sa = new SimpleAdapter(activity, items, layoutId,
                new String[]{"imageItem", "textItem"},
                viewId);
        lv.setAdapter(sa);
        // Sizing follows setAdapter for the same reason as in initGridView.
        AppUtils.setListViewHeightBasedOnChildren(lv, 1);
    }

    /**
     * 给所有的控件设置监听事件
     */
    private void setListener() {
        // The tapped position is mapped back through a fresh getYwglBasicModules call. This
        // assumes the call returns the same list in the same order as when the adapter was built.
        ywglBasicGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // For example, with modules [0, 4, 8], tapping position 2 gives sign 8, which opens
            // the WebView with URL_GJ.
            int sign = ModuleCommon.YWGL.getYwglBasicModules(YwglActivity.this).get(i);
            Bundle bundle = new Bundle();
            switch (sign) {
                case 0:
                    startOtherActivity(YqyyActivity.class, null);
                    break;
                case 1:
                    // WebView entries pass two extras: "url" with an address constant from
                    // YwglHttp and "title" with a resolved string resource.
                    startActivity(new Intent(YwglActivity.this, WebViewPortraitActivity.class)
                            .putExtra("url", YwglHttp.URL_KSHJC)
                            .putExtra("title", getString(R.string.xtgl)));
                    break;
                case 2:
                    startActivity(new Intent(YwglActivity.this, WebViewPortraitActivity.class)
                            .putExtra("url", YwglHttp.URL_RLGL)
                            .putExtra("title", getString(R.string.rlgl)));
                    break;
                case 3:
                    startActivity(new Intent(YwglActivity.this, WebViewPortraitActivity.class)
                            .putExtra("url", YwglHttp.URL_TPGL)
                            .putExtra("title", getString(R.string.tpgl)));
                    break;
                case 4:
                    startActivity(new Intent(YwglActivity.this, WebViewPortraitActivity.class)
                            .putExtra("url", YwglHttp.URL_ZCZL)
                            .putExtra("title", getString(R.string.bbgl)));
                    break;
                case 5:
                    startOtherActivity(RobotRealtimeDataActiivty.class, null);
                    break;
                case 6:
                    // Index 6 shows only the comm_error toast and opens nothing.
                    ToastUtil.getInstance(activity).showToast(R.string.comm_error);
                    break;
                case 7:
                    startOtherActivity(TssjApplyActivity.class,null);
                    break;
                case 8:
                    startActivity(new Intent(YwglActivity.this, WebViewPortraitActivity.class)
                            .putExtra("url", YwglHttp.URL_GJ)
                            .putExtra("title", getString(R.string.gj)));
                    break;
                default:
                    // Any index without a case is logged and otherwise ignored.
                    Logger.e("运维管理基础模块中没有该模块");
                    break;
            }
            }
        });

        // Routine work order indices 0 to 3 become PATROL_TYPE 1 to 4, that is sign + 1. The
        // destination screen is then chosen by the user type in startActivity(Bundle); other
        // indices do nothing.
        lxgdGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            int sign = ModuleCommon.YWGL.getLXGDModules(YwglActivity.this).get(i);
            Bundle bundle = new Bundle();
            switch (sign) {
                case 0:
                    bundle.putInt("PATROL_TYPE", 1);
                    // This calls the class's own startActivity(Bundle) overload, not the platform
                    // startActivity(Intent).
                    startActivity(bundle);
                    break;
                case 1:
                    bundle.putInt("PATROL_TYPE", 2);
                    startActivity(bundle);
                    break;
                case 2:
                    bundle.putInt("PATROL_TYPE", 3);
                    startActivity(bundle);
                    break;
                case 3:
                    bundle.putInt("PATROL_TYPE", 4);
                    startActivity(bundle);
                    break;
                default:
                    break;
            }

            }
        });
        // Stock config: index 0 opens the goods type list and index 1 opens the warehouse list,
        // both without extras.
        kcpz_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            int sign = ModuleCommon.getKCPZModules(activity).get(i);
            switch (sign) {
                case 0:
                    startOtherActivity(GoodsTypeListActivity.class,null);
                    break;
                case 1:
                    startOtherActivity(WarehouseListActivity.class,null);
                    break;
                default:
                    Logger.e("库存配置模块中没有该模块");
                    break;

            }

            }
        });
        // Indices 0 and 1 open the same CRKListActivity, told apart only by the WORK_TYPE extra (0
        // or 1).
        kccz_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            int sign = ModuleCommon.getKCCZModules(activity).get(i);
            Bundle bundle = new Bundle();
            switch (sign) {
                case 0:
                    bundle.putInt("WORK_TYPE",0);
                    startOtherActivity(CRKListActivity.class,bundle);
                    break;
                case 1:
                    bundle.putInt("WORK_TYPE",1);
                    startOtherActivity(CRKListActivity.class,bundle);
                    break;
                // Index 2 is matched but starts nothing, and unlike default it logs nothing.
                case 2:
                    break;
                default:
                    Logger.e("库存操作模块中没有该模块");
                    break;

            }

            }
        });
        // Stock view: index 0 opens KCXQActivity and index 1 opens CZRZActivity, both without
        // extras.
        kcck_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            int sign = ModuleCommon.getKCCKModules(activity).get(i);
            switch (sign) {
                case 0:
                    startOtherActivity(KCXQActivity.class,null);
                    break;
                case 1:
                    startOtherActivity(CZRZActivity.class,null);
                    break;
                default:
                    Logger.e("库存查看模块中没有该模块");
                    break;

            }

            }
        });


    }

    /**
     * Reads the userType string from SharedUtil. An empty or non-integer value is logged and the
     * method returns without navigating. The caller's bundle is changed in place: userLevel, and
     * for some types from_page, are added next to the PATROL_TYPE already put in.
     */
    public void startActivity(@NonNull Bundle bundle) {
        SharedUtil sp = new SharedUtil(this);
        String userTypeStr = sp.getStringValueByKey("userType");
        if (TextUtils.isEmpty(userTypeStr)) {
            Logger.e("the userType is empty.");
            return;
        } else if (!ValidateUtils.isInteger(userTypeStr)) {
            Logger.e("the userType is not a Integer.\nuserType is " + userTypeStr);
            return;
        }

        // The parse runs only after ValidateUtils.isInteger has accepted the string.
        int userType = Integer.parseInt(userTypeStr);
        // Types 2 and 3 go to the all-user summary with userLevel 1 and from_page 1. Type 7 goes
        // to department statistics with userLevel 2, types 8 and 11 with userLevel 3. Types 9 and
        // 12 go to the plan list with userLevel 4. For example, userType "11" with PATROL_TYPE 2
        // opens DepartmentStatisticsActivity carrying PATROL_TYPE 2 and userLevel 3.
        switch (userType) {
            case 2:
            case 3:
                // 跳转到全部汇总页面
                bundle.putInt("userLevel", 1);
                bundle.putInt("from_page", 1);
                startOtherActivity(AllUserStatisticsActivity.class, bundle);
                break;
            case 8:
            case 11:
                // 跳转到部门数据页面
                bundle.putInt("userLevel", 3);
                startOtherActivity(DepartmentStatisticsActivity.class, bundle);
                break;
            case 7:
                // 跳转到部门数据页面
                bundle.putInt("userLevel", 2);
                startOtherActivity(DepartmentStatisticsActivity.class, bundle);
                break;
            case 9:
            case 12:
                // 跳转到计划任务页面
                bundle.putInt("userLevel", 4);
                startOtherActivity(DevicePlanListActivity.class, bundle);
                break;
            // Any other user type falls through silently, so the tap has no visible effect.
            default:
                break;
        }
    }
    @Override
    protected void toolBar(FEToolbar feToolbar) {
        // The base setup runs first; the title, back icon and back handler below are then applied
        // on top of it.
        super.toolBar(feToolbar);

        feToolbar.setTitle(R.string.ywgl);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        // Closing on back is handed to AppManager.finishActivity() instead of calling finish()
        // directly.
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }
}
