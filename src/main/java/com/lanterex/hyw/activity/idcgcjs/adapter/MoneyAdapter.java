/*
 * Binds each MoneyBean of the list to one money-row view, putting name, money and remarks into the
 * row's three text views in that order. A row is inflated only when no recycled view is offered.
 * Its views are found once and kept in a ViewHolder stored as the row's tag, which later calls
 * read back.
 */
package com.lanterex.hyw.activity.idcgcjs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.idcgcjs.bean.MoneyBean;

import java.util.List;

/**
 * Lists a project's investment lines: name, amount and remarks.
 */
public class MoneyAdapter extends BaseAdapter {

    private Context context;
    private List<MoneyBean> list;

    public MoneyAdapter(Context context, List<MoneyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout root's layout_ attributes are not
            // applied. The list gives the row its own layout parameters.
            convertView = View.inflate(context, R.layout.hyw_item_money_row, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.money_name_tv);
            holder.moneyTv = (TextView) convertView.findViewById(R.id.money_value_tv);
            holder.remarkTv = (TextView) convertView.findViewById(R.id.money_remark_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MoneyBean bean = list.get(position);
        // The getters return String, so setText shows the text as it is, and a null field shows an
        // empty cell.
        holder.nameTv.setText(bean.getName());
        holder.moneyTv.setText(bean.getMoney());
        holder.remarkTv.setText(bean.getRemarks());
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView moneyTv;
        TextView remarkTv;
    }
}
