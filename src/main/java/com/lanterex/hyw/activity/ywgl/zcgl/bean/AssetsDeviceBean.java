/*
 * Holds a device-type response: a string result plus a list of AssetMapBean entries, each pairing
 * a code with a display name. Getters and setters only store and return references.
 */
package com.lanterex.hyw.activity.ywgl.zcgl.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class AssetsDeviceBean {
    private String result;
    private List<AssetMapBean> returnMap;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<AssetMapBean> getReturnMap() {
        return returnMap;
    }

    public void setReturnMap(List<AssetMapBean> returnMap) {
        this.returnMap = returnMap;
    }

    @NonNull
    @Override
    public String toString() {
        return "AssetsDeviceBean{" +
                "result='" + result + '\'' +
                ", returnMap=" + returnMap +
                '}';
    }

    /**
     * One selectable device type: assetRealNameCode is the code value and assetRealName is the
     * text shown.
     */
    public static class AssetMapBean {
        private String assetRealNameCode;
        private String assetRealName;

        public String getAssetRealNameCode() {
            return assetRealNameCode;
        }

        public void setAssetRealNameCode(String assetRealNameCode) {
            this.assetRealNameCode = assetRealNameCode;
        }

        public String getAssetRealName() {
            return assetRealName;
        }

        public void setAssetRealName(String assetRealName) {
            this.assetRealName = assetRealName;
        }

        @NonNull
        @Override
        public String toString() {
            // Returns only the name, so any list widget that renders items through toString, such
            // as an ArrayAdapter, shows the display name rather than the code.
            return assetRealName;
        }
    }
}
