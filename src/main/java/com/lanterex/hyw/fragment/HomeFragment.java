/*
 * Builds the home screen: a slideshow banner sized from the screen width, plus three grids of
 * module entries, where a tapped item opens a screen chosen by a switch. initView wires the back
 * button, then calls afterInitView, which sizes the banner and fills the basic and hidden grids
 * once. The shortcut grid is rebuilt in every onResume from the user's saved channels, so edits
 * made in the channel editor show up on return. onStart refreshes the slideshow data and onStop
 * cancels its loading task. startLXGDActivity picks a patrol statistics screen from the stored
 * user type, adding the matching extras.
 */
package com.lanterex.hyw.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import androidx.annotation.NonNull;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.WebViewPortraitActivity;
import com.lanterex.hyw.activity.aqgl.AqjhActivity;
import com.lanterex.hyw.activity.aqgl.AqrwActivity;
import com.lanterex.hyw.activity.aqgl.AqyhActivity;
import com.lanterex.hyw.activity.aqgl.AqzdActivity;
import com.lanterex.hyw.activity.aqgl.RydtActivity;
import com.lanterex.hyw.activity.aqgl.SafeActivity;
import com.lanterex.hyw.activity.fwgl.ComplainActivity;
import com.lanterex.hyw.activity.fwgl.CountActivity;
import com.lanterex.hyw.activity.fwgl.CustomActivity;
import com.lanterex.hyw.activity.fwgl.MendActivity;
import com.lanterex.hyw.activity.fwgl.ServiceActivity;
import com.lanterex.hyw.activity.fwgl.VoteActivity;
import com.lanterex.hyw.activity.idcgcjs.ProduceActivity;
import com.lanterex.hyw.activity.ywgl.YwglActivity;
import com.lanterex.hyw.activity.ywgl.lxgd.AllUserStatisticsActivity;
import com.lanterex.hyw.activity.ywgl.lxgd.DepartmentStatisticsActivity;
import com.lanterex.hyw.activity.ywgl.lxgd.DevicePlanListActivity;
import com.lanterex.hyw.activity.ywgl.whj.RobotRealtimeDataActiivty;
import com.lanterex.hyw.activity.ywgl.yqyy.YqyyActivity;
import com.lanterex.hyw.activity.zhgl.ZhglActivity;
import com.lanterex.hyw.activity.zhgl.dbd.SuperviseOrderActivity;
import com.lanterex.hyw.activity.zhgl.khgl.KhglActivity;
import com.lanterex.hyw.activity.zhgl.rwgl.TaskActivity;
import com.lanterex.hyw.activity.zhgl.spgl.ApplyActivity;
import com.lanterex.hyw.activity.zhgl.yqrb.ParkReportActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.DutyChangeActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.DutyConnectAmapActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.DutyTableActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.InfoQueryActivity;
import com.lanterex.hyw.activity.zhgl.zsk.ZskActivity;
import com.lanterex.hyw.common.ModuleCommon;
import com.lanterex.hyw.db.DBManager;
import com.lanterex.hyw.fragment.adapter.HideModuleAdapter;
import com.lanterex.hyw.net.ywgl.YwglHttp;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.DeviceUtil;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.ValidateUtils;
import com.lanterex.hyw.view.draggrid.ChannelActivity;
import com.lanterex.hyw.view.draggrid.ChannelItem;
import com.lanterex.hyw.view.draggrid.ChannelManager;
import com.lanterex.hyw.view.slideview.SlideShowView;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页-轮播，各子系统入口
 */
public class HomeFragment extends BaseFragment {

    private static final int REQUEST_CODE_CUSTOM_MODULE = 100;

