/*
 * Shows a menu of the modules that ModuleCommon.getJcjdModules returns for this activity, each as
 * an icon-and-text row. Every entry in that list is a row index into ModuleCommon.jcjdModules,
 * where column 0 is an image resource and column 1 a string resource. A tap looks up the module
 * index for the tapped position again; indexes 0, 1 and 2 open WebViewActivity with a different
 * URL from WebConfig.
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

public class JcjdActivity extends BaseActivity {
    private ListView jcjd_lv;

    @Override
    protected int getLayoutId() {
        // Reuses the activity_gczl layout, so the list view is found under the gczl_lv id.
        return R.layout.activity_gczl;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        jcjd_lv = (ListView) findViewById(R.id.gczl_lv);
    }

    @Override
    protected void afterViewInit() {
        // Each value is a row index into the modules table; with [2, 0], the first row shows
        // module 2's icon and text and the second shows module 0's.
        List<Integer> jcjd = ModuleCommon.getJcjdModules(activity);
        List<Map<String, Object>> jcjdList = new ArrayList<Map<String, Object>>();
        int[][] modules = ModuleCommon.jcjdModules;
        for (int i = 0; i < jcjd.size(); i++) {
            int moduleNum = jcjd.get(i);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("imageItem", modules[moduleNum][0]);
            map.put("textItem", getResources().getString(modules[moduleNum][1]));
            jcjdList.add(map);
        }

        // The map keys must match the from-array, which maps imageItem to the row's image view and
        // textItem to its text view.
        SimpleAdapter simpleAdapter = new SimpleAdapter(activity, jcjdList,
                R.layout.line_adapter_item,
                new String[]{"imageItem", "textItem"},
                new int[]{R.id.line_adapter_item_iv, R.id.line_adapter_item_tv});
        jcjd_lv.setAdapter(simpleAdapter);
        jcjd_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is fetched again on each tap, so position lines up with the rows shown
                // only if getJcjdModules still returns the same order as when the adapter was
                // built.
                List<Integer> jcjdModules = ModuleCommon.getJcjdModules(activity);
                int index = jcjdModules.get(position);
                Bundle arguments = new Bundle();

                // Module indexes other than 0, 1 and 2 match no case, so tapping those rows does
                // nothing.
                switch (index) {
                    case 0:
                        Intent intent = new Intent(JcjdActivity.this, WebViewActivity.class);
                        intent.putExtra("url", WebConfig.TZ_URL);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(JcjdActivity.this, WebViewActivity.class);
                        intent1.putExtra("url", WebConfig.KY_URL);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(JcjdActivity.this, WebViewActivity.class);
                        intent2.putExtra("url", WebConfig.JDGY_URL);
                        startActivity(intent2);
                        break;
                }
            }
        });
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        // Shows the toolbar with a white background and grey1 title text; back navigation simply
        // calls finish().
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        feToolbar.setTitleTextColor(getResources().getColor(R.color.grey1));
        feToolbar.setTitle(R.string.gcgl_jcjd);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
