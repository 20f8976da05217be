/*
 * Shows one list of web pages. ModuleCommon.getSgjdModules gives the enabled tags, and each tag
 * selects a row of sgjdModules holding an image value at 0 and a string resource id at 1. A click
 * maps the position back to a tag and opens WebViewActivity with the matching WebConfig URL. The
 * activity_gczl layout is reused, so its gczl_lv list is the one filled here.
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

public class SGJDActivity extends BaseActivity {
    /**
     * Bound in initView and filled in afterViewInit, which needs it to be non-null.
     */
    private ListView sjjd_lv;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gczl;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        sjjd_lv = (ListView) findViewById(R.id.gczl_lv);
    }

    @Override
    protected void afterViewInit() {
        // Items follow the tag order from getSgjdModules. For example, tags [3, 1] produce two
        // rows, sgjdModules[3] then sgjdModules[1]. An empty tag list gives an empty list view
        // rather than a hidden one.
        List<Integer> moduleNum = ModuleCommon.getSgjdModules(activity);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        int[][] modulesNum = ModuleCommon.sgjdModules;
        for (int i = 0; i < moduleNum.size(); i++){
            int tag = moduleNum.get(i);
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("imageItem",modulesNum[tag][0]);
            item.put("textItem",getResources().getString(modulesNum[tag][1]));
            items.add(item);
        }
        SimpleAdapter adapter = new SimpleAdapter(activity, items, R.layout.line_adapter_item,
                new String[]{"imageItem", "textItem"},
                new int[]{R.id.line_adapter_item_iv, R.id.line_adapter_item_tv});
        sjjd_lv.setAdapter(adapter);
        sjjd_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Fetches the tag list again, so position i resolves correctly only while the
                // getter returns the same order used to build the items. Tags other than 0 to 3 do
                // nothing.
                int tag = ModuleCommon.getSgjdModules(activity).get(i);
                Bundle bundle = new Bundle();
                Intent intent = null;
                switch(tag){
                    case 0:
                        intent = new Intent(SGJDActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.SG_SCJDWJ_URL);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(SGJDActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.SG_SCGCWD_URL);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(SGJDActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.SG_SBYJQD_URL);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(SGJDActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.SG_JDGY_URL);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        // Sets visibility, colors, title and back icon explicitly. Unlike ProduceActivity, this
        // override does not call super.toolBar, and the back button closes only this activity via
        // finish().
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        feToolbar.setTitleTextColor(getResources().getColor(R.color.grey1));
        feToolbar.setTitle(R.string.gcxm_sgjd);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
