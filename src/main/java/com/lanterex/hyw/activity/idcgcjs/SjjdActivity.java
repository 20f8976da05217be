/*
 * Builds one list from the tags returned by ModuleCommon.getSjjdModules. Each tag picks a row of
 * sjjdModules holding an image value at 0 and a string resource id at 1. Clicking a row opens
 * WebViewActivity with a WebConfig URL. The activity_gczl layout is reused, so its gczl_lv list is
 * the one filled here.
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

public class SjjdActivity extends BaseActivity {
    /**
     * Filled in afterViewInit, so initView must have bound it first.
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
        // Rows keep the getter's order. For example, tags [1] give a single row from
        // sjjdModules[1], and a click at position 0 then resolves to tag 1 and opens SJ_JDGY_URL.
        List<Integer> moduleNum = ModuleCommon.getSjjdModules(activity);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        int[][] modulesNum = ModuleCommon.sjjdModules;
        for (int i = 0; i < moduleNum.size(); i++) {
            int tag = moduleNum.get(i);
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("imageItem", modulesNum[tag][0]);
            item.put("textItem", getResources().getString(modulesNum[tag][1]));
            items.add(item);
        }
        SimpleAdapter adapter = new SimpleAdapter(activity, items, R.layout.line_adapter_item,
                new String[]{"imageItem", "textItem"},
                new int[]{R.id.line_adapter_item_iv, R.id.line_adapter_item_tv});
        sjjd_lv.setAdapter(adapter);
        sjjd_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reading the tags again ties each position to the current getter result. Only
                // tags 0 and 1 have a target, and any other tag is ignored.
                int tag = ModuleCommon.getSjjdModules(activity).get(i);
                Bundle bundle = new Bundle();
                Intent intent = null;
                switch (tag) {
                    case 0:
                        intent = new Intent(SjjdActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.SJ_FQZJTZ_URL);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(SjjdActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.SJ_JDGY_URL);
                        startActivity(intent);
                        break;
                }

            }
        });
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        // The toolbar is configured fully here without calling super.toolBar, and back calls
        // finish() on this activity alone.
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        feToolbar.setTitleTextColor(getResources().getColor(R.color.grey1));
        feToolbar.setTitle(R.string.gcxm_sjjd);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
