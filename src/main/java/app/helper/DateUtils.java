/*
 * Formats the current time, gives the same day one year back, parses a Chinese year and month
 * label into milliseconds, and checks whether a millisecond timestamp is older than a number of
 * seconds or hours.
 */
package app.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与时间比较。
 */
public class DateUtils {

    public static String formatNow(String pattern) {
        // A new formatter is made on each call, since SimpleDateFormat keeps parse state and is
        // not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** 一年前的今天 */
    public static Calendar getLastYearCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        return calendar;
    }

    /** "yyyy年MM月" 转为该月第一天的毫秒数，格式不对为 0 */
    public static long parseChineseYearMonthToMillis(String yearMonth) {
        try {
            // Only the year and month are read. The day becomes 1 and the time midnight in the
            // device time zone. Text that cannot be parsed gives 0.
            return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).parse(yearMonth).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean isOlderThanSeconds(long millis, int seconds) {
        // The test is strictly greater than. For example, with seconds 60 it becomes true only
        // after more than 60,000 ms have passed.
        return System.currentTimeMillis() - millis > seconds * 1000L;
    }

    public static boolean isOlderThanHours(long millis, int hours) {
        // hours is multiplied by 3600 as an int before it is widened to long.
        return System.currentTimeMillis() - millis > hours * 3600 * 1000L;
    }
}
