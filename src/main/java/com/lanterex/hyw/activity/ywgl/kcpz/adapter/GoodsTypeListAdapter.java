/*
 * Feeds a list of goods records into an Android list view, one row per record with four text
 * fields. getView uses the view-holder pattern: it inflates a row and looks up its TextViews only
 * when no recycled row is passed in, stores them in a Holder set as the row's tag, and on later
 * calls just rebinds text for position i. The constructor keeps a reference to the caller's list,
 * so changes to that list show after notifyDataSetChanged.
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
import com.lanterex.hyw.activity.ywgl.bean.GoodsInfoBean;

import java.util.List;

public class GoodsTypeListAdapter extends BaseAdapter {

    private List<GoodsInfoBean> goodsInfoBeanList;
    private LayoutInflater inflater;

    public GoodsTypeListAdapter(Context activity, List<GoodsInfoBean> goodsInfoBeanList) {
        this.goodsInfoBeanList = goodsInfoBeanList;
        // The inflater is fetched once here so every getView call reuses it instead of asking the
        // context again.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return goodsInfoBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsInfoBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so an id stays tied to a record only while the list
        // order is unchanged.
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // A null view means the list has no recycled row to offer; only then is a row inflated and
        // its four TextViews looked up.
        if (view == null){
            holder = new Holder();
            // Passing the parent with attachToRoot false lets the layout's own params apply while
            // leaving attachment to the list view.
            view = inflater.inflate(R.layout.item_kcpz_goods_list, viewGroup,false);
            holder.goods_id_tv = view.findViewById(R.id.goods_id_tv);
            holder.goods_type_name_tv = view.findViewById(R.id.goods_type_name_tv);
            holder.goods_code_tv = view.findViewById(R.id.goods_code_tv);
            holder.goods_model_tv = view.findViewById(R.id.goods_model_tv);

            view.setTag(holder);
        }else{
            // A recycled row already carries its Holder, so the findViewById lookups are skipped.
            holder = (Holder) view.getTag();
        }

        GoodsInfoBean goodsInfoBean = goodsInfoBeanList.get(i);
        holder.goods_id_tv.setText(goodsInfoBean.getId());
        holder.goods_type_name_tv.setText(goodsInfoBean.getGoodsTypeName());
        holder.goods_code_tv.setText(goodsInfoBean.getGoodsCode());
        holder.goods_model_tv.setText(goodsInfoBean.getGoodsModel());
        return view;
    }

    class Holder{
        TextView goods_id_tv;
        TextView goods_type_name_tv;
        TextView goods_code_tv;
        TextView goods_model_tv;
    }
}
