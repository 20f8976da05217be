/*
 * Shows live sensor readings and a live video preview for a robot picked from a device list. When
 * no non-zero "id" extra arrives, a background thread fetches the device list. Its result goes
 * through the main-thread handler, which starts the video login and a second thread that fetches
 * the latest reading for the robot at currentRobotPosition. Picking a robot in the list dialog
 * first calls connectRobot, which logs in on that robot's port, then updates the position and
 * refetches the reading. The isLookReal flag and mLiveModule link playback start, stop and logout
 * across onResume, onPause and onDestroy.
 */
package com.lanterex.hyw.activity.ywgl.whj;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.company.NetSDK.CB_fDisConnect;
import com.lanterex.dhvideo.Main;
import com.lanterex.dhvideo.common.NetSDKLib;
import com.lanterex.dhvideo.moudle.LivePreviewModule;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.JHApplication;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.whj.bean.RobotBean;
import com.lanterex.hyw.net.duty.WhjHttp;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotRealtimeDataActiivty extends BaseActivity implements SurfaceHolder.Callback{

    private static final String TAG = RobotRealtimeDataActiivty.class.getSimpleName();

    //网络错误
    private static final int NETWORK_ERROR = 100;
    //没有数据
    private static final int NO_DATA = 200;
    //获取成功
    private static final int SUCCESS = 300;
    //获取设备成功
    private static final int GET_DEVICE_SUCCESS = 400;

    private ProgressDialog pd;

    private TextView device_name,electricity,pm1_0,pm2_5,pm10,harmful_gas,voice,temperature
            ,humidity,CO,ammonia,x_location,y_location,map_id;

    private LinearLayout device_name_ll;

    private SurfaceView rtVideoSF;
    private ImageView rtImage;

    private ArrayList<RobotBean> robotBeans;

    private LivePreviewModule mLiveModule;

    private boolean isLookReal;

    private int currentRobotPosition;

    private AlertDialog robotDialog,disConnectTipDialog;

    private int dataId;

    private ImageView more_iv;

    /**
     * Bound to the main looper, so worker threads can post results here and every view update runs
     * on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // NETWORK_ERROR, NO_DATA and SUCCESS each dismiss the progress dialog.
            // GET_DEVICE_SUCCESS leaves it showing until the follow-up reading fetch reports back.
            switch (msg.what){
                case NETWORK_ERROR:
                    DialogUtils.dismissProgressDialog(pd);
                    ToastUtil.getInstance(activity).showToast(R.string.DATA_ERROR);
                    break;
                case NO_DATA:
                    DialogUtils.dismissProgressDialog(pd);
                    ToastUtil.getInstance(activity).showToast("没有机器人");
                    break;
                case SUCCESS:
                    DialogUtils.dismissProgressDialog(pd);
                    try{
                        JSONObject obj = (JSONObject) msg.obj;
                        // Each field is set only if its key is present, so a missing key leaves
                        // the view's previous text. A JSONException skips every field after the
                        // failing key.
                        if(obj.has("terminalName"))
                            device_name.setText(obj.getString("terminalName"));

                        if(obj.has("sensor1"))
                            electricity.setText(obj.getString("sensor1"));
                        if(obj.has("sensor5"))
                            pm1_0.setText(obj.getString("sensor5"));
                        if(obj.has("sensor6"))
                            pm2_5.setText(obj.getString("sensor6"));
                        if(obj.has("sensor7"))
                            pm10.setText(obj.getString("sensor7"));
                        if(obj.has("sensor8"))
                            harmful_gas.setText(obj.getString("sensor8"));
                        if(obj.has("sensor9"))
                            voice.setText(obj.getString("sensor9"));

                        if(obj.has("sensor13"))
                            temperature.setText(obj.getString("sensor13"));
                        if(obj.has("sensor14"))
                            humidity.setText(obj.getString("sensor14"));
                        if(obj.has("sensor16"))
                            CO.setText(obj.getString("sensor16"));
                        if(obj.has("sensor17"))
                            ammonia.setText(obj.getString("sensor17"));

                        if(obj.has("x"))
                            x_location.setText(obj.getString("x"));
                        if(obj.has("y"))
                            y_location.setText(obj.getString("y"));
                        if(obj.has("roomMapId"))
                            map_id.setText(obj.getString("roomMapId"));

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
                case GET_DEVICE_SUCCESS:
                    // Reached only after GetDeviceList has filled robotBeans and set
                    // currentRobotPosition to 0, which GetRobotRealtimeData depends on.
                    initLiveLogin();
                    new Thread(new GetRobotRealtimeData()).start();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_real_time_data;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra yields 0, the value afterViewInit treats as "load the device list".
        dataId = getIntent().getIntExtra("id",0);
    }

    @Override
    protected void initView() {
        pd = DialogUtils.showProgressDialog(pd,this,R.string.getting_data);
        device_name_ll = findViewById(R.id.device_name_ll);
        device_name = findViewById(R.id.device_name);
        electricity = findViewById(R.id.electricity);
        pm1_0 = findViewById(R.id.pm1_0);
        pm2_5 = findViewById(R.id.pm2_5);
        pm10 = findViewById(R.id.pm10);
        harmful_gas = findViewById(R.id.harmful_gas);
        voice = findViewById(R.id.voice);
        temperature = findViewById(R.id.temperature);
        humidity = findViewById(R.id.humidity);
        CO = findViewById(R.id.CO);
        ammonia = findViewById(R.id.ammonia);
        x_location = findViewById(R.id.x_location);
        y_location = findViewById(R.id.y_location);
        map_id = findViewById(R.id.map_id);

        rtVideoSF = findViewById(R.id.rt_video_sf);
        rtImage = findViewById(R.id.rt_image);
    }

    @Override
    protected void afterViewInit() {
        initDHNetSdk();
        device_name_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceRoot();
            }
        });

        // With a non-zero id nothing is fetched, so robotBeans stays null. In that case choiceRoot
        // does nothing and the menu items return early.
        if(dataId == 0){
            pd = DialogUtils.showProgressDialog(pd,this,R.string.getting_data);
            new Thread(new GetDeviceList()).start();
        }else{
            DialogUtils.dismissProgressDialog(pd);
        }
    }


    /**
     * 初始化视频网络SDK
     */
    private void initDHNetSdk(){
        if(getCpuAbi()){
            //初始化网络库
            NetSDKLib.getInstance().init(new CB_fDisConnect() {
                @Override
                public void invoke(long l, String s, int i) {
                    // runOnUiThread moves the dialog onto the main thread. Choosing reconnect
                    // passes true, so connectRobot logs in again even for the robot already
                    // selected.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disConnectTipDialog = DialogUtils.showTipDoubleBtnDialog(RobotRealtimeDataActiivty.this, "机器人失联，是否重新连接？", "重新连接", "取消连接", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    connectRobot(currentRobotPosition,true);

                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    disConnectTipDialog.dismiss();
                                }
                            });
                        }
                    });
                }
            });
            //打开日志记录
            String file = Environment.getExternalStorageDirectory().getPath() + "/sdk_log.log";
            NetSDKLib.getInstance().openLog(file);
        }else {
            ToastUtil.getInstance(getApplicationContext()).showToast("对不起，您的设备不支持观看实时监控");
        }
    }

    public void initLiveLogin(){
        // Does nothing when getCpuAbi is false, matching initDHNetSdk, which skipped SDK init in
        // that case. On failure, the placeholder image replaces the video surface.
        if(getCpuAbi()){
            Main main = Main.getInstance(this);
            main.setPort("37777");
            main.setLoginSuccessListener(new Main.LoginSuccessListener() {
                @Override
                public void onSucceed(boolean success) {
                    if(success){
                        netTipsDialog();
                    }else {
                        rtImage.setVisibility(View.VISIBLE);
                        rtVideoSF.setVisibility(View.GONE);
                    }
                }
            });
            main.login();
        }
    }

    /**
     * 获取CPU_ABI信息
     * @return 是否为armeabi
     */
    private boolean getCpuAbi(){
        boolean isArmeabi = false;
        // isArmeabi is reassigned on every pass, so the value returned reflects only the last
        // entry of SUPPORTED_ABIS. With entries {"arm64-v8a", "armeabi-v7a", "armeabi"} it is
        // true, and with {"armeabi-v7a", "x86"} it is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//版本 >= 21
            String[] cpu_abis = Build.SUPPORTED_ABIS;
            for (String abi : cpu_abis) {
                isArmeabi = abi.contains("armeabi");
            }
        } else {//版本 < 21
            String cpu_abis = Build.CPU_ABI;
            isArmeabi = cpu_abis.contains("armeabi");
        }
        return isArmeabi;
    }

    /**
     * 网络类型提示
     */
    private void netTipsDialog(){
        // On mobile data the user must confirm before streaming. Declining clears isLookReal, so
        // onResume and onPause leave playback alone.
        if(!AppUtils.isWIFI(this)){
            DialogUtils.showTipDoubleBtnDialog(this, "您正在使用数据流量上网，是否查看实时监控？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    initLive();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    rtImage.setVisibility(View.VISIBLE);
                    rtVideoSF.setVisibility(View.GONE);
                    isLookReal = false;
                }
            });
        }else {
            initLive();
        }
    }

    /**
     * 初始化观看
     */
    private void initLive(){
        // Removing before adding keeps this activity registered on the holder only once when
        // initLive runs again after a reconnect.
        if(mLiveModule != null){
            rtVideoSF.getHolder().removeCallback(this);               // 移除对Surface的监听
        }
        mLiveModule = new LivePreviewModule((JHApplication) getApplicationContext());      // 创建直播
        rtVideoSF.getHolder().addCallback(this);
        // surfaceCreated also passes rtVideoSF to the module, so the module gets the surface
        // whether it exists now or is created later.
        mLiveModule.startPlay(0,0,rtVideoSF);               // 开始直播预览
        rtImage.setVisibility(View.GONE);
        rtVideoSF.setVisibility(View.VISIBLE);
        // isLookReal is set only after play has started. onResume, stopVideoShow and onDestroy
        // all check it.
        isLookReal = true;
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle("实时检测数据");
        feToolbar.setLineVisibility(View.VISIBLE);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setRightIcon(R.mipmap.icon_menu);
        more_iv = feToolbar.getRightImageView();
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        feToolbar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more();
            }
        });
    }

    public void more(){
        // The listener is attached after show(). Item clicks still reach it, because the menu
        // items can only be clicked after this method returns.
        PopupMenu popupMenu = new PopupMenu(activity,more_iv);
        popupMenu.getMenuInflater().inflate(R.menu.robot_menu,popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnDismissListener(null);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Bundle b = new Bundle();
                // The bounds check covers the case where the device list never loaded or came back
                // empty. The chosen robot's id is passed to the target screen as "robotId".
                if(robotBeans == null || currentRobotPosition < 0 || currentRobotPosition >= robotBeans.size()){
                    return true;
                }
                b.putInt("robotId",robotBeans.get(currentRobotPosition).getId());
                switch (item.getItemId()){
                    case R.id.menu_robot:
                        startOtherActivity(RobotHistoryListActivity.class,b);
                        break;
                    case R.id.menu_alarm:
                        startOtherActivity(RobotAlarmListActivity.class,b);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 选择机器人
     */
    private void choiceRoot(){
        // The dialog's names are copied from robotBeans once, on first use. Later calls only
        // re-show that same dialog.
        if(robotDialog == null && robotBeans != null){
            int count = robotBeans.size();
            String[] data = new String[count];
            for(int i=0;i<count;i++){
                data[i] = robotBeans.get(i).getName();
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,R.layout.item_single_list,data);
            robotDialog = DialogUtils.customListDialog(activity, "机器人列表", adapter, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    robotDialog.dismiss();
                    // Picking the current robot only closes the dialog.
                    if(currentRobotPosition == position){
                        return;
                    }
                    // connectRobot runs before currentRobotPosition changes, because it compares
                    // the new position with the old one to decide whether to log in again.
                    connectRobot(position,false);
                    currentRobotPosition = position;
                    pd = DialogUtils.showProgressDialog(pd,RobotRealtimeDataActiivty.this,R.string.getting_data);
                    new Thread(new GetRobotRealtimeData()).start();
                }
            });
        }else if(robotDialog != null && !robotDialog.isShowing()){
            robotDialog.show();
        }
    }

    /**
     * 连接机器人
     * @param position 机器人位置
     * @param isReconnect 是否为重新连接
     */
    private void connectRobot(int position,boolean isReconnect){
        // Positions 0 and 1 share port 37777, 2 uses 61613, 3 uses 61614, and any other position
        // does nothing. When not reconnecting: going 0 to 1 logs in again, 1 to 0 returns early,
        // and 0 to 0 skips the login.
        switch (position){
            case 0:
            case 1:
                if(isReconnect || currentRobotPosition != 0){
                    if(!isReconnect && currentRobotPosition == 1){
                        return;
                    }
                    // Stopping the old stream and showing the placeholder before login means a
                    // failed login leaves the placeholder visible, not a frozen frame.
                    if(mLiveModule != null){
                        mLiveModule.stopRealPlay();
                        rtImage.setVisibility(View.VISIBLE);
                        rtVideoSF.setVisibility(View.GONE);
                    }
                    // A successful login goes through the listener set in initLiveLogin, which
                    // leads to netTipsDialog and initLive, creating a fresh preview module.
                    Main.getInstance(this).setPort("37777").login();
                }
                break;
            case 2:
                if(mLiveModule != null){
                    mLiveModule.stopRealPlay();
                    rtImage.setVisibility(View.VISIBLE);
                    rtVideoSF.setVisibility(View.GONE);
                }
                Main.getInstance(this).setPort("61613").login();
                break;
            case 3:
                if(mLiveModule != null){
                    mLiveModule.stopRealPlay();
                    rtImage.setVisibility(View.VISIBLE);
                    rtVideoSF.setVisibility(View.GONE);
                }
                Main.getInstance(this).setPort("61614").login();
                break;
        }
    }

    /**
     * 获取设备列表
     */
    class GetDeviceList implements Runnable{

        @Override
        public void run() {
            // Runs off the UI thread. msg starts as NETWORK_ERROR, so a code other than "0000" or
            // a JSON parse failure both report a network error.
            String result = WhjHttp.getDeviceList(getApplicationContext());
            Message msg = new Message();
            msg.what = NETWORK_ERROR;
            try{
                JSONObject obj = new JSONObject(result);
                if(obj.getString("code").equals("0000")){
                    JSONArray array = obj.getJSONObject("data").getJSONArray("list");
                    // The list is replaced even when the response is empty, so robotBeans is
                    // non-null but empty in the NO_DATA case.
                    robotBeans = new ArrayList<>();
                    if(array.length() > 0){
                        for(int i=0;i<array.length();i++){
                            // Reads the array from the end, so the stored order is reversed: a
                            // response [A, B, C] becomes robotBeans [C, B, A], and position 0 is
                            // C.
                            JSONObject aj = array.getJSONObject(array.length()-i-1);
                            RobotBean  robotBean = new RobotBean();
                            robotBean.setId(aj.getInt("id"));
                            robotBean.setName(aj.getString("terminalName"));
                            robotBeans.add(robotBean);
                            // The first robot added becomes the selection, resetting any earlier
                            // choice.
                            if(i==0){
                                currentRobotPosition = 0;
                            }
                        }
                        msg.what = GET_DEVICE_SUCCESS;
                    }else{
                        msg.what = NO_DATA;
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
            handler.sendMessage(msg);
        }
    }

    class GetRobotRealtimeData implements Runnable{

        @Override
        public void run() {
            // Assumes robotBeans is loaded and currentRobotPosition is in range. Only the first
            // element of the returned list is shown. An empty list keeps NETWORK_ERROR and shows
            // the data-error toast.
            String result = WhjHttp.getDataList(getApplicationContext(),robotBeans.get(currentRobotPosition).getId(),1,1);
            Message msg = new Message();
            msg.what = NETWORK_ERROR;
            try{
                JSONObject obj = new JSONObject(result);
                if(obj.getString("code").equals("0000")){
                    JSONArray array = obj.getJSONObject("data").getJSONArray("list");
                    if(array.length() > 0){
                        msg.obj = array.getJSONObject(0);
                        msg.what = SUCCESS;
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
            handler.sendMessage(msg);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.i(TAG,"this surface is created");
        // A null module means no stream has been started yet, so there is nothing to bind the
        // surface to.
        if(mLiveModule != null)
            mLiveModule.initSurfaceView(rtVideoSF);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.i(TAG,"this surface is changed");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.i(TAG,"this surface is destroyed");
        // Releases the Surface once the holder reports it destroyed. A new one arrives through
        // surfaceCreated.
        holder.getSurface().release();//释放Suface
    }

    @Override
    protected void onResume() {
        Logger.d(TAG,"onResume");
        super.onResume();
        // Restarts the stream that stopVideoShow stopped in onPause. Both methods check the same
        // two conditions, so they act as a pair.
        if(isLookReal && mLiveModule != null){
            mLiveModule.startPlay(0,0,rtVideoSF);
        }
    }

    @Override
    protected void onPause() {
        Logger.d(TAG,"onPause");
        stopVideoShow();
        super.onPause();
    }

    @Override
    protected void onStop() {
        Logger.d(TAG,"onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Logs out only if a stream was started. NetSDKLib.cleanup() runs in every case, including
        // when initDHNetSdk skipped init because getCpuAbi was false.
        if(isLookReal && Main.getInstance(this).mLoginModule != null){
            Main.getInstance(this).loginOut();
        }
        NetSDKLib.getInstance().cleanup();
        super.onDestroy();
    }

    @Override
    public void onKeyBackDown() {
        back();
    }

    /**
     * 返回
     */
    private void back(){
        // Dismissing the progress dialog first covers leaving while a fetch is still running.
        DialogUtils.dismissProgressDialog(pd);
        AppManager.getAppManager().finishActivity();
    }

    /**
     * 停止视频显示
     */
    private void stopVideoShow(){
        // Stops the stream but keeps the login and the module, so onResume can resume.
        if(isLookReal && mLiveModule != null){
            mLiveModule.stopRealPlay();               // 关闭直播
        }
    }

}
