/*
 * Turns yyyy-MM-dd text into Date values and back, and computes whole-year age from a birthday
 * string. str2Date wraps parseStringToDate and turns a null or unparseable string into null.
 * getAge builds on str2Date. Each call makes a new SimpleDateFormat in the default locale instead
 * of sharing one.
 */
package com.telritra.protecteyes.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，日期字符串格式为 yyyy-MM-dd
 */
public class DateUtil {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * null when the text is not a yyyy-MM-dd date.
     */
    public static Date str2Date(String date) {
        if (date == null) {
            return null;
        }
        try {
            return parseStringToDate(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseStringToDate(String date) throws ParseException {
        // Parsing starts at the beginning of the text and may stop before its end, so text after a
        // valid date is ignored. A failed parse throws ParseException.
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(date);
    }

    public static String formatToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 周岁：whole years from the yyyy-MM-dd birthday to today; 0 for a missing, unreadable or
     * future date.
     */
    public static int getAge(String birthday) {
        Date date = str2Date(birthday);
        if (date == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        // Takes the year difference, then one year less if this year's birthday has not come yet.
        // Born on day 15 of month 8, on day 14 of month 8 fourteen years later, the 14 drops to
        // 13. On day 15 it stays 14.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
