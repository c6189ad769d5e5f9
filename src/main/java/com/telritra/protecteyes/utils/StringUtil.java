/*
 * Blank check plus formatting of amounts in hundredths, in the default locale: 1234 gives "12.3"
 * with one decimal or "12" with none.
 */
package com.telritra.protecteyes.utils;

import java.util.Locale;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return null == s || s.trim().isEmpty();
    }

    public static String formatPrice(int amount) {
        return String.format(Locale.getDefault(), "%.1f", amount / 100.0f);
    }

    public static String formatPriceInteger(int amount) {
        return String.format(Locale.getDefault(), "%.0f", amount / 100.0f);
    }

}
