/*
 * Shows a paged, pull-to-refresh list of work orders for the current user and the list type passed
 * in the intent, and opens a matching operation or view screen when a row is tapped. Each fetch
 * runs GetWorkList on a new thread, which posts a Message to handler. Handler parses the JSON on
 * the main thread into workList, then updates the adapter, the empty text and the refresh layout.
 * The fields start, listCount and pullState carry state between these steps: start is the next
 * page to request, listCount is the size seen after the last load-more, and pullState tells
 * handler whether a reply replaces the list or extends it. In the type 1 list, long-pressing a
 * "rwgl" row opens a popup that flips that item's ignore state on the server.
 */
package com.lanterex.hyw.activity.work;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.AqjhCompletionActivity;
import com.lanterex.hyw.activity.aqgl.AqjhOperationActivity;
import com.lanterex.hyw.activity.aqgl.AqrwCompletionActivity;
import com.lanterex.hyw.activity.aqgl.AqrwOperationActivity;
import com.lanterex.hyw.activity.aqgl.AqyhApplyCompleteActivity;
import com.lanterex.hyw.activity.aqgl.AqyhOperationActivity;
import com.lanterex.hyw.activity.aqgl.FktjDetailActivity;
import com.lanterex.hyw.activity.fwgl.ComplainOperationActivity;
import com.lanterex.hyw.activity.fwgl.MendOperationActivity;
import com.lanterex.hyw.activity.fwgl.ServiceOperationActivity;
import com.lanterex.hyw.activity.idcgcjs.IDCgcjsOperationActivity;
import com.lanterex.hyw.activity.work.adapter.WorkListAdapter;
import com.lanterex.hyw.activity.work.bean.WorkBean;
import com.lanterex.hyw.activity.ywgl.kccz.CRKOperateActivity;
import com.lanterex.hyw.activity.ywgl.tssj.TssjDetailOperateActivity;
import com.lanterex.hyw.activity.zhgl.dbd.SuperviseActivity;
import com.lanterex.hyw.activity.zhgl.jcfw.JcfwOperaActivity;
import com.lanterex.hyw.activity.zhgl.rwgl.TaskOperationActivity;
import com.lanterex.hyw.activity.zhgl.spgl.ApplyOperationActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.DutyChangeOperationActivity;
import com.lanterex.hyw.net.WorkHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListView;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener{

    /**
     * Values of Message.what read by handler. GetWorkList starts with NETWORK_ERROR and changes it
     * only once the reply parses with a known result code.
     */
    private static final int NETWORK_ERROR = 100;
    private static final int NO_DATA = 200;
    private static final int SUCCESS = 300;
    private static final int IGNORE_WORK = 410;         //忽略消息之后反馈的消息

    /**
     * Chooses which list is fetched and how rows open. A missing extra leaves -1, which stops
     * refreshData from fetching. The value 1 also gets notification clearing, a reload on every
     * resume and the long-press popup.
     */
    public int type = -1;
    private String title = "";

    private ProgressDialog pd;

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView content_lv;
    private TextView no_data_tv;

    private List<WorkBean> workList = new ArrayList<>();
    private WorkListAdapter adapter;

    /**
     * One-based page number for the next request. It is reset to 1 on each refresh and advanced by
     * one after each SUCCESS message.
     */
    private int start = 1;
    private int limit = 10;
    /**
     * Size of workList after the last load-more that added rows. loadMoreAfter compares against it
     * to tell new rows from none.
     */
    private int listCount = 0;
    private String userId;

    /**
     * Popup from the latest long-press. sameClickEvent dismisses it, so it must have been shown
     * before either button can run.
     */
    private PopupWindow pop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        // A missing extra gives -1, so refreshData shows an error toast instead of fetching.
        type = getIntent().getIntExtra("type", -1);
        userId = new SharedUtil(activity).getStringValueByKey("userId");
    }

    @Override
    protected void initView() {
        pd = new ProgressDialog(activity);
        pd.setMessage(getString(R.string.getting_data));

        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        pullToRefreshLayout.setOnRefreshListener(this);

        content_lv = (PullableListView) findViewById(R.id.pull_list_view);
        no_data_tv = (TextView) findViewById(R.id.none_data_tv);

        content_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row data is read from the adapter by position. The row's work type reaches
                // startDetail as its state argument.
                String workId = adapter.getId(position);
                String worType = adapter.getWorkType(position);
                String customerId = adapter.getCustomerId(position);
                startDetail(workId, worType, customerId);
            }
        });

        //长按弹出窗口
        content_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Returns true in every branch, which consumes the long press.
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                //只有待办可以长按弹出
                if(1 != type){
                    return true;
                }
                WorkBean bean = workList.get(i);
                // This local String hides the int field type for the rest of the listener. The
                // field was already checked above.
                String type = bean.getType();
                String id = bean.getId();
                int ignore = bean.getIgnore();
                if("rwgl".equals(type)){
                    showPopWindow(ignore, i, id);
                }
                return true;
            }
        });
    }

    /**
     * 点击跳转
     */
    private void startDetail(String workId, String state, String customerId) {
        // Every target gets the same base bundle: the work id, the list type as WORK_TYPE and the
        // row's work type as APPLY_TYPE. customerId is added only when it is non-empty, so
        // receivers must handle its absence.
        Bundle b = new Bundle();
        b.putString("WORK_ID", workId);
        b.putInt("WORK_TYPE", type);
        b.putString("APPLY_TYPE", state);
        if(!TextUtils.isEmpty(customerId)){
            b.putString("customerId", customerId);
        }
        // An unknown work type falls to default and only shows a toast, so a new type needs a case
        // here before its rows can open.
        switch (state){
            case "bsbx":
                //报修流程
                startOtherActivity(MendOperationActivity.class, b);
                break;
            case "tyfw":
                //服务记录流程
                startOtherActivity(ServiceOperationActivity.class, b);
                break;
            case "ts":
                //投诉
                startOtherActivity(ComplainOperationActivity.class, b);
                break;
            case "aqjh":
                //安全计划处理 加一个type判断是扫描还是查看   1的时候是待办跳转到操作页面，其他跳转到查看页面
                if(type == 1) {
                    startOtherActivity(AqjhOperationActivity.class, b);
                }else{
                    startOtherActivity(AqjhCompletionActivity.class, b);
                }
                break;
            case "aqrw":
                //安全任务扫描 加一个type判断是扫描还是查看  2的时候跳转到查看页面，其他跳转到操作页面
                if(type == 2){
                    //查看
                    startOtherActivity(AqrwCompletionActivity.class, b);
                }else{
                    //处理
                    startOtherActivity(AqrwOperationActivity.class, b);
                }
                break;
            case "aqyh":
                //隐患完成
                if(type == 2){
                    //查看
                    startOtherActivity(AqyhApplyCompleteActivity.class, b);
                }else{
                    //处理
                    startOtherActivity(AqyhOperationActivity.class, b);
                }

                break;
            case "rwgl":
                startOtherActivity(TaskOperationActivity.class, b);
                break;
            case "tbsq":
                startOtherActivity(DutyChangeOperationActivity.class, b);
                break;
            case "wpck":
                //物品出库
                b.putInt("key_operate_type", 0);
                startOtherActivity(CRKOperateActivity.class, b);
                break;
            case "wprk":
                //物品入库
                b.putInt("key_operate_type", 1);
                startOtherActivity(CRKOperateActivity.class, b);
                break;
            case "spgl":
                //审批
                startOtherActivity(ApplyOperationActivity.class, b);
                break;
            case "tssj":
                //调试数据 -> 调试记录单
                startOtherActivity(TssjDetailOperateActivity.class, b);
                break;
            // All four gcgl_ codes open the same screen. That screen can tell them apart by
            // APPLY_TYPE.
            case "gcgl_kyjd":
            case "gcgl_sjjd":
            case "gcgl_sjzj":
            case "gcgl_fctz":
                //工程管理工单审核
                startOtherActivity(IDCgcjsOperationActivity.class, b);
                break;
            case "fksp":
                //罚款审批
                startOtherActivity(FktjDetailActivity.class, b);
                break;
            case "jcfw":
                startOtherActivity(JcfwOperaActivity.class, b);
                break;
            case "gzjh":
            case "dbd":
                //督办单/工作计划
                b.putString("module", state);
                startOtherActivity(SuperviseActivity.class, b);
                break;
            default:
                ToastUtil.getInstance(this).showToast("此版本没有该模块，请检查是否有新版本或者联系技术人员。");
                break;

        }
    }

    @Override
    protected void afterViewInit() {
        // The type 1 list is loaded from onResume instead, which also reloads it each time the
        // screen comes back to the front.
        if(!isDaiBan()){
            refreshData();
        }
    }

    private void refreshData() {
        //待办页面取消所有通知
        if(isDaiBan()){
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if(nm != null){
                nm.cancelAll();
            }
        }

        // A valid type resets paging to page 1 and shows the progress dialog. pullState is left as
        // it is, so handler treats the reply as a refresh only if the last gesture was a pull-down
        // or no gesture has happened yet.
        if(type != -1){
            pd.show();
            start = 1;
            listCount = 0;
            new Thread(new GetWorkList(type, start, limit)).start();
        }else if(type == -1) {
            ToastUtil.getInstance(activity).showToast("发生错误，请返回上一页面");
        }
        //更新本地工单数量
        getWorkListCount();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(title);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果是待办页面刷新界面数据
        if(isDaiBan()){
            refreshData();
        }
    }

    /**
     * True only for type 1.
     */
    public boolean isDaiBan(){
        if(type == 1){
            return true;
        }
        return false;
    }
    /**
     * 获取工单之后刷新列表
     */
    private void refreshAfter(){
        // The adapter is built with workList on the first non-empty refresh. Later refreshes only
        // call notifyDataSetChanged, because handler edits that same list in place.
        if(adapter == null){
            adapter = new WorkListAdapter(activity, workList);
            content_lv.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        no_data_tv.setVisibility(View.GONE);
        content_lv.setVisibility(View.VISIBLE);
    }

    /**
     * 获取更多工单后刷新列表
     */
    private void loadMoreAfter(){
        // Example: after a refresh of 10 rows, listCount is 0. A load-more that brings the size to
        // 15 reports SUCCEED and sets listCount to 15. A later load-more that leaves the size at
        // 15 reports NO_MORE.
        if(workList.size() > listCount){
            adapter.notifyDataSetChanged();
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            listCount = workList.size();
        }else{
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // pullState is set before the thread starts, so handler reads the right value when the
        // reply arrives.
        pullState = true;
        refresh();
    }

    /**
     * Written on the main thread by each gesture and read by handler for the matching reply.
     */
    private boolean pullState = true;       //true刷新  false加载更多
    /**
     * 下拉刷新数据
     */
    public void refresh(){
        // Unlike refreshData, this shows no progress dialog, leaves notifications alone and does
        // not update the stored counts.
        start = 1;
        listCount = 0;
        new Thread(new GetWorkList(type, start, limit)).start();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullState = false;
        loadMore();
    }

    /**
     * 加载更多数据
     */
    private void loadMore(){
        // Requests page start, which handler has already moved past the last page that parsed.
        // Because start is not changed here, a failed load-more asks for the same page again next
        // time.
        new Thread(new GetWorkList(type, start, limit)).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case NETWORK_ERROR:
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    if (pullState) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                    break;
                case SUCCESS:
                    pd.dismiss();
                    try {
                        JSONArray array = (JSONArray) msg.obj;

                        // On a refresh, the old rows are cleared only now that a parsed reply
                        // exists, so the list stays on screen while loading.
                        if (pullState) {
                            workList.clear();
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject workObj = array.getJSONObject(i);
                            WorkBean workBean = new WorkBean();
                            // getString throws if id, type, createuser, time or state is missing,
                            // which sends the whole page to the catch. customerId and ignoreState
                            // are optional; when absent, the bean keeps its default.
                            workBean.setId(workObj.getString("id"));
                            workBean.setType(workObj.getString("type"));
                            workBean.setUsername(workObj.getString("createuser"));
                            workBean.setTime(workObj.getString("time"));
                            workBean.setState(workObj.getString("state"));
                            if (workObj.has("customerId")) {
                                workBean.setCustomerId(workObj.getString("customerId"));
                            }
                            if (workObj.has("ignoreState")) {
                                workBean.setIgnore(workObj.getInt("ignoreState"));
                            }
                            workList.add(workBean);
                        }
                        if (pullState) {
                            // A refresh that parsed zero rows shows the empty text in place of the
                            // list.
                            if (workList.size() <= 0) {
                                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                content_lv.setVisibility(View.GONE);
                                no_data_tv.setVisibility(View.VISIBLE);
                            } else {
                                refreshAfter();
                            }
                        } else {
                            loadMoreAfter();
                        }
                        //更新当前页数
                        start++;
                    } catch (JSONException e) {
                        // Rows added before the bad object stay in workList, so the adapter is
                        // notified to match them. start is not advanced.
                        e.printStackTrace();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (pullState) {
                            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        } else {
                            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                        }
                    }
                    break;
                case NO_DATA:
                    // Sent for result 100, or for result 1 whose pageNo differs from the requested
                    // page. A refresh hides the list without clearing workList. A load-more keeps
                    // the existing rows and shows the empty text only when there are none.
                    pd.dismiss();
                    if (pullState) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        content_lv.setVisibility(View.GONE);
                        no_data_tv.setVisibility(View.VISIBLE);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        if (workList.size() == 0) {
                            content_lv.setVisibility(View.GONE);
                            no_data_tv.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case IGNORE_WORK:
                    pd.dismiss();
                    // msg.obj is unboxed to an int here. sameClickEvent always sets it, using 0
                    // for an exception or a result code other than 1, 200 or 201.
                    int result = (int) msg.obj;
                    // Result 1 starts the layout's refresh so the changed ignore state is loaded
                    // again. Any value not listed here shows no toast.
                    if(result == 1){
                        ToastUtil.getInstance(activity).showToast("操作成功");
                        pullToRefreshLayout.autoRefresh();
                    }else if(result == 0){
                        ToastUtil.getInstance(activity).showToast("网络错误");
                    }else if(result == 200){
                        ToastUtil.getInstance(activity).showToast("请求错误");
                    }else if(result == 201){
                        ToastUtil.getInstance(activity).showToast("服务器报错");
                    }
                    break;
            }
        }
    };

    /**
     * 刷新列表
     */
    public void refreshView(){
        // Public entry point that clears all notifications and then starts the layout's refresh.
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancelAll();
        pullToRefreshLayout.autoRefresh();
    }

    /**
     * Copies type, start and limit when it is built, so later changes to the activity's fields do
     * not affect a request that is already running. Its only output is the message sent to
     * handler.
     */
    class GetWorkList implements Runnable{

        private int type;
        private int start;
        private int limit;

        public GetWorkList(int type, int start, int limit) {
            super();
            this.type = type;
            this.start = start;
            this.limit = limit;
        }

        @Override
        public void run() {
            // The HTTP call blocks this worker thread. A reply that is not JSON leaves what at
            // NETWORK_ERROR.
            String result = WorkHttp.postWorkList(getApplicationContext(), userId, type, start, limit);
            Logger.e("我是工作台", result);
            Message msg = new Message();
            msg.what = NETWORK_ERROR;
            try {
                JSONObject obj = new JSONObject(result);
                int resultCode = obj.getInt("result");
                // Example: asking for page 3 and getting result 1 with pageNo 3 yields SUCCESS and
                // the workList array. pageNo 2 yields NO_DATA, so a page other than the one
                // requested is never parsed. If pageNo is missing, the exception comes after what
                // was set to NO_DATA, so NO_DATA is sent.
                if(resultCode == 1){
                    msg.obj = obj.getJSONArray("workList");
                    msg.what = NO_DATA;
                    //返回的页码与请求的页码一致时才解析数据
                    int pageNo = obj.getInt("pageNo");
                    if(start == pageNo){
                        msg.what = SUCCESS;
                    }
                }else if(resultCode == 100){
                    msg.what = NO_DATA;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(msg);
        }
    }

    /**
     * 长按事件的pop window
     */
    private void showPopWindow(int ignore, int position, final String id){
        // Both buttons call sameClickEvent. ignore decides which button becomes visible: 1 shows
        // the ignore button, 0 shows the show button, and any other value leaves both as the
        // layout sets them.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popwindow_work, null);
        View pop_ignore = contentView.findViewById(R.id.pop_work_ignore);
        View pop_show = contentView.findViewById(R.id.pop_work_show);

        pop_ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sameClickEvent(ignore, id);
            }
        });
        pop_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sameClickEvent(ignore, id);
            }
        });
        //确定显示的布局
        if(ignore == 1){
            pop_ignore.setVisibility(View.VISIBLE);
        }else if(ignore == 0){
            pop_show.setVisibility(View.VISIBLE);
        }

        pop = new PopupWindow(activity);
        pop.setContentView(contentView);
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // setBackgroundDrawable, together with focusable and outside-touchable, lets a tap outside
        // the popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        // Anchors to the pressed row's view by turning the adapter position into an index among
        // the visible children. Example: position 12 with first visible 9 gives child 3. The popup
        // is then shifted 100 px right and 300 px up.
        pop.showAsDropDown(content_lv.getChildAt(position - content_lv.getFirstVisiblePosition()), 100, -300);
    }

    /**
     * 两个按钮的点击事件相同
     */
    private void sameClickEvent(final int ignore, final String id){
        // Dismisses pop first, so showPopWindow must already have run. Exactly one IGNORE_WORK
        // message is posted per call.
        pop.dismiss();
        pd.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message mes = Message.obtain();
                mes.what = IGNORE_WORK;
                // (ignore+1)%2 sends the opposite state: 1 becomes 0 and 0 becomes 1.
                String json = WorkHttp.ignoreWork(getApplicationContext(), userId, id, (ignore+1)%2);
                //异常
                if(json.equals("exception")){
                    mes.obj = 0;
                }else {
                    try {
                        JSONObject obj = new JSONObject(json);
                        int result = obj.getInt("result");
                        if(result == 1){
                            mes.obj = 1;
                        }else if(result == 200){
                            mes.obj = 200;
                        }else if(result == 201){
                            mes.obj = 201;
                        }else{
                            mes.obj = 0;
                        }
                    } catch (JSONException e) {
                        mes.obj = 0;
                        e.printStackTrace();
                    }
                }
                handler.sendMessage(mes);
            }
        }).start();
    }
    private void clickIgnore(){
        // Only closes the popup; no request is sent.
        pop.dismiss();

    }
    private void clickShow(){
        // Only closes the popup; no request is sent.
        pop.dismiss();
    }

    /**
     * 获取工单数量
     */
    private void getWorkListCount(){
        // Reads userId again from shared preferences on the worker thread. On result 1 it stores
        // sqCount and dbCount under work_shenqing_count and work_daiban_count. Any failure only
        // logs and keeps the old values.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedUtil share = new SharedUtil(WorkActivity.this);
                String userId = share.getStringValueByKey("userId");
                String json = WorkHttp.postWorkCount(getApplicationContext(), userId);
                if(json.equals("exception")){
                    Logger.e("网络错误 -> 获取工单数量");
                }else{
                    try {
                        JSONObject obj = new JSONObject(json);
                        if(obj.getInt("result") == 1){
                            // Both counts are read before either is saved, so a missing key throws
                            // before any write and the two stored values stay consistent.
                            int sqCount = obj.getInt("sqCount");
                            int dbCount = obj.getInt("dbCount");
                            // The stored count is read only to log it next to the new value before
                            // it is overwritten.
                            int localDBCount = share.getIntValueByKey("work_daiban_count");
                            Logger.e("本地的代办数量:"+localDBCount);
                            Logger.e("获取的代办数量:"+dbCount);
                            share.saveIntValue("work_shenqing_count", sqCount);
                            share.saveIntValue("work_daiban_count", dbCount);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
