/*
 * Helpers that turn millisecond timestamps into countdown text, chart dates, Date objects and
 * relative "time ago" strings.
 */
package com.belbenor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具，服务器的时间均为毫秒时间戳
 */
public class DateUtil {

    /**
     * 剩余时间 "分:秒"，到时返回 "00:00"
     */
    public static String getLeftTime(long now, long end) {
        // Rounds down to whole seconds and never goes below zero. Example: 125500 ms left gives
        // 125 s, shown as "02:05". Minutes are not capped, so an hour and a quarter shows "75:00".
        long left = Math.max(0, (end - now) / 1000);
        return String.format(Locale.CHINA, "%02d:%02d", left / 60, left % 60);
    }

    /**
     * 图表横轴的日期 "月-日"
     */
    public static String toMonthDay(String time) {
        // time must be a decimal millisecond string, or parseLong throws NumberFormatException.
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(Long.parseLong(time)));
    }

    /**
     * 时间戳文字转为日期
     */
    public static Date toDate(String time) {
        return new Date(Long.parseLong(time));
    }

    /**
     * 距现在多久："刚刚"、"n分钟前"、"n小时前"、"n天前"，更早的显示日期
     */
    public static String getSpeakDuration(Date date) {
        // Example: 90 minutes gives "1小时前" and 3 days gives "3天前". Thirty days or more shows the
        // date. A date in the future gives negative minutes and "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
