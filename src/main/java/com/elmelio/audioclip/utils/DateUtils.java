/*
 * Formats a date as text with a SimpleDateFormat pattern.
 */
package com.elmelio.audioclip.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String dateToString(Date date,String format){
        String dateString = "";
        try{
            // An empty pattern falls back to date and time to the second. A null date or an
            // invalid pattern gives an empty string.
            if (EmptyUtils.isEmpty(format)){
                format = "yyyy-MM-dd HH:mm:ss";
            }
            if(date!=null) {
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                dateString = sdf.format(date);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return dateString;
    }
}
