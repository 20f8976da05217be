/*
 * Shows one stock in or out record read from the fragment's arguments, together with an operation
 * type. initView looks up every view, then afterInitView calls getData and fills the views, so the
 * lookups must happen first. Type 0 fills the recipient and purpose rows, type 1 hides them, and
 * any other value, including the -1 default when the type is absent, throws before the common
 * fields are set. The common fields, a process timeline and an approver history list are filled in
 * the same way for both types.
 */
package com.lanterex.hyw.activity.ywgl.kccz.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.adpter.OperateHAdapter;
import com.lanterex.hyw.activity.ywgl.bean.kccz.CRKDetailBean;
import com.lanterex.hyw.activity.ywgl.bean.kccz.HistoryBean;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.timeline.ItemBean;
import com.lanterex.hyw.view.timeline.MyRecyclerAdapter;

import java.util.ArrayList;

/**
 * 出入库详情
 */
public class CRKDetailFragment extends BaseFragment {

    /* 源 */
    private static final String TAG = CRKDetailFragment.class.getSimpleName();

    /**
     * Set only by getData; afterInitView needs it non-null.
     */
    private CRKDetailBean crkDetailBean;
    /**
     * Read with a default of -1; only 0 and 1 are accepted by afterInitView.
     */
    private int operateType;

    /* 部门 */
    private TextView departmentTV;
    /* 仓库名称 */
    private TextView warehouseNameTV;
    /* 经手人 */
    private TextView operatorTV;
    /* 仓库位置 */
    private TextView locationTV;
    /* 供应商 */
    private TextView supplierTV;
    /* 物品名称 */
    private TextView goodsTV;
    /* 规格型号 */
    private TextView goodsModelTV;
    /* 物品编码 */
    private TextView goodsCodeTV;
    /* 物品单位 */
    private TextView goodsUnitTV;
    /* 物品数量 */
    private TextView goodsCountTV;
    /* 仓库备注 */
    private TextView remarkTV;
    /* 领用人 */
    private TextView recipientTV;
    /* 领用用途 */
    private TextView purposeTV;
    /* 领用人容器 */
    private LinearLayout recipientLL;
    /* 领用用途容器 */
    private LinearLayout purposeLL;
    /* 审批人操作历史 */
    private ListView operationHSLV;
    /* 流程节点集合 */
    private RecyclerView processRV;

    @Override
    protected int getLayoutId() {
        // Layout whose ids initView looks up, including the recipient and purpose containers.
        return R.layout.fragment_kccz_crk_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        departmentTV = (TextView) view.findViewById(R.id.department_tv);
        warehouseNameTV = (TextView) view.findViewById(R.id.warehouse_name_tv);
        operatorTV = (TextView) view.findViewById(R.id.operator_tv);
        locationTV = (TextView) view.findViewById(R.id.warehouse_position_tv);
        supplierTV = (TextView) view.findViewById(R.id.supplier_tv);
        goodsTV = (TextView) view.findViewById(R.id.goods_select_tv);
        goodsModelTV = (TextView) view.findViewById(R.id.goods_model_tv);
        goodsCodeTV = (TextView) view.findViewById(R.id.goods_code_tv);
        goodsUnitTV = (TextView) view.findViewById(R.id.goods_unit_tv);
        goodsCountTV = (TextView) view.findViewById(R.id.goods_count_tv);
        remarkTV = (TextView) view.findViewById(R.id.warehouse_remark_tv);
        recipientTV = (TextView) view.findViewById(R.id.recipient_tv);
        purposeTV = (TextView) view.findViewById(R.id.purpose_tv);
        recipientLL = (LinearLayout) view.findViewById(R.id.recipient_ll);
        purposeLL = (LinearLayout) view.findViewById(R.id.purpose_ll);
        operationHSLV = (ListView) view.findViewById(R.id.history_slv);
        processRV = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Runs only after all view fields are assigned, because afterInitView writes into every
        // one of them.
        afterInitView();
    }

