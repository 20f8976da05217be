/*
 * Converts bytes to megabytes, or kilobytes to megabytes, dividing by 1024 per step and formatting
 * with two decimals in the default locale; 1,572,864 bytes gives "1.50".
 */
package cn.zalritra.core.util;

public class UnitHelper {

    public static String byteToM(long memorySize) {
        double result = (memorySize / 1024.0 / 1024.0);
        //保留2位
        return String.format("%.2f", result);
    }

    public static String kToM(long memorySize) {
        double result = (memorySize / 1024.0);
        //保留2位
        return String.format("%.2f", result);
    }
}
