/*
 * Adds, multiplies and divides decimal strings through BigDecimal, so no binary floating-point
 * error gets into amounts. Text that is not a number throws NumberFormatException.
 */
package com.welribex.app.afieldserviceoa.utils;

import java.math.BigDecimal;

/**
 * Exact arithmetic on decimal numbers given as text; each result is rounded half up to scale
 * decimals and returned as plain text.
 */
public class BigDecimalUtils {

    public static String add(String v1, String v2, int scale) {
        // For example, add("1.005", "0", 2) rounds 1.005 half up to "1.01".
        return new BigDecimal(v1).add(new BigDecimal(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String mul(String v1, String v2, int scale) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String div(String v1, String v2, int scale) {
        // The scale is passed to divide, so 10 divided by 3 at scale 2 gives "3.33" instead of
        // throwing for a non-terminating result. A divisor of "0" still throws
        // ArithmeticException.
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
