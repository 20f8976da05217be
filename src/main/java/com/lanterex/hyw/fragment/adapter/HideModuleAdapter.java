/*
 * Supplies grid cells for hidden home modules, where each list value is a row index into
 * ModuleCommon.homeHideModules. A row gives three resource ids: [0] the icon drawable, [1] the
 * name string and [2] the cell background.
 */
package com.lanterex.hyw.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.common.ModuleCommon;

import java.util.List;

public class HideModuleAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<Integer> list;
	private int[][] modulesNum;
	private Activity activity;

	public HideModuleAdapter(Activity activty, List<Integer> list)
	{
		this.inflater = activty.getLayoutInflater();
		this.activity = activty;
		this.list = list;
		// The table is taken from the static field once, when the adapter is built.
		modulesNum = ModuleCommon.homeHideModules;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MyViewHolder holder;
		// 每次都重新创建条目视图
		if (true)
		{
			holder = new MyViewHolder();
			convertView = inflater.inflate(R.layout.hide_grideview_item, null);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.hide_gridview_item_rl);
			holder.iv = (ImageView) convertView.findViewById(R.id.hide_gridview_item_iv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.hide_gridview_item_tv);
			convertView.setTag(holder);
		}
		else
			holder = (MyViewHolder) convertView.getTag();

		// Each value must be a valid row index whose row has at least three entries, or an
		// ArrayIndexOutOfBoundsException follows; for value 2 the icon is modulesNum[2][0] and the
		// name modulesNum[2][1].
		int tag = list.get(position);
		holder.iv.setBackgroundResource(modulesNum[tag][0]);
		holder.name_tv.setText(activity.getResources().getString(modulesNum[tag][1]));
		holder.rl.setBackgroundResource(modulesNum[tag][2]);
		return convertView;
	}

	class MyViewHolder
	{
		private RelativeLayout rl;
		private ImageView iv;
		private TextView name_tv;
	}
}