    private SlideShowView slideShowView;
    /**
     * Root view handed to initView; every grid lookup goes through it, so it must be set before
     * the grid setup methods run, including the shortcut rebuild in onResume.
     */
    private View view;
    /**
     * Basic, shortcut and hidden module grids; each is looked up when its own setup method runs.
     */
    private GridView base_gv, shortcut_gv, hide_gv;
    private SimpleAdapter base_gv_adapter;
    /**
     * Stays null when there are no hidden modules, because initHideGridview returns before
     * creating it.
     */
    private HideModuleAdapter hide_gv_adapter;
    private ImageView imageBack;
    /**
     * Host activity captured in initView and used as the context for adapters, toasts, database
     * access and the installed-app check.
     */
    private Activity activity;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        activity = getActivity();
        this.view = view;
        slideShowView = view.findViewById(R.id.slide_view);
        //返回键
        imageBack = view.findViewById(R.id.imageBack);
        // Clicking the on-screen back arrow does not finish anything directly; it feeds a
        // synthetic back key press to the holding activity so that activity's normal back handling
        // runs.
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //模拟按下并抬起返回键
                Activity activity = getHoldingActivity();
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                activity.dispatchKeyEvent(keyEvent);
                // changeAction copies the down event with the same key code but ACTION_UP; both
                // halves are sent so the activity sees a complete press and release.
                keyEvent = KeyEvent.changeAction(keyEvent, KeyEvent.ACTION_UP);
                activity.dispatchKeyEvent(keyEvent);
            }
        });

        // Runs after activity and slideShowView are assigned above, since it reads both.
        afterInitView();
    }

    private void afterInitView() {
        //轮播
        int width = DeviceUtil.getDeviceScreenWidth(activity.getApplicationContext());
        ViewGroup.LayoutParams params = slideShowView.getLayoutParams();
        params.height = width * 4 / 9;

        //主模块
        initBaseGridview();

        //隐藏模块
        initHideGridview();
    }

    @Override
    public void onResume() {
        super.onResume();
        //快捷功能
        initShortcutGridview();
    }

    @Override
    public void onStart() {
        super.onStart();
        // slideShowView is only assigned in initView, so it is checked before use.
        if (slideShowView != null) {
            slideShowView.updateData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (slideShowView != null) {
            // Cancelling the slideshow's list-loading task stops it while the fragment is not
            // visible; the next onStart calls updateData to reload. cancel(true) also interrupts
            // the task's thread if it is already running.
            AsyncTask task = slideShowView.getGetListTask();
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    //主模块
    private void initBaseGridview() {
        // moduleNum holds row indexes into ModuleCommon.homeBasicModules, where column 0 of a row
        // is a drawable id and column 1 a string id. It is final because the click listener reads
        // it later to map positions back to rows.
        final List<Integer> moduleNum = ModuleCommon.getBasicModules(activity);
        List<Map<String, Object>> data_list = new ArrayList<>();
        Map<String, Object> map;
        int[][] modulesNum = ModuleCommon.homeBasicModules;
        // Builds one cell per listed module. For example, moduleNum [0, 3] gives two cells, built
        // from rows 0 and 3 of the table.
        for (int i = 0; i < moduleNum.size(); i++) {
            int tag = moduleNum.get(i);
            map = new HashMap<>();
            map.put("imageItem", modulesNum[tag][0]);
            map.put("textItem", getResources().getString(modulesNum[tag][1]));
            data_list.add(map);
        }
        // SimpleAdapter pairs each key in the String array with the view id at the same index, so
        // "imageItem" is shown in the icon view and "textItem" in the label view.
        base_gv_adapter = new SimpleAdapter(activity, data_list, R.layout.base_gridview_item, new String[]{"imageItem", "textItem"}, new int[]{R.id.base_gv_item_iv, R.id.base_gv_item_tv});

        base_gv = view.findViewById(R.id.base_gv);
        // One column per module puts all basic modules in a single row.
        base_gv.setNumColumns(moduleNum.size());
        base_gv.setAdapter(base_gv_adapter);
        base_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is mapped back through moduleNum, so the case labels are table
                // row indexes, not positions. With moduleNum [1, 4], tapping position 1 gives tag
                // 4 and opens ZhglActivity.
                int tag = moduleNum.get(position);
                switch (tag) {
                    case 0:
                        startActivity(new Intent(getActivity(), SafeActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), CustomActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), ProduceActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), YwglActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), ZhglActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
        AppUtils.setGridViewHeightBasedOnChildren(base_gv, moduleNum.size());
        base_gv_adapter.notifyDataSetChanged();
    }

    //隐藏模块
    private void initHideGridview() {
        // The hidden modules list may be null or empty; in that case the grid and its top spacer
        // are both hidden and no adapter or click listener is set.
        final List<Integer> moduleNum = ModuleCommon.getHideModules(activity);
        hide_gv = view.findViewById(R.id.hide_gv);
        LinearLayout topSpaceLL = view.findViewById(R.id.hide_gv_top_space);
        if (moduleNum == null || moduleNum.isEmpty()) {
            hide_gv.setVisibility(View.GONE);
            topSpaceLL.setVisibility(View.GONE);
            return;
        }
        hide_gv_adapter = new HideModuleAdapter(activity, moduleNum);
        hide_gv.setAdapter(hide_gv_adapter);
        hide_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As in the basic grid, the position is translated through moduleNum, so the cases
                // are module numbers, not grid positions.
                int tag = moduleNum.get(position);
                switch (tag) {
                    case 0:
                        // Tag 0 launches a separate installed application through an explicit
                        // component with the MAIN/LAUNCHER action. When that package is not
                        // installed, the user gets a toast asking them to install the RFID app.
                        if (AppUtils.isAvilible(activity, "com.USeeAR.BeiJingYiDong02")) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            ComponentName cn = new ComponentName("com.USeeAR.BeiJingYiDong02", "com.onevcat.uniwebview.AndroidPlugin");
                            intent.setComponent(cn);
                            startActivity(intent);
                        } else {
                            ToastUtil.getInstance(activity).showToast("请安装RFID应用");
                        }
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), YqyyActivity.class));
                        break;
                    case 2:
                        // Opens the all-user statistics screen with the same userLevel that
                        // startLXGDActivity uses for user types 2 and 3, but with from_page 0 and
                        // PATROL_TYPE 1. This path never checks the stored user type.
                        Bundle bundle_allUserStatistics = new Bundle();
                        bundle_allUserStatistics.putInt("PATROL_TYPE", 1);
                        bundle_allUserStatistics.putInt("userLevel", 1);
                        bundle_allUserStatistics.putInt("from_page", 0);
                        Intent intent_allUserStatistics = new Intent(getActivity(), AllUserStatisticsActivity.class);
                        intent_allUserStatistics.putExtras(bundle_allUserStatistics);
                        startActivity(intent_allUserStatistics);
                        break;
                    case 3:
                        getActivity().startActivity(new Intent(getContext(), RydtActivity.class));
                        break;
                    default:
                        // A module number without a case shows a generic error toast instead of
                        // navigating.
                        ToastUtil.getInstance(activity).showToast(getString(R.string.find_unknown_error));
                        break;
                }
            }
        });
        AppUtils.setGridViewHeightBasedOnChildren(hide_gv, 2);
        hide_gv_adapter.notifyDataSetChanged();
    }

    private void initShortcutGridview() {
        // The user's saved channels are read first and the manager is closed before any views are
        // built. The list is final because the click listener indexes into it later.
        DBManager dbManager = DBManager.getInstance(activity);
        final List<ChannelItem> list = ChannelManager.getUserChannel(dbManager);
        dbManager.close();
        List<Map<String, Object>> data_list = new ArrayList<>();
        Map<String, Object> map;
        for (int i = 0; i < list.size(); i++) {
            map = new HashMap<>();
            ChannelItem ci = list.get(i);
            // Each icon is found by resource name: a channel whose enName is "dbd" looks up
            // "icon_dbd". A result of 0 means no such drawable exists, and the generic icon is
            // used instead.
            String pid = "icon_" + ci.getEnName();
            int rstId = AppUtils.getDrawable(activity, pid);
            if (rstId == 0) {
                rstId = R.mipmap.icon_bsbx;
            }
            map.put("imageItem", rstId);
            map.put("textItem", ci.getName());
            data_list.add(map);
        }
        // The edit entry is always appended last, after every channel. So size equals list.size()
        // + 1: with 3 channels, size is 4 and position 3 opens the editor.
        map = new HashMap<>();
        map.put("imageItem", R.mipmap.shortcut_add);
        map.put("textItem", "点击编辑");
        data_list.add(map);
        final int size = data_list.size();
        SimpleAdapter shortcut_gv_adapter = new SimpleAdapter(activity, data_list, R.layout.shortcut_gridview_item, new String[]{"imageItem", "textItem"}, new int[]{R.id.shortcut_gv_item_iv, R.id.shortcut_gv_item_tv});
        shortcut_gv = view.findViewById(R.id.shortcut_gv);
        shortcut_gv.setAdapter(shortcut_gv_adapter);
        AppUtils.setGridViewHeightBasedOnChildren(shortcut_gv, 4);
        shortcut_gv_adapter.notifyDataSetInvalidated();
        shortcut_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //最后一项为编辑入口
                if (position == size - 1) {
                    Intent intent = new Intent(getActivity(), ChannelActivity.class);
                    startActivity(intent);
                    return;
                }
                // Positions below size - 1 index list directly, because channel cells were added
                // in list order before the edit entry.
                ChannelItem ci = list.get(position);
                Bundle bundle;
                Intent intent;
                // The channel's enName string selects the target screen; names without a case fall
                // through to the error toast at the end.
                switch (ci.getEnName()) {
                    case "dbd":
                        startActivity(new Intent(getActivity(), SuperviseOrderActivity.class));
                        break;
                    case "bsbx":
                        startActivity(new Intent(getActivity(), MendActivity.class));
                        break;
                    //巡检 - 月度维护、季度维护、年度维护
                    case "lxxj":
                        // The four patrol entries differ only in PATROL_TYPE (lxxj 1, ydwh 2, jdwh
                        // 3, ndwh 4). startLXGDActivity then adds userLevel and chooses the screen
                        // from the user type.
                        bundle = new Bundle();
                        bundle.putInt("PATROL_TYPE", 1);
                        startLXGDActivity(bundle);
                        break;
                    case "ydwh":
                        Bundle ydwh_b = new Bundle();
                        ydwh_b.putInt("PATROL_TYPE", 2);
                        startLXGDActivity(ydwh_b);
                        break;
                    case "jdwh":
                        Bundle jdwh_b = new Bundle();
                        jdwh_b.putInt("PATROL_TYPE", 3);
                        startLXGDActivity(jdwh_b);
                        break;
                    case "ndwh":
                        Bundle ndwh_b = new Bundle();
                        ndwh_b.putInt("PATROL_TYPE", 4);
                        startLXGDActivity(ndwh_b);
                        break;
                    //值班表
                    case "zbb":
                        startActivity(new Intent(getActivity(), DutyTableActivity.class));
                        break;
                    //调班申请
                    case "tbsq":
                        startActivity(new Intent(getActivity(), DutyChangeActivity.class));
                        break;
                    //交接班
                    case "jjb":
                        startActivity(new Intent(getActivity(), DutyConnectAmapActivity.class));
                        break;
                    //信息查询
                    case "xxcx":
                        startActivity(new Intent(getActivity(), InfoQueryActivity.class));
                        break;
                    case "khgl":
                        startActivity(new Intent(getActivity(), KhglActivity.class));
                        break;
                    case "zsk":
                        startActivity(new Intent(getActivity(), ZskActivity.class));
                        break;
                    case "myddc":
                        startActivity(new Intent(getActivity(), VoteActivity.class));
                        break;
                    case "ts":
                        startActivity(new Intent(getActivity(), ComplainActivity.class));
                        break;
                    case "zczl":
                        // Web-backed entries open WebViewPortraitActivity, passing the page
                        // address in "url" and the toolbar text in "title".
                        startActivity(new Intent(getContext(), WebViewPortraitActivity.class)
                                .putExtra("url", YwglHttp.URL_ZCZL)
                                .putExtra("title", getString(R.string.bbgl))
                        );
                        break;
                    //库存详情
                    case "kcxq":
                        break;
                    case "czrz":
                        break;
                    case "tpgl":
                        startActivity(new Intent(getContext(), WebViewPortraitActivity.class)
                                .putExtra("url", YwglHttp.URL_TPGL)
                                .putExtra("title", getString(R.string.tpgl))
                        );
                        break;
                    case "wplx":
                        break;
                    case "ckgl":
                        break;
                    //物品入库
                    case "wprk":
                        break;
                    //IT设备监控
                    case "itsbjk":
                        break;
                    //工程项目
                    case "gcxmgl":
                        break;
                    case "zx":
                        startActivity(new Intent(getActivity(), RobotRealtimeDataActiivty.class));
                        break;
                    case "aqzd":
                        startActivity(new Intent(getActivity(), AqzdActivity.class));
                        break;
                    case "aqjh":
                        startActivity(new Intent(getActivity(), AqjhActivity.class));
                        break;
                    case "aqyh":
                        startActivity(new Intent(getActivity(), AqyhActivity.class));
                        break;
                    case "aqrw":
                        startActivity(new Intent(getActivity(), AqrwActivity.class));
                        break;
                    case "rydt":
                        startActivity(new Intent(getActivity(), RydtActivity.class));
                        break;
                    case "yqrb":
                        startActivity(new Intent(getActivity(), ParkReportActivity.class));
                        break;
                    case "kshjc":
                        startActivity(new Intent(getContext(), WebViewPortraitActivity.class)
                                .putExtra("url", YwglHttp.URL_KSHJC)
                                .putExtra("title", getString(R.string.xtgl))
                        );
                        break;
                    //任务管理
                    case "rwgl":
                        startActivity(new Intent(getActivity(), TaskActivity.class));
                        break;
                    case "rlgl":
                        startActivity(new Intent(getContext(), WebViewPortraitActivity.class)
                                .putExtra("url", YwglHttp.URL_RLGL)
                                .putExtra("title", getString(R.string.rlgl))
                        );
                        break;
                    case "spgl":
                        // spgl and lsfk open the same ApplyActivity; they differ only in the
                        // boolean "lsfk" extra, false here and true for lsfk.
                        bundle = new Bundle();
                        bundle.putBoolean("lsfk", false);
                        intent = new Intent(getActivity(), ApplyActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "lsfk":
                        bundle = new Bundle();
                        bundle.putBoolean("lsfk", true);
                        intent = new Intent(getActivity(), ApplyActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "gj":
                        startActivity(new Intent(getActivity(), WebViewPortraitActivity.class).putExtra("url", YwglHttp.URL_GJ).putExtra("title", getString(R.string.gj)));
                        break;
                    case "wppd":
                        break;
                    case "wpck":
                        break;
                    case "fwtj":
                        startActivity(new Intent(getActivity(), CountActivity.class));
                        break;
                    case "tyfw":
                        startActivity(new Intent(getActivity(), ServiceActivity.class));
                        break;
                    default:
                        // An enName with no matching case shows a generic error toast.
                        ToastUtil.getInstance(activity).showToast(R.string.comm_error);
                        break;
                }
            }
        });
    }

    /**
     * Desc: 启动LXGDActivity
     *
     * @param bundle 需要传递过去的参数
     */
    public void startLXGDActivity(@NonNull Bundle bundle) {
        // userType is stored as a string in shared preferences. If ValidateUtils.isInteger rejects
        // it, the value is logged and no screen opens.
        String userType_str = new SharedUtil(getContext()).getStringValueByKey("userType");
        if (!ValidateUtils.isInteger(userType_str)) {
            Logger.e("the userType is not a Integer.\nuserType is " + userType_str);
            return;
        }
        // Safe to parse here only because the isInteger check above returned early for anything
        // else.
        int userType = Integer.parseInt(userType_str);
        Intent intent = new Intent();
        // The user type picks both the screen and userLevel: types 2 and 3 go to
        // AllUserStatisticsActivity (level 1, from_page 1), type 7 and types 8 and 11 go to
        // DepartmentStatisticsActivity (levels 2 and 3), and types 9 and 12 go to
        // DevicePlanListActivity (level 4). For example, userType "8" with the lxxj bundle opens
        // DepartmentStatisticsActivity with PATROL_TYPE 1 and userLevel 3.
        switch (userType) {
            case 2:
            case 3:
                // The caller's bundle is changed in place, so it ends up holding both the caller's
                // PATROL_TYPE and these level extras.
                bundle.putInt("userLevel", 1);
                bundle.putInt("from_page", 1);
                intent.setClass(getActivity(), AllUserStatisticsActivity.class);
                break;
            case 7:
                bundle.putInt("userLevel", 2);
                intent.setClass(getActivity(), DepartmentStatisticsActivity.class);
                break;
            case 8:
            case 11:
                bundle.putInt("userLevel", 3);
                intent.setClass(getActivity(), DepartmentStatisticsActivity.class);
                break;
            case 9:
            case 12:
                bundle.putInt("userLevel", 4);
                intent.setClass(getActivity(), DevicePlanListActivity.class);
                break;
            default:
                //其他用户类型没有对应页面
                return;
        }
        // Reached only after a matched case has set the target class; unmatched user types return
        // before this point without starting anything.
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
