/*
 * Binds KCXQItemBean stock entries into rows showing goods type name, code, count, threshold and
 * model. getView reuses a recycled row only when its tag is still a ViewHolder; otherwise it
 * inflates the row layout and looks up the five TextViews once into a new holder. Each bean value
 * is then written into its view. The row tag is finally replaced by the bean's id, which is what
 * code reading the tag afterwards will get.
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
import com.lanterex.hyw.activity.ywgl.bean.kcck.KCXQItemBean;

import java.util.ArrayList;

/**
 * 库存详情列表项的适配器
 */

public class KCXQListAdapter extends ArrayAdapter<KCXQItemBean> {
    /**
     * Layout inflated per new row; the constructor passes the same resource to ArrayAdapter.
     */
    @LayoutRes
    private int sourceLayout = R.layout.item_kcck_kcxq_list;

    public KCXQListAdapter(@NonNull Context context, @NonNull ArrayList<KCXQItemBean> objects) {
        super(context, R.layout.item_kcck_kcxq_list, objects);
    }

    @Nullable
    @Override
    public KCXQItemBean getItem(int position) {
        // Returns the element stored at this position in the list handed to the constructor.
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
            holder.goodsTypeNameTV = convertView.findViewById(R.id.goods_type_name_tv);
            holder.goodsCodeTV = convertView.findViewById(R.id.goods_code_tv);
            holder.goodsCountTV = convertView.findViewById(R.id.goods_count_tv);
            holder.goodsThresholdTV = convertView.findViewById(R.id.goods_threshold_tv);
            holder.goodsModelTV = convertView.findViewById(R.id.goods_model_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final KCXQItemBean bean = getItem(position);
        // A null list element fails here with IllegalArgumentException instead of binding empty
        // text.
        if (bean == null) {
            throw new IllegalArgumentException("参数为空");
        }
        holder.goodsTypeNameTV.setText(bean.getGoodsTypeName());
        holder.goodsCodeTV.setText(bean.getCode());
        holder.goodsCountTV.setText(bean.getGoodsCount());
        holder.goodsThresholdTV.setText(bean.getThreshold());
        // The model TextView is filled from the bean's getType value.
        holder.goodsModelTV.setText(bean.getType());
        convertView.setTag(bean.getId());
        return convertView;
    }

    /**
     * Holds the five TextViews looked up once per inflated row.
     */
    class ViewHolder {
        TextView goodsTypeNameTV;
        TextView goodsCodeTV;
        TextView goodsCountTV;
        TextView goodsThresholdTV;
        TextView goodsModelTV;
    }
}
