/*
 * Shows a paged stock list filtered by a required warehouse, an optional goods-type text and an
 * optional threshold choice, and opens a detail screen for a tapped row. On start, a worker thread
 * fetches the warehouses for the warehouse picker. The toolbar's right text and the pull gestures
 * each build a search from the form and start a worker thread that fetches one page. Every worker
 * thread parses the JSON reply and posts exactly one message to MyHandler. MyHandler updates the
 * list, the no-data text and the refresh layout, and turns the search text back on. startItem and
 * limitItem are shared by the handler and the fetch threads and give the page offset and page
 * size.
 */
package com.lanterex.hyw.activity.ywgl.kcck;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.adpter.KCXQListAdapter;
import com.lanterex.hyw.activity.ywgl.bean.kcck.KCXQItemBean;
import com.lanterex.hyw.activity.ywgl.bean.kcck.KCXQSearchBean;
import com.lanterex.hyw.net.zcgl.KCCKHttp;
import com.lanterex.hyw.net.zcgl.KCPZHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListView;
import com.lanterex.hyw.view.pullableview.PullableListener;
import com.lanterex.hyw.view.pullableview.PullableTextView;
import com.lanterex.hyw.view.singledialog.SingleDialogBean;
import com.lanterex.hyw.view.singledialog.SingleDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KCXQActivity extends BaseActivity {

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;
    private PullableTextView pullableTextView;
    private FEToolbar feToolbar;
    private ProgressDialog progressDialog;

    /**
     * Receives every result posted by the worker threads and the pull-to-refresh listener;
     * msg.what picks the case in handleMessage.
     */
    private Handler mHandler;
    /**
     * Message codes: ERROR and NETWORK_ERROR carry a text in obj, GET_DATA a list of rows,
     * GET_WAREHOUSE a list of picker options, and GETTING_DATA a boolean that the handler reads as
     * refresh (true) or load more (false).
     */
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int GET_DATA = 3;
    private static final int GETTING_DATA = 4;
    private static final int GET_WAREHOUSE = 5;

    private String userId;

    /**
     * Offset of the first row to request. A new search or refresh resets it to 0, and each load
     * more advances it by limitItem. GET_DATA checks it to tell a first page from a later one.
     */
    private int startItem;
    /**
     * Page size. It stays 0 until the first GetDataThread is constructed, which sets it to 10.
     */
    private int limitItem;

    private SingleDialogView warehouseSDV;
    private EditText goodsTypeET;
    private RadioGroup thresholdRG;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kcck_kcxq;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(KCXQActivity.this);
        // Stored user id, sent with the warehouse request and every list request.
        userId = sharedUtil.getStringValueByKey("userId");
        /**
         * 设置消息
         */
        mHandler = new MyHandler(this);
    }

    @Override
    protected void initView() {
        pullableListView = (PullableListView) findViewById(R.id.pull_list_view);
        pullableTextView = (PullableTextView) findViewById(R.id.none_data_tv);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

        warehouseSDV = (SingleDialogView) findViewById(R.id.warehouse_sdv);
        goodsTypeET = (EditText) findViewById(R.id.goods_type_et);
        thresholdRG = (RadioGroup) findViewById(R.id.alarm_rg);
    }

    @Override
    protected void afterViewInit() {

        // Pull gestures reach MyHandler as GETTING_DATA messages rather than as direct calls, so
        // refresh and load more share the handler's paging logic.
        pullToRefreshLayout.setOnRefreshListener(new PullableListener(mHandler, GETTING_DATA));
        pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast expects each row view to carry an Integer tag holding the record id;
                // any other tag makes it fail.
                int workId = (int) view.getTag();
                Logger.d("The KCXQList's item id is " + workId);
                Bundle bundle = new Bundle();
                // KCXQDetailActivity reads this key back as the id of the record to load.
                bundle.putInt("WORK_ID", workId);
                startOtherActivity(KCXQDetailActivity.class, bundle);
            }
        });

        //进入界面就开个线程请求仓库
        progressDialog = DialogUtils.showProgressDialog(progressDialog, activity);
        // The progress dialog shown above is dismissed by whichever case, GET_WAREHOUSE, ERROR or
        // NETWORK_ERROR, this thread's message reaches.
        new Thread(new GetWarehouseThread()).start();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.kcxq);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });

        feToolbar.setRightText(R.string.options_search);
        feToolbar.getRightTextView().setClickable(true);
        feToolbar.getRightTextView().getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        feToolbar.getRightTextView().getPaint().setAntiAlias(true);//抗锯齿
        feToolbar.setRightTextColor(R.color.purple_submit);
        feToolbar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search text stays disabled and grey until MyHandler handles its next message
                // and turns it back on, so a second search cannot start while one is running.
                feToolbar.getRightTextView().setClickable(false);
                feToolbar.setRightTextColor(R.color.gray);

                KCXQSearchBean searchBean = getSearchBean();
                // Null means no warehouse is chosen, and getSearchBean has already shown the tip
                // dialog.
                if (searchBean == null) {
                    //把刚开始没拉完的都拉完
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    feToolbar.getRightTextView().setClickable(true);
                    return;
                }

                progressDialog = DialogUtils.showProgressDialog(progressDialog, KCXQActivity.this);
                // A new search starts at the first page, and its rows replace those already in
                // the handler's list.
                startItem = 0;
                new Thread(new GetDataThread(searchBean)).start();
            }
        });
        this.feToolbar = feToolbar;
    }

    /**
     * Builds the filter from the form and returns null after showing a tip when no warehouse
     * option with a non-empty name is checked. The goods-type text is passed as typed, even if
     * empty. The threshold flag is 1 for the under button, 0 for the above button, and unset when
     * neither is checked.
     */
    private KCXQSearchBean getSearchBean() {
        KCXQSearchBean searchBean = new KCXQSearchBean();

        SingleDialogBean warehouseSDB = warehouseSDV.getCheckedOption();
        if (warehouseSDB != null && !TextUtils.isEmpty(warehouseSDB.getName())) {
            // The option's value is cast to int as the warehouse id; GetWarehouseThread stores
            // each id from an int.
            searchBean.setWarehouseID((int) warehouseSDB.getValue());
        } else {
            DialogUtils.showTipSingleBtnDialog(this, "仓库为必填项", null);
            return null;
        }

        String goodsType = goodsTypeET.getText().toString();
        searchBean.setGoodsTypeName(goodsType);

        if ((thresholdRG.getCheckedRadioButtonId()) == R.id.alarm_under_rd) {
            searchBean.setIsLowThreshold(1);
        }else if((thresholdRG.getCheckedRadioButtonId()) == R.id.alarm_above_rd){
            searchBean.setIsLowThreshold(0);
        }

        return searchBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a dialog that a pending request may still have open when the screen closes.
        DialogUtils.dismissProgressDialog(progressDialog);
        progressDialog = null;
    }

    /**
     * Runs each result on the handler's thread and keeps the rows and the adapter across pages. It
     * holds the activity only weakly, so a message that arrives after the activity is gone or
     * finishing is dropped.
     */
    private static class MyHandler extends Handler {

        WeakReference<KCXQActivity> mActivity;
        /**
         * Rows gathered across pages. A page that arrives with startItem 0 clears it before its
         * rows are added.
         */
        ArrayList<KCXQItemBean> itemBeans;
        KCXQListAdapter adapter;

        MyHandler(KCXQActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KCXQActivity activity = mActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Every message turns the search back on, including GETTING_DATA, which itself starts
            // a new fetch.
            activity.feToolbar.getRightTextView().setClickable(true);
            activity.feToolbar.setRightTextColor(R.color.purple_submit);
            switch (msg.what) {
                //获取数据失败
                case ERROR:
                    String error = (String) msg.obj;
                    DialogUtils.dismissProgressDialog(activity.progressDialog);

                    activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    activity.pullableListView.setVisibility(View.GONE);
                    activity.pullableTextView.setVisibility(View.VISIBLE);
                    activity.pullableTextView.setText(R.string.data_error);
                    // A reply code other than 1, 100, 200 or 201 leaves obj null, so the generic
                    // data-error text is shown.
                    if (TextUtils.isEmpty(error)) {
                        error = activity.getString(R.string.data_error);
                    }
                    ToastUtil.getInstance(activity).showToast(error);
                    break;
                /**
                 * 网络问题
                 */
                case NETWORK_ERROR:
                    String network_error = (String) msg.obj;
                    DialogUtils.dismissProgressDialog(activity.progressDialog);

                    activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    activity.pullableListView.setVisibility(View.GONE);
                    activity.pullableTextView.setVisibility(View.VISIBLE);
                    activity.pullableTextView.setText(R.string.network_timeout_again);
                    if (TextUtils.isEmpty(network_error)) {
                        network_error = activity.getString(R.string.network_timeout);
                    }
                    ToastUtil.getInstance(activity).showToast(network_error);
                    break;
                /**
                 * 获取到物资列表
                 */
                case GET_DATA:
                    ProgressDialog progressDialog = activity.progressDialog;
                    DialogUtils.dismissProgressDialog(progressDialog);

                    ArrayList<KCXQItemBean> data = (ArrayList<KCXQItemBean>) msg.obj;
                    // An empty next page ends the load-more and keeps the rows shown. An empty
                    // first page returns here, and the old rows stay hidden behind the no-data text.
                    if (data == null || data.isEmpty()) {
                        // Example: with limitItem 10, a load more at startItem 10 that returns no
                        // rows ends here with NO_MORE, and the first ten rows stay shown.
                        if (activity.startItem > 0) {
                            activity.pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                            return;
                        }
                        activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        activity.pullableListView.setVisibility(View.GONE);
                        activity.pullableTextView.setVisibility(View.VISIBLE);
                        activity.pullableTextView.setText(R.string.none_data);
                        return;
                    }

                    // Created lazily. The adapter keeps this same list, so it is cleared and
                    // refilled rather than replaced.
                    if (itemBeans == null) {
                        itemBeans = new ArrayList<>();
                    }
                    if (activity.startItem == 0) {
                        itemBeans.clear();
                    }
                    //去除重复数据
                    for (int i = 0; i < data.size(); i++) {
                        // A row counts as already loaded when its toString text appears inside the
                        // whole list's toString text. The first such row ends the loop with
                        // NO_MORE, so that row and every later row of this page are not added.
                        if (itemBeans.toString().contains(data.get(i).toString())) {
                            activity.pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                            break;
                        } else {
                            itemBeans.add(data.get(i));
                        }
                    }
                    // The first non-empty page creates the adapter; later pages only notify it of
                    // the changed list.
                    setDataForLV();
                    activity.pullableListView.setVisibility(View.VISIBLE);
                    activity.pullableTextView.setVisibility(View.GONE);
                    // Closes whichever gesture started the request: refresh for a first page, load
                    // more for any later one.
                    if (activity.startItem == 0) {
                        activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        activity.pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                    break;
                case GETTING_DATA:
                    boolean order = (boolean) msg.obj;
                    if (order) {
                        activity.startItem = 0;
                    } else {
                        // Example: limitItem 10 and 20 rows shown: startItem goes from 10 to 20,
                        // and 20 is not above 20, so a third page is fetched. With 15 rows shown,
                        // 20 is above 15 and load more stops with NO_MORE.
                        activity.startItem += activity.limitItem;
                        if (activity.startItem > activity.pullableListView.getCount()) {
                            activity.pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                            return;
                        }
                    }

                    // The form is read again, so a pull uses the current field values rather than
                    // those of the last search.
                    KCXQSearchBean searchBean = activity.getSearchBean();
                    if (searchBean == null) {
                        //把刚开始没拉完的都拉完
                        if (order) {
                            activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        } else {
                            activity.pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                        }
                        activity.feToolbar.getRightTextView().setClickable(true);
                        return;
                    }
                    // activity.new is needed because GetDataThread is an inner class of the
                    // activity, while this handler is static and has no enclosing instance.
                    new Thread(activity.new GetDataThread(searchBean)).start();
                    break;
                case GET_WAREHOUSE:
                    DialogUtils.dismissProgressDialog(activity.progressDialog);
                    ArrayList<SingleDialogBean> warehouseBeans = (ArrayList<SingleDialogBean>) msg.obj;
                    // The received options are copied one by one into a new list that is handed to
                    // the picker.
                    ArrayList<SingleDialogBean> sdbList = new ArrayList<>();
                    for(int i = 0;i<warehouseBeans.size();i++){
                        sdbList.add(warehouseBeans.get(i));
                    }
                    activity.warehouseSDV.setDataList(sdbList);
                    break;
            }
        }

        /**
         * 分发数据
         */
        private void setDataForLV() {
            KCXQActivity activity = mActivity.get();
            if (itemBeans != null) {
                if (adapter == null) {
                    // The adapter gets itemBeans itself, so later clear and add calls on that list
                    // show up once notifyDataSetChanged runs.
                    adapter = new KCXQListAdapter(activity.getBaseContext(),
                            itemBeans);
                    activity.pullableListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                activity.pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                activity.pullableListView.setVisibility(View.GONE);
                activity.pullableTextView.setVisibility(View.VISIBLE);
                activity.pullableTextView.setText(R.string.none_data);
            }
        }
    }

    /**
     * 获取仓库信息
     */
    private class GetWarehouseThread implements Runnable{

        @Override
        public void run() {
            // The message starts as ERROR with no text. The finally block sends it on every exit,
            // so the handler gets one reply and can dismiss the progress dialog.
            Message msg = mHandler.obtainMessage();
            msg.what = ERROR;
            try {
                String warehouseResult = KCPZHttp.getWarehouseList(getApplicationContext(), userId,null,-1,-1);
                JSONObject warehouseJson = new JSONObject(warehouseResult);
                // Code 1 carries the warehouse list; 100, 200 and 201 set fixed error texts, and
                // any other code leaves obj null.
                switch (warehouseJson.getInt("result")) {
                    case 1:
                        JSONArray warehouseArray = warehouseJson.getJSONArray("warehouseList");
                        ArrayList<SingleDialogBean> wareHouseList = new ArrayList<>();
                        for(int i = 0;i<warehouseArray.length();i++){
                            JSONObject warehouseJO = warehouseArray.getJSONObject(i);
                            SingleDialogBean warehouseBean = new SingleDialogBean();
                            // Each entry needs an int id and a string name; otherwise a
                            // JSONException turns the whole reply into a data error.
                            int warehouseId = warehouseJO.getInt("id");
                            warehouseBean.setValue(warehouseId);
                            String warehouseName = warehouseJO.getString("name");
                            warehouseBean.setName(warehouseName);
                            wareHouseList.add(warehouseBean);
                        }
                        msg.obj = wareHouseList;
                        msg.what = GET_WAREHOUSE;
                        break;
                    case 100:
                        msg.obj = "没有此用户";
                        break;
                    case 200:
                        msg.obj = "缺少参数";
                        break;
                    case 201:
                        msg.obj = "服务器报错";
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException becomes NETWORK_ERROR, while a parse failure stays ERROR with the
                // data-error text.
                msg.what = NETWORK_ERROR;
                msg.obj = getString(R.string.network_error);
            } catch (JSONException e) {
                e.printStackTrace();
                msg.obj = getString(R.string.data_error);
            } finally {
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 获取物资列表
     */
    private class GetDataThread implements Runnable {

        /**
         * The filter is captured when the runnable is built, so later edits to the form don't
         * change this request.
         */
        @NonNull
        KCXQSearchBean searchBean;

        private GetDataThread(@NonNull KCXQSearchBean searchBean) {
            this.searchBean = searchBean;
            // Sets the shared page size, so every fetch asks for 10 rows and load more advances by
            // 10.
            limitItem = 10;
        }

        @Override
        public void run() {
            Message msg = mHandler.obtainMessage();
            msg.what = ERROR;
            try {
                // startItem and limitItem are read when run executes on the worker thread, not
                // when the runnable is built; each caller sets startItem before starting the
                // thread.
                String result = KCCKHttp.kcxqList(KCXQActivity.this.getApplicationContext(), userId, searchBean, startItem, limitItem);
                JSONObject resultJSON = new JSONObject(result);
                ArrayList<KCXQItemBean> beanList = new ArrayList<>();
                switch (resultJSON.getInt("result")) {
                    case 1:
                        // Each stock entry needs an int id, goodsCount and threshold and a string
                        // goodsTypeName, code and type; otherwise the whole page becomes a data
                        // error.
                        JSONArray dataJSON = resultJSON.getJSONArray("stockList");

                        for (int i = 0; i < dataJSON.length(); i++) {
                            JSONObject jso = dataJSON.getJSONObject(i);
                            KCXQItemBean bean = new KCXQItemBean();

                            int id = jso.getInt("id");
                            bean.setId(id);
                            String goodsTypeName = jso.getString("goodsTypeName");
                            bean.setGoodsTypeName(goodsTypeName);
                            String code = jso.getString("code");
                            bean.setCode(code);
                            String type = jso.getString("type");
                            bean.setType(type);
                            int goodsCount = jso.getInt("goodsCount");
                            bean.setGoodsCount(goodsCount);
                            int threshold = jso.getInt("threshold");
                            bean.setThreshold(threshold);

                            beanList.add(bean);
                        }
                        // An empty stockList still gives GET_DATA with an empty list, which the
                        // handler treats as no data on a first page or no more rows on a later
                        // one.
                        msg.what = GET_DATA;
                        msg.obj = beanList;
                        break;
                    case 100:
                        msg.obj = "没有此用户";
                        break;
                    case 200:
                        msg.obj = "缺少参数";
                        break;
                    case 201:
                        msg.obj = "服务器报错";
                        break;
                }
            } catch (IOException e) {
                Logger.e(e);
                msg.what = NETWORK_ERROR;
                // A network failure sets the timeout text, which the handler shows as a toast next
                // to its retry text.
                msg.obj = getString(R.string.network_timeout);
            } catch (JSONException e) {
                Logger.e(e);
                msg.obj = getString(R.string.data_error);
            } finally {
                mHandler.sendMessage(msg);
            }
        }
    }
}
