/*
 * Formats a price into the payYan string and enlarges part of it with an AbsoluteSizeSpan sized
 * from a dimension resource, 30dp by default.
 */
package cn.zalritra.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.StringHelper;

public class PriceHelper {

    public static SpannableString getPriceBigSmallHtml(String price) {
        return getPriceBigSmallSpannable(price, R.dimen.margin_30dp);
    }

    public static SpannableString getPriceBigSmallSpannable(String price, int id) {
        String priceString = BaseApplication.getApplication().getResources().getString(R.string.payYan, StringHelper.formatString(price));
        SpannableString ss = new SpannableString(priceString);
        int bigSize = BaseApplication.getApplication().getResources().getDimensionPixelSize(id);
        // The span runs from index 1 up to the first dot, so the first character and the dot with
        // its decimals keep their normal size. For example, with the dot at index 3, characters 1
        // and 2 are enlarged; the string must contain a dot.
        int spanLength = priceString.indexOf(".");
        ss.setSpan(new AbsoluteSizeSpan(bigSize), 1, spanLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }
}
