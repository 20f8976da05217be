/*
 * Feeds warehouse records into an Android list view, one row per record showing id, department,
 * warehouse name and person in charge. It follows the same view-holder flow as the goods adapter:
 * a row is inflated and its TextViews cached in a Holder tag only when no recycled view is
 * supplied, and each call rebinds the text for position i. The list is held by reference, so later
 * edits appear after notifyDataSetChanged.
 */
package com.lanterex.hyw.activity.ywgl.kcpz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.bean.WarehouseInfoBean;

import java.util.List;

public class WarehouseManagerListAdapter extends BaseAdapter {

    private List<WarehouseInfoBean> warehouseInfoBeanList;
    private LayoutInflater inflater;

    public WarehouseManagerListAdapter(Context activity, List<WarehouseInfoBean> warehouseInfoBeanList) {
        this.warehouseInfoBeanList = warehouseInfoBeanList;
        // The inflater is obtained once from the passed context and reused for every new row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return warehouseInfoBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return warehouseInfoBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they follow the list order rather than the record.
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null){
            holder = new Holder();
            view = inflater.inflate(R.layout.item_kcpz_warehouse_list, viewGroup,false);
            holder.warehouse_id_tv = view.findViewById(R.id.warehouse_id_tv);
            // The department and person-in-charge fields are bound to the layout ids
            // kc_department_tv and warehouse_sir_tv, which do not match the field names.
            holder.warehouse_department_name_tv = view.findViewById(R.id.kc_department_tv);
            holder.warehouse_name_tv = view.findViewById(R.id.warehouse_name_tv);
            holder.warehouse_fzr_tv = view.findViewById(R.id.warehouse_sir_tv);

            view.setTag(holder);

        }else{
            // Reusing the stored Holder skips the lookups for rows the list recycles.
            holder = (Holder) view.getTag();
        }
        WarehouseInfoBean whBean = warehouseInfoBeanList.get(i);

        // Appending an empty string turns the id into a String, so setText gets text whatever type
        // getId returns.
        holder.warehouse_id_tv.setText(whBean.getId()+"");
        // Each value gets a fixed Chinese label prefix; a null value would be concatenated and
        // shown as the text null.
        holder.warehouse_department_name_tv.setText("部门："+whBean.getDepartmentName());
        holder.warehouse_name_tv.setText("仓库："+whBean.getWarehouseName());
        holder.warehouse_fzr_tv.setText("负责人："+whBean.getWarehouseFzr());

        return view;
    }

    class Holder{
        TextView warehouse_id_tv;
        TextView warehouse_department_name_tv;
        TextView warehouse_name_tv;
        TextView warehouse_fzr_tv;
    }
}
