/*
 * Keeps the current budget request and device list in LiveData for observers to watch. The setters
 * skip updates judged unchanged so observers are not notified again. LiveData.setValue must be
 * called on the main thread.
 */
package com.lanterex.hyw.activity.ywgl.zcgl.vm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanterex.hyw.activity.ywgl.zcgl.bean.AssetsBudgetRequireBean;
import com.lanterex.hyw.activity.ywgl.zcgl.bean.AssetsDeviceBean;

public class AssetsViewModel extends ViewModel {

    private MutableLiveData<AssetsBudgetRequireBean> requireBeanMLD = new MutableLiveData<>();
    private MutableLiveData<AssetsDeviceBean> deviceBeanMLD = new MutableLiveData<>();

    /**
     * 设置更新的AssetsBudgetRequireBean 对象到LiveData。
     *
     * @param requireBean 更新的AssetsBudgetRequireBean 对象
     */
    public void setRequireBeanMLD(@NonNull AssetsBudgetRequireBean requireBean) {
        AssetsBudgetRequireBean mRequireBean = requireBeanMLD.getValue();
        // Updates when nothing is stored yet, or when the new request is a different object whose
        // toString text also differs. A distinct object with identical toString output is treated
        // as unchanged.
        if (mRequireBean == null ||
                (mRequireBean != requireBean &&
                        !mRequireBean.toString().equals(requireBean.toString()))) {
            requireBeanMLD.setValue(requireBean);
        }
    }

    public LiveData<AssetsBudgetRequireBean> getRequireBeanLiveData() {
        return requireBeanMLD;
    }

    public void setDeviceBeanMLD(@NonNull AssetsDeviceBean deviceBean) {
        // Compares by reference only, so a new list object with the same contents still notifies
        // observers.
        if (deviceBeanMLD.getValue() != deviceBean) {
            deviceBeanMLD.setValue(deviceBean);
        }
    }

    public LiveData<AssetsDeviceBean> getDeviceBeanLiveData() {
        return deviceBeanMLD;
    }
}
