/*
 * Checks each edit against the text it would produce. The filter accepts the change by returning
 * null or rejects it by returning an empty string, so the field never holds an invalid amount.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for amounts: digits and one decimal point, at most two decimals, no leading point,
 * at most MAX_VALUE.
 */
public class CashierInputFilter implements InputFilter {

    private static final int POINTER_LENGTH = 2;
    private static final double MAX_VALUE = 99999999.99;
    private static final String POINTER = ".";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.subSequence(start, end).toString();
        // The full text after the edit is the part before the replaced range, then the new text,
        // then the rest. If dest is "12.3" and "4" is typed at the end, result is "12.34".
        String result = dest.subSequence(0, dstart) + sourceText + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            // An empty result, as after deleting everything, is allowed.
            return null;
        }
        if (!result.matches("\\d*(\\.\\d*)?")) {
            return "";
        }
        if (result.startsWith(POINTER)) {
            return "";
        }
        int pointIndex = result.indexOf(POINTER);
        // Counts the characters after the point: "12.345" has 3, more than POINTER_LENGTH, so the
        // third decimal is refused.
        if (pointIndex >= 0 && result.length() - pointIndex - 1 > POINTER_LENGTH) {
            return "";
        }
        // parseDouble accepts a trailing point, so "5." passes as 5.
        if (Double.parseDouble(result) > MAX_VALUE) {
            return "";
        }
        return null;
    }
}
