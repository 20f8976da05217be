/*
 * Shows a paged, pull-to-refresh list of goods types fetched from the server, and lets the user
 * add, edit, search and delete entries. Network calls run on plain background threads that report
 * back only by posting messages to the static MyHandler. MyHandler then updates the list, the
 * progress dialog and the pull layout on the thread it was created on. Paging state lives in
 * static fields shared by the activity, the handler and the threads, while MyHandler owns the row
 * list and the adapter. initData must have run before initView and afterViewInit, because the
 * handler and user id it sets are read by the pull listener and by every worker thread.
 */
package com.lanterex.hyw.activity.ywgl.kcpz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.bean.GoodsInfoBean;
import com.lanterex.hyw.activity.ywgl.kcpz.adapter.GoodsTypeListAdapter;
import com.lanterex.hyw.activity.ywgl.kcpz.adapter.SingleTextAdapter;
import com.lanterex.hyw.activity.ywgl.utils.GoodsSearchDialog;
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

/**
 * 物品类型设置列表界面
 */
public class GoodsTypeListActivity extends BaseActivity {
    private static final String TAG = GoodsTypeListActivity.class.getSimpleName();
    /**
     * Held statically so worker threads can make requests without a reference to the activity; it
     * is assigned in initView.
     */
    private static Context mApplicationContext;
    /**
     * One handler is shared by all worker threads and the pull listener, so it must be assigned
     * before any of them runs.
     */
    private static Handler myHandler;
    private PullToRefreshLayout ptrl;
    private PullableListView listView;
    private PullableTextView noneDataTV;//　暂无数据
    private static String username;
    private static String userId;
    /**
     * Static so the handler and the threads can reach it; onDestroy nulls it, and every use checks
     * for null first.
     */
    private static ProgressDialog proDialog;

    /**
     * Null means no name filter; it is set by the search dialog and cleared by a pull refresh and
     * after a delete.
     */
    private String goodsType; // 物品类型名称查询
    private int isChecked = 0;//是否预警（0代表未被选中  1代表选中）
    /**
     * Offset of the page to request; with limitItem 10, pages start at 0, 10, 20 and so on, and
     * any search, refresh or delete resets it to 0.
     */
    private static int startItem = 0;
    private static int limitItem = 10;
    /**
     * Stays true until the first pull gesture; while true, error handling leaves the pull layout
     * alone because no refresh or load-more is pending.
     */
    private boolean isFirst = true;

