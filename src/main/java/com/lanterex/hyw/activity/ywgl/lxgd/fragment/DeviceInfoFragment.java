/*
 * Shows one device's details in a read-only form. When the activity is created, the fragment reads
 * a device id from its arguments. If the id is present, an AsyncTask fetches the device JSON in
 * the background. On the UI thread the task then parses the JSON into a DeviceBean, and initValue
 * copies the bean's fields into the TextViews. The order is fixed: initView must bind the views
 * before the task can finish, and initValue only runs after the bean has been filled.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.DeviceBean;
import com.lanterex.hyw.net.duty.LXGDHttp;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoFragment extends BaseFragment {
    private TextView device_category,device_name,
            device_number,device_brand,device_model,
            device_capacity,system_type,device_location,
            backload,person_responsible,operation_tips;

    /**
     * Holds -1 when the arguments have no id. That sentinel stops the fetch from starting.
     */
    private int deviceId;
    private Button ok;
    /**
     * This field is null until the background task has parsed a response. The task is the only
     * code that assigns it.
     */
    private DeviceBean deviceBean;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        device_category=(TextView)view.findViewById(R.id.tv_device_category);
        device_name=(TextView)view.findViewById(R.id.tv_device_name);
        device_number=(TextView)view.findViewById(R.id.tv_device_number);
        device_brand=(TextView)view.findViewById(R.id.tv_device_brand);
        device_model=(TextView)view.findViewById(R.id.tv_device_model);
        device_capacity=(TextView)view.findViewById(R.id.tv_device_capacity);
        system_type=(TextView)view.findViewById(R.id.tv_system_type);
        device_location=(TextView)view.findViewById(R.id.tv_device_location);
        backload=(TextView)view.findViewById(R.id.tv_device_end_load);
        person_responsible=(TextView)view.findViewById(R.id.tv_device_person_responsible);
        operation_tips=(TextView)view.findViewById(R.id.tv_device_operation_tips);
        ok =(Button) view.findViewById(R.id.btn_device_info_ok);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lxgd_device_info;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The confirm button is always hidden here, because this fragment only displays data.
        ok.setVisibility(View.GONE);
        deviceId=getArguments().getInt("deviceId",-1);
        // With no id, no request is made and every field keeps the text the layout gives it.
        if(deviceId!=-1){
            new getDeviceBeanInfoTask().execute();

        }
    }

    private void initValue(){
        // isAdded guards the getResources calls below. The task can finish after the fragment has
        // been detached, and a detached fragment cannot reach its resources.
        if(deviceBean!=null&&isAdded()){
            device_category.setText(deviceBean.deviceCategory);
            device_name.setText(deviceBean.deviceName);
            device_number.setText(deviceBean.deviceNo);
            device_brand.setText(deviceBean.deviceBrand);
            device_model.setText(deviceBean.deviceModel);
            device_capacity.setText(deviceBean.deviceCapacity);
            system_type.setText(deviceBean.systemType);
            // The location is built as building, floor and room, each followed by its suffix
            // string. For example, stairsNo "3", floor "2" and roomNo "A1" give "3" + building
            // suffix + "2" + floor suffix + "A1" + room suffix.
            String location=deviceBean.stairsNo+getResources().getString(R.string.text_device_location_buiding)
                    +deviceBean.floor+getResources().getString(R.string.text_device_location_floor)
                    +deviceBean.roomNo+getResources().getString(R.string.text_device_location_room);
            device_location.setText(location);
            backload.setText(deviceBean.backendLoad);
            person_responsible.setText(deviceBean.weihuZrr);
            operation_tips.setText(deviceBean.operationTips);


        }
    }
    /**
     * Runs the request off the UI thread and parses the result in onPostExecute, which runs on the
     * UI thread. The String parameters are not used, because the id comes from the fragment field.
     */
    private class getDeviceBeanInfoTask extends AsyncTask<String,String,String>{

        @Override
        protected String doInBackground(String... strings) {
            String result=null;
            try {
                // The int id is sent as a string. An IOException leaves result null, and
                // onPostExecute then does nothing.
                result= LXGDHttp.getDeviceById(getContext(),String.valueOf(deviceId));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null result means the request failed, so the bean stays null and the views are
            // left unchanged.
            if (s!=null){
                try {
                   JSONObject obj=new JSONObject(s);
                   // "device" and its "id" are required. If either is missing, a JSONException
                   // skips everything below, including initValue.
                   JSONObject device_obj=obj.getJSONObject("device");
                    deviceBean=new DeviceBean();
                    deviceBean.deviceId=device_obj.getInt("id");
                    // Each optional field is first set to "" and then overwritten only when its
                    // key is present. An absent key therefore shows as empty text.
                    deviceBean.deviceCategory="";
                    if(device_obj.has("typeName")){
                        deviceBean.deviceCategory=device_obj.getString("typeName");
                    }
                    deviceBean.deviceName="";
                    if(device_obj.has("equipmentName")){
                        deviceBean.deviceName=device_obj.getString("equipmentName");
                    }
                    deviceBean.deviceNo="";
                    if(device_obj.has("equipmentCode")){
                        deviceBean.deviceNo=device_obj.getString("equipmentCode");
                    }
                    deviceBean.deviceModel="";
                    if(device_obj.has("model")){
                        deviceBean.deviceModel=device_obj.getString("model");
                    }
                    deviceBean.deviceCapacity="";
                    if(device_obj.has("capacity")){
                        deviceBean.deviceCapacity=device_obj.getString("capacity");
                    }
                    deviceBean.systemType="";
                    if(device_obj.has("sysType")){
                        deviceBean.systemType=device_obj.getString("sysType");
                    }
                    deviceBean.stairsNo="";
                    // The JSON key "floor" fills stairsNo, shown as the building part of the
                    // location.
                    if(device_obj.has("floor")){
                        deviceBean.stairsNo=device_obj.getString("floor");
                    }
                    deviceBean.floor="";
                    // The JSON key "layer" fills the bean's floor field, shown as the floor part
                    // of the location.
                    if(device_obj.has("layer")){
                        deviceBean.floor=device_obj.getString("layer");
                    }
                    deviceBean.roomNo="";
                    if(device_obj.has("engineRoom")){
                        deviceBean.roomNo=device_obj.getString("engineRoom");
                    }
                    deviceBean.backendLoad="";
                    // The JSON key "kendLoad" fills backendLoad.
                    if(device_obj.has("kendLoad")){
                        deviceBean.backendLoad=device_obj.getString("kendLoad");
                    }
                    deviceBean.operationTips="";
                    if(device_obj.has("operationTips")){
                        deviceBean.operationTips=device_obj.getString("operationTips");
                    }
                    deviceBean.weihuZrr="";
                    if(device_obj.has("weihuZrr")){
                        deviceBean.weihuZrr=device_obj.getString("weihuZrr");
                    }
                    deviceBean.deviceBrand="";
                    if(device_obj.has("brand")){
                        deviceBean.deviceBrand=device_obj.getString("brand");
                    }
                    deviceBean.deviceName="";
                    if(device_obj.has("equipmentName")){
                        deviceBean.deviceName=device_obj.getString("equipmentName");
                    }
                    // The views are filled only after every field has been set, so the form is
                    // updated in one pass.
                    initValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
