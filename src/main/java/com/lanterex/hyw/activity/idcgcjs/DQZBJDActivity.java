/*
 * Shows the modules returned by ModuleCommon.getDqzbjdModules as an icon-and-text list and opens a
 * web page for the tapped one. Each list entry is a tag indexing ModuleCommon.dqzbjdModules, where
 * [0] is an icon resource and [1] a string resource. On a tap the row position is mapped back to
 * its tag, and the tag selects one of eight WebConfig URLs passed to WebViewActivity as the "url"
 * extra.
 */
package com.lanterex.hyw.activity.idcgcjs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.WebViewActivity;
import com.lanterex.hyw.common.ModuleCommon;
import com.lanterex.hyw.config.WebConfig;
import com.lanterex.hyw.view.FEToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DQZBJDActivity extends BaseActivity {
    private ListView dqzbjd_lv;

    @Override
    protected int getLayoutId() {
        // Shares the activity_gczl layout; its gczl_lv list holds the module rows.
        return R.layout.activity_gczl;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        dqzbjd_lv = findViewById(R.id.gczl_lv);

    }

    @Override
    protected void afterViewInit() {
        // Each entry is a tag, not a position: a list [5, 1] puts dqzbjdModules[5] in row 0 and
        // dqzbjdModules[1] in row 1.
        final List<Integer> moduleNum = ModuleCommon.getDqzbjdModules(activity);

        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        int[][] modulesNum = ModuleCommon.dqzbjdModules;

        // Every tag must be a valid row index of dqzbjdModules, or the array lookup throws.
        for (int i = 0; i < moduleNum.size(); i++) {
            int tag = moduleNum.get(i);
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("imageItem", modulesNum[tag][0]);
            item.put("textItem", getResources().getString(modulesNum[tag][1]));
            items.add(item);
        }
        // The keys imageItem and textItem bind the icon to line_adapter_item_iv and the label to
        // line_adapter_item_tv.
        SimpleAdapter adapter = new SimpleAdapter(activity, items,
                R.layout.line_adapter_item, new String[]{"imageItem", "textItem"}, new int[]{R.id.line_adapter_item_iv, R.id.line_adapter_item_tv});

        dqzbjd_lv.setAdapter(adapter);
        dqzbjd_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row position i is turned back into its tag through a fresh call, which gives the
                // right tag only while it returns the same order used to build the rows; with [5,
                // 1], tapping row 0 yields tag 5 and opens DQJD_JGYSFA_URL.
                List<Integer> moduleNum = ModuleCommon.getDqzbjdModules(activity);
                int tag = moduleNum.get(i);
                //跳转页面
                Bundle bundle = new Bundle();
                // Tags 0 to 7 each open one WebConfig URL; a new tag needs both a row in
                // dqzbjdModules for its icon and text and a case here, or its row shows but opens
                // nothing.
                switch (tag) {
                    case 0:
                        Intent intent0 = new Intent(DQZBJDActivity.this , WebViewActivity.class);
                        intent0.putExtra("url", WebConfig.DQJD_ERPZZZB_URL);
                        startActivity(intent0);
                        break;

                    case 1:
                        Intent intent1 = new Intent(DQZBJDActivity.this , WebViewActivity.class);
                        intent1.putExtra("url", WebConfig.DQJD_YYSFA_URL);
                        startActivity(intent1);
                        break;

                    case 2:
                        Intent intent2 = new Intent(DQZBJDActivity.this , WebViewActivity.class);
                        intent2.putExtra("url", WebConfig.DQJD_YYSBG_URL);
                        startActivity(intent2);
                        break;

                    case 3:
                        Intent intent3 = new Intent(DQZBJDActivity.this , WebViewActivity.class);
                        intent3.putExtra("url", WebConfig.DQJD_ERPJGJS_URL);
                        startActivity(intent3);
                        break;

                    case 4:
                        Intent intent4 = new Intent(DQZBJDActivity.this , WebViewActivity.class);
                        intent4.putExtra("url", WebConfig.DQJD_GCJGYSSQ_URL);
                        startActivity(intent4);
                        break;

                    case 5:
                        Intent intent5 = new Intent(DQZBJDActivity.this , WebViewActivity.class);
                        intent5.putExtra("url", WebConfig.DQJD_JGYSFA_URL);
                        startActivity(intent5);
                        break;

                    case 6:
                        Intent intent6 = new Intent(DQZBJDActivity.this , WebViewActivity.class);
                        intent6.putExtra("url", WebConfig.DQJD_JGYSBG_URL);
                        startActivity(intent6);
                        break;

                    case 7:
                        Intent intent7 = new Intent(DQZBJDActivity.this , WebViewActivity.class);
                        intent7.putExtra("url", WebConfig.DQJD_SJBG_URL);
                        startActivity(intent7);
                        break;

                    // Tags outside 0 to 7 open nothing.
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        // Shows a white toolbar with grey title text and a back icon; tapping the icon finishes
        // this activity.
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        feToolbar.setTitleTextColor(getResources().getColor(R.color.grey1));
        feToolbar.setTitle(R.string.gcxm_dqzbjd);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
