/*
 * Feeds a ListView with event history rows, one per TssjHistoryBean, showing operator, operation,
 * time, remark and an attachment count. getView reuses rows through a ViewHolder stored in the
 * view tag, binds the bean at the position, and wires the attachment count to open
 * FilePickerDetailActivity with that entry's files. The adapter keeps the caller's list by
 * reference, so changes to it show after notifyDataSetChanged.
 */
package com.lanterex.hyw.activity.ywgl.tssj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.tssj.Bean.TssjHistoryBean;
import com.lanterex.hyw.activity.ywgl.tssj.TssjDetailOperateActivity;
import com.lanterex.hyw.view.DetailTextView;
import com.lanterex.hyw.view.filepicker.FilePickerDetailActivity;

import java.text.MessageFormat;
import java.util.List;

/**
 * @Description: 突发事件历史适配器
 */

public class TssjHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<TssjHistoryBean> operaList;

    public TssjHistoryAdapter(Context context, List<TssjHistoryBean> list) {
        mContext = context;
        operaList = list;
    }

    @Override
    public int getCount() {
        return operaList.size();
    }

    @Override
    public Object getItem(int position) {
        return operaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout attributes on the row layout's root are
            // ignored.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tssj_history, null);
            holder.tv_operator = (TextView) convertView.findViewById(R.id.tv_operator);
            holder.tv_operation = (TextView) convertView.findViewById(R.id.tv_operation);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_filelist = (TextView) convertView.findViewById(R.id.tv_filelist);
            holder.tv_remark = (DetailTextView) convertView.findViewById(R.id.tv_remark);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TssjHistoryBean tssjHistoryBean = operaList.get(position);
        holder.tv_operator.setText(tssjHistoryBean.getOperator());
        holder.tv_operation.setText(tssjHistoryBean.getOperationContent());
        holder.tv_time.setText(tssjHistoryBean.getTime());
        holder.tv_remark.setDetail(tssjHistoryBean.getRemark());
        // fileList must be non-null here. With three files the label reads 共(3)个; an empty list
        // shows 无 instead.
        if (tssjHistoryBean.fileList.size() == 0) {
            holder.tv_filelist.setText("无");
        } else {
            holder.tv_filelist.setText(MessageFormat.format("共({0})个", tssjHistoryBean.fileList.size()));
            holder.tv_filelist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            holder.tv_filelist.getPaint().setAntiAlias(true);// 抗锯齿
            holder.tv_filelist.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_green_light));
        }
        holder.tv_filelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context given to the constructor must be a TssjDetailOperateActivity,
                // otherwise this cast throws ClassCastException on click. The listener is attached
                // even when there are no files.
                Activity activity = ((TssjDetailOperateActivity) mContext);
                Intent intent = new Intent(activity, FilePickerDetailActivity.class);
                intent.putParcelableArrayListExtra("files", tssjHistoryBean.fileList);
                // Request code is the row position plus one, so the first row returns with request
                // code 1 in the activity's onActivityResult.
                activity.startActivityForResult(intent, position + 1);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView tv_operator;
        TextView tv_operation;
        TextView tv_time;
        TextView tv_filelist;
        DetailTextView tv_remark;
    }
}
