/*
 * Shows the modules returned by ModuleCommon.getBxjdModules as an icon-and-text list and opens a
 * web page for the tapped one. Each entry of that list is a tag indexing ModuleCommon.bxjdModules,
 * whose rows hold an icon resource at [0] and a string resource at [1]. The tag of a tapped row
 * picks the WebConfig URL passed to WebViewActivity as the "url" extra.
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

public class BXJDActivity extends BaseActivity {
    private ListView bxjd_lv;

    @Override
    protected int getLayoutId() {
        // Reuses the activity_gczl layout; its gczl_lv list holds the module rows.
        return R.layout.activity_gczl;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        bxjd_lv = findViewById(R.id.gczl_lv);

    }

    @Override
    protected void afterViewInit() {
        // The order of this list is the row order: a list [2, 0] shows bxjdModules[2] in row 0 and
        // bxjdModules[0] in row 1.
        final List<Integer> moduleNum = ModuleCommon.getBxjdModules(activity);

        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        int[][] modulesNum = ModuleCommon.bxjdModules;

        for (int i = 0; i < moduleNum.size(); i++) {
            int tag = moduleNum.get(i);
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("imageItem", modulesNum[tag][0]);
            item.put("textItem", getResources().getString(modulesNum[tag][1]));
            items.add(item);
        }
        // The keys imageItem and textItem bind the icon to line_adapter_item_iv and the text to
        // line_adapter_item_tv in each row.
        SimpleAdapter adapter = new SimpleAdapter(activity, items,
                R.layout.line_adapter_item, new String[]{"imageItem", "textItem"}, new int[]{R.id.line_adapter_item_iv, R.id.line_adapter_item_tv});

        bxjd_lv.setAdapter(adapter);
        bxjd_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The module list is fetched again here, so row i maps back to the right tag only
                // while this call returns the same order used to build the rows; with [2, 0],
                // tapping row 0 yields tag 2 and opens BXJD_YYSQ_URL.
                List<Integer> moduleNum = ModuleCommon.getBxjdModules(activity);
                int tag = moduleNum.get(i);
                //跳转页面
                Bundle bundle = new Bundle();
                switch (tag) {
                    case 0:
                        Intent intent0 = new Intent(BXJDActivity.this , WebViewActivity.class);
                        intent0.putExtra("url", WebConfig.BXJD_BZS_URL);
                        startActivity(intent0);
                        break;

                    case 1:
                        Intent intent1 = new Intent(BXJDActivity.this , WebViewActivity.class);
                        intent1.putExtra("url", WebConfig.BXJD_ZYBG_URL);
                        startActivity(intent1);
                        break;

                    case 2:
                        Intent intent2 = new Intent(BXJDActivity.this , WebViewActivity.class);
                        intent2.putExtra("url", WebConfig.BXJD_YYSQ_URL);
                        startActivity(intent2);
                        break;

                    // Tags other than 0, 1 and 2 show a row but open nothing.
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
        feToolbar.setTitle(R.string.gcxm_bxjd);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
