/*
 * Formats, parses and computes time values using both java.time and Calendar. The formatting
 * methods convert epoch milliseconds through fmt(Long, String) in the system default zone.
 * todayStart, monthStart, yearStart and todayEnd instead build local wall times and convert them
 * at a fixed UTC+8 offset. The range methods step a Calendar forward and format each step through
 * fmt, and the duration formatters turn counts of nanoseconds or milliseconds into readable text.
 */
package im.dart.boot.common.util;

import im.dart.boot.common.constant.Magic;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期时间工具
 * <p>
 *
 */
public class DateUtils {

    public static final long START_TIME_2023 = 1672502400000L;

    public static final String FMT_DEFAULT_STR = "yyyy-MM-dd HH:mm:ss";
    /**
     * DateTimeFormatter is immutable and thread-safe, so these can be shared statics.
     */
    public static final DateTimeFormatter FMT_SIMPLE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter FMT_DEFAULT = DateTimeFormatter.ofPattern(FMT_DEFAULT_STR);

    public static String fmt(Long millisTime, String fmt) {
        if (millisTime == null || Checker.isEmpty(fmt))
            return null;
        // 如果传入的是秒级时间戳转换成毫秒级
        long millis = String.valueOf(millisTime).length() == 10 ? millisTime * Magic.TIME_ONE_SECOND : millisTime;
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(fmt);
        Instant instant = Instant.ofEpochMilli(millis);
        ZoneId zoneId = ZoneId.systemDefault();
        LocalDateTime time = LocalDateTime.ofInstant(instant, zoneId);
        return time.format(formatter);
    }

    public static String fmt(Long millisTime) {
        return fmt(millisTime, FMT_DEFAULT_STR);
    }

