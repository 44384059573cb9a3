/*
 * Null and zero-length count as empty; a lone space does not.
 */
package com.fenleren.hybrid.util;

public class BizUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
