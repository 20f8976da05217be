/*
 * Shows one bulk-material record read from the fragment's arguments: department, warehouse name,
 * operator, an attachment, a process timeline and an approver history list. initView looks up
 * every view and then runs afterInitView, which loads the record through getData and fills the
 * views, so the lookups must come first. Tapping the attachment opens a local copy when its path
 * is known; otherwise downloadFile fetches it into the app's crk folder, stores the saved path on
 * the shared filePickerBean and opens it, so later taps open the file directly.
 */
package com.lanterex.hyw.activity.ywgl.kccz.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.adpter.OperateHAdapter;
import com.lanterex.hyw.activity.ywgl.bean.kccz.CRKDetailBulkBean;
import com.lanterex.hyw.activity.ywgl.bean.kccz.HistoryBean;
import com.lanterex.hyw.config.AppConfig;
import com.lanterex.hyw.interfaces.OnDownloadListener;
import com.lanterex.hyw.net.HttpUtils;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.timeline.ItemBean;
import com.lanterex.hyw.view.timeline.MyRecyclerAdapter;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 散料出入库详情
 */
public class CRKDetaiBulklFragment extends BaseFragment {

    /* 源 */
    private static final String TAG = CRKDetaiBulklFragment.class.getSimpleName();

    /**
     * Set only by getData; afterInitView needs it non-null before any view is filled.
     */
    private CRKDetailBulkBean crkDetailBulkBean;

    /* 部门 */
    private TextView departmentTV;
    /* 仓库名称 */
    private TextView warehouseNameTV;
    /* 经手人 */
    private TextView operatorTV;
    /* 附件 */
    private TextView fileTV;
    /* 审批人操作历史 */
    private ListView operationHSLV;
    /* 流程节点集合 */
    private RecyclerView processRV;

    /* 附件消息体 */
    private FilePickerBean filePickerBean;

    @Override
    protected int getLayoutId() {
        // Layout whose ids initView looks up.
        return R.layout.fragment_kccz_crk_detail_bulk;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        departmentTV = (TextView) view.findViewById(R.id.department_tv);
        warehouseNameTV = (TextView) view.findViewById(R.id.warehouse_name_tv);
        operatorTV = (TextView) view.findViewById(R.id.operator_tv);
        fileTV = (TextView) view.findViewById(R.id.enclosure_tv);
        operationHSLV = (ListView) view.findViewById(R.id.history_slv);
        processRV = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Runs after every view field is assigned, because afterInitView writes into all of them.
        afterInitView();
    }

    /**
     * Fills the views from the record and wires the attachment click; it must run after the view
     * lookups.
     */
    private void afterInitView() {

        // 0、获取数据
        getData();
        Logger.d(TAG, crkDetailBulkBean.toString());

        // 1、数据处理
        if (crkDetailBulkBean == null) {

            // A missing record stops the screen rather than leaving the fields blank.
            throw new NullPointerException("出入库详情数据类为空");
        }

        // 2、填充数据

        // 部门
        String department = crkDetailBulkBean.getDepartment();
        departmentTV.setText(department);

        // 仓库名称
        String warehouse = crkDetailBulkBean.getWarehouseName();
        warehouseNameTV.setText(warehouse);

        // 经手人
        String operator = crkDetailBulkBean.getOperator();
        operatorTV.setText(operator);

        // 附件的展示与下载
        filePickerBean = crkDetailBulkBean.getFilePickerBean();
        // The bean is kept in a field so the click listener and the download callbacks read and
        // update the same object.
        String fileName = filePickerBean.getName();
        fileTV.setText(fileName);
        fileTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 先看是否已有本地文件路径
                String path = filePickerBean.getPath();
                // A null or empty path means there is no local copy yet, so the tap starts a
                // download.
                if (!TextUtils.isEmpty(path)) {

                    // 已有本地文件，直接打开文件
                    File file = new File(path);
                    // A path is only set after a finished download, so this branch opens the saved
                    // file.
                    AppUtils.openFile(getContext(), file);

                } else {

                    // 没有本地文件，开始下载文件
                    downloadFile();
                }
            }
        });

        // 操作流程节点
        ArrayList<ItemBean> itemBeans = crkDetailBulkBean.getItems();
        // A null or empty node list hides the timeline instead of giving it an adapter.
        if (itemBeans == null || itemBeans.isEmpty()) {
            processRV.setVisibility(View.GONE);

        } else {

            // 设置适配器
            MyRecyclerAdapter processRVAdapter = new MyRecyclerAdapter(itemBeans, getContext());
            processRV.setAdapter(processRVAdapter);
        }

        // 审批人操作历史
        ArrayList<HistoryBean> historyBeans = crkDetailBulkBean.getOperateHistory();
        //填充数据
        ArrayAdapter<HistoryBean> historyAdapter = new OperateHAdapter(getContext(), historyBeans);
        // The history list is built from the record's operation history through OperateHAdapter.
        operationHSLV.setAdapter(historyAdapter);
        // 禁止点击
        operationHSLV.setClickable(false);
        ((View) operationHSLV.getParent()).scrollBy(0, 0);

    }

    /**
     * Reads the record stored under the argument key; getArguments must return a Bundle, because
     * calling getParcelable on null throws NullPointerException.
     */
    public void getData() {
        // 获取申请信息消息体
        Bundle bundle = getArguments();
        crkDetailBulkBean = bundle.getParcelable("key_r=crk_data");
    }

    /**
     * Shows a progress dialog, then asks HttpUtils to fetch the attachment URL into the crk folder
     * under the attachment's name; each callback closes the dialog.
     */
    private void downloadFile() {

        // 初始化进度条对话框
        ProgressDialog progressDialog = DialogUtils.showProgressDialog(null, mActivity, "正在下载文件...");
        // Target folder is the app file path plus crk and a separator, so with a base of base/ the
        // file lands in base/crk/ followed by its name.
        String newPath = AppConfig.AppFilePath + "crk" + File.separator;

        // 开始下载附件
        HttpUtils.getInstance(getContext()).downloadFile(
                filePickerBean.getUrl(),
                newPath,
                filePickerBean.getName(),
                new OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {

                        // The dialog is closed first so the toast and the opened file are not
                        // covered.
                        DialogUtils.dismissProgressDialog(progressDialog);
                        ToastUtil.getInstance(getContext()).showToast("下载完成");
                        // Rebuilds the path from the same folder and name passed to downloadFile
                        // and stores it, so the next tap takes the open branch.
                        String path = newPath + filePickerBean.getName();
                        filePickerBean.setPath(path);

                        AppUtils.openFile(getContext(), new File(path));
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed() {

                        // The path stays unset on failure, so the next tap tries the download
                        // again.
                        DialogUtils.dismissProgressDialog(progressDialog);
                        ToastUtil.getInstance(getContext()).showToast("下载失败");
                    }
                }
        );
    }
}
