/*
 * Turns durations into clock-style strings: whole seconds as mm:ss, and milliseconds as mm:ss or
 * h:mm:ss.
 */
package com.elmelio.audioclip.utils;

import java.util.Formatter;
import java.util.Locale;

public class TimerUtils {
    public static String intToTime(int seconds) {
        // Zero and negatives give "00:00". Minutes are never capped, so 125 gives "02:05" and 6000
        // gives "100:00".
        if (seconds <= 0) {
            return "00:00";
        }
        String str = seconds / 60 < 10 ? "0" + (seconds / 60) + ":" : (seconds / 60) + ":";
        if (seconds - ((seconds / 60) * 60) < 10) {
            return str + "0" + (seconds - ((seconds / 60) * 60));
        }
        return str + (seconds - ((seconds / 60) * 60));
    }


    /**
     * 以指定格式解析时间，毫秒
     */
    public static String timeParse(long milliSeconds) {

        // Rounded to whole seconds first, so 59.5 s carries into the minutes.
        long seconds = Math.round(milliSeconds / 1000.0);
        // For 59500 ms, 59.5 rounds to 60 seconds, giving minute 1 and second 0, so "01:00".
        long minute = seconds / 60;

        long second = seconds % 60;
        String minuteStr = "";
        String timeStr = "";

        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "" + minute;
        }
        minuteStr += ":";
        if (second < 10) {
            timeStr = minuteStr + "0" + second;
        } else {
            timeStr = minuteStr + second;
        }
        return timeStr;
    }

    public static String stringForTime(long timeMs) {
        StringBuilder mFormatBuilder = null;
        Formatter mFormatter = null;
        // Zero, negatives, and a full day or more all give "00:00".
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        // Milliseconds are truncated here, not rounded as in timeParse.
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // Hours appear only when nonzero and are not padded: 3725000 ms gives "1:02:05", and
        // 125000 ms gives "02:05".
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
