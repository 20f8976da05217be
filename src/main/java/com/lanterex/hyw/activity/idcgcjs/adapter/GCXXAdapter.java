/*
 * Binds a list of GCXXBean records to item_gcxm rows, reusing each row through a holder kept in
 * the view's tag. Step and project type are turned into text through two string-array resources,
 * and the other fields are copied as text. Each row carries two buttons that open the overview and
 * detail screens with the bean's id.
 */
package com.lanterex.hyw.activity.idcgcjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.idcgcjs.GcxmDetailActiivty;
import com.lanterex.hyw.activity.idcgcjs.GcxmOverviewActivity;
import com.lanterex.hyw.activity.idcgcjs.bean.GCXXBean;

import java.util.List;

public class GCXXAdapter extends BaseAdapter {
	private Context context;
	private List<GCXXBean> list;
	/**
	 * Keeps the caller's list by reference, so changes to it appear only after
	 * notifyDataSetChanged.
	 */
	public GCXXAdapter(Context context, List<GCXXBean> list){
        this.context = context;
        this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
        Holder holder;
		// A new row is inflated and its views are looked up only once. Recycled rows take the
		// holder from their tag, so every field below must be set on each call or old values would
		// remain.
		if(convertView == null){
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gcxm,parent,false);
			holder.tv_xmbh = (TextView) convertView.findViewById(R.id.tv_xmbh);
			holder.tv_xmmc = (TextView) convertView.findViewById(R.id.tv_xmmc);
			holder.tv_scjd = (TextView) convertView.findViewById(R.id.tv_scjd);
			holder.tv_xmlx = (TextView) convertView.findViewById(R.id.tv_xmlx);
			holder.tv_tzzt = (TextView) convertView.findViewById(R.id.tv_tzzt);
			holder.tv_xmglfs = (TextView) convertView.findViewById(R.id.tv_xmglfs);
			holder.tv_xqdw = (TextView) convertView.findViewById(R.id.tv_xqdw);
			holder.tv_yiji = (TextView) convertView.findViewById(R.id.tv_yiji);
			holder.tv_erji = (TextView) convertView.findViewById(R.id.tv_erji);
			holder.tv_sanji = (TextView) convertView.findViewById(R.id.tv_sanji);
			holder.tv_siji = (TextView) convertView.findViewById(R.id.tv_siji);
			holder.tv_jdzl = (TextView) convertView.findViewById(R.id.tv_jdzl);
			holder.tv_xq = (TextView) convertView.findViewById(R.id.tv_xq);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		final GCXXBean bean = list.get(pos);
		holder.tv_xmbh.setText(bean.getProCode());
		holder.tv_xmmc.setText(bean.getProName());
		String[] gcxx_step = context.getResources().getStringArray(R.array.gcxx_step);
		// getStep is used as a 0-based index into gcxx_step, so it must lie between 0 and the
		// array's length minus 1.
		holder.tv_scjd.setText(gcxx_step[bean.getStep()]);
		String[] gcxx_type = context.getResources().getStringArray(R.array.gcxx_type);

		// getProType is 1-based: type 1 reads entry 0 and type 2 reads entry 1. A type of 0 would
		// index -1 and throw.
		holder.tv_xmlx.setText(gcxx_type[bean.getProType()-1]);
		holder.tv_tzzt.setText(bean.getInvestmentSubject());
		holder.tv_xmglfs.setText(bean.getManagementMode());
		holder.tv_xqdw.setText(bean.getUnit());
		holder.tv_yiji.setText(bean.getFirst());
		holder.tv_erji.setText(bean.getSecond());
		holder.tv_sanji.setText(bean.getThird());
		holder.tv_siji.setText(bean.getFourth());
		// Both listeners are replaced on every bind, so a recycled row opens the bean it now
		// shows, captured through the final local.
		holder.tv_jdzl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, GcxmOverviewActivity.class);
				intent.putExtra("id",bean.getId());
				context.startActivity(intent);
			}
		});

		holder.tv_xq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, GcxmDetailActiivty.class);
				intent.putExtra("id",bean.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	class Holder{
    	 TextView tv_xmbh;//项目编号
    	 TextView tv_xmmc;//项目名称
    	 TextView tv_scjd;//生产阶段
    	 TextView tv_xmlx;//项目类型
    	 TextView tv_tzzt;//投资主体
    	 TextView tv_xmglfs;//项目管理方式
    	 TextView tv_xqdw;//需求单位
    	 TextView tv_yiji;//一级
    	 TextView tv_erji;//二级
    	 TextView tv_sanji;//三级
    	 TextView tv_siji;//四级
    	 TextView tv_jdzl;//进度质量
    	 TextView tv_xq;//详情

	}
}
