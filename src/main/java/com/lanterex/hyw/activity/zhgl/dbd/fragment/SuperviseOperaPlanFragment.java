/*
 * Shows a supervise order's plan list in an editable RecyclerView and submits the list to the
 * server, then moves on to the order's detail screen. initView reads the order bean from the
 * fragment arguments, and onStart builds the list adapter with an ISubmitListener. That listener
 * starts a SubmitThread, which shows a progress dialog, makes a blocking network call off the main
 * thread and parses the JSON reply. The thread then hands one Message to mHandler on the main
 * looper. The handler dismisses the dialog and either opens SuperviseActivity with the returned
 * order id or shows a toast.
 */
package com.lanterex.hyw.activity.zhgl.dbd.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.adpter.PlanListRecyclerViewDetailAdapter;
import com.lanterex.hyw.activity.zhgl.dbd.SuperviseActivity;
import com.lanterex.hyw.activity.zhgl.dbd.bean.PlanBean;
import com.lanterex.hyw.activity.zhgl.dbd.bean.SupervisePlanDetailBean;
import com.lanterex.hyw.net.dbd.DBDHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperviseOperaPlanFragment extends BaseFragment {

    public static final String TAG = SuperviseOperaPlanFragment.class.getSimpleName();

    /**
     * Message codes that run() sends to mHandler; WHAT_ERROR is the default, and only a successful
     * reply replaces it.
     */
    private final static int WHAT_SUBMIT_OK = 22;
    private final static int WHAT_ERROR = 77;

    /*
     * 工作计划列表
     * */
    private RecyclerView planRV;

    /**
     * Must be non-null by onStart, because bindData and SubmitThread dereference it without a
     * check.
     */
    private SupervisePlanDetailBean supervisePlanDetailBean;


    /**
     * The SubmitThread constructor shows this dialog on the calling thread, and mHandler dismisses
     * it on both the success and the error path.
     */
    private ProgressDialog mProgressDialog;


    /**
     * Bound to the main looper, so handleMessage runs on the UI thread even though SubmitThread
     * sends from a background thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the user has left has no screen to use.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case WHAT_SUBMIT_OK:
                    DialogUtils.dismissProgressDialog(mProgressDialog);
                    // The order id that run() took from the reply's "orderId" field.
                    String orderId = (String) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putString("WORK_ID", orderId);
                    bundle.putInt("WORK_TYPE", 2);
                    bundle.putString("module", "gzjh");
                    ((BaseActivity) requireActivity()).startOtherActivity(SuperviseActivity.class, bundle);
                    // The next screen is started before this activity is finished, while
                    // requireActivity() still returns it.
                    AppManager.getAppManager().finishActivity(requireActivity());
                    break;
                case WHAT_ERROR:
                    DialogUtils.dismissProgressDialog(mProgressDialog);
                    String errorMsg = (String) msg.obj;
                    ToastUtil.getInstance(requireContext()).showToast(errorMsg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initData();
        planRV = view.findViewById(R.id.supervise_plan_list_rv);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // The bean is read only once; if one is already held, it is kept across view re-creation.
        if (bundle != null && supervisePlanDetailBean == null) {
            supervisePlanDetailBean = (SupervisePlanDetailBean) bundle.get(SuperviseDetailPlanFragment.TAG);
        } else {
            return;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_supervise_plan_opera;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the adapter is rebuilt from the bean's current plan list each
        // time the fragment becomes visible.
        bindData();
    }

    /*
     * 加载数据
     * */
    private void bindData() {
        // 工作计划列表
        planRV.setHasFixedSize(false);
        planRV.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        planRV.setLayoutManager(layoutManager);
        PlanListRecyclerViewDetailAdapter planListDetailAdapter = new PlanListRecyclerViewDetailAdapter(
                supervisePlanDetailBean.getPlanBeans(), true, new ISubmitListener() {
            @Override
            public void submit(ArrayList<PlanBean> planBeans) {
                // Submits the bean's own plan list rather than the planBeans argument the adapter
                // passes in.
                new SubmitThread(supervisePlanDetailBean.getPlanBeans()).start();
            }
        });
        planRV.setAdapter(planListDetailAdapter);
        View contentView;
        // Falls back to the list's parent when the fragment has no root view yet; scrollBy(0, 0)
        // moves nothing.
        if (getView() == null) {
            contentView = (View) planRV.getParent();
        } else {
            contentView = getView();
        }
        contentView.scrollBy(0, 0);
    }

    /**
     * Callback through which the adapter asks the fragment to submit the plans.
     */
    public interface ISubmitListener {
        void submit(ArrayList<PlanBean> planBeans);
    }

    private class SubmitThread extends Thread {
        private ArrayList<PlanBean> planBeans;
        private String userId;
        private String orderId;

        /**
         * Runs on the thread that calls the constructor, so the context, the shared preferences
         * and the dialog are touched there, not in run().
         */
        SubmitThread(@NonNull ArrayList<PlanBean> planBeans) {
            this.planBeans = planBeans;
            SharedUtil su = new SharedUtil(requireContext());
            userId = su.getStringValueByKey("userId");
            orderId = supervisePlanDetailBean.getId();
            mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog, requireActivity(), getString(R.string.submitting));
        }

        @Override
        public void run() {
            super.run();
            // Pre-filled error, so every path except a usable success reports data_error. For
            // example, {"result":101} logs and then toasts data_error, while
            // {"result":1,"orderId":"A"} sends WHAT_SUBMIT_OK with "A".
            Message msg = mHandler.obtainMessage(WHAT_ERROR);
            msg.obj = getString(R.string.data_error);
            String result;
            try {
                result = DBDHttp.planOperation(getContext(), userId, orderId, planBeans);
                JSONObject resultJO = new JSONObject(result);
                if (resultJO.has("result")) {
                    int resultCode = resultJO.getInt("result");
                    switch (resultCode) {
                        case 1:
                            // A reply carrying errorMsg counts as an error even when result is 1
                            // and orderId is present.
                            if (resultJO.has("errorMsg")) {
                                Logger.e(TAG, resultJO.getString("errorMsg"));
                            } else if (resultJO.has("orderId")) {
                                // This local shadows the field orderId that was sent in the
                                // request.
                                String orderId = resultJO.getString("orderId");
                                msg.what = WHAT_SUBMIT_OK;
                                msg.obj = orderId;
                            }
                            break;
                        case 101:
                            Logger.e(TAG, "没有此用户");
                            break;
                        case 200:
                            Logger.e(TAG, "缺少参数");
                            break;
                        case 201:
                            Logger.e(TAG, "服务器报错");
                            break;
                        default:
                            Logger.e(TAG, "未知错误代码");
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The message is sent even when parsing or I/O throws, so the dialog is always
                // dismissed.
                mHandler.sendMessage(msg);
            }
            // Reached on failures too, whenever no unchecked exception escapes.
            Logger.i("提交成功:\n" + planBeans.toString());
        }
    }

}
