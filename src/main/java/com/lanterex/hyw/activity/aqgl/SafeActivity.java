/*
 * Builds the safety-management menu. ModuleCommon.getAqglModules supplies the enabled module
 * numbers, and each number selects a row of ModuleCommon.aqglModules holding an icon resource and
 * a title string resource. The rows are shown through a SimpleAdapter. A tap looks up the module
 * number at the tapped position again and opens the matching screen; for module 2 it launches
 * another installed app instead. The rows and the click mapping stay aligned only while both
 * getAqglModules calls return the same list.
 */
package com.lanterex.hyw.activity.aqgl;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.common.ModuleCommon;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SafeActivity extends BaseActivity {

	private ListView safe_lv;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_safe;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void initView() {
		safe_lv = (ListView) findViewById(R.id.safe_lv);
	}

	@Override
	protected void afterViewInit() {
		// Module numbers in display order; each must be a valid row index into aqglModules.
		List<Integer> moduleNum = ModuleCommon.getAqglModules(this);
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		int[][] modulesNum = ModuleCommon.aqglModules;

		for (int i = 0; i < moduleNum.size(); i++) {
			int tag = moduleNum.get(i);
            Map<String, Object> item = new HashMap<String, Object>();
            // Column 0 of a module's row is the icon drawable id and column 1 the title string id.
            // For example, tag 3 takes modulesNum[3][0] and modulesNum[3][1].
            item.put("imageItem",modulesNum[tag][0]);
            item.put("textItem",getResources().getString(modulesNum[tag][1]));
            items.add(item);
		}

		// Keys and view ids pair up by position: imageItem fills the ImageView and textItem fills
		// the TextView.
		SimpleAdapter adapter = new SimpleAdapter(activity, items,
                R.layout.line_adapter_item, new String[] { "imageItem", "textItem" }, new int[] {
                R.id.line_adapter_item_iv,
                R.id.line_adapter_item_tv});
		safe_lv.setAdapter(adapter);

		safe_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position i is mapped back to a module number, so the case labels are module
				// numbers, not row positions.
				switch (ModuleCommon.getAqglModules(activity).get(i)) {
					case 0 :
						startOtherActivity(RydtActivity.class,null);
						break;
					case 1 :
						startOtherActivity(FktjActivity.class,null);
						break;
					case 2 :
						// Module 2 starts a component of another package through an explicit
						// ComponentName. When AppUtils reports that package absent, a toast asks
						// the user to install the RFID app.
						if (AppUtils.isAvilible(activity,"com.USeeAR.BeiJingYiDong02")) {
							Intent intent = new Intent(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							ComponentName cn = new ComponentName("com.USeeAR.BeiJingYiDong02","com.onevcat.uniwebview.AndroidPlugin");
							intent.setComponent(cn);
							startActivity(intent);

						} else {
							ToastUtil.getInstance(activity).showToast("请安装RFID应用");
						}
						break;
					case 3 :
						startOtherActivity(AqjhActivity.class,null);
						break;
					case 4 :
						startOtherActivity(AqrwActivity.class,null);
						break;
					case 5 :
						startOtherActivity(AqyhActivity.class,null);
						break;
					case 6 :
						startOtherActivity(AqzdActivity.class,null);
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
		feToolbar.setTitle(R.string.aqgl);
		feToolbar.setNavigationIcon(R.mipmap.icon_back);
		feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Here the back arrow simply finishes the activity.
				finish();
			}
		});
	}
}
