/*
 * Static helpers that turn millisecond timestamps and second counts into display strings:
 * clock-style durations, full date-times, relative day labels, elapsed-time text and a weekday
 * index. getDate relies on differentDays, which counts calendar days between two Calendars across
 * year boundaries; the other methods stand alone. Each call creates its own formatter, using the
 * default time zone and, unless Locale.CHINA is passed, the default locale. No state is shared
 * between calls.
 */
package cn.cytevex.app.commlib.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * description：时间管理工具类 <br>
 */

public class TimeUtil {

    public TimeUtil() {
    }

    /**
     * 将秒数转成时间：分：秒
     *
     * @param longTime
     * @return
     */
    public static String formatSecondToTimeStr2(int longTime) {
        // Minutes are not wrapped at 60, so 3725 seconds gives "62:05", while 125 gives "02:05".
        int minute = longTime / 60;
        int second = longTime % 60;
        return getTwoLength(minute) + ":" + getTwoLength(second);
    }

    /**
     * 将秒数转成时间：分：秒
     *
     * @param longTime
     * @return
     */
    public static String formatSecondToTimeStr3(int longTime) {
        // The minute part is dropped when it is zero: 65 gives "1分05秒", and 5 gives "05秒".
        int minute = longTime / 60;
        int second = longTime % 60;
        return (minute != 0 ? minute + "分" : "") + getTwoLength(second) + "秒";
    }

    /**
     * Only values 0 to 9 are padded with a leading zero: 7 gives "07", while 12 and 120 pass
     * through unchanged.
     */
    private static String getTwoLength(final int data) {
        return data < 10 ? "0" + data : "" + data;
    }

    /**
     * Formats as year-month-day hour:minute:second in the default time zone. If formatting throws,
     * the message is printed and an empty string is returned.
     */
    public static String formatTime(long timeLong) {
        String str = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = new Date(timeLong);
            str = sdf.format(date);

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        return str;
    }


    /**
     * Both the input and the current time are cut back to local midnight so that differentDays
     * compares whole days only. The result is input minus today, so a timestamp from tomorrow
     * evening gives 1. Offsets from -1 to 2 map to the labels for yesterday, today, tomorrow and
     * the day after; any other offset falls back to month-day.
     */
    public static String getDate(long timeStamp) {

        Calendar canalendarInput = Calendar.getInstance();
        canalendarInput.setTimeInMillis(timeStamp);
        canalendarInput.set(Calendar.HOUR_OF_DAY, 0);
        canalendarInput.set(Calendar.MINUTE, 0);
        canalendarInput.set(Calendar.SECOND, 0);
        canalendarInput.set(Calendar.MILLISECOND, 0);

        Calendar canalendarNow = Calendar.getInstance();
        canalendarNow.set(Calendar.HOUR_OF_DAY, 0);
        canalendarNow.set(Calendar.MINUTE, 0);
        canalendarNow.set(Calendar.SECOND, 0);
        canalendarNow.set(Calendar.MILLISECOND, 0);

        int differentDays = differentDays(canalendarNow, canalendarInput);
        String date;
        switch (differentDays) {
            case -1:
                date = "昨天";
                break;
            case 0:
                date = "今天";
                break;
            case 1:
                date = "明天";
                break;
            case 2:
                date = "后天";
                break;
            default:
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                date = sdf.format(canalendarInput.getTime());
                break;
        }


        return date;
    }

    /**
     * Returns the hour and minute of the timestamp on a 24-hour clock in the default time zone,
     * for example 14:05.
     */
    public static String getTime(long timeStamp) {


        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");


        Calendar canalendarInput = Calendar.getInstance();
        canalendarInput.setTimeInMillis(timeStamp);

        String time = sdf.format(canalendarInput.getTime());



        return time;
    }


