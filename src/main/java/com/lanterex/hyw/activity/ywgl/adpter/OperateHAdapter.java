/*
 * Shows HistoryBean operation-history entries, one row each with content, operator, date and
 * remark. getView inflates the row layout only when ListView passes no recycled view, and stores a
 * HolderView with the four TextViews as the row's tag. The tag is never replaced afterwards, so a
 * recycled row is always cast back to HolderView and its cached views are rebound with the new
 * entry.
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
import com.lanterex.hyw.activity.ywgl.bean.kccz.HistoryBean;

import java.util.List;

/**
 * 操作历史列表项的适配器
 */

public class OperateHAdapter extends ArrayAdapter<HistoryBean> {
    /**
     * Row layout inflated for each new row; the constructor gives the same resource to
     * ArrayAdapter.
     */
    @LayoutRes
    private int layoutRes = R.layout.item_czls_lv;

    /**
     * Accepts any List implementation as the backing data for ArrayAdapter.
     */
    public OperateHAdapter(@NonNull Context context, @NonNull List<HistoryBean> objects) {
        super(context, R.layout.item_czls_lv, objects);
    }

    @Nullable
    @Override
    public HistoryBean getItem(int position) {
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        HolderView holderView;
        // The else branch assumes every recycled view was inflated here and still carries a
        // HolderView tag.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
            holderView.content = convertView.findViewById(R.id.content_tv);
            holderView.operator = convertView.findViewById(R.id.operator_tv);
            holderView.date = convertView.findViewById(R.id.date_tv);
            holderView.remark = convertView.findViewById(R.id.remark_tv);

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        HistoryBean historyBean = getItem(position);
        if (historyBean == null) {
            // A null list element stops binding with a NullPointerException carrying a descriptive
            // message.
            throw new NullPointerException("操作历史数据子项数据缺失");
        }
        holderView.content.setText(historyBean.getContent());
        holderView.operator.setText(historyBean.getOperator());
        holderView.date.setText(historyBean.getDate());
        holderView.remark.setText(historyBean.getRemark());

        return convertView;
    }

    /**
     * Caches the four TextViews of one row for reuse across bindings.
     */
    class HolderView {
        TextView content;
        TextView operator;
        TextView date;
        TextView remark;
    }
}
