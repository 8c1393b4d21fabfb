/*
 * Tests text for null or zero length; whitespace-only text counts as not empty.
 */
package com.elmelio.audioclip.utils;

/**
 * Null-or-empty tests for text.
 */
public class EmptyUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
