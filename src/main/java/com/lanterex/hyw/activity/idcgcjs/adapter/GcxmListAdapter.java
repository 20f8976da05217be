/*
 * Shows IDCProjectBean records as labelled rows and builds the label text in code. Numeric step
 * and type values are mapped to fixed Chinese phrases through if chains. Every call inflates a new
 * row, so no state carries over between positions. Tapping a row opens the project detail screen
 * with the bean's id.
 */
package com.lanterex.hyw.activity.idcgcjs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.idcgcjs.GcxmDetailActiivty;
import com.lanterex.hyw.activity.idcgcjs.bean.IDCProjectBean;

import java.util.List;

public class GcxmListAdapter extends BaseAdapter{
    private Activity activity;
    private LayoutInflater inflater;
    private List<IDCProjectBean> list;

    /**
     * The inflater is taken from the activity once, and the activity is also the context used to
     * start the detail screen.
     */
    public GcxmListAdapter(Activity activty,List<IDCProjectBean> list){
        inflater = activty.getLayoutInflater();
        this.activity = activty;
        this.list = list;
    }
   
	public int getCount() {
		return list.size();
	}

	
	public Object getItem(int position) {
		return list.get(position);
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyViewHolder holder;
		// 每次都重新创建视图，不复用 convertView
		if(true){
			holder = new MyViewHolder();
			// With a null parent, the layout_ attributes on the row's root are not applied, and
			// the list supplies default layout params instead.
			convertView = inflater.inflate(R.layout.adapter_item_gcxm, null);
			holder.ll = (LinearLayout)convertView.findViewById(R.id.adapter_item_gcxm_ll);
			holder.id_tv = (TextView)convertView.findViewById(R.id.adapter_item_gcxm_id_tv);
			holder.code_tv = (TextView)convertView.findViewById(R.id.adapter_item_gcxm_code_tv);
			holder.name_tv = (TextView)convertView.findViewById(R.id.adapter_item_gcxm_name_tv);
			holder.step_tv = (TextView)convertView.findViewById(R.id.adapter_item_gcxm_step_tv);
			holder.type_tv = (TextView)convertView.findViewById(R.id.adapter_item_gcxm_type_tv);
			holder.office_tv = (TextView)convertView.findViewById(R.id.adapter_item_gcxm_office_tv);
			holder.dec_date_tv = (TextView)convertView.findViewById(R.id.adapter_item_gcxm_dec_date_tv);
			holder.create_date_tv = (TextView)convertView.findViewById(R.id.adapter_item_gcxm_create_date_tv);
			holder.contacts_tv = (TextView)convertView.findViewById(R.id.adapter_item_gcxm_contacts_tv);
			holder.telnumber_tv = (TextView)convertView.findViewById(R.id.adapter_item_gcxm_telnumber_tv);
			convertView.setTag(holder);
		}else{
			holder = (MyViewHolder) convertView.getTag();
		}
		final IDCProjectBean bean = list.get(position);
		// Appending "" turns the int id into text. Passing the int directly would make setText
		// look it up as a string resource id.
		holder.id_tv.setText(bean.id+"");
		holder.code_tv.setText("项目编号："+bean.proCode);
		holder.name_tv.setText("项目名称："+bean.proName);
		// Steps 0 to 7 each map to one stage; for example, 3 shows 采购申请. Any other value leaves
		// whatever text the freshly inflated layout has.
		int step = bean.step;
		if(step==0){
			holder.step_tv.setText("项目所处阶段：项目发起");
		}else if(step==1){
			holder.step_tv.setText("项目所处阶段：决策阶段");
		}else if(step==2){
			holder.step_tv.setText("项目所处阶段：设计阶段");
		}else if(step==3){
			holder.step_tv.setText("项目所处阶段：采购申请");
		}else if(step==4){
			holder.step_tv.setText("项目所处阶段：施工阶段");
		}else if(step==5){
			holder.step_tv.setText("项目所处阶段：动前准备阶段");
		}else if(step==6){
			holder.step_tv.setText("项目所处阶段：后评估阶段");
		}else if(step==7){
			holder.step_tv.setText("项目所处阶段：保修阶段");
		}

		int type = bean.proType;
		// Only 1 counts as a new project. Every other value, including 0, shows the
		// continued-project label.
		if(type==1){
			holder.type_tv.setText("项目类型：新建项目");
		}else{
			holder.type_tv.setText("项目类型：续建项目");
		}
		// These five rows show only their labels; no bean value is appended to them.
		holder.office_tv.setText("项目申请处室：");
		holder.dec_date_tv.setText("申报日期：");
		holder.create_date_tv.setText("创建日期：");
		holder.contacts_tv.setText("联系人：");
		holder.telnumber_tv.setText("联系电话：");
		
		// The listener is set on the whole row layout and captures the final bean, so each row
		// opens its own project.
		holder.ll.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				 Intent intent = new Intent(activity,GcxmDetailActiivty.class);
				 intent.putExtra("id", bean.id);
				 activity.startActivity(intent);	
				
			}
		});
		return convertView;
	}
	
	class MyViewHolder{
		 private LinearLayout ll;
		 private TextView id_tv;
		 private TextView code_tv;
		 private TextView name_tv;
		 private TextView step_tv;
		 private TextView type_tv;
		 private TextView office_tv;
		 private TextView dec_date_tv;
		 private TextView create_date_tv;
		 private TextView contacts_tv;
		 private TextView telnumber_tv;
	}

}
