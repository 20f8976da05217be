/*
 * Shows a headcount per category and their total for one build type, refreshed every five seconds
 * while the fragment is visible. onCreate reads the build type and stored user id and builds the
 * list and adapter that initView attaches to the grid. lazyLoad, called from onViewCreated and
 * setUserVisibleHint, starts or stops a repeating runnable on the beats handler. Each run calls
 * loadData, which fetches and parses JSON on a worker thread and sends MyHandler either
 * REFRESH_VIEW with a new list or SHOW_ERROR with a message. list is cleared and refilled only in
 * MyHandler, on the UI thread.
 */
package com.lanterex.hyw.activity.aqgl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.adapter.RydtListAdapter;
import com.lanterex.hyw.activity.aqgl.bean.RydtBean;
import com.lanterex.hyw.activity.aqgl.view.ScrollGridView;
import com.lanterex.hyw.net.aqgl.RydtHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 **  Description: 人员动态
 **
 */
public class FrequentFragment extends BaseFragment {

    //数据更新
    private static final int REFRESH_VIEW = 0x65;

    //显示错误提示
    private static final int SHOW_ERROR = 0xca;
    private TextView tv_sum;
    private ScrollGridView gv_infos;
    private List<RydtBean> list;
    private RydtListAdapter adapter;
    /**
     * -1 when the fragment was created without a build_type argument (see onCreate).
     */
    private int buildType;

    private static final String BUILD_TYPE = "build_type";
    private String userId;
    /**
     * hasCreated, hasLoad and isUIVisible are read together in lazyLoad to decide whether the
     * heartbeat runs.
     */
    private boolean hasCreated = false;
    private boolean hasLoad = false;
    private boolean isUIVisible = false;
    /**
     * Static, so every instance shares this handler; removeCallbacks(runnable) removes only this
     * instance's runnable.
     */
    private static Handler beats = new Handler();
    /**
     * Reposts itself after each load, so once posted it repeats every 5000 ms until
     * removeCallbacks takes it off.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadData();
            beats.postDelayed(this,5 * 1000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aqgl_rydt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments() is non-null when the fragment comes from newInstance, which always sets
        // the bundle.
        buildType = arguments.getInt(BUILD_TYPE, -1);

        // 获取用户id
        SharedUtil sharedUtil = new SharedUtil(getContext());
        userId = sharedUtil.getStringValueByKey("userId");

        list = new ArrayList<>();
        adapter = new RydtListAdapter(list, getContext(), buildType);
    }



    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tv_sum = (TextView) view.findViewById(R.id.rydt_sum);
        gv_infos = (ScrollGridView) view.findViewById(R.id.rydt_grid);

        gv_infos.setAdapter(adapter);

    }

    /**
     *  数据加载
     */
    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = RydtHttp.postPersionCount(getContext(), buildType);
                // A response equal to the string "exception" is treated as a network failure and
                // shown as a toast through MyHandler.
                if (json.equals("exception")) {
                    showMessage("网络错误");
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(json);
                    //循环取值
                    JSONArray array = obj.getJSONArray("result");
                    // A new list is filled on the worker thread and copied into the adapter's
                    // list on the UI thread when REFRESH_VIEW is handled.
                    List<RydtBean> fresh = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj_i = array.getJSONObject(i);
                        String typeName = obj_i.getString("name");
                        int personCount = obj_i.getInt("value");
                        RydtBean bean = new RydtBean(typeName, personCount);
                        fresh.add(bean);
                    }
                    //总值
                    count = obj.getInt("sum");
                    //传值
                    handler.obtainMessage(REFRESH_VIEW, fresh).sendToTarget();
                } catch (JSONException e) {
                    showMessage("数据解析错误");
                    e.printStackTrace();
                }
            }
        }).start();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the heartbeat so no further loads are scheduled for a destroyed fragment.
        beats.removeCallbacks(runnable);
    }
    /**
     * 调用提示消息
     *
     * @param mes message
     */
    private void showMessage(String mes) {
        // Routes the text to MyHandler because a toast must be shown from the UI thread, not from
        // loadData's worker.
        Message message = Message.obtain();
        message.obj = mes;
        message.what = SHOW_ERROR;
        handler.sendMessage(message);
    }

    /**
     * 更新界面
     */
    private void refreshView() {
        // The "" + concatenation turns the int into text; passing the int to setText would make it
        // look up a string resource id.
        tv_sum.setText("" + count);
        adapter.notifyDataSetChanged();
    }

    private int count = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, where
     * MyHandler then runs.
     */
    private MyHandler handler = new MyHandler();

    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //更新视图
                case REFRESH_VIEW:
                    // The list is refilled in place because the adapter holds this same list
                    // object from onCreate.
                    list.clear();
                    list.addAll((List<RydtBean>) msg.obj);
                    refreshView();
                    break;
                case SHOW_ERROR:
                    String error = (String) msg.obj;
                    ToastUtil.getInstance(getContext()).showToast(error);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * onViewCreated 初始化好时，初始化数据
     *
     * @param view               View
     * @param savedInstanceState Bundle
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view ready so a later lazyLoad can bind data to tv_sum and the grid.
        hasCreated = true;
        lazyLoad();
    }

    /**
     * setUserVisibleHint(boolean)是在onCreateView（）之前调用的，所以这里要先判断View是否初始化完成
     *
     * @param isVisibleToUser boolean
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is recorded first; lazyLoad then starts or stops the heartbeat to match.
        if (isVisibleToUser) {
            isUIVisible = true;
        } else {
            isUIVisible = false;
        }
        lazyLoad();
    }

    /**
     * 进行数据初始化
     */
    private void lazyLoad() {
        // The first call only sets hasLoad and loads nothing. A later call with the view created
        // and the page visible loads at once and schedules the next run 5000 ms later. Any other
        // call removes the pending runnable.
        if (hasCreated && isUIVisible && hasLoad){
            loadData();
            Logger.e("打开心跳包:====== "+buildType+" =====");
            beats.postDelayed(runnable, 5*1000);
        }else {
            Logger.e("关闭心跳包:====== "+buildType+" =====");
            beats.removeCallbacks(runnable);
        }
        hasLoad = true;
    }
    /**
     * Puts the build type in the arguments so onCreate can read it back under BUILD_TYPE.
     */
    public static FrequentFragment newInstance(int build_type){
        FrequentFragment fragment = new FrequentFragment();
        Bundle bundle = new Bundle(2);
        bundle.putInt(BUILD_TYPE, build_type);
        fragment.setArguments(bundle);
        return fragment;
    }

}
