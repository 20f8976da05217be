/*
 * Pages through stock-in or stock-out records over the network and shows them in a pull-to-refresh
 * list. List state (offset, refresh mode and records) changes only on the main thread, in mHandler
 * or in UI callbacks. GetListThread and DeleteThread each make one request and post exactly one
 * message back. A pull gesture sends GETTING_DATA, which picks the offset and starts a fetch;
 * GET_DATA then replaces or extends goodsList, which the adapter shares. reload restarts from the
 * first page with the saved search, and it runs on every resume, after a search and after a
 * delete.
 */
package com.lanterex.hyw.activity.ywgl.kccz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.TimePickerView;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.bean.kccz.GoodsBean;
import com.lanterex.hyw.activity.ywgl.kccz.adapter.CRKListAdapter;
import com.lanterex.hyw.activity.ywgl.kcpz.adapter.SingleTextAdapter;
import com.lanterex.hyw.activity.ywgl.utils.TimePickerUtils;
import com.lanterex.hyw.net.zcgl.KCCZHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListView;
import com.lanterex.hyw.view.pullableview.PullableListener;
import com.lanterex.hyw.view.pullableview.PullableTextView;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出入库清单: pages through the stock-out (WORK_TYPE 0) or stock-in (WORK_TYPE 1) records, with a
 * search by operator, goods name and date range. The menu adds a record (CRKImportActivity); a
 * tap on a record offers view (CRKOperateActivity), edit (CRKImportActivity) and delete.
 */
public class CRKListActivity extends BaseActivity {

    /**
     * Message codes for mHandler: ERROR and NETWORK_ERROR carry a text, GET_DATA a page of
     * records, GETTING_DATA a Boolean and DELETED nothing.
     */
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int GET_DATA = 3;
    private static final int GETTING_DATA = 4;
    private static final int DELETED = 5;

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;
    private PullableTextView noneDataTV;
    private ProgressDialog progressDialog;
    private AlertDialog searchDialog;

    private int workType;
    private String userId;
    /**
     * Offset of the page last requested; it stays there so that a failed or short load-more can
     * step back by one page.
     */
    private int startItem = 0;
    /**
     * Page size: each request asks for at most this many records, and load-more advances the
     * offset by it.
     */
    private final int limitItem = 10;
    /**
     * The last search; refresh and load more keep it, null lists everything.
     */
    private GoodsBean searchBean;
    /**
     * True when the next result should replace the list, false when it should be appended.
     */
    private boolean isRefresh = true;
    /**
     * Shared by reference with the adapter and changed only on the main thread, each time followed
     * by notifyDataSetChanged.
     */
    private final ArrayList<GoodsBean> goodsList = new ArrayList<>();
    private CRKListAdapter adapter;

    /**
     * Created with the activity, so it runs on the main thread and may touch views and list state
     * that the worker threads must not.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message closes the progress dialog first, so no dialog is left up however a
            // request ends.
            DialogUtils.dismissProgressDialog(progressDialog);
            switch (msg.what) {
                case ERROR:
                case NETWORK_ERROR:
                    String error = (String) msg.obj;
                    // An empty or missing text falls back to the generic data error.
                    if (TextUtils.isEmpty(error)) {
                        error = getString(R.string.data_error);
                    }
                    ToastUtil.getInstance(activity).showToast(error);
                    // A failure ends whichever gesture started the request.
                    if (isRefresh) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        // The failed page is asked for again on the next pull-up.
                        startItem -= limitItem;
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                    break;
                case GET_DATA:
                    @SuppressWarnings("unchecked")
                    ArrayList<GoodsBean> page = (ArrayList<GoodsBean>) msg.obj;
                    showPage(page);
                    break;
                case GETTING_DATA:
                    // obj is a Boolean: true restarts at offset 0, false moves on to the next
                    // page.
                    isRefresh = (Boolean) msg.obj;
                    if (isRefresh) {
                        startItem = 0;
                    } else {
                        startItem += limitItem;
                        // A short last page means there is nothing more to ask for.
                        if (startItem > goodsList.size()) {
                            // For example, with 15 records shown the offset goes from 10 to 20;
                            // since 20 > 15 it returns to 10 and no request is made. With 20
                            // records shown, 20 > 20 is false, so offset 20 is requested.
                            startItem -= limitItem;
                            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                            return true;
                        }
                    }
                    // The thread copies startItem and searchBean when it is constructed here, so
                    // later changes do not alter this request.
                    new Thread(new GetListThread()).start();
                    break;
                case DELETED:
                    ToastUtil.getInstance(activity).showToast("操作成功");
                    // Reloads from the first page so the deleted record disappears and the page
                    // offsets line up again.
                    reload();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kc;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without extras the screen shows the stock-out list.
        workType = bundle == null ? 0 : bundle.getInt("WORK_TYPE");
        // Sent with every list and delete request.
        userId = new SharedUtil(this).getStringValueByKey("userId");
    }

    @Override
    protected void initView() {
        pullToRefreshLayout = findViewById(R.id.refresh_view);
        pullableListView = findViewById(R.id.pull_list_view);
        noneDataTV = findViewById(R.id.none_data_tv);
        // Pull gestures reach mHandler as GETTING_DATA through this listener.
        pullToRefreshLayout.setOnRefreshListener(new PullableListener(mHandler, GETTING_DATA));
        pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes goodsList directly, since the adapter was built over that same
                // list.
                showItemOptions(goodsList.get(position));
            }
        });
    }

    @Override
    protected void afterViewInit() {
        // The adapter keeps the same goodsList reference, so changing the list and calling
        // notifyDataSetChanged is enough to redraw it.
        adapter = new CRKListAdapter(this, goodsList);
        pullableListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after adding or editing a record, so the list shows the change.
        reload();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        // The title follows workType: 0 shows the stock-out title, any other value the stock-in
        // one.
        feToolbar.setTitle(workType == 0 ? R.string.wpck : R.string.wprk);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(CRKListActivity.this);
            }
        });
        feToolbar.setRightIcon(R.mipmap.icon_menu);
        feToolbar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(CRKListActivity.this, v);
                popupMenu.getMenuInflater().inflate(R.menu.kcpz_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // A new record opens the form with id 0.
                        if (item.getItemId() == R.id.menu_newAdd) {
                            openForm(0);
                        } else if (item.getItemId() == R.id.menu_search) {
                            search();
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed and dropped so that neither outlives the window.
        DialogUtils.dismissProgressDialog(progressDialog);
        progressDialog = null;
        DialogUtils.dismissProgressDialog(searchDialog);
        searchDialog = null;
    }

    /**
     * Loads the first page again with the current search.
     */
    private void reload() {
        // Setting isRefresh to true makes showPage clear the old records before it adds the first
        // page.
        isRefresh = true;
        startItem = 0;
        // mHandler closes this dialog when the request's single message arrives.
        progressDialog = DialogUtils.showProgressDialog(progressDialog, this);
        new Thread(new GetListThread()).start();
    }

