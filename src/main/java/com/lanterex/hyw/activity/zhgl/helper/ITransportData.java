/*
 * Generic callback that hands a non-null list of items to a receiver.
 */
package com.lanterex.hyw.activity.zhgl.helper;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public interface ITransportData<T> {
    /**
     * 传递数据
     */
    void transportData(@NonNull ArrayList<T> planBeans);
}
