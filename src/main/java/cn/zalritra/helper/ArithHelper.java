/*
 * Static-only helper that adds doubles through BigDecimal; its private constructor prevents
 * instances.
 */
package cn.zalritra.helper;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算（价格计算），避免 double 直接相加的精度误差
 */
public class ArithHelper {

    private ArithHelper() {
    }

    /**
     * 精确的加法运算
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        // Going through Double.toString makes 0.1 + 0.2 return 0.3 instead of 0.30000000000000004;
        // NaN or infinite inputs throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }
}