    /**
     * Checks the record and the type first, then fills the common fields, the timeline and the
     * history list.
     */
    private void afterInitView() {

        // 0、获取数据
        getData();
        Logger.d(TAG, crkDetailBean.toString());

        // 1、数据处理（0出库，1入库）
        if (crkDetailBean == null) {

            // A missing record stops the screen rather than leaving the fields blank.
            throw new NullPointerException("出入库详情数据类为空");

        } else if (operateType == 0) {
            // Only type 0 fills these; their rows stay visible.
            recipientTV.setText(crkDetailBean.getRecipient());
            purposeTV.setText(crkDetailBean.getPurpose());

        } else if (operateType == 1) {

            // Hiding the containers removes the label rows as well as the values.
            recipientLL.setVisibility(View.GONE);
            purposeLL.setVisibility(View.GONE);

        } else {

            // With no type in the arguments getInt returns -1, so the message ends with -> -1.
            throw new IllegalArgumentException("库存操作类型传入错误(0出库，1入库，-1错误) -> " + operateType);
        }
        // 2、填充数据

        // 部门
        String department = crkDetailBean.getDepartment();
        departmentTV.setText(department);

        // 仓库名称
        String warehouse = crkDetailBean.getWarehouseName();
        warehouseNameTV.setText(warehouse);

        // 经手人
        String operator = crkDetailBean.getOperator();
        operatorTV.setText(operator);

        // 仓库位置
        String location = crkDetailBean.getLocation();
        locationTV.setText(location);

        // 供应商
        String supplier = crkDetailBean.getSupplier();
        supplierTV.setText(supplier);

        // 物品名称
        String goodsName = crkDetailBean.getGoodsTypeName();
        goodsTV.setText(goodsName);

        // 规格型号
        String type = crkDetailBean.getType();
        goodsModelTV.setText(type);

        // 编码
        String code = crkDetailBean.getCode();
        goodsCodeTV.setText(code);

        // 单位
        String unit = crkDetailBean.getUnit();
        goodsUnitTV.setText(unit);

        // 数量
        float count = crkDetailBean.getCount();
        // String.valueOf on a float always shows a decimal part: a count of 12 shows as 12.0 and
        // 12.5 as 12.5.
        goodsCountTV.setText(String.valueOf(count));

        // 备注
        String remark = crkDetailBean.getRemark();
        remarkTV.setText(remark);

        // 操作流程节点
        ArrayList<ItemBean> itemBeans = crkDetailBean.getItems();
        // A null or empty node list hides the timeline instead of giving it an adapter.
        if (itemBeans == null || itemBeans.isEmpty()) {
            processRV.setVisibility(View.GONE);

        } else {

            // 设置适配器
            MyRecyclerAdapter processRVAdapter = new MyRecyclerAdapter(itemBeans, getContext());
            processRV.setAdapter(processRVAdapter);
        }

        // 审批人操作历史
        ArrayList<HistoryBean> historyBeans = crkDetailBean.getOperateHistory();
        //填充数据
        ArrayAdapter<HistoryBean> historyAdapter = new OperateHAdapter(getContext(), historyBeans);
        // The history list is built from the record's operation history through OperateHAdapter.
        operationHSLV.setAdapter(historyAdapter);
        // 禁止点击
        operationHSLV.setClickable(false);
        ((View) operationHSLV.getParent()).scrollBy(0, 0);

    }

    /**
     * Reads the record and the type from getArguments; a null Bundle throws here, so the fragment
     * must be created with both values set.
     */
    public void getData() {
        // 获取申请信息消息体
        Bundle bundle = getArguments();
        crkDetailBean = bundle.getParcelable("key_r=crk_data");
        // An absent key gives -1, which afterInitView rejects with IllegalArgumentException.
        operateType = bundle.getInt("key_operate_type", -1);

    }
}
