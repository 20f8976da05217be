/*
 * Starts continuous location updates and a single polygon geofence through the AMap SDK, and
 * reports results through log output and app broadcasts. getInstance keeps one shared object bound
 * to the context from its first call. createAmap must run before anything else: it builds and
 * starts the location client, then builds the geofence client and its fence. Location fixes arrive
 * in onLocationChanged, and fence creation results arrive in onGeoFenceCreateFinished. clear
 * releases the fence and, if it is running, the location client.
 */
package com.lanterex.hyw.activity.zhgl.zbgl.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.lanterex.hyw.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationUtils implements GeoFenceListener, AMapLocationListener {
    private static AMapLocationUtils mAMapLocationUtils;
    private AMapLocationUtils(Context context){
        this.context = context;
    }
    /**
     * Receivers register for this action to get fence enter and leave notices, which the fence
     * client sends as a broadcast.
     */
    public static final String GEOFENCE_BROADCAST_ACTION = "com.example.informationport";
    private static final String TAG = AMapLocationUtils.class.getSimpleName();
    /**
     * Sent with no extras, so a receiver learns only that a location fix failed.
     */
    public static final String LOCATION_ERROR_BROADCAST_ACTION = "com.example.informationport.error";
    private Context context;
    private AMapLocationClient mLocationClient;
    private GeoFenceClient geoFenceClient;



    /**
     * Lazy singleton with double-checked locking. The context from the first call is kept, and
     * contexts passed on later calls are ignored.
     */
    public static AMapLocationUtils getInstance(Context context){
        if (mAMapLocationUtils == null) {
            synchronized (AMapLocationUtils.class) {
                if (mAMapLocationUtils == null) {
                    mAMapLocationUtils = new AMapLocationUtils(context);
                }
            }
        }
        return mAMapLocationUtils;
    }

    /**
     * Both clients are created here. Until this runs, the client fields are null, and clear does
     * nothing for them.
     */
    public void createAmap(){
        setLocationClient(context);
        geoFenceClient = new GeoFenceClient(context);
        // The OR of both flags makes the fence fire on entering and on leaving the area.
        geoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN|GeoFenceClient.GEOFENCE_OUT);//设置监听方式，既在什么情况下被激活
        createGeoFence();//创建地理围栏
    }
    private void setLocationClient(Context context) {
        mLocationClient = new AMapLocationClient(context);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
        // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
        // 在定位结束后，在合适的生命周期调用onDestroy()方法
        // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
        //启动定位
        mLocationClient.startLocation();
    }
    private void createGeoFence(){
        List<DPoint> dPointList = new ArrayList<>();
        // The four points are the vertices of the polygon, in this order, given as latitude then
        // longitude.
        dPointList.add(new DPoint(40.143223,116.241307));
        dPointList.add(new DPoint(40.142895,116.227231));
        dPointList.add(new DPoint(40.151932, 116.226459));
        dPointList.add(new DPoint(40.152638, 116.239805));
        // The second argument is the custom ID of the fence, and onGeoFenceCreateFinished logs it
        // back through msg.
        geoFenceClient.addGeoFence(dPointList,"交接班区域");
        List<GeoFence> fenceList = geoFenceClient.getAllGeoFence();
        // Logs the activation flags of every fence the client now holds, so the IN|OUT setting can
        // be checked.
        for (GeoFence f:fenceList){
            int action = f.getActivatesAction();
            Logger.e("交接班区域---action---" + action);
        }
        // Fence triggers are delivered as broadcasts with this action, not through a callback in
        // this class.
        geoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);//每个地理围栏或者每组地理围栏单独设置一个PendingIntent，并在PendingIntent中设置接收动作通知。地理围栏触发的提醒消息会发出该设置的广播
        geoFenceClient.setGeoFenceListener(this);//设置地理围栏的状态回调监听
    }
    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String msg) {
        // An error code of 0 means the fence was created. Any other code is only logged, with no
        // retry.
        if (errorCode == 0){
            Log.d(TAG, "onGeoFenceCreateFinished: 地理围栏创建成功，围栏的自定义业务Id为--" + msg);
        }
        else {
            Log.e(TAG, "onGeoFenceCreateFinished: 地理围栏创建失败");
        }
    }
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Called once per fix, about every 2000 ms. A null result is ignored, and only failed
        // fixes go beyond the log.
        if (location != null) {
            if (location.getErrorCode() == 0) {
                //解析定位结果
                Log.i(TAG, "onLocationChanged: location successed."+"\n"+"当前定位结果来源---"
                        +location.getLocationType()+".\n"+ "纬度---"
                        + location.getLatitude()+".\n"+"经度---"
                        + location.getLongitude()+".\n"+"精度信息---"
                        + location.getAccuracy()+".");
            } else {
                //定位失败
                Log.e(TAG, "\nlocation Error, ErrCode:" + location.getErrorCode() + ", \nerrInfo:" + location.getErrorInfo());
                // setPackage limits delivery to receivers inside this app's own package.
                context.sendBroadcast(new Intent(LOCATION_ERROR_BROADCAST_ACTION).setPackage(context.getPackageName()));
            }
        }
    }


    public void clear(){
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();//移除地理围栏
        }
        // The client is stopped, destroyed and set to null only when it reports itself as started.
        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                mLocationClient.stopLocation();//停止定位
                mLocationClient.onDestroy();//销毁定位客户端。
                mLocationClient = null;
            }
        }
    }
}
