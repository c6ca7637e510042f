/*
 * Formats times for display in the default time zone. millis2Strings turns epoch-millisecond text
 * into "yyyy-MM-dd HH:mm". getFriendlyTimeSpanByNow reads that same pattern back, or takes raw
 * millis, and labels the time relative to now. Every call builds its own SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package com.velnevex.gaowei.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public final class TimeUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private TimeUtils() {
    }

    /**
     * Epoch milliseconds (as text) to "yyyy-MM-dd HH:mm"; null or non-numeric gives "".
     */
    public static String millis2Strings(String millis) {
        try {
            // The catch covers both the NullPointerException of a null millis and the
            // NumberFormatException of text such as "abc". " 0 " is trimmed and formats as the
            // epoch in local time.
            return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The span to now of a time made by millis2Strings; text that does not parse comes back as it
     * is.
     */
    public static String getFriendlyTimeSpanByNow(String time) {
        if (StringCheck.isEmptyString(time)) {
            return "";
        }
        try {
            // The pattern holds minutes only, so seconds are lost in the round trip. parse reads
            // only a leading match, so text with extra characters after the pattern still parses.
            return getFriendlyTimeSpanByNow(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime());
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 刚刚 / N分钟前 / 今天 HH:mm / 昨天 HH:mm / yyyy-MM-dd
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        // A time in the future gives a negative span and also lands here as 刚刚.
        if (span < 60 * 1000L) {
            return "刚刚";
        }
        if (span < 60 * 60 * 1000L) {
            // Integer division floors the result: a span of 3,594,000 ms (59.9 minutes) shows
            // 59分钟前.
            return (span / 60000L) + "分钟前";
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        // Zeroing these fields gives local midnight today, and stepping back one day below gives
        // yesterday's midnight. 昨天 therefore means the previous calendar day, not the last 24
        // hours: at 00:30, a time 90 minutes earlier shows 昨天 23:00.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
        if (millis >= today) {
            return "今天 " + hm;
        }
        c.add(Calendar.DAY_OF_MONTH, -1);
        if (millis >= c.getTimeInMillis()) {
            return "昨天 " + hm;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
