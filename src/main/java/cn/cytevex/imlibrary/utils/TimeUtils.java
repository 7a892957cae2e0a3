/*
 * Formatting helpers for chat timestamps and durations. getTime formats milliseconds with any
 * pattern. getChatTimeStr takes seconds and picks a wording by comparing against today's midnight,
 * yesterday's midnight and January 1 of this year. parseDate takes milliseconds and names nearby
 * days. updateWallTime turns a count of seconds into a clock-style duration.
 */
package cn.cytevex.imlibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述：时间工具
 */

public class TimeUtils {
    public final static String PATTERN_Y_M_D = "yyyy-MM-dd";
    /**
     * "hh" is the 12-hour clock field with no AM/PM marker, so 14:05 formats as "02:05".
     */
    public final static String PATTERN_H_M = "hh:mm";
    public final static String PATTERN_H_M_S = "hh:mm:ss";
    public final static String PATTERN_Y_M_D_H_M = "yyyy-MM-dd HH:mm";
    public final static String PATTERN_Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss";
    public final static String DEFAULT_PATTERN = "MM-dd HH:mm:ss";

    /**
     * A single shared formatter is reused by getTime, and its pattern is re-applied on every call
     * so the previous caller's pattern does not carry over.
     */
    public static SimpleDateFormat simpleDateFormat = null;

    /**
     * 根据pattern将时间毫秒数转为该格式的时间
     *
     * @param timeInMillis 毫秒数
     * @param pattern      例："MM-dd HH:mm:ss"
     * @return 格式化后的时间
     */
    public static String getTime(long timeInMillis, String pattern) {
        if (simpleDateFormat == null)
            simpleDateFormat = new SimpleDateFormat(pattern);
        else
            simpleDateFormat.applyPattern(pattern);
        return simpleDateFormat.format(new Date(timeInMillis));
    }

    /**
     * 根据默认格式“MM-dd HH:mm:ss”将时间毫秒数转为该格式的时间
     *
     * @param timeInMillis 毫秒数
     * @return 格式化后的时间
     */
    public static String getTime(long timeInMillis) {
        return getTime(timeInMillis, DEFAULT_PATTERN);
    }

    /**
     * 获取当前时间in long.
     *
     * @return the cur time in long
     */
    public static long getCurTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前时间in string.
     *
     * @return the cur time in string
     */
    public static String getCurTimeInString() {

        return getTime(getCurTimeInLong());
    }

    /**
     * 获取当前时间根据pattern格式
     *
     * @return the cur time in string by pattern
     */
    public static String getCurTimeInString(String pattern) {

        return getTime(getCurTimeInLong(), pattern);
    }

    /**
     * 根据秒数转为“00:00:00”(时:分:秒)格式，不足一小时时为“00:00”(分:秒)
     *
     * @param mSecond 秒数
     * @return 格式化后的时长
     */
    public static String updateWallTime(long mSecond) {
        // Example: 3725 gives h=1, m=2, s=5, so "01:02:05"; 125 gives h=0, so the hour is dropped
        // and "02:05" is returned.
        long h = mSecond / 3600;
        long m = mSecond % 3600 / 60;
        long s = mSecond % 3600 % 60;
        String hs, ms, ss;
        if (h < 10) {
            hs = "0" + h;
        } else {
            hs = "" + h;
        }
        if (m < 10) {
            ms = "0" + m;
        } else {
            ms = "" + m;
        }
        if (s < 10) {
            ss = "0" + s;
        } else {
            ss = "" + s;
        }
        if(hs.equals("00")){
            return ms + ":" + ss;
        }
        return hs + ":" + ms + ":" + ss;
    }

    /**
     * 将秒级时间戳转换成字符串
     * <p>
     * 1.今天发送：仅显示时间
     * <p>
     * 2.昨天发送：显示“昨天”加时间
     * <p>
     * 3.今年发送：显示月日加时间
     * <p>
     * 4.其他：显示年月日加时间
     *
     * @param timeStamp 时间戳（秒）
     * @return 已经根据不同时间，转换成字符串
     */
    public static String getChatTimeStr(long timeStamp) {
        // The input is in seconds, and 0 returns an empty string.
        if (timeStamp == 0) return "";
        //将标准时间转换成时间对象
        Calendar inputTime = Calendar.getInstance();
        inputTime.setTimeInMillis(timeStamp * 1000);
        Date inputTimeDate = inputTime.getTime();
        //获取当前时间
        Calendar curTime = Calendar.getInstance();
        //首先判断是否晚于当前时间
        if (curTime.before(inputTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(inputTimeDate);
        }
        //获取今天凌晨时间
        curTime.set(Calendar.HOUR_OF_DAY, 0);
        curTime.set(Calendar.MINUTE, 0);
        curTime.set(Calendar.SECOND, 0);
        curTime.set(Calendar.MILLISECOND, 0);
        //判断是否为今天发送
        if (curTime.before(inputTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(inputTimeDate);
        }
        //判断是否为昨天发送
        curTime.add(Calendar.DAY_OF_MONTH, -1);
        if (curTime.before(inputTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return "昨天 " + sdf.format(inputTimeDate);
        }
        //判断是否为今年内发送
        curTime.add(Calendar.DAY_OF_MONTH, 1);
        curTime.set(Calendar.DAY_OF_MONTH, 1);
        curTime.set(Calendar.MONTH, Calendar.JANUARY);
        if (curTime.before(inputTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("M月d日 HH:mm");
            return sdf.format(inputTimeDate);
        }
        //以上情况都不是,展示全部时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return sdf.format(inputTimeDate);
    }

    /**
     * Unlike getChatTimeStr, the input here is in milliseconds. Both days are cut to midnight and
     * compared for an exact match.
     */
    public static String parseDate(long time) {
        Calendar thatDay = Calendar.getInstance();
        thatDay.setTimeInMillis(time);
        thatDay.set(Calendar.HOUR_OF_DAY, 0);
        thatDay.set(Calendar.MINUTE, 0);
        thatDay.set(Calendar.SECOND, 0);
        thatDay.set(Calendar.MILLISECOND, 0);

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // 记录今天凌晨，便于每次比较前复位
        long todayMillis = today.getTimeInMillis();


        if (thatDay.getTimeInMillis() == today.getTimeInMillis()) {
            return "今天";
        }

        today.add(Calendar.DAY_OF_MONTH, -1);
        if (thatDay.getTimeInMillis() == today.getTimeInMillis()) {
            return "昨天";
        }

        // add() changed today in place, so it is reset to today's midnight before each new offset
        // is applied.
        today.setTimeInMillis(todayMillis);
        today.add(Calendar.DAY_OF_MONTH, 1);
        if (thatDay.getTimeInMillis() == today.getTimeInMillis()) {
            return "明天";
        }

        today.setTimeInMillis(todayMillis);
        today.add(Calendar.DAY_OF_MONTH, 2);
        if (thatDay.getTimeInMillis() == today.getTimeInMillis()) {
            return "后天";
        }
        // Any other day shows only month and day, without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(thatDay.getTime());
    }

    public static String parseTime(long ts) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Calendar thatDay = Calendar.getInstance();
        thatDay.setTimeInMillis(ts);
        return sdf.format(thatDay.getTime());
    }
}
