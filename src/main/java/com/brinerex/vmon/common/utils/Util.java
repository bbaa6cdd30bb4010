/*
 * Static helpers for phone and url checks, decimal rounding and hiding the soft keyboard.
 */
package com.brinerex.vmon.common.utils;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;

public class Util {

    public static boolean checkPhoneNumber(String phone) {
        // Accepts exactly eleven digits that start with 1, with a second digit from 3 to 9, such
        // as "13123456789". Spaces must be stripped first.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static double round(double value, int places) {
        // Going through Double.toString keeps the decimal as written: round(2.675, 2) gives 2.68,
        // while new BigDecimal(2.675) would give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(places, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static void closeInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean checkUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }
}
