/*
 * Returns the smallest or largest value in a list of doubles by sorting a copy in ascending order
 * and taking its first or last element. A null or empty list returns a fixed value instead of
 * throwing.
 */
package com.lanterex.hyw.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NumberUtils {

    /**
     * 查找数据中的最小值，无论是否List数组是整数还是小数
     * @param list 数据列表
     * @return 最小值，列表为空时返回Double.MAX_VALUE
     */
    public static Double findMin(List<Double> list){
        if(list ==null || list.size()==0)
            return Double.MAX_VALUE;
        // Sorting a copy leaves the caller's list in its original order. A null element makes the
        // sort throw.
        List<Double> listNew = new ArrayList<Double>(list);
        Collections.sort(listNew);
        return listNew.get(0);
    }
    /**
     * 查找数据中的最大值，无论是否List数组是整数还是小数
     * @param list 数据列表
     * @return 最大值，列表为空时返回Double.MIN_VALUE
     */
    public static Double findMax(List<Double> list){
        if(list ==null || list.size()==0)
            return Double.MIN_VALUE;
        List<Double> listNew = new ArrayList<Double>(list);
        Collections.sort(listNew);
        return listNew.get(listNew.size()-1);
    }

}