    /**
     * 获取两个时间的时间差
     *
     * @param beginTime  开始时间
     * @param endTime    结束时间
     * @param dateFormat 格式，如下 ： <br>
     *                   String  dateFormat = "mm分ss秒"; <br>
     *                   String  dateFormat = "mm分" <br>
     * @return 时间差
     */
    public static String getDifferentTime(long beginTime, long endTime, String dateFormat) {

        // The gap is formatted as if it were a Date. Subtracting eight hours makes that date's
        // hour field start at zero when the default zone is eight hours ahead of UTC. Whole days
        // are counted separately in days and added back as hours, because the formatted hour field
        // wraps at 24.
        long EIGHT_HOURS_TIME_MILLIS = 8 * 3600 * 1000L;
        long ONE_DAY_TIME_MILLIS = 24 * 3600 * 1000L;

        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        int days = (int) ((endTime - beginTime) / (ONE_DAY_TIME_MILLIS));
        Date date = new Date(endTime - beginTime - EIGHT_HOURS_TIME_MILLIS);
        String str = df.format(date);
        // The first two characters of the formatted text are read as the hour, so dateFormat must
        // begin with a two-digit hour. Example with "HH:mm:ss" and a 26-hour gap: days is 1, str
        // is "02:00:00", and hour becomes 2 + 24 = 26, giving "26:00:00".
        int hour = Integer.valueOf(str.substring(0, 2)) + days * 24;

        String timeStr;
        if (hour < 10) {
            timeStr = "0" + hour;
        } else {
            timeStr = "" + hour;
        }

        timeStr += str.substring(2, str.length());

        // A zero hour is removed together with the single separator that follows it: a 30-minute
        // gap gives "00:30:00", which is returned as "30:00".
        if (timeStr.startsWith("00")) {
            timeStr = timeStr.substring(3);
        }

        return timeStr;
    }


    /**
     * 计算两天的时间距离
     *
     * @param cal1 cal1
     * @param cal2 cal2
     * @return 时间距离
     */
    public static int differentDays(Calendar cal1, Calendar cal2) {
        // Returns the signed number of days from cal1 to cal2, positive when cal2 is later. Only
        // YEAR and DAY_OF_YEAR are read, so the time of day has no effect.
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        // Whole years between year1 and year2 are summed, negated when year1 is later, then the
        // day-of-year gap is added.
        // Example: 31 Dec 2019 to 1 Jan 2020 gives 365 + (1 - 365) = 1.
        if (year1 != year2) { //不同年
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) { //闰年
                    timeDistance += 366;
                } else { //不是闰年
                    timeDistance += 365;
                }
            }
            for (int i = year2; i < year1; i++) {
                timeDistance -= (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) ? 366 : 365;
            }

            return timeDistance + (day2 - day1);
        } else { //同年
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }
    }


    /***
     *  将时间戳转化为时间字符串（时间戳和数据库保持一致[而不是js]，单位毫秒）
     *  相差一年的
     */
    public static String formatTimeByYear(long timestamp) {
        // A year earlier than the current one is included in the output. The current year and any
        // later year show only month, day and time.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);

        Calendar cNow = Calendar.getInstance();
        SimpleDateFormat format;
        if (c.get(Calendar.YEAR) < cNow.get(Calendar.YEAR)) {
            format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        } else {
            format = new SimpleDateFormat("MM月dd日 HH:mm");
        }
        return format.format(c.getTime());

    }


    /***
     *  将时间戳转化为时间字符串（时间戳和数据库保持一致[而不是js]，单位毫秒）
     *  @param milliseconds 毫秒数
     *  @param pattern      格式化类型（ex:yyyy-MM-dd HH:mm:ss）
     */
    public static String formatTimeStamp(long milliseconds, String pattern) {
        // Returns null when the timestamp is negative or the pattern is null or empty. Otherwise
        // the long is formatted as epoch milliseconds under a Chinese locale.
        String dateFormat = null;
        if (milliseconds >= 0 && !TextUtils.isEmpty(pattern)) {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
            dateFormat = formatter.format(milliseconds);
        }
        return dateFormat;
    }


    /***
     *
     * @return 返回一周中的第几天（周一为1，周日为7）
     */
    public static int getDayOfWeek() {
        // Calendar numbers Sunday as 1 and Monday as 2. Sunday is therefore moved to 7 and every
        // other day is shifted down by one, giving Monday 1 through Saturday 6.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        if (day == 1) {
            day = 7;
        } else {
            day -= 1;
        }
        return day;
    }


    /**
     * 获取时间点
     */
    public static String getTimeString(long time) {
        // The pattern puts the am/pm marker before a 24-hour time, and only "下午" is removed
        // afterwards. Under a Chinese default locale, afternoon times therefore lose their marker
        // while morning times keep theirs, for example "3月5日 14:05" against "3月5日 上午09:05".
        SimpleDateFormat sdfDate = new SimpleDateFormat("M月d日 aHH:mm");
        Calendar chooseTime = Calendar.getInstance();
        chooseTime.setTime(new Date(time));

        String timeString = sdfDate.format(time);
        timeString = timeString.replace("下午", "");
        return timeString;
    }


}
