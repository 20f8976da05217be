/*
 * Binds GCXXBean records to item_ljcs rows and reuses each row through a holder kept in its tag.
 * The rows show investment subject, unit, project type, category levels, name, code, content and
 * amounts. Total investment and outgoing amounts get a 万 suffix appended as text. A per-row view
 * opens LJCSDetailActivity with the bean's id.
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
import com.lanterex.hyw.activity.idcgcjs.LJCSDetailActivity;
import com.lanterex.hyw.activity.idcgcjs.bean.GCXXBean;

import java.util.List;

public class LJCSAdapter extends BaseAdapter {
	private Context context;
	private List<GCXXBean> list;
	/**
	 * Holds the caller's list itself, so the list must be changed on the main thread and followed
	 * by notifyDataSetChanged.
	 */
	public LJCSAdapter(Context context, List<GCXXBean> list){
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
		ViewHolder holder;
		// Views are looked up only when a row is first inflated. After that the holder from the
		// tag is reused, and every field is rewritten below.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ljcs,parent,false);
			holder.tv_tzzt = (TextView) convertView.findViewById(R.id.tv_tzzt);
			holder.tv_xqdw = (TextView) convertView.findViewById(R.id.tv_xqdw);
			holder.tv_xjxj = (TextView) convertView.findViewById(R.id.tv_xjxj);
			holder.tv_xmglfs = (TextView) convertView.findViewById(R.id.tv_xmglfs);
			holder.tv_yiji = (TextView) convertView.findViewById(R.id.tv_yiji);
			holder.tv_erji = (TextView) convertView.findViewById(R.id.tv_erji);
			holder.tv_sanji = (TextView) convertView.findViewById(R.id.tv_sanji);
			holder.tv_siji = (TextView) convertView.findViewById(R.id.tv_siji);
			holder.tv_xmj = (TextView) convertView.findViewById(R.id.tv_xmj);
			holder.tv_tzxmbm = (TextView) convertView.findViewById(R.id.tv_tzxmbm);
			holder.tv_jsnr = (TextView) convertView.findViewById(R.id.tv_jsnr);
			holder.tv_ztz = (TextView) convertView.findViewById(R.id.tv_ztz);
			holder.tv_nkz = (TextView) convertView.findViewById(R.id.tv_nkz);
			holder.tv_tzxmjz = (TextView) convertView.findViewById(R.id.tv_tzxmjz);
			holder.tv_tzzt = (TextView) convertView.findViewById(R.id.tv_tzzt);
			holder.tv_fkcs = (TextView) convertView.findViewById(R.id.tv_fkcs);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final GCXXBean bean = list.get(pos);

		holder.tv_tzzt.setText(bean.getInvestmentSubject());
		holder.tv_xqdw.setText(bean.getUnit());
		String[] gcxx_type = context.getResources().getStringArray(R.array.gcxx_type);
		// Project type is 1-based here too: type 2 selects gcxx_type entry 1, and a type below 1
		// throws.
		holder.tv_xjxj.setText(gcxx_type[bean.getProType()-1]);
		holder.tv_xmglfs.setText(bean.getManagementMode());
		holder.tv_yiji.setText(bean.getFirst());
		holder.tv_erji.setText(bean.getSecond());
		holder.tv_sanji.setText(bean.getThird());
		holder.tv_siji.setText(bean.getFourth());
		holder.tv_xmj.setText(bean.getProName());
		holder.tv_tzxmbm.setText(bean.getProCode());
		holder.tv_jsnr.setText(bean.getMainContent());
		// String concatenation adds the unit, so a total of 120 shows as 120万. The carryover value
		// below gets no suffix.
		holder.tv_ztz.setText(bean.getTotalInvestment()+"万");
		holder.tv_nkz.setText(bean.getOutgoing()+"万");
		holder.tv_tzxmjz.setText(bean.getCarryoverOutgoing());

		// The listener is set on each bind, so a recycled row passes the id of the bean it
		// currently shows.
		holder.tv_fkcs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, LJCSDetailActivity.class);
				intent.putExtra("id",bean.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	class ViewHolder{
		private TextView tv_tzzt;//投资主体
		private TextView tv_xqdw;//需求单位
		private TextView tv_xjxj;//新建续建
		private TextView tv_xmglfs;//管理方式
		private TextView tv_yiji;
		private TextView tv_erji;
		private TextView tv_sanji;
		private TextView tv_siji;
		private TextView tv_xmj;
		private TextView tv_tzxmbm;
		private TextView tv_jsnr;
		private TextView tv_ztz;
		private TextView tv_nkz;
		private TextView tv_tzxmjz;
		private TextView tv_fkcs;
	}

}
