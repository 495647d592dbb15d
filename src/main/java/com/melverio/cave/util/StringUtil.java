/*
 * Treats null and the zero-length string alike as empty.
 */
package com.melverio.cave.util;

public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
