/*
 * Fills a ListView with the operation history of a repair order, one row per OperaHistoryBean
 * showing operator, operation text, time and remark. Rows use the view-holder pattern: each newly
 * inflated row is tagged with a MyHolder, so recycled rows skip the findViewById lookups.
 */
package com.lanterex.hyw.activity.fwgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.bean.OperaHistoryBean;
import com.lanterex.hyw.view.DetailTextView;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private Context context;
    private List<OperaHistoryBean> list;
    public HistoryAdapter(Context context, List<OperaHistoryBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * A null list counts as empty, so the list asks for no rows and getItem and getView are not
     * reached.
     */
    @Override
    public int getCount() {
        return list == null ? 0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * The row position doubles as the id, so ids shift whenever the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A non-null view is a recycled row whose tag was set when it was inflated here, which is why
     * the cast to MyHolder holds.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder holder = null;
        if (view == null){
            holder = new MyHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_history_lv,null);
            holder.operationContent = (TextView)view.findViewById(R.id.item_bsbx_detail);
            holder.operator = (TextView)view.findViewById(R.id.item_bsbx_people);
            holder.time = (TextView)view.findViewById(R.id.item_bsbx_time);
            holder.remark = (DetailTextView) view.findViewById(R.id.item_bsbx_bz);
            view.setTag(holder);
        }else{
            holder = (MyHolder) view.getTag();
        }

        OperaHistoryBean bean = list.get(i);

        holder.operator.setText(bean.getOperator());
        holder.operationContent.setText(bean.getOperationContent());
        holder.time.setText(bean.getTime());
        // The remark is set through DetailTextView.setDetail, not setText.
        holder.remark.setDetail(bean.getRemark());

        return view;
    }


    private class MyHolder{
        TextView
                operator,operationContent,time;
        DetailTextView remark;
    }
}
