/*
 * Checks date formatting and parsing, clock readings, day, month and year boundaries, duration
 * text, and date ranges, rebuilding most expected values with java.time.
 */
package im.dart.boot.common.util;

import im.dart.boot.common.constant.Magic;

import org.junit.jupiter.api.Test;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DateUtilsTest {

    /**
     * Formats epoch millis with a pattern in the system zone; fmt is expected to match this
     * reference.
     */
    private static String local(long millis, String pattern) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern(pattern));
    }

    @Test
    void formatAndParse() throws Exception {
        long millis = 1_700_000_123_000L;
        // 1_700_000_123_000 has 13 digits. Divided by 1000 it becomes 1_700_000_123, ten digits,
        // which the next check expects fmt to treat as seconds.
        assertEquals(local(millis, DateUtils.FMT_DEFAULT_STR), DateUtils.fmt(millis));
        // A 10-digit value is read as seconds.
        assertEquals(DateUtils.fmt(millis), DateUtils.fmt(millis / 1000));
        // A null time or an empty pattern gives null rather than an exception.
        assertNull(DateUtils.fmt(null, "yyyy"));
        assertNull(DateUtils.fmt(millis, ""));
        // fmtYYYYMMDD packs the local date as a number; for example, 5 March 2024 gives 20240305.
        assertEquals(Long.valueOf(local(millis, "yyyyMMdd")), DateUtils.fmtYYYYMMDD(millis));
        assertNull(DateUtils.fmtYYYYMMDD(null));

        Date parsed = DateUtils.parse("2024-03-05 06:07:08", DateUtils.FMT_DEFAULT_STR);
        assertEquals("2024-03-05 06:07:08", DateUtils.fmt(parsed.getTime()));
        // An empty pattern, empty text, or text that does not fit the pattern each give null.
        assertNull(DateUtils.parse("2024-03-05", ""));
        assertNull(DateUtils.parse("", "yyyy"));
        assertNull(DateUtils.parse("not a date", "yyyy-MM-dd"));

        String today = LocalDate.now().toString();
        assertEquals(today, DateUtils.simpleCurrent());
        assertTrue(DateUtils.current().startsWith(today + " "));
        assertEquals(today, DateUtils.fmt("yyyy-MM-dd"));
    }

    @Test
    void clockReadings() {
        long now = System.currentTimeMillis();
        // Readings taken at slightly different instants are compared within 1000 ms, or within one
        // second for currentTimeSecond.
        assertTrue(Math.abs(DateUtils.currentTimeMillis() - now) < 1000);
        assertTrue(Math.abs(DateUtils.start2023TimeMillis() - (now - DateUtils.START_TIME_2023)) < 1000);
        assertTrue(Math.abs(DateUtils.currentTimeSecond() - now / 1000) <= 1);
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear(), DateUtils.currentYear());
        assertEquals(Integer.parseInt(today.format(DateTimeFormatter.BASIC_ISO_DATE)), DateUtils.currentDay());
        String[] names = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DayOfWeek numbers Monday 1 to Sunday 7. % 7 maps Sunday to 0, matching the array that
        // starts with 星期天.
        assertEquals(names[today.getDayOfWeek().getValue() % 7], DateUtils.todayWeek());
    }

    @Test
    void periodBoundaries() {
        ZoneOffset east8 = ZoneOffset.ofHours(8);
        LocalDate today = LocalDate.now();
        // todayStart, monthStart and yearStart are read at a fixed +08:00 offset and must land on
        // midnight of today, of the first of the month, and of the first of the year.
        LocalDateTime dayStart = Instant.ofEpochMilli(DateUtils.todayStart()).atOffset(east8).toLocalDateTime();
        assertEquals(today.atStartOfDay(), dayStart);
        // todayEnd is the last millisecond of the day: one day minus 1 ms after todayStart.
        assertEquals(Magic.TIME_ONE_DAY - 1, DateUtils.todayEnd() - DateUtils.todayStart());
        assertEquals(today.withDayOfMonth(1).atStartOfDay(),
                Instant.ofEpochMilli(DateUtils.monthStart()).atOffset(east8).toLocalDateTime());
        assertEquals(today.withDayOfYear(1).atStartOfDay(),
                Instant.ofEpochMilli(DateUtils.yearStart()).atOffset(east8).toLocalDateTime());

        int month = Calendar.getInstance().get(Calendar.MONTH);
        long thisMonthStart = DateUtils.monthStart(month).getTime();
        assertEquals(thisMonthStart - 1, DateUtils.lastMonthEnd());
        // Calendar months are zero-based. In January, month - 1 is -1, and lastMonthStart is still
        // expected to equal monthStart(-1).
        assertEquals(DateUtils.monthStart(month - 1).getTime(), DateUtils.lastMonthStart());
        assertEquals(DateUtils.monthStart(month + 1).getTime() - 1, DateUtils.monthEnd(month).getTime());
        assertEquals(today.withDayOfMonth(1).atStartOfDay(),
                LocalDateTime.ofInstant(Instant.ofEpochMilli(thisMonthStart), ZoneId.systemDefault()));
        // February's end: the month's length is followed, leap years included.
        Calendar february = Calendar.getInstance();
        february.setTime(DateUtils.monthEnd(Calendar.FEBRUARY));
        // In 2024 this day must be 29; in 2023 it must be 28.
        assertEquals(LocalDate.of(february.get(Calendar.YEAR), 2, 1).lengthOfMonth(), february.get(Calendar.DAY_OF_MONTH));

        Calendar changed = Calendar.getInstance();
        changed.setTime(DateUtils.change(Calendar.YEAR, 2000));
        assertEquals(2000, changed.get(Calendar.YEAR));
        changed.setTime(DateUtils.change(new Date(0), Calendar.MONTH, Calendar.MARCH));
        assertEquals(Calendar.MARCH, changed.get(Calendar.MONTH));
    }

    @Test
    void durationsAsText() {
        // 3_723_200 ms splits as 3_600_000 for 1 h, 120_000 for 2 m, 3_000 for 3 s, and 200 ms
        // left over.
        assertEquals("1(h) 2(m) 3(s) 200(ms)", DateUtils.fmtTimeMillis(3_723_200));
        // Leading zero units are dropped, but zeros after the first non-zero unit stay. Hours are
        // not rolled into days, and zero gives empty text.
        assertEquals("1(m) 0(s) 0(ms)", DateUtils.fmtTimeMillis(60_000));
        assertEquals("25(h) 0(m) 0(s) 0(ms)", DateUtils.fmtTimeMillis(25 * Magic.TIME_ONE_HOUR));
        assertEquals("", DateUtils.fmtTimeMillis(0));
        // 200_334_132 ns is 200 ms plus 334_132 ns. Below one millisecond only ns is shown; a
        // negative value gives "".
        assertEquals("200(ms) 334132(ns)", DateUtils.fmtRemainingNanoTime(200_334_132));
        assertEquals("500(ns)", DateUtils.fmtRemainingNanoTime(500));
        assertEquals("", DateUtils.fmtRemainingNanoTime(-1));
    }

    @Test
    void daysAndMonthsBetween() {
        long start = LocalDateTime.of(2024, 1, 30, 10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long end = LocalDateTime.of(2024, 2, 1, 10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(List.of("2024-01-30", "2024-01-31", "2024-02-01"), DateUtils.days(start, end, "yyyy-MM-dd"));
        // The end's time of day is earlier than the start's, so its day is not reached.
        assertEquals(List.of("2024-01-30", "2024-01-31"), DateUtils.days(start, end - 1, "yyyy-MM-dd"));
        // From the 30th, February's step clamps to its last day.
        long march = start + 40 * Magic.TIME_ONE_DAY;
        // start plus 40 days is 10 March. The step after 29 February lands on 29 March or later,
        // past the end, so only two entries remain.
        assertEquals(List.of("2024-01-30", "2024-02-29"), DateUtils.months(start, march, "yyyy-MM-dd"));
        assertEquals(List.of(), DateUtils.timeRangeList(end, start, Calendar.DAY_OF_MONTH, "yyyy-MM-dd"));
    }
}
