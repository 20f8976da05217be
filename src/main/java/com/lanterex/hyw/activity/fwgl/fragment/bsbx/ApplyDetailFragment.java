/*
 * Shows one repair order inside MendOperationActivity: applicant and team, fault place and floor,
 * room and description, an optional rating and evaluation, the operation history and a horizontal
 * process timeline. getBxdDetail fetches the order on a worker thread, using the user id from
 * SharedUtil and the order id from the host activity. It stores the raw reply in json and posts
 * REFRESH_VIEW, and the handler then runs refreshView to parse json and bind the views. Errors
 * from either step are toasted through the same handler. After a first load, becoming visible
 * again fetches the order anew.
 */
package com.lanterex.hyw.activity.fwgl.fragment.bsbx;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.MendOperationActivity;
import com.lanterex.hyw.activity.fwgl.adapter.HistoryAdapter;
import com.lanterex.hyw.activity.fwgl.bean.OperaHistoryBean;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.activity.fwgl.view.TitleTextView;
import com.lanterex.hyw.net.khfw.BsbxHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.timeline.ItemBean;
import com.lanterex.hyw.view.timeline.MyRecyclerAdapter;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyDetailFragment extends Fragment {
    /**
     * Handler codes: REFRESH_VIEW binds json to the views, and ERROR_MESSAGE toasts msg.obj.
     */
    private final static int REFRESH_VIEW = 101;
    private final static int ERROR_MESSAGE = 202;

    private TitleTextView mendName, mendDepart, mendTime, mendTeam;
    private TextView mendPlace, mendFloor;
    private EditText mendRoom, mendContent, mendEvaluate;
    private RatingBar mendStar;
    private ScrollListView listView;
    private RecyclerView schedule;
    private MyRecyclerAdapter sAdapter;
    private LinearLayout layout_star;
    private MendOperationActivity activity;

    /**
     * Raw reply of the last successful fetch. It is written on the worker thread before
     * REFRESH_VIEW is posted, then read by refreshView.
     */
    private String json = "";//接收数据
    private JSONArray operation;
    private String bxdId = "";
    private String userId;//用户id

    //基本数据
    private String name, departmentName, time, teamName, place, floor, room, content;
    /**
     * -1 stands for no star in the reply and keeps the rating layout hidden.
     */
    private int star = -1;
    private String evaluate = "";


    /**
     * Set once refreshView has handled a reply, whatever its result code. Until then
     * setUserVisibleHint does not refetch, so the fetch started from onCreateView is not repeated.
     */
    private boolean hasLoad = false;

    /**
     * Only posts a Message, so it can be called from the fetch thread as well as the main thread.
     */
    public void sendErrorMessage(String mes) {
        Message message = Message.obtain();
        message.what = ERROR_MESSAGE;
        message.obj = mes;
        handler.sendMessage(message);
    }

    /**
     * Created during field initialization without a Looper, so messages run on the thread that
     * constructed the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //刷新页面数据
            if (msg.what == REFRESH_VIEW) {
                refreshView();
            }
            if (msg.what == ERROR_MESSAGE) {
                ToastUtil.getInstance(getContext()).showToast(msg.obj.toString());
            }
        }
    };

    /**
     * The views are bound before initData starts the fetch, because refreshView writes to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bsbx_apply_detail, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * The host must be a MendOperationActivity or the cast fails. bxdId comes from that activity,
     * and userId from the stored preference.
     */
    private void initData() {
        activity = (MendOperationActivity) getActivity();
        SharedUtil sharedUtil = new SharedUtil(activity);
        userId = sharedUtil.getStringValueByKey("userId");

        bxdId = activity.getBxdId();//从activity获取bxdId

        //网络获取信息
        getBxdDetail();
    }

    /**
     * A null or empty list leaves the RecyclerView's current adapter in place, so an earlier
     * timeline stays visible.
     */
    private void bindProcessLine(List<ItemBean> list) {
        if (list != null && list.size() > 0) {
            sAdapter = new MyRecyclerAdapter(list, getActivity());
            schedule.setAdapter(sAdapter);
        }
    }

    /**
     * Each call starts a new thread. The loading indicator wraps the blocking request, and the
     * literal "exception" reply marks a network failure.
     */
    public void getBxdDetail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
                String resultJson = BsbxHttp.getBxdDetail(getContext(), userId, bxdId);
               //结束加载
                activity.dismissLoading();
                if (resultJson.equals("exception")) {
                    sendErrorMessage("网络异常: 获取报修单详情");
                } else {
                    json = resultJson;
                    handler.sendEmptyMessage(REFRESH_VIEW);
                }
            }
        }).start();
    }

    private void initView(View view) {
        mendName = view.findViewById(R.id.mend_sq_user);
        mendDepart = view.findViewById(R.id.mend_sq_depart);
        mendTime = view.findViewById(R.id.mend_sq_time);
        mendTeam = view.findViewById(R.id.mend_sq_team);
        mendPlace = view.findViewById(R.id.mend_sq_place);
        mendFloor = view.findViewById(R.id.mend_sq_floor);
        mendRoom = view.findViewById(R.id.mend_sq_room);
        mendContent = view.findViewById(R.id.mend_sq_content);
        mendStar = view.findViewById(R.id.rating_bar);
        mendEvaluate = view.findViewById(R.id.evaluate);
        listView = view.findViewById(R.id.mend_sq_history_lv);
        schedule = view.findViewById(R.id.schedule);
        layout_star = view.findViewById(R.id.layout_star);

        //横向排列
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(RecyclerView.HORIZONTAL);
        schedule.setLayoutManager(llm);
    }

    /**
     * 100, 200 and 201 toast a message, 1 binds the data, and other codes do nothing. A missing
     * required key throws JSONException, which toasts a parse error and leaves hasLoad unchanged.
     */
    public void refreshView() {
        try {
            JSONObject obj = new JSONObject(json);
            int result = obj.getInt("result");
            switch (result) {
                case 100://bxdId不存在
                    sendErrorMessage("此报单不存在");
                    break;
                case 200:
                    sendErrorMessage("缺少参数");
                    break;
                case 201:
                    sendErrorMessage("服务器报错");
                    break;

                //成功
                case 1:
                    //先获取字符数组
                    String[] placeArray = activity.getResources().getStringArray(R.array.bsbx_gzdd);
                    String[] floorArray = activity.getResources().getStringArray(R.array.bsbx_gzlc);

                    //获取基本信息
                    name = obj.getString("name");
                    departmentName = obj.getString("departmentName");
                    time = obj.getString("time");
                    teamName = obj.getString("teamName");

                    // place and floor are 1-based indexes into string-array resources: a place of
                    // 1 selects placeArray[0]. A value below 1 or past the array length throws
                    // ArrayIndexOutOfBoundsException, which is not a JSONException and is not
                    // caught here.
                    place = placeArray[obj.getInt("place") - 1];
                    floor = floorArray[obj.getInt("floor") - 1];

                    room = obj.getString("room");
                    content = obj.getString("content");

                    //星级和评价
                    if (obj.has("star")) {
                        star = obj.getInt("star");
                    }
                    if (obj.has("evaluation")) {
                        evaluate = obj.getString("evaluation");
                    }

                    //历史记录
                    operation = obj.getJSONArray("operation");

                    //都要有
                    mendName.setContent(name);
                    mendDepart.setContent(departmentName);
                    mendTime.setContent(time);
                    mendTeam.setContent(teamName);

                    mendPlace.setText(place);
                    mendFloor.setText(floor);
                    mendRoom.setText(room);
                    mendContent.setText(content);

                    // The rating layout is only made visible here; nothing in this fragment hides
                    // it again.
                    if (star != -1) {
                        layout_star.setVisibility(View.VISIBLE);
                        mendStar.setProgress(star);
                        mendEvaluate.setText(evaluate);
                    }

                    //历史记录
                    List<OperaHistoryBean> list = new ArrayList<>();
                    // Each history entry needs all four string keys. Three entries give three
                    // OperaHistoryBeans in the same order, shown through a new HistoryAdapter.
                    for (int i = 0; i < operation.length(); i++) {
                        JSONObject obj_i = operation.getJSONObject(i);
                        OperaHistoryBean bean = new OperaHistoryBean();
                        bean.setOperator(obj_i.getString("operator"));
                        bean.setOperationContent(obj_i.getString("operationContent"));
                        bean.setRemark(obj_i.getString("remark"));
                        bean.setTime(obj_i.getString("time"));
                        list.add(bean);
                    }
                    listView.setAdapter(new HistoryAdapter(getActivity(), list));

                    //流程
                    if (obj.has("processStates")) {
                        JSONArray stateArray = obj.getJSONArray("processStates");
                        List<ItemBean> stateList = new ArrayList<>();
                        for (int i = 0; i <stateArray.length(); i++) {
                            JSONObject obj_i = stateArray.getJSONObject(i);
                            String name = obj_i.getString("name");
                            int statu = obj_i.getInt("statu");
                            stateList.add(new ItemBean(statu,name));
                        }
                        bindProcessLine(stateList);
                    }
                    break;
            }

            hasLoad = true;
        } catch (JSONException e) {
            sendErrorMessage("数据解析错误");
            e.printStackTrace();
        }
    }

    /**
     * Refetches each time the fragment becomes visible after a first load. Before that the view
     * fields may not be bound yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //构造好之后才请求数据
        if (isVisibleToUser && hasLoad) {
            getBxdDetail();
        }
    }

}