    /**
     * Message codes for MyHandler: the worker threads send ERROR, NETWORK_ERROR, GET_DATA and
     * DELETE_DATA, and GETTING_DATA is the code given to the pull listener, whose obj the handler
     * reads as a Boolean.
     */
    private static final int NETWORK_ERROR = 2;
    private static final int ERROR = 1;
    private static final int GETTING_DATA = 3;// 分页设置
    private static final int GET_DATA = 4;// 获取列表数据
    private static final int DELETE_DATA = 5;// 删除列表数据

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kc;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(this);
        // The handler keeps only a weak reference to this activity, so a queued message cannot
        // keep it alive.
        myHandler = new MyHandler(this);
        username = sharedUtil.getStringValueByKey("loginName");
        userId = sharedUtil.getStringValueByKey("userId");
    }

    @Override
    protected void initView() {
        mApplicationContext = getApplicationContext();
        ptrl = findViewById(R.id.refresh_view);
        // Pull gestures arrive through myHandler as GETTING_DATA messages, which is why myHandler
        // must already exist here.
        ptrl.setOnRefreshListener(new PullableListener(this, myHandler, GETTING_DATA));
        listView = findViewById(R.id.pull_list_view);
        noneDataTV = findViewById(R.id.none_data_tv);
        //　item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is taken from the row's id text view rather than from the adapter data.
                TextView id_tv = view.findViewById(R.id.goods_id_tv);
                final String goods_id = id_tv.getText().toString();
                String[] items = {getString(R.string.edit), getString(R.string.delete)};
                ArrayAdapter<String> arrayAdapter = new SingleTextAdapter(getApplicationContext(), items);
                // Offers edit and delete; the tapped position in this small list picks the action.
                DialogUtils.customListDialog(getApplicationContext(), R.layout.single_dialog_view,
                        arrayAdapter, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                switch (position) {
                                    case 0://编辑
                                        Bundle bundle = new Bundle();
                                        // The edit screen gets the id under WORK_ID; the new-item
                                        // menu opens the same screen with no bundle.
                                        bundle.putString("WORK_ID", goods_id);
                                        startOtherActivity(GoodsTypeActivity.class, bundle);
                                        break;
                                    case 1://删除
                                        DialogUtils.showTipDoubleBtnDialog(
                                                activity,
                                                getString(R.string.delete),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                        // The spinner stays up until the reload that follows
                                                        // a successful delete returns, or until an error
                                                        // message arrives.
                                                        if (proDialog != null && !proDialog.isShowing()) {
                                                            proDialog.show();
                                                        }
                                                        // The delete runs off the main thread, and its
                                                        // outcome comes back as DELETE_DATA or as an error
                                                        // message.
                                                        DeleteGoodsThread thread = new DeleteGoodsThread(goods_id);
                                                        new Thread(thread).start();
                                                    }
                                                }, null);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void afterViewInit() {
        // Created before the first load so the handler has a dialog to dismiss, though this first
        // load runs without showing it.
        proDialog = DialogUtils.spinnerProgressDialog(this, null, "正在加载,请稍等...");
        // First page with no filter, offset 0 and 10 rows. isRefresh is still false at this point,
        // so the result is merged through the load-more path of showPullableState.
        new Thread(new GetGoodsListThread(null, isChecked, startItem, limitItem)).start();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.wplx);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(GoodsTypeListActivity.this);
            }
        });
        feToolbar.setRightIcon(R.mipmap.icon_menu);
        feToolbar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(GoodsTypeListActivity.this, v);
                popupMenu.getMenuInflater().inflate(R.menu.kcpz_menu, popupMenu.getMenu());
                PopupUtils.setIconVisible(popupMenu.getMenu());
                popupMenu.show();
                // Dims the window while the popup is open; the dismiss listener below restores
                // full opacity.
                Utils.setWindowAslpha(GoodsTypeListActivity.this, 0.5f);

                popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu arg0) {
                        Utils.setWindowAslpha(GoodsTypeListActivity.this, 1f);
                    }
                });

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int i = item.getItemId();
                        if (i == R.id.menu_newAdd) {
                            startOtherActivity(GoodsTypeActivity.class, null);

                        } else if (i == R.id.menu_search) {
                            final GoodsSearchDialog dialog = new GoodsSearchDialog(activity);
                            dialog.setOnPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    EditText goods_et = (EditText) dialog.getEditText();
                                    CheckBox checkBox = dialog.getGoods_alarm_cb();
                                    goods_et.getText();
                                    // Encoded as 1 when the alarm box is ticked and 0 otherwise,
                                    // the same encoding the list request takes.
                                    isChecked = checkBox.isChecked() ? 1 : 0;
                                    dialog.dismiss();
                                    goodsType = goods_et.getText().toString().trim();
                                    if (proDialog != null && !proDialog.isShowing()) {
                                        proDialog.show();
                                    }
                                    // A new search starts at the first page, and with isRefresh
                                    // true its rows replace the current list instead of being
                                    // appended.
                                    startItem = 0;
                                    ((MyHandler) myHandler).isRefresh = true;
                                    GetGoodsListThread thread = new GetGoodsListThread(goodsType,
                                            isChecked, startItem, limitItem);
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
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here, and nulling the static makes any later handler message skip the dialog.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        proDialog = null;
    }

    /**
     * Static, holding the activity only weakly. Every screen update after a request happens here,
     * and it also keeps the row list and adapter across pages.
     */
    private static class MyHandler extends Handler {

        /**
         * True when the pending result should replace the list (pull refresh, search, after a
         * delete); false when its rows should be appended.
         */
        private boolean isRefresh;

        /**
         * Backing list shared with the adapter; once the adapter exists it is only cleared and
         * refilled in place, so notifyDataSetChanged sees every change.
         */
        private List<GoodsInfoBean> sourceList;
        private GoodsTypeListAdapter adapter;
        private WeakReference<GoodsTypeListActivity> mActivity;

        private MyHandler(GoodsTypeListActivity activity) {
            this.mActivity = new WeakReference<GoodsTypeListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GoodsTypeListActivity current = mActivity.get();
            // Messages that arrive after the activity is gone or finishing are dropped.
            if (current == null || current.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case ERROR:// 错误信息提示
                    if (proDialog != null && proDialog.isShowing()) {
                        proDialog.dismiss();
                    }
                    String error = (String) msg.obj;
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), error, null);
                    // Only after a pull gesture is there a refresh or load-more spinner to close,
                    // and isRefresh says which one.
                    if (!mActivity.get().isFirst) {
                        if (isRefresh) {
                            mActivity.get().ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                        } else {
                            mActivity.get().ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                        }
                    }
                    break;
                case NETWORK_ERROR: // 网络超时
                    if (proDialog != null && proDialog.isShowing()) {
                        proDialog.dismiss();
                    }
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), mActivity.get().getString(R.string.network_timeout), null);
                    // Steps the offset back one page so the next load-more asks for the same rows
                    // again, e.g. 20 becomes 10.
                    if (startItem > 0) {
                        startItem = startItem - limitItem;
                    }
                    if (!mActivity.get().isFirst) {
                        if (isRefresh) {
                            mActivity.get().ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                        } else {
                            mActivity.get().ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                        }
                    }
                    break;
                case GET_DATA://获取列表数据
                    if (proDialog != null && proDialog.isShowing()) {
                        proDialog.dismiss();
                    }
                    JSONArray array = (JSONArray) msg.obj;
                    initListView(array);
                    break;
                // Reloads the first page with no name filter but the current isChecked; the
                // spinner shown before the delete closes when that GET_DATA arrives.
                case DELETE_DATA://删除
                    ToastUtil.getInstance(mActivity.get()).showToast("操作成功");
                    startItem = 0;
                    isRefresh = true;
                    mActivity.get().goodsType = null;
                    GetGoodsListThread thread = new GetGoodsListThread(null,
                            mActivity.get().isChecked, startItem, limitItem);
                    new Thread(thread).start();
                    break;
                case GETTING_DATA:
                    // 加载更多
                    isRefresh = (Boolean) msg.obj;
                    mActivity.get().isFirst = false;
                    // With limit 10 and offset 10, load-more moves to 20 and refresh moves to 0.
                    int startItem_temp = startItem + limitItem;
                    startItem = isRefresh ? 0 : startItem_temp;
                    if (startItem > 0) {
                        // Fewer rows than the new offset means the last page came back short, so
                        // there is nothing left to ask for. For example, 17 rows against offset 20
                        // stops here with NO_MORE and no request.
                        int resultCount = mActivity.get().listView.getCount();// 获取的数据条数
                        if (resultCount < startItem_temp) {
                            mActivity.get().ptrl.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                            return;
                        }
                    }
                    if (isRefresh) {
                        // A refresh drops both filters and empties the held rows before fetching
                        // page 0.
                        if (sourceList != null) {
                            sourceList.clear();
                        } else {
                            sourceList = new ArrayList<>();
                        }
                        mActivity.get().goodsType = null;
                        mActivity.get().isChecked = 0;
                        new Thread(new GetGoodsListThread(null, mActivity.get().isChecked, startItem, limitItem)).start();
                    } else {
                        // Load-more keeps the current filters, so paging continues within search
                        // results.
                        if (mActivity.get().goodsType == null) {
                            new Thread(new GetGoodsListThread(null, mActivity.get().isChecked, startItem, limitItem)).start();
                        } else {// 条件查询结果中查询
                            new Thread(new GetGoodsListThread(mActivity.get().goodsType,
                                    mActivity.get().isChecked, startItem, limitItem)).start();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 加载listView数据
         */
        private void initListView(JSONArray array) {
            // Fields other than id default to an empty string when absent, while a missing id
            // makes getString throw JSONException.
            List<GoodsInfoBean> goodsInfoBeanList = new ArrayList<>();
            try {
                if (array != null && array.length() > 0) {
                    mActivity.get().noneDataTV.setVisibility(View.GONE);
                    mActivity.get().listView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < array.length(); i++) {
                        GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
                        JSONObject obj = array.getJSONObject(i);
                        goodsInfoBean.setId(obj.getString("id"));
                        String goodsTypeName = "";
                        if (obj.has("goodsTypeName")) {
                            goodsTypeName = obj.getString("goodsTypeName");
                        }
                        goodsInfoBean.setGoodsTypeName(goodsTypeName);
                        String goodsCode = "";
                        if (obj.has("code")) {
                            goodsCode = obj.getString("code");
                        }
                        goodsInfoBean.setGoodsCode(goodsCode);
                        String goodsModel = "";
                        if (obj.has("type")) {
                            goodsModel = obj.getString("type");
                        }
                        goodsInfoBean.setGoodsModel(goodsModel);
                        goodsInfoBeanList.add(goodsInfoBean);
                    }
                } else {
                    // An empty page shows the no-data text on a refresh, or marks the end of data
                    // on a load-more.
                    if (isRefresh) {
                        mActivity.get().noneDataTV.setVisibility(View.VISIBLE);
                        mActivity.get().listView.setVisibility(View.GONE);
                    } else {
                        mActivity.get().ptrl.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                    }
                }
            } catch (JSONException e) {
                // Rows parsed before the bad one stay in goodsInfoBeanList and are still merged
                // below.
                e.printStackTrace();
                DialogUtils.showTipSingleBtnDialog(mActivity.get(), "数据错误", null);
            }
            // True means the page added nothing, so the adapter is left untouched.
            boolean showPullableState = showPullableState(goodsInfoBeanList);
            if (showPullableState) {
                return;
            }
            // The adapter is created once, bound to sourceList; later pages only notify it.
            if (adapter == null) {
                adapter = new GoodsTypeListAdapter(mActivity.get(), sourceList);
                mActivity.get().listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Replaces or extends sourceList with the parsed page and sets the matching pull layout
         * state. It returns true only on a load-more whose page is empty or repeats the last row
         * already held.
         */
        private boolean showPullableState(List<GoodsInfoBean> goodsInfoBeanList) {
            if (isRefresh) {
                if (sourceList == null) {
                    sourceList = new ArrayList<>();
                } else {
                    sourceList.clear();
                }
                for (GoodsInfoBean bean : goodsInfoBeanList) {
                    sourceList.add(bean);
                }
                mActivity.get().ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                if (sourceList != null) {
                    // 没有新数据，底部状态已在initListView中设置
                    if (goodsInfoBeanList.isEmpty()) {
                        return true;
                    }
                    // Compares the string forms of the last new row and the last held row. If they
                    // match, the server has returned a page already shown, and that is treated as
                    // the end of data.
                    GoodsInfoBean goodsInfoBean = goodsInfoBeanList.get(goodsInfoBeanList.size() - 1);
                    if (!sourceList.isEmpty()
                            && sourceList.get(sourceList.size() - 1).toString().equals(goodsInfoBean.toString())) {
                        GoodsTypeListActivity activity = mActivity.get();
                        activity.ptrl.loadmoreFinish(PullToRefreshLayout.NO_MORE);// 数据已加载到最底部
                        return true;
                    }
                    for (GoodsInfoBean bean : goodsInfoBeanList) {
                        sourceList.add(bean);
                    }
                    mActivity.get().ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    // First load with no list yet, so this page becomes the list.
                    sourceList = new ArrayList<>();
                    for (GoodsInfoBean bean : goodsInfoBeanList) {
                        sourceList.add(bean);
                    }
                    mActivity.get().ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }
            return false;
        }
    }

    /**
     * 获取物品类型列表信息
     */
    private static class GetGoodsListThread implements Runnable {
        /**
         * Name filter, or null to request without one.
         */
        @Nullable
        private String mGoodsType;
        private int isChecked;
        /**
         * Row offset, taken from startItem; mPageSize is the number of rows per page.
         */
        private int mPageSum;
        private int mPageSize;

        GetGoodsListThread(@Nullable String goodsType, int isChecked, int pageSum, int pageSize) {
            this.mGoodsType = goodsType;
            this.isChecked = isChecked;
            this.mPageSum = pageSum;
            this.mPageSize = pageSize;
        }

        @Override
        public void run() {
            // obj starts as ERROR. A known result code replaces obj with a message, code 1
            // switches to GET_DATA, and any other code sends ERROR with obj still null.
            Message msg = myHandler.obtainMessage();
            msg.what = ERROR;
            try {
                String result = KCPZHttp.getGoodsList(mApplicationContext, userId, isChecked, mGoodsType, mPageSum, mPageSize);
                JSONObject result_jo = new JSONObject(result);
                if (result_jo.has("result")) {
                    int i = result_jo.getInt("result");
                    if (i == 1) {
                        // The typeList array is passed as is; parsing into beans happens on the
                        // handler's thread in initListView.
                        msg.obj = result_jo.getJSONArray("typeList");
                        msg.what = GET_DATA;
                        myHandler.sendMessage(msg);
                        return;
                    } else if (i == 100) {
                        msg.obj = "没有此用户";
                    } else if (i == 200) {
                        msg.obj = "缺少参数";
                    } else if (i == 201) {
                        msg.obj = "服务器报错";
                    }
                } else {
                    msg.obj = "出现未知错误";
                }
                myHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                msg.obj = "出现未知错误";
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                // NETWORK_ERROR carries no text; the handler shows the timeout string and steps
                // the offset back.
                myHandler.sendEmptyMessage(NETWORK_ERROR);
            }
        }
    }

    /**
     * 删除物品类型
     */
    private static class DeleteGoodsThread implements Runnable {
        private String goodsId;

        DeleteGoodsThread(String goodsId) {
            this.goodsId = goodsId;
        }

        @Override
        public void run() {
            // Same reply scheme as the list request, with code 101 also mapped and 100 meaning the
            // goods type was not found.
            Message msg = myHandler.obtainMessage();
            msg.what = ERROR;
            try {
                String result = KCPZHttp.deleteGoodsInfoDetail(mApplicationContext, userId, goodsId);
                JSONObject result_jo = new JSONObject(result);
                if (result_jo.has("result")) {
                    int i = result_jo.getInt("result");
                    if (i == 1) {
                        // Success carries no data; the handler answers DELETE_DATA by reloading
                        // the first page.
                        myHandler.sendEmptyMessage(DELETE_DATA);
                        return;
                    } else if (i == 100) {
                        msg.obj = "没有此物品类型";
                    } else if (i == 200) {
                        msg.obj = "缺少参数";
                    } else if (i == 201) {
                        msg.obj = "服务器报错";
                    } else if (i == 101) {
                        msg.obj = "没有此用户";
                    }
                } else {
                    msg.obj = "出现未知错误";
                }
                myHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                msg.obj = "出现未知错误";
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                // I/O failures become NETWORK_ERROR, which closes the spinner that was shown
                // before the delete.
                myHandler.sendEmptyMessage(NETWORK_ERROR);
            }
        }
    }
}
