/*
 * Loads one duty-change application, identified by the "WORK_ID" argument, and shows it. The view
 * shows the applicant, the original and the requested class, the related person, the reason, a
 * process timeline and an operation history list. initView binds the views, creates the handler
 * and starts GetDataThread. The thread's constructor shows a progress dialog on the calling
 * thread. run() posts the request, parses the JSON into a ChangeDetailBean and sends one Message
 * to MyHandler. On the main thread, MyHandler dismisses the dialog and either fills the views or
 * shows an error dialog that finishes the activity. The thread's constructor, the handler and
 * onDestroy all share progressDialog.
 */
package com.lanterex.hyw.activity.zhgl.zbgl.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.activity.zhgl.zbgl.adapter.OperationHistoryAdapter;
import com.lanterex.hyw.activity.zhgl.zbgl.bean.ChangeDetailBean;
import com.lanterex.hyw.activity.zhgl.zbgl.bean.OperationHistoryBean;
import com.lanterex.hyw.net.duty.ZBGLHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.Utils;
import com.lanterex.hyw.view.timeline.ItemBean;
import com.lanterex.hyw.view.timeline.MyRecyclerAdapter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:调班申请详情
 */

public class DutyChangeDetailFragment extends BaseFragment {
    private static final String TAG = DutyChangeDetailFragment.class.getSimpleName();
    /**
     * Message codes local to this handler: 3 means the detail loaded, 1 is a data or server error
     * and 2 is a network failure.
     */
    private static final int GET_DATA = 3;
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;


    private TextView applicantTV;
    private TextView dutyClassTV;
    private TextView changeClassTV;
    private TextView dutyByPersonTV;
    private TextView reasonTV;
    private ScrollListView historySLV;
    private RecyclerView processRV;

    /**
     * Set in getData from the arguments and read later by the worker thread inside the request.
     */
    private int orderId;
    /**
     * Replaced on every successful load. The adapter is built from this list the first time only.
     */
    private ArrayList<OperationHistoryBean> historyBeans;
    private OperationHistoryAdapter adapter;

    private LinearLayout dutyClassLL;

    private Handler myHandler;
    private ProgressDialog progressDialog;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        applicantTV = (TextView) view.findViewById(R.id.applicant_tv);
        dutyClassTV = (TextView) view.findViewById(R.id.duty_class_tv);
        changeClassTV = (TextView) view.findViewById(R.id.duty_change_class_tv);
        dutyByPersonTV = (TextView) view.findViewById(R.id.duty_by_person_tv);
        reasonTV = (TextView) view.findViewById(R.id.reason_tv);

        historySLV = (ScrollListView) view.findViewById(R.id.history_slv);
        dutyClassLL = (LinearLayout) view.findViewById(R.id.duty_apply_date_ll);
        processRV = (RecyclerView) view.findViewById(R.id.recycler_view);

        myHandler = new MyHandler(this);
        // Cleared so that setHistoryList builds a new adapter for these freshly bound views
        // instead of notifying an adapter attached to old ones.
        adapter = null;