    public static String fmt(String fmt) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(fmt));
    }

    public static Date parse(String date, String fmt) {
        // A new SimpleDateFormat is built per call because it holds mutable state and is not
        // thread-safe. The first argument to Runner.safeRun is true only when neither date nor fmt
        // is empty.
        return Runner.safeRun(!Checker.hasEmpty(date, fmt), () -> {
            SimpleDateFormat format = new SimpleDateFormat(fmt);
            return format.parse(date);
        });
    }

    public static Long fmtYYYYMMDD(Long millisTime) {
        // The yyyyMMdd digits are parsed as a number, so larger values are later days; null input
        // stays null.
        String fmt = fmt(millisTime, "yyyyMMdd");
        if (fmt == null) return null;
        return Long.valueOf(fmt);
    }

    /**
     * 获取当前时间字符串
     *
     * @return 字符串
     */
    public static String current() {
        return LocalDateTime.now().format(FMT_DEFAULT);
    }

    public static String simpleCurrent() {
        return LocalDateTime.now().format(FMT_SIMPLE);
    }

    /**
     * 获取当前毫秒
     *
     * @return 毫秒
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取距离 2023年 的毫秒
     *
     * @return 毫秒
     */
    public static long start2023TimeMillis() {
        return System.currentTimeMillis() - START_TIME_2023;
    }

    /**
     * 获取当前秒
     *
     * @return 秒
     */
    public static long currentTimeSecond() {
        // Integer division drops the sub-second part.
        return System.currentTimeMillis() / Magic.TIME_ONE_SECOND;
    }

    /**
     * 获取今天的开始时间
     *
     * @return 精确到毫秒
     */
    public static long todayStart() {
        LocalDateTime time = LocalDateTime.of(LocalDate.now(), LocalTime.MIN);
        // Midnight of today's date in the system zone, read as a UTC+8 wall time; this equals
        // local midnight only when the system zone is UTC+8.
        return time.toInstant(ZoneOffset.of("+8")).toEpochMilli();
    }

    /**
     * 获取本月的开始时间
     *
     * @return 精确到毫秒
     */
    public static long monthStart() {
        LocalDate date = LocalDate.now();
        LocalDateTime time = LocalDateTime.of(LocalDate.of(date.getYear(), date.getMonth(), Magic.ONE), LocalTime.MIN);
        return time.toInstant(ZoneOffset.of("+8")).toEpochMilli();
    }

    /**
     * 上个月开始时间
     *
     * @return 毫秒
     */
    public static long lastMonthStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The result uses the default Calendar zone, unlike monthStart's fixed UTC+8 conversion.
        calendar.add(Calendar.MONTH, Magic.MINUS_ONE);
        calendar.set(Calendar.DAY_OF_MONTH, Magic.ONE);
        calendar.set(Calendar.HOUR_OF_DAY, Magic.ZERO);
        calendar.set(Calendar.MINUTE, Magic.ZERO);
        calendar.set(Calendar.SECOND, Magic.ZERO);
        calendar.set(Calendar.MILLISECOND, Magic.ZERO);
        return calendar.getTime().getTime();
    }

    public static long lastMonthEnd() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.DAY_OF_MONTH, Magic.ONE);
        // 当前月第一天 - 1天 = 上个月最后一天
        calendar.add(Calendar.DAY_OF_MONTH, Magic.MINUS_ONE);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime().getTime();
    }

    /**
     * 获取本年的开始时间
     *
     * @return 精确到毫秒
     */
    public static long yearStart() {
        LocalDateTime time = LocalDateTime.of(LocalDate.of(LocalDate.now().getYear(), Magic.ONE, Magic.ONE), LocalTime.MIN);
        return time.toInstant(ZoneOffset.of("+8")).toEpochMilli();
    }

    /**
     * 获取今天的结束时间
     *
     * @return 精确到毫秒
     */
    public static long todayEnd() {
        LocalDateTime time = LocalDateTime.of(LocalDate.now(), LocalTime.MAX);
        // LocalTime.MAX ends in nanoseconds 999999999, and toEpochMilli truncates them, so the
        // result is the last millisecond (.999) of the day at UTC+8.
        return time.toInstant(ZoneOffset.of("+8")).toEpochMilli();
    }

    /**
     * 获取当前年份
     *
     * @return yyyy
     */
    public static int currentYear() {
        return Integer.valueOf(fmt(System.currentTimeMillis(), "yyyy"));
    }

    /**
     * 获取当前日期
     *
     * @return yyyyMMdd
     */
    public static int currentDay() {
        return Integer.valueOf(fmt(System.currentTimeMillis(), "yyyyMMdd"));
    }

    /**
     * 获取周几
     *
     * @return 中文周几
     */
    public static String todayWeek() {
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7.
        int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        switch (week) {
            case Magic.ONE:
                return "星期天";
            case Magic.TWO:
                return "星期一";
            case 3:
                return "星期二";
            case 4:
                return "星期三";
            case 5:
                return "星期四";
            case 6:
                return "星期五";
            case 7:
                return "星期六";
            default:
                return "UNKNOW";
        }
    }

    /**
     * 纳秒转字符串，如 200(ms) 334132(ns)
     *
     * @param nano 纳秒
     * @return 剩余时间
     */
    public static String fmtRemainingNanoTime(long nano) {
        if (nano <= 0) return "";
        // Example: 200334132 ns splits into 334132 ns and 200 ms, giving "200(ms) 334132(ns)".
        // Below one millisecond the ms part is empty and only the ns part remains.
        long nt = nano % (1000 * 1000);
        String mt = fmtTimeMillis(nano / (1000 * 1000));
        return (Checker.isEmpty(mt) ? "" : mt + " ") + nt + "(ns)";
    }

    /**
     * 毫秒转字符串，如 1(h) 2(m) 3(s) 200(ms)
     *
     * @param timeMillis 毫秒
     * @return 剩余时间
     */
    public static String fmtTimeMillis(long timeMillis) {
        if (timeMillis <= 0) return "";
        // Each unit is taken by remainder, the rest is divided on, and the method returns as soon
        // as the next larger unit is zero. Example: 3723200 gives ms 200, s 3723 → 3, m 62 → 2, h
        // 1, so "1(h) 2(m) 3(s) 200(ms)". Hours never wrap into days, and zero middle units still
        // print, so 60000 gives "1(m) 0(s) 0(ms)".
        long ms = timeMillis % Magic.TIME_ONE_SECOND;
        String time = ms + "(ms)";
        long s = timeMillis / Magic.TIME_ONE_SECOND;
        if (s <= 0) return time;
        long cs = s % 60;
        time = cs + "(s) " + time;
        long m = s / 60;
        if (m <= 0) return time;
        long cm = m % 60;
        time = cm + "(m) " + time;
        long h = m / 60;
        if (h <= 0) return time;
        time = h + "(h) " + time;
        return time;
    }

    /**
     * 直接将当前时间转化成 指定时间
     *
     * @param field  日期字段，如5，代表日期；1，代表年份
     * @param amount 当前日期值
     * @return 时间
     */
    public static Date change(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar is lenient by default, so an out-of-range amount rolls into neighbouring fields
        // instead of failing.
        calendar.set(field, amount);
        return calendar.getTime();
    }

    public static Date change(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(field, amount);
        return calendar.getTime();
    }

    /**
     * 获取指定月份的开始时间
     *
     * @param month 月份
     * @return 时间
     */
    public static Date monthStart(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // month is zero-based, as in Calendar.JANUARY = 0; a lenient value such as 12 rolls to the
        // first month of the next year.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, Magic.ONE);
        calendar.set(Calendar.HOUR_OF_DAY, Magic.ZERO);
        calendar.set(Calendar.MINUTE, Magic.ZERO);
        calendar.set(Calendar.SECOND, Magic.ZERO);
        calendar.set(Calendar.MILLISECOND, Magic.ZERO);
        return calendar.getTime();
    }

    /**
     * 获取指定月份的结束时间
     *
     * @param month 月份
     * @return 时间
     */
    public static Date monthEnd(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, Magic.ONE);

        // Moving to the first of the following month and stepping back one day lands on the last
        // day of the requested month, whatever its length.
        calendar.add(Calendar.MONTH, Magic.ONE);
        calendar.add(Calendar.DAY_OF_MONTH, Magic.MINUS_ONE);

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        return calendar.getTime();
    }

    public static List<String> timeRangeList(long start, long end, int type, String dayFmt) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(start));
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(new Date(end));
        List<String> result = new ArrayList<>();
        // Both ends are inclusive, and the start's time of day is kept at each step. So a start at
        // 10:00 and an end at 09:00 two days later yields only two entries. A start after the end
        // yields an empty list.
        while (!startCalendar.getTime().after(endCalendar.getTime())) {
            result.add(fmt(startCalendar.getTime().getTime(), dayFmt));
            startCalendar.add(type, Magic.ONE);
        }
        return result;
    }

    /**
     * 获取两个时间范围内的所有月份列表
     *
     * @param start  开始时间
     * @param end    结束时间
     * @param dayFmt 结果集时间格式
     * @return 月份
     */
    public static List<String> months(long start, long end, String dayFmt) {
        // Stepping by month from a day past the 28th lets Calendar clamp to shorter months, and
        // later steps keep the clamped day.
        return timeRangeList(start, end, Calendar.MONTH, dayFmt);
    }

    /**
     * 获取两个时间范围内的所有天数列表
     *
     * @param start  开始时间
     * @param end    结束时间
     * @param dayFmt 结果集时间格式
     * @return 日期
     */
    public static List<String> days(long start, long end, String dayFmt) {
        return timeRangeList(start, end, Calendar.DAY_OF_MONTH, dayFmt);
    }
}
