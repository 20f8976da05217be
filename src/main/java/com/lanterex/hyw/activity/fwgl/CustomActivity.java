/*
 * Lists the service-management modules returned by ModuleCommon.getFwglModules and opens the
 * matching screen on tap. Each entry of that list is a module index. It picks a row of the
 * fwglModules table for the icon and label and, on click, chooses the target activity.
 */
package com.lanterex.hyw.activity.fwgl;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.common.ModuleCommon;
import com.lanterex.hyw.view.FEToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomActivity extends BaseActivity {
    private ListView custom_lv;
    private SimpleAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        custom_lv = (ListView) findViewById(R.id.custom_lv);
    }

    @Override
    protected void afterViewInit() {
        initListView();
    }

    private void initListView() {

        List<Integer> moduleNum = ModuleCommon.getFwglModules(this);
        List<Map<String, Object>> items = new ArrayList<>();
        // Row tag of this table holds the icon resource at [0] and the label string resource at
        // [1].
        int[][] modulesNum = ModuleCommon.fwglModules;

        for (int i = 0; i < moduleNum.size(); i++) {
            int tag = moduleNum.get(i);
            Map<String, Object> item = new HashMap<>();
            item.put("imageItem", modulesNum[tag][0]);
            item.put("textItem", getResources().getString(modulesNum[tag][1]));
            items.add(item);
        }

        // The key array and the view-id array pair up by position: imageItem goes to the item's
        // image view and textItem to its text view.
        adapter = new SimpleAdapter(activity, items, R.layout.line_adapter_item,
                new String[]{"imageItem", "textItem"},
                new int[]{R.id.line_adapter_item_iv, R.id.line_adapter_item_tv});

        custom_lv.setAdapter(adapter);

        custom_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The module list is fetched again here, so the position maps to the right index
                // only while it returns the same order as when the list was built; for example,
                // with list [2, 4] a tap on position 1 gives tag 4 and opens CountActivity.
                int tag = ModuleCommon.getFwglModules(activity).get(position);
                switch (tag) {
                    case 0:
                        startOtherActivity(MendActivity.class, null);
                        break;
                    case 1:
                        startOtherActivity(VoteActivity.class, null);
                        break;
                    case 2:
                        startOtherActivity(ServiceActivity.class, null);
                        break;
                    case 3:
                        startOtherActivity(ComplainActivity.class, null);
                        break;
                    case 4:
                        startOtherActivity(CountActivity.class, null);
                        break;
                    // An index outside 0 to 4 shows a row but opens nothing.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle(R.string.fwgl);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBackDown();
            }
        });
    }
}