    private void showPage(ArrayList<GoodsBean> page) {
        // A refresh clears the list first so it holds only the new first page; a load-more
        // appends.
        if (isRefresh) {
            goodsList.clear();
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            // An empty page finishes the load-more in a different state from a page that brought
            // records.
            pullToRefreshLayout.loadmoreFinish(page.isEmpty() ? 2 : 0);
        }
        goodsList.addAll(page);
        adapter.notifyDataSetChanged();
        // When there are no records at all, the list is hidden and the empty text is shown, after
        // a refresh or a load-more alike.
        if (goodsList.isEmpty()) {
            pullableListView.setVisibility(View.GONE);
            noneDataTV.setVisibility(View.VISIBLE);
            noneDataTV.setText(R.string.none_data);
        } else {
            noneDataTV.setVisibility(View.GONE);
            pullableListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the entry form: 0 for a new record, otherwise the record to edit.
     */
    private void openForm(int workId) {
        Bundle bundle = new Bundle();
        bundle.putInt("WORK_TYPE", workType);
        // CRKImportActivity receives WORK_ID as an int, while the view path sends it to
        // CRKOperateActivity as a String.
        bundle.putInt("WORK_ID", workId);
        startOtherActivity(CRKImportActivity.class, bundle);
    }

    private void showItemOptions(final GoodsBean bean) {
        String[] items = {getString(R.string.hyw_o3_view), getString(R.string.edit), getString(R.string.delete)};
        ArrayAdapter<String> arrayAdapter = new SingleTextAdapter(this, items);
        // A one-element array lets the item listener, which is created before the dialog exists,
        // still reach the dialog and dismiss it.
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = DialogUtils.customListDialog(this, R.layout.single_dialog_view, arrayAdapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog[0].dismiss();
                        switch (position) {
                            case 0:
                                // WORK_TYPE 2: the operation screen shows the detail only.
                                Bundle bundle = new Bundle();
                                bundle.putString("WORK_ID", String.valueOf(bean.getId()));
                                bundle.putInt("WORK_TYPE", 2);
                                // Tells the operation screen whether the record is a stock-out or
                                // a stock-in.
                                bundle.putInt("key_operate_type", workType);
                                startOtherActivity(CRKOperateActivity.class, bundle);
                                break;
                            case 1:
                                openForm(bean.getId());
                                break;
                            case 2:
                                // Only the confirm listener starts the delete; its result comes
                                // back to mHandler as DELETED or as an error.
                                DialogUtils.showTipDoubleBtnDialog(activity, getString(R.string.delete),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface d, int which) {
                                                d.dismiss();
                                                progressDialog = DialogUtils.showProgressDialog(progressDialog, activity);
                                                new Thread(new DeleteThread(bean.getId())).start();
                                            }
                                        }, null);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    private void search() {
        // The dialog is built anew each time, so its fields start empty instead of showing the
        // previous search.
        View view = LayoutInflater.from(this).inflate(R.layout.hyw_dialog_crk_search, null);
        final EditText operatorET = view.findViewById(R.id.crk_search_operator_et);
        final EditText goodsET = view.findViewById(R.id.crk_search_goods_et);
        final TextView startTV = view.findViewById(R.id.crk_search_start_tv);
        final TextView endTV = view.findViewById(R.id.crk_search_end_tv);
        startTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the date already in the field.
                TimePickerView tpv = TimePickerUtils.initTimePicker(CRKListActivity.this,
                        startTV.getText().toString(), null, null);
                tpv.show(startTV);
            }
        });
        endTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView tpv = TimePickerUtils.initTimePicker(CRKListActivity.this,
                        endTV.getText().toString(), null, null);
                tpv.show(endTV);
            }
        });
        searchDialog = new AlertDialog.Builder(this).setView(view).show();
        view.findViewById(R.id.crk_search_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.dismiss();
            }
        });
        view.findViewById(R.id.crk_search_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsBean bean = new GoodsBean();
                // Blank fields become empty strings, not null, and delFlag stays at -1.
                bean.setOperator(operatorET.getText().toString().trim());
                bean.setGoodsTypeName(goodsET.getText().toString().trim());
                bean.setStartTime(startTV.getText().toString());
                bean.setEndTime(endTV.getText().toString());
                // Kept so that later refreshes and load-mores use the same filter until another
                // search replaces it.
                searchBean = bean;
                searchDialog.dismiss();
                reload();
            }
        });
    }

    /**
     * Requests one page from the in or out list and hands the parsed records to the handler.
     */
    private class GetListThread implements Runnable {
        /**
         * Both values are captured at construction on the main thread, so the worker never reads
         * the shared fields.
         */
        private final int start = startItem;
        @Nullable
        private final GoodsBean filter = searchBean;

        @Override
        public void run() {
            // The message defaults to ERROR, and the finally block always sends it, so the handler
            // always gets to end the refresh and close the dialog.
            Message msg = mHandler.obtainMessage();
            msg.what = ERROR;
            try {
                String result = workType == 0
                        ? KCCZHttp.outList(getApplicationContext(), userId, filter, start, limitItem)
                        : KCCZHttp.inList(getApplicationContext(), userId, filter, start, limitItem);
                JSONObject jsonObject = new JSONObject(result);
                // 1 means success; 100, 200 and 201 get their own texts, and any other code gets
                // the generic unknown error.
                switch (jsonObject.getInt("result")) {
                    case 1:
                        ArrayList<GoodsBean> page = new ArrayList<>();
                        JSONArray array = jsonObject.optJSONArray("goodsList");
                        // A missing "goodsList" gives an empty page instead of an error.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            GoodsBean bean = new GoodsBean();
                            // If a record lacks any of these fields, a JSONException is thrown and
                            // the whole page is reported as a data error.
                            bean.setId(item.getInt("id"));
                            bean.setOperator(item.getString("operator"));
                            bean.setTime(item.getString("time"));
                            bean.setGoodsTypeName(item.getString("goodsTypeName"));
                            // The server's double is narrowed to a float.
                            bean.setCount((float) item.getDouble("goodsCount"));
                            bean.setDelFlag(item.getInt("isDelete"));
                            page.add(bean);
                        }
                        msg.what = GET_DATA;
                        msg.obj = page;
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
                    default:
                        msg.obj = getString(R.string.find_unknown_error);
                        break;
                }
            } catch (IOException e) {
                Logger.e(e);
                msg.what = NETWORK_ERROR;
                msg.obj = getString(R.string.network_error);
            } catch (JSONException e) {
                Logger.e(e);
                msg.obj = getString(R.string.data_error);
            } finally {
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Sends one delete request for the given id to the stock-out or stock-in endpoint chosen by
     * workType, then reports to mHandler. On success the handler shows a toast and reloads the
     * list.
     */
    private class DeleteThread implements Runnable {
        private final int id;

        DeleteThread(int id) {
            this.id = id;
        }

        @Override
        public void run() {
            Message msg = mHandler.obtainMessage();
            // The message stays ERROR unless the server answers 1, and the finally send makes sure
            // the progress dialog is closed.
            msg.what = ERROR;
            try {
                String result = workType == 0
                        ? KCCZHttp.outDelete(getApplicationContext(), userId, id)
                        : KCCZHttp.inDelete(getApplicationContext(), userId, id);
                int resultCode = new JSONObject(result).getInt("result");
                if (resultCode == 1) {
                    msg.what = DELETED;
                } else if (resultCode == 101) {
                    // 101 means the record was not found; the text names the stock-out or stock-in
                    // list.
                    msg.obj = workType == 0 ? "没有此出库信息" : "没有此入库信息";
                } else {
                    msg.obj = getString(R.string.find_unknown_error);
                }
            } catch (IOException e) {
                Logger.e(e);
                msg.what = NETWORK_ERROR;
                msg.obj = getString(R.string.network_error);
            } catch (JSONException e) {
                Logger.e(e);
                msg.obj = getString(R.string.data_error);
            } finally {
                mHandler.sendMessage(msg);
            }
        }
    }
}
