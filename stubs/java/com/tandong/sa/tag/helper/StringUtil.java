// Stand-in for SmartAndroid's StringUtil (no registry serves SmartAndroid).
package com.tandong.sa.tag.helper;

public class StringUtil {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
