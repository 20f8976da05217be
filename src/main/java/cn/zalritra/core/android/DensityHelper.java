/*
 * Converts dp to whole pixels with the context's display metrics, rounding to the nearest pixel.
 */
package cn.zalritra.core.android;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸单位转换
 */
public class DensityHelper {

    /**
     * dp 转 px
     */
    public static int dpToPx(Context context, float dp) {
        // Example: at density 2.0, 10.3 dp gives 20.6 px, which rounds to 21.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
