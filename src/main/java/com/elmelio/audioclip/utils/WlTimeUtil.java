/*
 * Formats a playback position in seconds as a clock string whose shape depends on the total
 * length.
 */
package com.elmelio.audioclip.utils;

public class WlTimeUtil {
    /**
     * 传入秒数 和总的时长  输出类似：00:05:00
     * @param second  播放的当前时间   单位秒
     * @param totalTime  音视频的总时长  单位秒
     */
    public static String secdsToDateFormat(int second,int totalTime) {
        // Each part is zero-padded to two digits, and hours of 10 or more print in full.
        long hours = second / 3600;
        long minutes = (second % 3600) / 60;
        long seconds = second % 60;

        String hoursStr ="00";
        String minutesStr ="00";
        String secondsStr ="00";

        if (hours>0){
            if (hours < 10) {
                hoursStr = "0"+hours;
            }else {
                hoursStr = String.valueOf(hours);
            }
        }

        if (minutes>0){
            if (minutes < 10) {
                minutesStr = "0"+minutes;
            }else {
                minutesStr = String.valueOf(minutes);
            }
        }

        if (seconds>0){
            if (seconds < 10) {
                secondsStr = "0"+seconds;
            }else {
                secondsStr = String.valueOf(seconds);
            }
        }

        // Totals of an hour or more give hh:mm:ss, while shorter totals drop the hours. So
        // position 3725 with total 4000 gives "01:02:05", and with total 3000 gives "02:05".
        if (totalTime>=3600){
            return hoursStr + ":" + minutesStr + ":" + secondsStr;
        }else {
            return minutesStr + ":" + secondsStr;
        }
    }
}
