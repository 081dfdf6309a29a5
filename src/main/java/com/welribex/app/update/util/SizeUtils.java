/*
 * Formats byte counts as readable KB, MB or GB text using 1024-based units. The getSize_ methods
 * convert to one fixed unit with up to two decimals, while convertStorage picks the largest unit
 * the value reaches.
 */
package com.welribex.app.update.util;

import java.text.DecimalFormat;

public class SizeUtils {

    public static final long KB_2_BYTE = 1024;
    public static final long MB_2_BYTE = 1024 * 1024;
    public static final long GB_2_BYTE = 1024 * 1024 * 1024;


    /**
     * Example: 1536 bytes gives 1.5, shown as "1.5 KB", and 1024 bytes gives "1 KB", since the
     * pattern drops trailing zeros.
     */
    public static String getSize_KB(long size) {
        //小数位后0.是强制显示的，后面的"##"是末尾的0不显示的表示的，如1.10只显示效果为1.1
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        return decimalFormat.format(size * 1.0 / KB_2_BYTE) + " KB";
    }

    public static String getSize_MB(long size) {
        //小数位后0.是强制显示的，后面的"##"是末尾的0不显示的表示的，如1.10只显示效果为1.1
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        return decimalFormat.format(size * 1.0 / MB_2_BYTE) + " MB";
    }

    public static String getSize_GB(long size) {
        //小数位后0.是强制显示的，后面的"##"是末尾的0不显示的表示的，如1.10只显示效果为1.1
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        return decimalFormat.format(size * 1.0 / GB_2_BYTE) + " GB";
    }

    /**
     * Example: 1536 bytes gives "1.5 KB". 150 × 1024 × 1024 bytes gives "150 MB", because results
     * over 100 drop the decimal. Anything under 1024 is printed as whole bytes, such as "512 B".
     */
    public static String convertStorage(long size) {
        String value;
        if (size >= GB_2_BYTE) {
            value = String.format("%.1f GB", (float) size / GB_2_BYTE);
        } else if (size >= MB_2_BYTE) {
            float result = (float) size / MB_2_BYTE;
            value = String.format(result > 100 ?
                "%.0f MB" : "%.1f MB", result);
        } else if (size >= KB_2_BYTE) {
            float result = (float) size / KB_2_BYTE;
            value = String.format(result > 100 ?
                "%.0f KB" : "%.1f KB", result);
        } else {
            value = String.format("%d B", size);
        }
        return value;
    }
}
