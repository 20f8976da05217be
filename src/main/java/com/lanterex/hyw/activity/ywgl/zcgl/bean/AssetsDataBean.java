/*
 * Holds an asset data response: an integer result code plus a ReturnMapBean with three series.
 * These are a list of integers (travels) and two lists of doubles (columns and columnReals). Every
 * member is a plain getter or setter, and toString nests the inner bean's text for logging.
 */
package com.lanterex.hyw.activity.ywgl.zcgl.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class AssetsDataBean {
    private int result;
    /**
     * Null until set, and toString then prints "returnMap=null".
     */
    private ReturnMapBean returnMap;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public ReturnMapBean getReturnMap() {
        return returnMap;
    }

    public void setReturnMap(ReturnMapBean returnMap) {
        this.returnMap = returnMap;
    }

    @NonNull
    @Override
    public String toString() {
        return "AssetsDataBean{" +
                "result=" + result +
                ", returnMap=" + returnMap +
                '}';
    }

    /**
     * Groups the three lists carried in the response, each kept as the reference passed to its
     * setter.
     */
    public static class ReturnMapBean {
        private List<Integer> travels;
        private List<Double> columns;
        private List<Double> columnReals;

        public List<Integer> getTravels() {
            return travels;
        }

        public void setTravels(List<Integer> travels) {
            this.travels = travels;
        }

        public List<Double> getColumns() {
            return columns;
        }

        public void setColumns(List<Double> columns) {
            this.columns = columns;
        }

        public List<Double> getColumnReals() {
            return columnReals;
        }

        public void setColumnReals(List<Double> columnReals) {
            this.columnReals = columnReals;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints each list through its own toString, so a null list appears as "null".
            return "ReturnMapBean{" +
                    "travels=" + travels +
                    ", columns=" + columns +
                    ", columnReals=" + columnReals +
                    '}';
        }
    }
}
