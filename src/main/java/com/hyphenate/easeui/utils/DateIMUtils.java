package com.hyphenate.easeui.utils;

import com.hyphenate.util.DateUtils;
import com.hyphenate.util.TimeInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateIMUtils {
    /**
     * 当天显示用时分，否则显示日期
     * */
    public static String getTimestampString(Date time) {
        String timeFormat1 = "yyyy年MM月dd日 HH:mm";
        String timeFormat2 = "MMM dd hh:mm aa";
        boolean isChinese = Locale.getDefault().getLanguage().startsWith("zh");

        long longTime = time.getTime();

        String timeFormat = isChinese ? timeFormat1 : timeFormat2;

        if (isSameDay(longTime)) {
            timeFormat = isChinese ? "HH:mm" : "hh:mm aa";
        }

        SimpleDateFormat sdf = isChinese ? new SimpleDateFormat(timeFormat, Locale.CHINESE) : new SimpleDateFormat(timeFormat, Locale.ENGLISH);
        return sdf.format(time);
    }

    private static boolean isSameDay(long time1){
        TimeInfo timeInfo = DateUtils.getTodayStartAndEndTime();
        return (time1 > timeInfo.getStartTime()) && (time1 < timeInfo.getEndTime());
    }
}