        getData();
    }

    private void getData() {
        // The arguments bundle must be present. If "WORK_ID" is absent, getInt yields 0 and the
        // request goes out for id 0.
        orderId = getArguments().getInt("WORK_ID");
        // The request runs off the main thread. Constructing GetDataThread here shows the progress
        // dialog before the thread starts.
        new Thread(new GetDataThread()).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zbgl_tbsq_detail;
    }

    private void setData(ChangeDetailBean bean) {
        applicantTV.setText(bean.getApplicant());//申请人

        String applyClass = bean.getApplyClass();
        // An application class of "replace" hides the whole original-class row. Any other value,
        // for example "A", is written into dutyClassTV.
        if (TextUtils.equals("replace", applyClass)) {
            dutyClassLL.setVisibility(View.GONE);
        } else {
            dutyClassTV.setText(applyClass);//值班班次
        }
        changeClassTV.setText(bean.getChangeClass());//调班班次
        dutyByPersonTV.setText(bean.getChangeByPerson());//相关人员
        reasonTV.setText(bean.getReason());

        ArrayList<ItemBean> itemBeans = bean.getItemBeans();
        setProcessLines(itemBeans);

        historyBeans = bean.getHistoryBeans();
        setHistoryList();

    }

    /**
     * Hides the timeline when the response had no "processStates" or when the array was empty.
     * Otherwise a new adapter is built over the given items.
     */
    private void setProcessLines(ArrayList<ItemBean> itemBeans) {
        //设置流程时间轴
        if (itemBeans == null || itemBeans.isEmpty()) {
            processRV.setVisibility(View.GONE);
        } else {
            MyRecyclerAdapter processRVAdapter = new MyRecyclerAdapter(itemBeans, getContext());
            processRV.setAdapter(processRVAdapter);
        }
    }

    private void setHistoryList() {

        // On the first call this creates the adapter and attaches it. On later calls it only asks
        // the adapter that already exists to refresh itself.
        if (adapter == null) {
            //历史记录
            adapter = new OperationHistoryAdapter(getContext(), historyBeans);
            historySLV.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static, and it holds the fragment only through a WeakReference, so a queued message does not
     * keep the fragment alive. Messages that arrive after the fragment is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<DutyChangeDetailFragment> mFragment;

        private MyHandler(DutyChangeDetailFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final DutyChangeDetailFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            // Runs before the switch, so the progress dialog is closed for every outcome, success
            // or error.
            Utils.dismissProgressDialog(fragment.progressDialog);
            switch (msg.what) {
                case GET_DATA:
                    ChangeDetailBean detailBean = (ChangeDetailBean) msg.obj;
                    fragment.setData(detailBean);
                    break;
                case ERROR:
                    // String.valueOf turns a null obj into the text "null". That text is replaced
                    // with a generic unknown-error message.
                    String error = String.valueOf(msg.obj);
                    if (TextUtils.equals(error, "null"))
                        error = "出现未知错误";
                    DialogUtils.showTipSingleBtnDialog(fragment.getHoldingActivity(), error, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming the tip clears the dialog reference, then finishes the
                            // activity through AppManager, so a failed load always leaves the
                            // screen.
                            Utils.dismissProgressDialog(fragment.progressDialog);
                            fragment.progressDialog = null;
                            AppManager.getAppManager().finishActivity();
                        }
                    });
                    break;
                case NETWORK_ERROR:
                    String networkError = String.valueOf(msg.obj);
                    // Falls back to the generic network-error text when obj is null or an empty
                    // string.
                    if (TextUtils.isEmpty(networkError)
                            || TextUtils.equals(networkError, "null"))
                        networkError = "网络错误";
                    DialogUtils.showTipSingleBtnDialog(fragment.getHoldingActivity(), networkError,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Utils.dismissProgressDialog(fragment.progressDialog);
                                    fragment.progressDialog = null;
                                    AppManager.getAppManager().finishActivity();
                                }
                            });
                    break;
            }
        }
    }

    /**
     * A non-static inner class, so run() can read orderId, myHandler and mActivity from the
     * fragment.
     */
    private class GetDataThread implements Runnable {

        private GetDataThread() {
            // Runs on the thread that constructs this object, which is the one calling getData.
            // The returned dialog is stored for the handler and for onDestroy to dismiss.
            progressDialog = Utils.showProgressDialog(progressDialog, new WeakReference<>(getHoldingActivity()));
        }

        @Override
        public void run() {
            final String operateDateKey = "operateDate";

            SharedUtil sharedUtil = new SharedUtil(getContext());
            String userId = sharedUtil.getStringValueByKey("userId");

            // The message is pre-filled as ERROR with the data_error text. Any path that does not
            // reach the success assignment sends this default. For example, a response without
            // "flag", or with flag true but no "success", shows data_error.
            Message msg = myHandler.obtainMessage();
            msg.what = ERROR;
            // 默认错误信息
            String errorMsg = getString(R.string.data_error);
            msg.obj = errorMsg;
            try {
                String result = ZBGLHttp.postDutyChangeDetail(mActivity, userId, orderId);
                JSONObject jsonObject = new JSONObject(result);
                // The branches work out as follows. When flag is true and "success" is present,
                // the message becomes GET_DATA. When flag is false, the text from "error" is used
                // if the response has one. Every other case keeps the default.
                if (jsonObject.has("flag")) {
                    boolean flag = jsonObject.getBoolean("flag");
                    if (flag) {
                        if (jsonObject.has("success")) {
                            JSONObject successJO = jsonObject.getJSONObject("success");
                            ChangeDetailBean detailBean = new ChangeDetailBean();
                            // Each field in "result" is optional. A missing key leaves that
                            // property of the bean unset, and setData then writes whatever the
                            // bean returns for it.
                            if (successJO.has("result")) {
                                JSONObject resultJO = successJO.getJSONObject("result");
                                if (resultJO.has("applyName")) {
                                    detailBean.setApplicant(resultJO.getString("applyName"));
                                }
                                if (resultJO.has("applyPersonName")) {
                                    detailBean.setChangeByPerson(resultJO.getString("applyPersonName"));
                                }
                                if (resultJO.has("applyDutyId")) {
                                    detailBean.setApplyClass(resultJO.getString("applyDutyId"));
                                }
                                if (resultJO.has("applyDutyToId")) {
                                    detailBean.setChangeClass(resultJO.getString("applyDutyToId"));
                                }
                                if (resultJO.has("applyReason")) {
                                    detailBean.setReason(resultJO.getString("applyReason"));
                                }
                            }
                            if (successJO.has("processStates")) {
                                ArrayList<ItemBean> itemBeans = new ArrayList<>();
                                JSONArray processJA = successJO.getJSONArray("processStates");
                                // Unlike the other fields, "name" and "statu" are required for
                                // each entry. If either is missing, a JSONException is thrown, and
                                // the catch below sends the default error instead of a partial
                                // timeline.
                                for (int i = 0; i < processJA.length(); i++) {
                                    JSONObject processJO = processJA.getJSONObject(i);
                                    ItemBean itemBean = new ItemBean();
                                    String name = processJO.getString("name");
                                    itemBean.setTitle(name);
                                    int statu = processJO.getInt("statu");
                                    itemBean.setStatu(statu);
                                    itemBeans.add(itemBean);
                                }
                                detailBean.setItemBeans(itemBeans);
                            }

                            if (successJO.has("logs")) {
                                JSONArray logsJA = successJO.getJSONArray("logs");
                                ArrayList<OperationHistoryBean> historyBeanAL = new ArrayList<>();
                                // Every log key is optional. An entry with none of them still adds
                                // an empty OperationHistoryBean, one list row per array element.
                                for (int i = 0; i < logsJA.length(); i++) {
                                    JSONObject logJO = logsJA.getJSONObject(i);
                                    OperationHistoryBean historyBean = new OperationHistoryBean();
                                    if (logJO.has("operateInfo")) {
                                        historyBean.setInfo(logJO.getString("operateInfo"));
                                    }
                                    if (logJO.has("operateNote")) {
                                        historyBean.setRemark(logJO.getString("operateNote"));
                                    }
                                    if (logJO.has("operateName")) {
                                        historyBean.setOperator(logJO.getString("operateName"));
                                    }
                                    if (logJO.has(operateDateKey)) {
                                        historyBean.setTime(logJO.getString(operateDateKey));
                                    }
                                    historyBeanAL.add(historyBean);
                                }
                                detailBean.setHistoryBeans(historyBeanAL);
                            }
                            // Only reached after all parsing succeeded. Because msg.what is
                            // switched to GET_DATA last, an exception thrown earlier never leaves
                            // a half-filled bean marked as success.
                            msg.obj = detailBean;
                            msg.what = GET_DATA;
                        }
                    } else {
                        if (jsonObject.has("error")) {
                            msg.obj = jsonObject.getString("error");
                        }
                    }
                }
                // Sends the message for both the success case and every non-exception failure. The
                // catch blocks below each send it themselves, so exactly one message goes out per
                // run.
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                // Network failures override the default with code 2 and the network_timeout text.
                // The handler turns that into a dialog that closes the activity.
                msg.what = NETWORK_ERROR;
                String networkError = mActivity.getString(R.string.network_timeout);
                msg.obj = networkError;
                myHandler.sendMessage(msg);
                Logger.e(TAG, "executeThreadPost.run(): doPost request for form.\n", e);
            } catch (JSONException e) {
                Logger.e(TAG, "executeThreadPost.run(): the result cannot be cast to JSONObject.\n", e);
                // The message still carries the pre-filled ERROR code and data_error text, because
                // every success assignment comes after all parsing.
                myHandler.sendMessage(msg);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing and drops the reference when the fragment is destroyed
        // before the worker thread responds.
        Utils.dismissProgressDialog(progressDialog);
        progressDialog = null;
    }
}
