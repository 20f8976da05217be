/*
 * Shows a progress overview with one row of step dots per project, plus a detail popup when a dot
 * is tapped. afterViewInit shows a blocking spinner and starts a worker thread that parses a JSON
 * payload. The worker sends the result to the main thread through the handler, which turns each
 * project and its steps into beans. Those beans are stored in ppList and pushed to the overview
 * view. The dot-click listener reads the same ppList to fill and colour the popup, so clicks only
 * do anything after a successful load.
 */
package com.lanterex.hyw.activity.idcgcjs.gczl;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.bean.ProjectProcessBean;
import com.lanterex.hyw.bean.ProjectProcessLineBean;
import com.lanterex.hyw.interfaces.OnPPODotClickListener;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.ProjectProcessOverview;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目进度汇总
 */
public class GcjdhzActivity extends BaseActivity{
    /**
     * Values for Message.what passed from the worker thread to the handler; the handler has one
     * case for each value.
     */
    private static final int NETWORK_ERROR=100;// 网络错误
    private static final int NO_DATA=200;//数据为空
    private static final int SUCCESS=300;// 获取数据成功

    private ProgressDialog pd;
    private String userId;
    private PopupWindow pop;

    private  ProjectProcessOverview ppo;
    /**
     * Null until the handler's success branch runs; written and read only on the main thread, by
     * the handler and the dot-click listener.
     */
    List<ProjectProcessBean> ppList;

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        feToolbar.setLineVisibility(View.GONE);
        feToolbar.setTitle("");
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gcjdzl;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil=new SharedUtil(activity);
        userId=sharedUtil.getStringValueByKey("userId");
    }

    @Override
    protected void initView() {
        ppo=(ProjectProcessOverview) findViewById(R.id.project_process_overview);
        ppo.setPPODotClickListener(new OnPPODotClickListener() {
            @Override
            public void onClick(int pX, int pY, int sX, int sY) {
                // Taps that arrive before a successful load are ignored here, because ppList is
                // still null.
                if (ppList!=null) {
                    // pY picks the project row and pX the step inside that row; sX and sY are
                    // passed through unchanged as the popup position.
                    ProjectProcessLineBean pplBean=ppList.get(pY).getLineBeanList().get(pX);
                    String startDate=pplBean.getStartDate();
                    String finishDate=pplBean.getFinishDate();
                    String zbkz=pplBean.getZbkz();
                    String fkxx=pplBean.getFkxx();
                    int bgColor;
                    // Steps with dot type 1 (set when isHave is non-zero) get the abnormal colour
                    // as the popup background; every other step uses its project's line colour.
                    if (pplBean.getDotType()==1){
                        bgColor=getResources().getColor(R.color.abnomalDot);
                    }else {
                        bgColor=pplBean.getLineColor();
                    }
                    showPopWindow(startDate,finishDate,zbkz,fkxx,bgColor,sX,sY);
                }
            }
        });

        pd=new ProgressDialog(activity);
        pd.setMessage("请稍等。。。");
        // The dialog is shown in afterViewInit, and every handler branch dismisses it, so every
        // message the worker sends closes it.
        pd.setCancelable(false);    //设置progressdialog不能取消
    }

    @Override
    protected void afterViewInit() {
        pd.show();
        // Parsing runs off the UI thread; results come back only through handler messages, never
        // by touching views directly.
        new Thread(new GetGcjdhzList()).start();
    }

    class GetGcjdhzList implements Runnable{

        @Override
        public void run() {
            /**
             * @parameter  resultCode: 1 获取数据成功 100 数据为空
             */
            String resultCode = "";
            // The payload is a fixed JSON literal with a result code and a projectList array; each
            // project holds a stepGather array of steps.
            String json="{\"result\":1,\"projectList\":[{\"id\":1,\"proName\":\"2017年信息港一期园区安全生产工程\",\"proType\":1,\"step\":3,\"stepGather\":[{\"code\":0,\"isHave\":0,\"isOver\":0,\"startDate\":\"2018-01-10\",\"finishDate\":\"2018-03-20\"},{\"code\":1,\"isHave\":1,\"isOver\":0,\"startDate\":\"2018-03-21\",\"finishDate\":\"2018-03-30\"},{\"code\":2,\"isHave\":0,\"isOver\":0,\"startDate\":\"2018-04-10\",\"finishDate\":\"2018-05-20\"},{\"code\":3,\"isHave\":0,\"isOver\":0,\"startDate\":\"2018-05-21\",\"finishDate\":\"2018-06-20\"}]}]}\n";
            Message message = new Message();
            // NETWORK_ERROR is the default, so a JSONException or a result code other than 1 or
            // 100 ends up showing the network-error toast.
            message.what = NETWORK_ERROR;
            try {
                JSONObject jsonObject=new JSONObject(json);
                // getString turns the numeric result 1 into the string "1", so the string
                // comparisons below match the embedded payload and select SUCCESS.
                resultCode=jsonObject.getString("result");  //获取 状态码
                if (resultCode.equals("1")){
                    JSONArray jsonArray=jsonObject.getJSONArray("projectList");
                    message.obj=jsonArray;
                    message.what=SUCCESS;
                }else if (resultCode.equals("100")){
                    message.what=NO_DATA;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent on every path, including after an exception, so the spinner is always
            // dismissed.
            handler.sendMessage(message);
        }
    }

    /**
     * Created as a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs on the main looper and may update views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case NETWORK_ERROR: // 网络错误
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;
                case NO_DATA:   //暂无数据
                    pd.dismiss();
                    break;
                case SUCCESS:   //获取数据成功
                    pd.dismiss();
                    try {
                        JSONArray jsonArray_pro=(JSONArray) msg.obj;
                        // A new list is built on each success and replaces the old one rather than
                        // being appended to.
                        ppList=new ArrayList<>();
                        int abnormalColor=getResources().getColor(R.color.abnomalDot);
                        int normalColor_1=getResources().getColor(R.color.newLine);
                        int normalColor_2=getResources().getColor(R.color.continueLine);
                        //遍历全部工程列表
                        for (int i=0;i<jsonArray_pro.length();i++){
                            JSONObject jsonObject_pro=jsonArray_pro.getJSONObject(i);
                            ProjectProcessBean ppBean=new ProjectProcessBean();
                            ppBean.setProName(jsonObject_pro.getString("proName"));

                            int lineColor;
                            int proType=jsonObject_pro.getInt("proType");
                            // getInt throws JSONException when "step" is missing or not numeric,
                            // which aborts the whole list; the value itself is not kept.
                            jsonObject_pro.getInt("step");
                            // proType 1 draws its line in the newLine colour; any other proType,
                            // including 0, uses continueLine.
                            if (proType==1){
                                lineColor=normalColor_1;
                            }else{
                                lineColor=normalColor_2;
                            }


                            //单个项目阶段列表
                            JSONArray jsonArray_step=jsonObject_pro.getJSONArray("stepGather");
                            List<ProjectProcessLineBean> pplList=new ArrayList<>();
                            //遍历单个项目的阶段列表
                            for (int j=0;j<jsonArray_step.length();j++){
                                ProjectProcessLineBean pplBean=new ProjectProcessLineBean();
                                JSONObject jsonObject_step=jsonArray_step.getJSONObject(j);
                                jsonObject_step.getInt("code");
                                int isOver=jsonObject_step.getInt("isOver");
                                int isHave=jsonObject_step.getInt("isHave");
                                String startDate="";
                                // Optional keys default to an empty string; showPopWindow hides
                                // nothing for empty values, it simply skips filling them.
                                if (jsonObject_step.has("startDate")){
                                    startDate=jsonObject_step.getString("startDate");
                                }
                                String finishDate="";
                                if (jsonObject_step.has("finishDate")){
                                    finishDate=jsonObject_step.getString("finishDate");
                                }
                                String zbkz="";
                                if (jsonObject_step.has("zbkz")){
                                    zbkz=jsonObject_step.getString("zbkz");
                                }
                                String fkxx="";
                                if (jsonObject_step.has("fkxx")){
                                    fkxx=jsonObject_step.getString("fkxx");
                                }

                                pplBean.setStartDate(startDate);
                                pplBean.setFinishDate(finishDate);
                                pplBean.setZbkz(zbkz);
                                pplBean.setFkxx(fkxx);

                                //节点圆颜色,正常用线颜色，异常用异常色
                                if (isOver==0){
                                    pplBean.setDotColor(lineColor);
                                }else{
                                    pplBean.setDotColor(abnormalColor);
                                }
                                //线颜色
                                pplBean.setLineColor(lineColor);
                                // In the embedded payload only the second step has isHave 1, so it
                                // alone gets line type 1 and dot type 1; the other three steps get
                                // type 0.
                                if (isHave==0){//未到达阶段
                                    pplBean.setLineType(0);
                                    pplBean.setDotType(0);
                                }else {//已是达阶段
                                    pplBean.setLineType(1);
                                    pplBean.setDotType(1);
                                }
                                pplList.add(pplBean);
                            }
                            ppBean.setLineBeanList(pplList);
                            ppList.add(ppBean);
                        }
                        // Runs inside the try block, so a JSONException partway through leaves the
                        // overview unchanged while ppList holds a partial list.
                        invalidate();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 填充数据
     */
    public void invalidate(){
        // Six column headers are set before the list, so the view has its headers when it receives
        // the rows.
        String[] topStrs=new String[]{"立项阶段","可研（200以上项目）","设计阶段","施工阶段","动前准备阶段","保修阶段"};
        ppo.setTopStr(topStrs);
        ppo.setPPList(ppList);
    }


    private void showPopWindow(String startDate, String finishDate, String zbkz, String fkxx, int bgColor, int sX, int sY) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_ppo, null);
        TextView start_date_ppo=(TextView) popupView.findViewById(R.id.start_date_ppo);
        TextView finish_date_ppo=(TextView) popupView.findViewById(R.id.finish_date_ppo);
        TextView zbkz_date_ppo=(TextView) popupView.findViewById(R.id.zbkz_date_ppo);
        TextView fkxx_date_ppo=(TextView) popupView.findViewById(R.id.fkxx_date_ppo);

        // A row is made visible and filled only when its value is non-empty; otherwise it keeps
        // the visibility defined in popwindow_ppo.
        if (!startDate.equals("")){
            start_date_ppo.setVisibility(View.VISIBLE);
            start_date_ppo.setText("开始时间："+startDate);
        }
        if (!finishDate.equals("")){
            finish_date_ppo.setVisibility(View.VISIBLE);
            finish_date_ppo.setText("结束时间："+finishDate);
        }
        if (!zbkz.equals("")){
            zbkz_date_ppo.setVisibility(View.VISIBLE);
            zbkz_date_ppo.setText("资本开资："+zbkz);
        }
        if (!fkxx.equals("")){
            fkxx_date_ppo.setVisibility(View.VISIBLE);
            fkxx_date_ppo.setText("付款信息："+fkxx);
        }

        // Each tap builds a new popup and overwrites the pop reference; an earlier popup is not
        // dismissed here.
        pop = new PopupWindow(activity);
        pop.setContentView(popupView);
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(bgColor));
        // Focusable and outside-touchable, together with the background drawable, let a touch
        // outside the popup close it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        // NO_GRAVITY makes sX and sY plain offsets from the window origin, anchored to the
        // overview's window.
        pop.showAtLocation(ppo, Gravity.NO_GRAVITY, sX, sY);
    }
}
