/*
 * A read-only weather model from Gson. Snake-case names such as tmp_max and wind_spd match the
 * JSON keys directly, so renaming these fields stops them from being filled unless a
 * @SerializedName keeps the key. Only weatherTypeCode is numeric; every reading is a string shown
 * as received.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 园区天气：weatherTypeCode 对应图标 ic_svg_weather_type_N / 背景 ic_bg_weather_N（大于 0 才显示），
 * 温度、风速、湿度、气压均为服务器给出的文字，url 为天气详情页
 */
public class Weather {
    /**
     * Defaults to 0 when absent, which counts as no icon; a code of 3, for example, maps to
     * ic_svg_weather_type_3 and ic_bg_weather_3.
     */
    @Expose
    int weatherTypeCode;
    @Expose
    String weatherType;
    @Expose
    String tmp;
    @Expose
    String tmp_max;
    @Expose
    String tmp_min;
    @Expose
    String wind_spd;
    @Expose
    String hum;
    @Expose
    String pres;
    @Expose
    String url;

    public int getWeatherTypeCode() {
        return weatherTypeCode;
    }

    public String getWeatherType() {
        return weatherType;
    }

    public String getTmp() {
        return tmp;
    }

    public String getTmp_max() {
        return tmp_max;
    }

    public String getTmp_min() {
        return tmp_min;
    }

    public String getWind_spd() {
        return wind_spd;
    }

    public String getHum() {
        return hum;
    }

    public String getPres() {
        return pres;
    }

    public String getUrl() {
        return url;
    }
}
