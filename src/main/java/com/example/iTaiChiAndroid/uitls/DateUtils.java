package com.example.iTaiChiAndroid.uitls;

import android.content.Context;

import com.example.iTaiChiAndroid.base.util.DeviceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the history tab. The tab shows "yyyy年MM月dd日" and sends "yyyy-MM-dd" (dataCheckCHN).
 * Server series: YmdHis "yyyy-MM-dd HH:mm:ss", Ymd and day "yyyy-MM-dd" (only the digits are read).
 */
public class DateUtils {

    private static final String CHN = "yyyy年MM月dd日";

    private static Calendar calendar(String chnDate) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(new SimpleDateFormat(CHN, Locale.CHINA).parse(chnDate));
        return calendar;
    }

    private static String digits(String date) {
        return date.replaceAll("\\D", "");
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat(CHN, Locale.CHINA).format(new Date());
    }

    public static int getWeekToCount(String chnDate) throws ParseException {
        return calendar(chnDate).get(Calendar.WEEK_OF_YEAR);
    }

    /** The date one day, week or month (flag) back (control 1) or forward (control 0). */
    public static String getAddData(String chnDate, String flag, int control) throws ParseException {
        Calendar calendar = calendar(chnDate);
        int field = "day".equals(flag) ? Calendar.DAY_OF_MONTH : "week".equals(flag) ? Calendar.WEEK_OF_YEAR : Calendar.MONTH;
        calendar.add(field, control == 1 ? -1 : 1);
        return new SimpleDateFormat(CHN, Locale.CHINA).format(calendar.getTime());
    }

    /** The hour (0-23) of a date-time. */
    public static String timet(String ymdHis) {
        return String.valueOf(Integer.parseInt(digits(ymdHis).substring(8, 10)));
    }

    /** The weekday of a date, 0 = Monday ... 6 = Sunday. */
    public static String changeweek(String ymd) {
        String d = digits(ymd);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)) - 1, Integer.parseInt(d.substring(6, 8)));
        return String.valueOf((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7);
    }

    /** The day of the month (1-31) of a date. */
    public static String timeslash(String day) {
        return String.valueOf(Integer.parseInt(digits(day).substring(6, 8)));
    }

    public static String getAppVersionName(Context context) {
        return DeviceUtil.getAppVersion(context);
    }

    /** "yyyy年MM月dd日" to the server's "yyyy-MM-dd". */
    public static String dataCheckCHN(String chnDate) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new SimpleDateFormat(CHN, Locale.CHINA).parse(chnDate));
    }
}
