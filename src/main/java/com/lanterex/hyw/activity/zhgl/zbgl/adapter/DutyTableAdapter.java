/*
 * Renders duty roster entries as rows with a shift icon, a colored shift label and four prefixed
 * detail lines. The shift type picks the icon and label color: "白班" and "夜班" get their own pair,
 * and any other value, including null, gets a general duty pair. When a row is first inflated,
 * every child view is looked up and checked, so a layout missing an id fails at once with the
 * resource name instead of a later NullPointerException. Views are cached in a Holder via setTag
 * and reused for later rows.
 */
package com.lanterex.hyw.activity.zhgl.zbgl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.zbgl.bean.DutyTableBean;

import java.util.List;

public class DutyTableAdapter extends ArrayAdapter<DutyTableBean> {

    @LayoutRes
    private static int source = R.layout.item_zbgl_list_duty_table;

    public DutyTableAdapter(@NonNull Context context, @NonNull List<DutyTableBean> objects) {
        super(context, source, objects);
    }

    @Nullable
    @Override
    public DutyTableBean getItem(int position) {
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // 加载视图
            convertView = LayoutInflater.from(getContext()).inflate(source, parent, false);
            holder = new Holder();
            // 获取必要的View引用
            holder.dutyIconIV = convertView.findViewById(R.id.zbb_icon_iv);
            if (holder.dutyIconIV == null) {
                // getResourceName turns the id into its package:type/name form so the message
                // names the missing view.
                throw new RuntimeException("Failed to find view with ID "
                        + getContext().getResources().getResourceName(R.id.zbb_icon_iv)
                        + " in item layout.");
            }
            holder.dutyTypeTV = convertView.findViewById(R.id.duty_type);
            if (holder.dutyTypeTV == null) {
                throw new RuntimeException("Failed to find view with ID "
                        + getContext().getResources().getResourceName(R.id.duty_type)
                        + " in item layout.");
            }
            holder.dutySirTV = convertView.findViewById(R.id.duty_sir);
            if (holder.dutySirTV == null) {
                throw new RuntimeException("Failed to find view with ID "
                        + getContext().getResources().getResourceName(R.id.duty_sir)
                        + " in item layout.");
            }
            holder.dutyManagerTV = convertView.findViewById(R.id.duty_manager);
            if (holder.dutyManagerTV == null) {
                throw new RuntimeException("Failed to find view with ID "
                        + getContext().getResources().getResourceName(R.id.duty_manager)
                        + " in item layout.");
            }
            holder.dutyEmergencyVehicleTV = convertView.findViewById(R.id.duty_emergency_vehicle);
            if (holder.dutyEmergencyVehicleTV == null) {
                throw new RuntimeException("Failed to find view with ID "
                        + getContext().getResources().getResourceName(R.id.duty_emergency_vehicle)
                        + " in item layout.");
            }
            holder.dutyDaysOffTV = convertView.findViewById(R.id.duty_days_off);
            if (holder.dutyDaysOffTV == null) {
                throw new RuntimeException("Failed to find view with ID "
                        + getContext().getResources().getResourceName(R.id.duty_days_off)
                        + " in item layout.");
            }
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Null means the backing list holds a null entry; the row is not bound in that case.
        DutyTableBean dutyTableBean = getItem(position);
        if (dutyTableBean == null) {
            throw new NullPointerException("数据源为空！");
        }
        // TextUtils.equals accepts null, so a bean with no shift type falls through to the last
        // branch instead of throwing.
        if (TextUtils.equals("白班", dutyTableBean.getDutyType())) {
            holder.dutyIconIV.setImageResource(R.mipmap.icon_zbgl_zbb_day);
            holder.dutyTypeTV.setTextColor(getContext().getResources().getColor(R.color.color_zbgl_zbb_day));
        } else if (TextUtils.equals("夜班", dutyTableBean.getDutyType())) {
            holder.dutyIconIV.setImageResource(R.mipmap.icon_zbgl_zbb_night);
            holder.dutyTypeTV.setTextColor(getContext().getResources().getColor(R.color.color_zbgl_zbb_night));
        } else {
            holder.dutyIconIV.setImageResource(R.mipmap.icon_zbgl_zbb_duty);
            holder.dutyTypeTV.setTextColor(getContext().getResources().getColor(R.color.color_zbgl_zbb_duty));
        }
        // String.valueOf shows a null shift type as the text "null".
        holder.dutyTypeTV.setText(String.valueOf(dutyTableBean.getDutyType()));
        // setText resets the label to its prefix before append, so a recycled row does not pile
        // the new value onto the old one.
        holder.dutySirTV.setText("值班长：");
        holder.dutySirTV.append(String.valueOf(dutyTableBean.getDutySir()));
        holder.dutyManagerTV.setText("值班经理：");
        holder.dutyManagerTV.append(String.valueOf(dutyTableBean.getDutyManager()));
        holder.dutyEmergencyVehicleTV.setText("应急车辆：");
        holder.dutyEmergencyVehicleTV.append(String.valueOf(dutyTableBean.getEmergencyVehicleInfo()));
        holder.dutyDaysOffTV.setText("调休人员：");
        holder.dutyDaysOffTV.append(String.valueOf(dutyTableBean.getDaysOffPerson()));

        return convertView;
    }

    private class Holder {
        ImageView dutyIconIV;
        TextView dutyTypeTV;
        TextView dutySirTV;
        TextView dutyManagerTV;
        TextView dutyEmergencyVehicleTV;
        TextView dutyDaysOffTV;
    }
}
