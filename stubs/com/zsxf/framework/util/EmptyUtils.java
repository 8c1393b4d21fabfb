// Stand-in for the app maker's framework: an emptiness check.
package com.zsxf.framework.util;

public class EmptyUtils {

    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }
}
