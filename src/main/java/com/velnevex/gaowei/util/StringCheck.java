/*
 * One emptiness test shared by the validation and file helpers, which also accepts null. For
 * example, " " is not empty.
 */
package com.velnevex.gaowei.util;

/**
 * 字符串检查
 */
public final class StringCheck {

    private StringCheck() {
    }

    /**
     * Null and "" are empty. Nothing is trimmed: callers trim user input themselves.
     */
    public static boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }
}
