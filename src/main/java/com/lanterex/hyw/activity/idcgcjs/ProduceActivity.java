/*
 * Builds a menu screen with seven sections, two lists and five grids, each filled from a
 * ModuleCommon getter that returns the enabled tags for that section. afterViewInit hides a
 * section's container when its tag list is empty. Otherwise it turns each tag into an item from
 * the matching ModuleCommon table, whose row at index tag holds an image value at 0 and a string
 * resource id at 1. setListener then wires every section so that a click reads the same tag list
 * again and maps the clicked position back to a tag. That tag opens either a native screen or
 * WebViewActivity with a "url" extra. afterViewInit uses the views that initView looks up, so
 * initView must run first.
 */
package com.lanterex.hyw.activity.idcgcjs;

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
import com.lanterex.hyw.activity.WebViewActivity;
import com.lanterex.hyw.activity.idcgcjs.gczl.GczlActivity;
import com.lanterex.hyw.activity.idcgcjs.view.MeasureListView;
import com.lanterex.hyw.common.ModuleCommon;
import com.lanterex.hyw.config.WebConfig;
import com.lanterex.hyw.fragment.adapter.ERPAdapter;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.view.FEToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProduceActivity extends BaseActivity {
    private MeasureListView ljfk_lv;
    /**
     * Container for the ljfk list. It is hidden as a whole when no ljfk tag is enabled.
     */
    private LinearLayout ljfk_ll;

    /**
     * Each *_ll container wraps the grid or list with the same prefix, and it is what gets hidden
     * when that section has no tags.
     */
    private LinearLayout gcxmgl_ll;
    private LinearLayout gcgl_cggl_ll;
    private LinearLayout gcgl_gysgl_ll;
    private LinearLayout htgl_ll;
    private LinearLayout gcgl_fkgl_ll;
    private LinearLayout erp_ll;
    /**
     * Grids filled by initGridView. Their cell order matches the tag order returned by the
     * section's ModuleCommon getter, which the click handlers depend on.
     */
    private GridView gcxmgl_gv;
    private GridView gcgl_cggl_gv;
    private GridView gcgl_fkgl_gv;
    private GridView gcgl_gysgl_gv;
    private GridView htgl_gv;
    private MeasureListView erp_lv;

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(getResources().getString(R.string.gcgl));
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_produce;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Every lookup here must find its view. afterViewInit and setListener call setAdapter,
        // setVisibility and setOnItemClickListener on these fields without null checks.
        ljfk_lv = findViewById(R.id.ljfk_lv);
        ljfk_ll = findViewById(R.id.ljfk_ll);
        gcxmgl_gv = findViewById(R.id.gcxmgl_gv);
        gcxmgl_ll = findViewById(R.id.gcxmgl_ll);
        gcgl_cggl_gv = findViewById(R.id.gcgl_cggl_gv);
        gcgl_cggl_ll = findViewById(R.id.gcgl_cggl_ll);
        gcgl_gysgl_gv = findViewById(R.id.gcgl_gysgl_gv);
        gcgl_gysgl_ll = findViewById(R.id.gcgl_gysgl_ll);
        htgl_gv = findViewById(R.id.htgl_gv);
        htgl_ll = findViewById(R.id.htgl_ll);
        gcgl_fkgl_gv = findViewById(R.id.gcgl_fkgl_gv);
        gcgl_fkgl_ll = findViewById(R.id.gcgl_fkgl_ll);
        erp_lv = findViewById(R.id.erp_lv);
        erp_ll = findViewById(R.id.erp_ll);
    }

    @Override
    protected void afterViewInit() {
        // An empty tag list hides the whole section instead of showing an empty list.
        List<Integer> ljfkList = ModuleCommon.getLjfkModules(this);
        if (ljfkList.size() == 0) {
            ljfk_ll.setVisibility(View.GONE);
        } else {
            // The ERP-style list adapter receives only the ljfkModules rows for the enabled tags,
            // in the same order the click handler looks them up by position.
            ljfk_lv.setAdapter(new ERPAdapter(this, filterModules(ljfkList, ModuleCommon.ljfkModules)));
        }
        List<Integer> gcglList = ModuleCommon.getGcglModules(this);
        if (gcglList.size() == 0) {
            gcxmgl_ll.setVisibility(View.GONE);
        } else {
            // Example: if getGcglModules returns [0, 2], the grid shows two cells built from
            // gcglModules[0] and gcglModules[2], and a later click at position 1 resolves to tag
            // 2.
            initGridView(gcxmgl_gv, R.layout.idc_line_gridview_item, gcglList, new int[]{R.id.idc_line_gridview_item_iv, R.id.idc_line_gridview_item_tv}, ModuleCommon.gcglModules);
        }
        List<Integer> cgglList = ModuleCommon.getCgglModules(this);
        if (cgglList.size() == 0) {
            gcgl_cggl_ll.setVisibility(View.GONE);
        } else {
            initGridView(gcgl_cggl_gv, R.layout.idc_line_gridview_item, cgglList, new int[]{R.id.idc_line_gridview_item_iv, R.id.idc_line_gridview_item_tv}, ModuleCommon.cgglModules);
        }
        List<Integer> gysglList = ModuleCommon.getGysglModules(this);
        if (gysglList.size() == 0) {
            gcgl_gysgl_ll.setVisibility(View.GONE);
        } else {
            initGridView(gcgl_gysgl_gv, R.layout.idc_line_gridview_item, gysglList, new int[]{R.id.idc_line_gridview_item_iv, R.id.idc_line_gridview_item_tv}, ModuleCommon.gysglModules);
        }
        List<Integer> htglList = ModuleCommon.getHtglModules(this);
        if (htglList.size() == 0) {
            htgl_ll.setVisibility(View.GONE);
        } else {
            initGridView(htgl_gv, R.layout.idc_line_gridview_item, htglList, new int[]{R.id.idc_line_gridview_item_iv, R.id.idc_line_gridview_item_tv}, ModuleCommon.htglModules);
        }
        List<Integer> fkglList = ModuleCommon.getFkglModules(this);
        if (fkglList.size() == 0) {
            gcgl_fkgl_ll.setVisibility(View.GONE);
        } else {
            initGridView(gcgl_fkgl_gv, R.layout.idc_line_gridview_item, fkglList, new int[]{R.id.idc_line_gridview_item_iv, R.id.idc_line_gridview_item_tv}, ModuleCommon.fkglModules);
        }
        List<Integer> erpList = ModuleCommon.getErpModules(this);
        if (erpList.size() == 0) {
            erp_ll.setVisibility(View.GONE);
        } else {
            // As with the ljfk list, the adapter gets the erpModules rows for the enabled tags,
            // while clicks map a position through getErpModules.
            erp_lv.setAdapter(new ERPAdapter(this, filterModules(erpList, ModuleCommon.erpModules)));
        }
        // Listeners are attached to every section, hidden ones included, after all adapters are
        // set.
        setListener();

    }

    /**
     * Turns each tag in moduleList into a map, keeping moduleList order. The map's "imageItem"
     * comes from resources[tag][0], and its "textItem" is resolved from the string id at
     * resources[tag][1]. SimpleAdapter binds the two keys to viewId[0] and viewId[1] in that
     * order, so viewId must list the image view first. A tag outside the table's row range throws
     * ArrayIndexOutOfBoundsException. An empty list would give an empty grid, but every caller
     * checks for size zero first.
     */
    private void initGridView(GridView gv, @LayoutRes int layoutId, List<Integer> moduleList, int[] viewId, int[][] resources) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < moduleList.size(); i++) {
            int tag = moduleList.get(i);
            Map<String, Object> item = new HashMap<>();
            item.put("imageItem", resources[tag][0]);
            item.put("textItem", getString(resources[tag][1]));
            items.add(item);
        }
        SimpleAdapter sa = new SimpleAdapter(activity, items, layoutId,
                new String[]{"imageItem", "textItem"}, viewId);

        gv.setAdapter(sa);
        AppUtils.setGridViewHeightBasedOnChildren(gv,4); // 重新计算子项高度防止些子项控件无法显示
    }

    /**
     * Picks the rows of resources named by moduleList, in list order, for ERPAdapter. Example:
     * moduleList [2, 0] gives {resources[2], resources[0]}. The inner arrays are the same objects
     * as in resources, not copies, so changing a row here would change the shared ModuleCommon
     * table.
     */
    private int[][] filterModules(List<Integer> moduleList, int[][] resources) {
        int[][] filtered = new int[moduleList.size()][];
        for (int i = 0; i < moduleList.size(); i++) {
            filtered[i] = resources[moduleList.get(i)];
        }
        return filtered;
    }

    /**
     * Each handler calls its section's ModuleCommon getter again at click time and does not keep
     * the list used to build the adapter. It therefore relies on the getter returning the same
     * tags in the same order. A tag with no matching case does nothing.
     */
    private void setListener() {

        ljfk_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tag 0 opens the fixed LJFK page in WebViewActivity, and tag 1 opens the native
                // LJCSActivity with a null bundle.
                int sign = ModuleCommon.getLjfkModules(activity).get(position);
                Bundle bundle = null;
                switch (sign) {
                    case 0:
                        Intent intent = new Intent(ProduceActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.LJFK_ZD_URL);
                        startActivity(intent);
                        break;
                    case 1:
                        startOtherActivity(LJCSActivity.class, bundle);
                        break;
                }
            }
        });

        gcxmgl_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tags 0 to 5 each open a native activity, and the bundle passed to
                // startOtherActivity is always null.
                int sign = ModuleCommon.getGcglModules(activity).get(position);
                Bundle bundle = null;
                switch (sign) {
                    case 0:
                        startOtherActivity(GczlActivity.class, bundle);
                        break;

                    case 1:
                        startOtherActivity(JcjdActivity.class, bundle);
                        break;
                    case 2:
                        startOtherActivity(SjjdActivity.class, bundle);
                        break;
                    case 3:
                        startOtherActivity(SGJDActivity.class, bundle);
                        break;
                    case 4:
                        startOtherActivity(DQZBJDActivity.class, bundle);
                        break;
                    case 5:
                        startOtherActivity(BXJDActivity.class, bundle);
                        break;
                }
            }
        });

        gcgl_cggl_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both tags open WebViewActivity. They differ only in the WebConfig URL stored
                // under the "url" key.
                int sign = ModuleCommon.getCgglModules(activity).get(position);
                Intent intent = null;
                switch (sign) {
                    case 0:
                        intent = new Intent(ProduceActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.CG_MBTB_URL);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(ProduceActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.CG_JGSC_URL);
                        startActivity(intent);
                        break;
                }
            }
        });

        gcgl_gysgl_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only tag 0 is handled, so any other tag from getGysglModules is ignored.
                int sign = ModuleCommon.getGysglModules(activity).get(position);
                Intent intent = null;
                switch (sign) {
                    case 0:
                        intent = new Intent(ProduceActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.GYSLB_URL);
                        startActivity(intent);
                        break;
                }
            }
        });

        htgl_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int sign = ModuleCommon.getHtglModules(activity).get(position);
                Intent intent = null;
                switch (sign) {
                    case 0:
                        intent = new Intent(ProduceActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.HT_HTGL_URL);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(ProduceActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.HT_WTDWGL_URL);
                        startActivity(intent);
                        break;
                }
            }
        });

        gcgl_fkgl_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tags 0 and 1 open the two FK pages. The intent is built inside each case and
                // started at once.
                int sign = ModuleCommon.getFkglModules(activity).get(position);
                Intent intent = null;
                switch (sign) {
                    case 0:
                        intent = new Intent(ProduceActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.FK_FKSQ_URL);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(ProduceActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.FK_FKTJ_URL);
                        startActivity(intent);
                        break;
                }
            }
        });

        erp_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The three tags map to three WebConfig URLs. The position used here indexes the
                // same tag list that filterModules used to order the adapter rows.
                int sign = ModuleCommon.getErpModules(activity).get(position);
                Intent intent = null;
                switch (sign) {
                    case 0:
                        intent = new Intent(ProduceActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.ERP_URL);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(ProduceActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.ERP_LRSP_URL);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(ProduceActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.ERP_GCXX_URL);
                        startActivity(intent);
                        break;
                }
            }
        });
    }
}
