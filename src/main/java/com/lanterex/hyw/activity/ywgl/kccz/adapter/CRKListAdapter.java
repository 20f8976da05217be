/*
 * Binds a list of GoodsBean records to rows built from item_kccz_crk_list. getView inflates a row
 * only when no recycled view is passed in, caches its five TextViews in a ViewHolder stored as the
 * view's tag, and on every call refills them from the item at that position: operator, time, goods
 * type name, count, and a status label picked from delFlag.
 */
package com.lanterex.hyw.activity.ywgl.kccz.adapter;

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
import com.lanterex.hyw.activity.ywgl.bean.kccz.GoodsBean;

import java.util.List;

/**
 * 出入库清单列表适配器
 */
public class CRKListAdapter extends ArrayAdapter<GoodsBean> {

    /**
     * 适配器控件布局
     */
    private @LayoutRes
    int sourceLayout = R.layout.item_kccz_crk_list;

    public CRKListAdapter(@NonNull Context context, @NonNull List<GoodsBean> objects) {
        // ArrayAdapter backs getCount and getItem with this list, so rows follow its order.
        super(context, R.layout.item_kccz_crk_list, objects);
    }

    @Nullable
    @Override
    public GoodsBean getItem(int position) {
        // Delegates to ArrayAdapter; the result is marked nullable, which getView checks before
        // binding.
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // attachToRoot is false because the AdapterView adds the returned row to parent
            // itself.
            convertView = LayoutInflater.from(getContext()).inflate(sourceLayout, parent, false);
            holder = new ViewHolder();
            // 设置当前缓存好的View的ViewHolder对象，以便下次复用
            holder.operatorTV = (TextView) convertView.findViewById(R.id.operator_tv);
            holder.operateTimeTV = (TextView) convertView.findViewById(R.id.operate_time_tv);
            holder.goodsNameTV = (TextView) convertView.findViewById(R.id.goods_name_tv);
            holder.goodsCountTV = (TextView) convertView.findViewById(R.id.goods_count_tv);
            holder.statusTV = (TextView) convertView.findViewById(R.id.status_tv);
            convertView.setTag(holder);

        } else {
            // 获取预设置好的ViewHolder对象
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsBean goodsBean = getItem(position);

        // A null item throws instead of showing a blank row.
        if (goodsBean == null) {
            throw new NullPointerException("物品信息类——GoodsBean为空");

        } else {

            String operator = goodsBean.getOperator();
            holder.operatorTV.setText(operator);

            String operateTime = goodsBean.getTime();
            holder.operateTimeTV.setText(operateTime);

            String goodsName = goodsBean.getGoodsTypeName();
            holder.goodsNameTV.setText(goodsName);

            // The count is turned into text first, since setText with a bare int looks up a string
            // resource instead of printing the number.
            holder.goodsCountTV.setText(String.valueOf(goodsBean.getCount()));

            int status = goodsBean.getDelFlag();

            // delFlag 1 shows the deleted label and 0 the not-deleted label; for example, a record
            // with delFlag 1 reads as R.string.deleted.
            if (status == 1) {
                holder.statusTV.setText(R.string.deleted);

            } else if (status == 0) {
                holder.statusTV.setText(R.string.no_delete);

            }
        }
        return convertView;
    }

    /**
     * 通过ViewHolder来缓存控件对象
     */
    class ViewHolder {
        TextView operatorTV;
        TextView operateTimeTV;
        TextView goodsNameTV;
        TextView goodsCountTV;
        TextView statusTV;
    }
}
