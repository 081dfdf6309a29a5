// Stand-in for utdid's StringUtils (the served utdid jar is obfuscated and lacks it).
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
