/*
 * Shows a paged list of warehouses loaded from the server and lets the user refresh, load more,
 * search, add, edit and delete entries. Each network call runs in a background Runnable that calls
 * KCPZHttp, reads the integer "result" code of the JSON reply and posts a Message to the static
 * MyHandler. On the main thread the handler dismisses the loading dialog, turns the JSON array
 * into WarehouseInfoBean rows and merges them into its sourceList. It then finishes the
 * pull-to-refresh gesture with the matching state. The page offset, user id, handler, dialog and
 * application context are static fields shared by the activity and the Runnables, so initData and
 * initView must run before any Runnable starts.
 */
package com.lanterex.hyw.activity.ywgl.kcpz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.bean.WarehouseInfoBean;
import com.lanterex.hyw.activity.ywgl.kcpz.adapter.SingleTextAdapter;
import com.lanterex.hyw.activity.ywgl.kcpz.adapter.WarehouseManagerListAdapter;
import com.lanterex.hyw.activity.ywgl.utils.WarehouseSearchDialog;
import com.lanterex.hyw.net.zcgl.KCPZHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.PopupUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.Utils;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListView;
import com.lanterex.hyw.view.pullableview.PullableListener;
import com.lanterex.hyw.view.pullableview.PullableTextView;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarehouseListActivity extends BaseActivity {
    private static final String TAG = WarehouseListActivity.class.getSimpleName();

    /**
     * Message codes the Runnables send to MyHandler: ERROR carries a String in obj and GET_DATA a
     * JSONArray, GETTING_DATA is read with a boolean in obj, and NETWORK_ERROR and DELETE_DATA
     * carry nothing.
     */
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int GETTING_DATA = 3;
    private static final int GET_DATA = 4;
    private static final int DELETE_DATA = 5;

    /**
     * Static so that the static handler can show and dismiss it; it is created in afterViewInit
     * and set to null in onDestroy, and every use checks it for null first.
     */
    private static ProgressDialog proDialog;
    private PullToRefreshLayout ptrl;
    private PullableListView listView;
    private PullableTextView noneDataTV;

    /**
     * Read from shared preferences in initData and sent with every list and delete request.
     */
    private static String userId;
    private String warehouse;
    /**
     * Item offset of the current page, not a page number: it steps 0, 10, 20 by limitItem and is
     * passed as the pageNum argument of each request. Being static, it keeps its value across
     * instances of the activity and is reset to 0 only by a refresh, a search or a successful
     * delete.
     */
    private static int startItem = 0;
    private static int limitItem = 10;

    /**
     * handleMessage内是否第一次加载数据
     */
    private boolean isFirst = true;
    /**
     * Set in initView; the Runnables pass it to KCPZHttp instead of the activity itself.
     */
    private static Context mApplicationContext;
    /**
     * Replaced by a new handler each time initData runs; the Runnables always post to whichever
     * instance is current when they run.
     */
    private static MyHandler myHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kc;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(this);
        // Must exist before initView, which hands it to the refresh listener, and before any
        // Runnable, which posts to it.
        myHandler = new MyHandler(this);

        //读取userId
        userId = sharedUtil.getStringValueByKey("userId");
    }

    @Override
    protected void initView() {
        mApplicationContext = getApplicationContext();

        ptrl = findViewById(R.id.refresh_view);
        // The listener is given the handler and GETTING_DATA; that case reads a boolean from
        // msg.obj, true for a refresh and false for load-more, and starts the next request.
        ptrl.setOnRefreshListener(new PullableListener(this, myHandler, GETTING_DATA));

        listView = findViewById(R.id.pull_list_view);
        noneDataTV = findViewById(R.id.none_data_tv);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the tapped row's id TextView, not from sourceList by position.
                TextView id_tv = view.findViewById(R.id.warehouse_id_tv);
                final String warehouse_id = id_tv.getText().toString();
                final String[] items = {getString(R.string.edit), getString(R.string.delete)};
                ArrayAdapter<String> arrayAdapter = new SingleTextAdapter(activity.getApplicationContext(), items);
                DialogUtils.customListDialog(activity, R.layout.single_dialog_view, arrayAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is edit and position 1 is delete, matching the order of
                        // items.
                        switch (position){
                            case 0:
                                Bundle bundle = new Bundle();
                                bundle.putString("WORK_ID", warehouse_id);
                                // The edit screen receives the warehouse id under "WORK_ID";
                                // adding a new warehouse opens the same screen with no bundle.
                                startOtherActivity(WarehouseActivity.class, bundle);
                                break;
                            case 1:
                                DialogUtils.showTipDoubleBtnDialog(activity, getString(R.string.delete), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        //显示正在加载框
                                        if(proDialog != null && !proDialog.isShowing()){
                                            proDialog.show();
                                        }

                                        //开启仓库删除线程
                                        DeleteWarehouseThread thread = new DeleteWarehouseThread(warehouse_id);
                                        // The Runnable reports back as DELETE_DATA on success,
                                        // otherwise as ERROR or NETWORK_ERROR; on success the
                                        // handler reloads the first page.
                                        new Thread(thread).start();
                                    }
                                }, null);

                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void afterViewInit() {
        // Created before the first request starts, so that handleMessage finds it when the reply
        // arrives.
        proDialog = DialogUtils.spinnerProgressDialog(this, null, "正在加载,请稍等...");

        //开启获取仓库列表线程
        GetWarehouseListThread thread = new GetWarehouseListThread(null, startItem, limitItem);
        // Loads the first page with no search filter; isFirst is still true, so errors from this
        // load only show a dialog and do not finish a pull gesture.
        new Thread(thread).start();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.ckgl);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(WarehouseListActivity.this);
            }
        });

        feToolbar.setRightIcon(R.mipmap.icon_menu);
        feToolbar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示弹出菜单
                PopupMenu popupMenu = new PopupMenu(WarehouseListActivity.this, v);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.kcpz_menu, popupMenu.getMenu());
                PopupUtils.setIconVisible(popupMenu.getMenu());
                popupMenu.show();
                // Dims the window while the menu is open; the dismiss listener restores full
                // opacity.
                Utils.setWindowAslpha(WarehouseListActivity.this, 0.5f);
                popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        Utils.setWindowAslpha(WarehouseListActivity.this, 1f);
                    }
                });
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        if (id == R.id.menu_newAdd) {
                            //新增仓库
                            startOtherActivity(WarehouseActivity.class, null);
                        }else if(id == R.id.menu_search){
                            //搜索仓库
                            final WarehouseSearchDialog dialog = new WarehouseSearchDialog(activity);
                            dialog.setOnPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EditText warehouse_et = (EditText) dialog.getEditText();
                                    dialog.dismiss();
                                    // The trimmed text becomes the filter kept in warehouse; later
                                    // load-more requests reuse it until a refresh or a delete sets
                                    // it back to null.
                                    warehouse = warehouse_et.getText().toString().trim();

                                    //显示正在加载框
                                    if(proDialog != null && !proDialog.isShowing()){
                                        proDialog.show();
                                    }
                                    // Resetting the offset and marking the handler as refreshing
                                    // makes the reply replace sourceList instead of appending to
                                    // it.
                                    startItem = 0;
                                    myHandler.isRefresh = true;

                                    //开启获取仓库列表线程
                                    GetWarehouseListThread thread = new GetWarehouseListThread(warehouse, startItem, limitItem);
                                    new Thread(thread).start();
                                }
                            });
                            dialog.setOnNegativeListener(null);
                            dialog.show();
                        }
                        return false;
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes through AppManager and consumes the event; every other key returns false
        // without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed before being dropped; handleMessage and the click handlers null-check
        // proDialog, so replies arriving after destroy skip it.
        if(proDialog != null && proDialog.isShowing()){
            proDialog.dismiss();
        }
        proDialog = null;
    }

    /**
     * 创建一个handler，用于接收处理信息
     */
    private static class MyHandler extends Handler {
        /**
         * A weak reference, so the static handler does not hold a finished activity; handleMessage
         * returns early once it has been cleared.
         */
        private WeakReference<WarehouseListActivity> mActivity;
        /**
         * All rows shown so far; refreshes clear and refill it, load-more appends to it.
         */
        private List<WarehouseInfoBean> sourceList;
        private WarehouseManagerListAdapter adapter;
        /**
         * True while the last request was a refresh, search or post-delete reload, false for
         * load-more; it decides whether replies replace or append rows and which finish call the
         * pull layout gets.
         */
        private boolean isRefresh;
        private MyHandler(WarehouseListActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            //关闭正在加载框
            if(proDialog != null && proDialog.isShowing()){
                proDialog.dismiss();
            }
            if (mActivity.get() == null) {
                return;
            }
            switch (msg.what) {
                case NETWORK_ERROR:{
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), mActivity.get().getString(R.string.network_timeout), null);

                    // isFirst stays true until the first pull gesture, so failures of the initial
                    // load only show the dialog; after that the pending refresh or load-more is
                    // finished as failed.
                    if(!mActivity.get().isFirst){
                        if(isRefresh){
                            mActivity.get().ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                        }else {
                            mActivity.get().ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                        }
                    }
                    break;
                }
                case ERROR: {
                    String errorMsg = (String) msg.obj;
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), errorMsg, null);

                    if(!mActivity.get().isFirst){
                        if(isRefresh){
                            // A server-side error still ends the gesture as SUCCEED; only the
                            // network case uses FAIL.
                            mActivity.get().ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                        }else {
                            mActivity.get().ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        }
                    }
                    break;
                }
                case GETTING_DATA:{
                    isRefresh = (boolean) msg.obj;
                    mActivity.get().isFirst = false;
                    // Example with limitItem 10: after the first page startItem is 0, so rtn is
                    // 10. A load-more sets startItem to 10, and if the list holds only 7 rows (7 <
                    // 10) the layout is told there is no more and no request is sent. A refresh
                    // sets startItem to 0 and skips the check.
                    int rtn = startItem + limitItem;
                    startItem = isRefresh ? 0 : rtn;
                    if (startItem > 0) {
                        int count = mActivity.get().listView.getCount();
                        if (count < rtn) {
                            mActivity.get().ptrl.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                            break;
                        }
                    }

                    // A refresh empties the rows and drops the search filter before the request,
                    // so the reloaded first page is unfiltered.
                    if(isRefresh){
                        if(sourceList != null){
                            sourceList.clear();
                        }else {
                            sourceList = new ArrayList<>();
                        }
                        mActivity.get().warehouse = null;
                    }

                    //开启获取数据线程
                    GetWarehouseListThread thread = new GetWarehouseListThread(mActivity.get().warehouse, startItem, limitItem);
                    new Thread(thread).start();
                    break;
                }
                case GET_DATA:{
                    //获取到，并开始初始化列表数据;
                    JSONArray array = (JSONArray) msg.obj;
                    initListView(array);
                    break;
                }
                case DELETE_DATA:{
                    //显示删除结果
                    ToastUtil.getInstance(mActivity.get()).showToast("操作成功");

                    // After a delete the list is reloaded from offset 0 without a filter, and
                    // isRefresh makes the reply replace the existing rows.
                    startItem = 0;
                    isRefresh = true;
                    mActivity.get().warehouse = null;

                    //显示正在加载框
                    if(proDialog != null && !proDialog.isShowing()){
                        proDialog.show();
                    }

                    //开启获取仓库列表线程
                    GetWarehouseListThread thread = new GetWarehouseListThread(mActivity.get().warehouse, startItem, limitItem);
                    new Thread(thread).start();
                    break;
                }
            }
        }


        /**
         * Builds beans from each object's id, department, name and fzr fields. Each field is read
         * with getString, so a missing key throws JSONException, which stops the loop and keeps
         * only the rows parsed so far.
         */
        private void initListView(JSONArray array) {
            List<WarehouseInfoBean> warehouseInfoBeanList = new ArrayList<>();
            try {
                if(array != null && array.length() > 0){
                    mActivity.get().noneDataTV.setVisibility(View.GONE);
                    mActivity.get().listView.setVisibility(View.VISIBLE);


                    for (int i = 0; i < array.length(); i++){
                        WarehouseInfoBean whBean = new WarehouseInfoBean();
                        JSONObject obj = array.getJSONObject(i);
                        whBean.setId(obj.getString("id"));
                        whBean.setDepartmentName(obj.getString("department"));
                        whBean.setWarehouseName(obj.getString("name"));
                        whBean.setWarehouseFzr(obj.getString("fzr"));
                        warehouseInfoBeanList.add(whBean);
                    }
                }else {
                    if(isRefresh){
                        mActivity.get().noneDataTV.setVisibility(View.VISIBLE);
                        mActivity.get().listView.setVisibility(View.GONE);
                    }else {
                        mActivity.get().ptrl.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.getInstance(mActivity.get()).showToast("数据错误");
            }
            // The parsed rows, possibly none, are merged even after a JSON error; the adapter is
            // only touched when showPullableState did not ask to stop.
            boolean isStop = showPullableState(warehouseInfoBeanList);
            /*没有出现相同数据才继续添加*/
            if(!isStop){
                // The adapter is created once from sourceList; later replies only call
                // notifyDataSetChanged and pass no new list, so sourceList is cleared and refilled
                // in place rather than replaced.
                if(adapter == null){
                    adapter = new WarehouseManagerListAdapter(mActivity.get(), sourceList);
                    mActivity.get().listView.setAdapter(adapter);
                }else {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * Merges the new rows into sourceList and finishes the pull gesture. It returns true when
         * nothing should be added: for an empty load-more page, or for one whose last row equals
         * the last row already shown.
         */
        private boolean showPullableState(List<WarehouseInfoBean> warehouseInfoBeanList) {
            // On a refresh the new rows replace the old ones and the refresh is finished as
            // succeeded, even when the page is empty.
            if (isRefresh) {
                if (sourceList == null) {
                    sourceList = new ArrayList<>();
                } else {
                    sourceList.clear();
                }
                for (Object bean : warehouseInfoBeanList) {
                    sourceList.add((WarehouseInfoBean) bean);
                }

                mActivity.get().ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else if (sourceList != null) {
                //没有更多数据时无需再比较
                if (warehouseInfoBeanList.isEmpty()) {
                    return true;
                }
                //重复数据验证的时候，拿到的是list的最后一个数据，以及后台返回的最后一个数据
                WarehouseInfoBean warehouseInfoBean = warehouseInfoBeanList.get(warehouseInfoBeanList.size() - 1);
                if (sourceList.get(sourceList.size() - 1).toString().equals(warehouseInfoBean.toString())) {
                    mActivity.get().ptrl.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                    return true;
                } else {
                    for (Object bean : warehouseInfoBeanList) {
                        sourceList.add((WarehouseInfoBean) bean);
                    }
                    mActivity.get().ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            } else {
                //list本身还是为空的话
                sourceList = new ArrayList<>();
                for (Object bean : warehouseInfoBeanList) {
                    sourceList.add((WarehouseInfoBean) bean);
                }
                mActivity.get().ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
            return false;
        }

    }

    /**
     * Fetches one page of warehouses, optionally filtered by the search text, and reports the
     * outcome to myHandler; it reads the static userId, mApplicationContext and myHandler when it
     * runs.
     */
    private static class GetWarehouseListThread implements Runnable{
        private String mWarehouse;
        private int mPageNum;
        private int mPageSize;

        private GetWarehouseListThread(@Nullable String warehouse, int pageNum, int pageSize) {
            this.mWarehouse = warehouse;
            this.mPageNum = pageNum;
            this.mPageSize = pageSize;
        }

        @Override
        public void run() {
            // The message starts as ERROR, so any result code other than 1 ends in an error
            // dialog; a code not listed below leaves obj null.
            Message msg = myHandler.obtainMessage();
            //默认为错误信息，接口中可以修改该信息
            msg.what = ERROR;
            try {
                String result = KCPZHttp.getWarehouseList(mApplicationContext, userId, mWarehouse, mPageNum, mPageSize);
                JSONObject result_jo = new JSONObject(result);
                if(result_jo.has("result")){
                    int i = result_jo.getInt("result");
                    switch (i){
                        case 1:
                            // On result 1 the "warehouseList" array is sent as GET_DATA, and the
                            // method returns before the shared send below.
                            JSONArray array = result_jo.getJSONArray("warehouseList");
                            msg.obj = array;
                            msg.what = GET_DATA;

                            myHandler.sendMessage(msg);
                            return;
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
                }else {
                    msg.obj = "出现未知错误";
                }

                myHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                msg.obj = "出现未知错误";
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                //网络错误
                myHandler.sendEmptyMessage(NETWORK_ERROR);
            }
        }
    }
    /**
     * Deletes one warehouse by id; on result 1 it sends DELETE_DATA, which makes the handler
     * reload the first page.
     */
    private static class DeleteWarehouseThread implements Runnable{
        private String warehouseId;

        private DeleteWarehouseThread(String warehouseId) {
            this.warehouseId = warehouseId;
        }

        @Override
        public void run() {
            Message msg = myHandler.obtainMessage();
            //默认为错误信息，接口中可以修改该信息
            msg.what = ERROR;
            try {
                String result = KCPZHttp.deleteWarehouse(mApplicationContext, userId, warehouseId);
                JSONObject result_jo = new JSONObject(result);
                if(result_jo.has("result")){
                    int i = result_jo.getInt("result");
                    switch (i){
                        case 1:
                            myHandler.sendEmptyMessage(DELETE_DATA);
                            return;
                        case 100:
                            // Result codes 100 and 101 carry different messages here than in the
                            // list request, so each Runnable keeps its own code table.
                            msg.obj = "没有此物品类型";
                            break;
                        case 101:
                            msg.obj = "没有此用户";
                            break;
                        case 200:
                            msg.obj = "缺少参数";
                            break;
                        case 201:
                            msg.obj = "服务器报错";
                            break;
                    }
                }else {
                    msg.obj = "出现未知错误";
                }

                myHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                msg.obj = "出现未知错误";
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                //网络错误
                myHandler.sendEmptyMessage(NETWORK_ERROR);
            }
        }

    }
}
