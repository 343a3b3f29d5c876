package com.example.iTaiChiAndroid.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time texts. Server formats: reminder times "HH:mm:ss" in UTC, training dates "yyyy-MM-dd HH:mm:ss",
 * day entries and chart days "yyyy-MM-dd", badge dates epoch seconds.
 */
public class TimeUtil {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /** Reformats text from one pattern and zone to another; text that does not parse is returned as it is. */
    private static String convert(String text, String from, TimeZone fromZone, String to, TimeZone toZone) {
        SimpleDateFormat in = new SimpleDateFormat(from, Locale.CHINA);
        in.setTimeZone(fromZone);
        SimpleDateFormat out = new SimpleDateFormat(to, Locale.CHINA);
        out.setTimeZone(toZone);
        try {
            return out.format(in.parse(text));
        } catch (ParseException e) {
            return text;
        }
    }

    private static String convert(String text, String from, String to) {
        return convert(text, from, TimeZone.getDefault(), to, TimeZone.getDefault());
    }

    /** Today's date in the zone, "yyyy-MM-dd ": times of day are converted at today's offset. */
    private static String today(TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
        format.setTimeZone(zone);
        return format.format(new Date());
    }

    /** "HH:mm" in UTC to local "HH:mm". */
    public static String getUTCDateToDate(String utcTime) {
        return convert(today(UTC) + utcTime, "yyyy-MM-dd HH:mm", UTC, "HH:mm", TimeZone.getDefault());
    }

    /** Local "H:m" to "HH:mm:ss" in UTC. */
    public static String getDateToUTCDate(String localTime) {
        return convert(today(TimeZone.getDefault()) + localTime, "yyyy-MM-dd HH:mm", TimeZone.getDefault(), "HH:mm:ss", UTC);
    }

    public static String getMinuteSecondStr(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String calSecond(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The last seven days, "MM/dd", today last: the chart's empty x values. */
    public static List<String> getStateTime() {
        List<String> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++) {
            days.add(new SimpleDateFormat("MM/dd", Locale.CHINA).format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public static List<String> getStateData() {
        return new ArrayList<>(Collections.nCopies(7, "0"));
    }

    public static String getSlashMonthDay(String day) {
        return convert(day, "yyyy-MM-dd", "MM/dd");
    }

    public static String getChineseDateTime(String dateTime) {
        return convert(dateTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm");
    }

    public static String getChineseMonthDay(String day) {
        return convert(day, "yyyy-MM-dd", "MM月dd日");
    }

    public static String getDateFromEpochSeconds(String epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(epochSeconds) * 1000));
    }
}
