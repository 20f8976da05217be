/*
 * Fills a Spinner from plain strings or from id/name maps, and selects an item by the text it
 * shows. Both init methods use the platform's simple item and dropdown layouts. The selection
 * helper compares each item through String.valueOf, so with a SpinnerBean adapter it matches
 * against that class's toString.
 */
package com.lanterex.hyw.utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.lanterex.hyw.activity.ywgl.lxgd.bean.SpinnerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 下拉框工具
 */
public class SpinnerUtil {

    /**
     * 下拉框显示字符串选项
     */
    public static void initSpinner(Context context, Spinner spinner, String[] options) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * 下拉框显示 {"id","name"} 选项，选中项为 SpinnerBean
     */
    public static void initSpinnerBean(Context context, List<HashMap<String, String>> dataList, Spinner spinner) {
        List<SpinnerBean> beans = new ArrayList<>();
        for (HashMap<String, String> map : dataList) {
            // A map without "id" or "name" gives a bean with null in that field; no entry is
            // skipped.
            beans.add(new SpinnerBean(map.get("id"), map.get("name")));
        }
        ArrayAdapter<SpinnerBean> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, beans);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * 选中显示文字为 value 的选项
     */
    public static void setSpinnerItemSelectedByValue(Spinner spinner, String value) {
        SpinnerAdapter adapter = spinner.getAdapter();
        // Only the first item whose text equals value is selected; with no match, or a null value,
        // the current selection stays.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).equals(value)) {
                spinner.setSelection(i, true);
                return;
            }
        }
    }
}
