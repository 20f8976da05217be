/*
 * Lists the engineering-data modules returned by ModuleCommon.getGczlModules as icon-and-label
 * rows. Each returned integer is a tag that indexes the ModuleCommon.gczlModules table, which
 * supplies that row's icon and label resources. Tapping a row maps its position back to a tag and
 * opens WebViewActivity with the URL for that module.
 */
package com.lanterex.hyw.activity.idcgcjs.gczl;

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

/**
 * 工程资料
 */

public class GczlActivity extends BaseActivity {

    private ListView gczl_lv;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gczl;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        gczl_lv=(ListView) findViewById(R.id.gczl_lv);
    }

    @Override
    protected void afterViewInit() {
        // Holds module tags in display order; list position i is the row shown at index i.
        List<Integer> moduleNum=ModuleCommon.getGczlModules(activity);
        List<Map<String,Object>> data=new ArrayList<>();

        int[][] modulesNum = ModuleCommon.gczlModules;//默认数组
        for (int i=0;i<moduleNum.size();i++){
            int tag=moduleNum.get(i);
            Map<String ,Object> item=new HashMap<>();
            // Column 0 of a table row is read as an image resource id and column 1 as a string
            // resource id; a tag outside the table's row range throws.
            item.put("imageItem",modulesNum[tag][0]);
            item.put("textItem",getResources().getString(modulesNum[tag][1]));
            data.add(item);
        }
        SimpleAdapter adapter = new SimpleAdapter(activity,data, R.layout.line_adapter_item,
                new String[]{"imageItem","textItem"}, new int[]{R.id.line_adapter_item_iv,R.id.line_adapter_item_tv});
        gczl_lv.setAdapter(adapter);
        gczl_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The tag list is fetched again at click time, and the position is mapped through
                // it on the assumption that the order is the same as when the rows were built.
                List<Integer> moduleNum=ModuleCommon.getGczlModules(activity);
                int tag=moduleNum.get(i);

                // Only tags 0 and 1 open a page; any other tag is shown in the list but does
                // nothing when clicked.
                switch (tag){
                    case 0:  //工程详情
                        Intent intent1=new Intent(GczlActivity.this,WebViewActivity.class);
                        // WebViewActivity receives the target address under the "url" extra.
                        intent1.putExtra("url",WebConfig.GCXX_URL);
                        startActivity(intent1);
                        break;
                    case 1:  //工程导图
                        Intent intent2=new Intent(GczlActivity.this,WebViewActivity.class);
                        intent2.putExtra("url",WebConfig.GCDT_URL);
                        startActivity(intent2);
                        break;
                }
            }
        });

    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        feToolbar.setTitleTextColor(getResources().getColor(R.color.grey1));
        feToolbar.setTitle(R.string.gcgl_jcqz);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
