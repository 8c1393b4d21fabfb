package com.elmelio.audioclip.utils;

import java.text.DecimalFormat;

/**
 * Number formatting with a {@link DecimalFormat} pattern.
 */
public class DecimalFormatUtils {

    /** Formats value with pattern, e.g. "#.##%" turns 0.125 into "12.5%". */
    public static String UseApplyPatternMethodFormat(String pattern, double value) {
        DecimalFormat format = new DecimalFormat();
        format.applyPattern(pattern);
        return format.format(value);
    }
}
