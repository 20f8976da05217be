/*
 * Fills each row of a list of CZRZItemBean entries with the operator, time and operation text.
 * ListView calls getView for each visible position. A recycled row is reused only when its tag is
 * a ViewHolder; otherwise the row layout is inflated and its three TextViews are cached in a new
 * holder. After binding, the tag is overwritten with the bean's id, so the holder set on a new row
 * does not outlive the call.
 */
package com.lanterex.hyw.activity.ywgl.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.bean.kcck.CZRZItemBean;

import java.util.ArrayList;

/**
 * 物资操作日志列表项的适配器
 */

public class CZRZListAdapter extends ArrayAdapter<CZRZItemBean> {
    /**
     * Row layout that getView inflates itself; the same resource is passed to ArrayAdapter only
     * through the constructor.
     */
    @LayoutRes
    private int sourceLayout = R.layout.item_kcck_czrz_list;

    public CZRZListAdapter(@NonNull Context context, @NonNull ArrayList<CZRZItemBean> objects) {
        super(context, R.layout.item_kcck_czrz_list, objects);
    }

    @Nullable
    @Override
    public CZRZItemBean getItem(int position) {
        // Delegates to ArrayAdapter, which reads the element at this position from the list given
        // to the constructor.
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // 视图标签最终保存的是条目id，此时无法复用持有者
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(getContext()).inflate(sourceLayout, parent, false);
            holder = new ViewHolder();
            holder.operatorTV = convertView.findViewById(R.id.operator_tv);
            holder.timeTV = convertView.findViewById(R.id.time_tv);
            holder.operateTV = convertView.findViewById(R.id.operate_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null element in the backing list ends binding with IllegalArgumentException instead of
        // showing an empty row.
        final CZRZItemBean bean = getItem(position);
        if (bean == null) {
            throw new IllegalArgumentException("参数为空");
        }
        holder.operatorTV.setText(bean.getOperator());
        holder.timeTV.setText(bean.getTime());
        holder.operateTV.setText(bean.getOperation());
        // Anything that later reads this row's tag receives the item id, not the holder.
        convertView.setTag(bean.getId());
        return convertView;
    }

    /**
     * Keeps the three TextViews found at inflation so binding can skip findViewById.
     */
    class ViewHolder {
        TextView operatorTV;
        TextView timeTV;
        TextView operateTV;
    }
}
