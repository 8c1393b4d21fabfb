/*
 * Shared constants: string keys for the channel number and several switches, plus identifiers such
 * as the app id sent with server requests.
 */
package com.elmelio.audioclip.utils;

public class Config {

    public final static String APP_CHANNEL_NO = "app_channel_no";
    public final static String APP_QQ_GROUP_SWITCH = "app.qq.group.switch";
    public final static String  App_Filing_Switch = "app.filing.switch";
    public final static String App_Wx_Group_Switch = "app.wx.group.switch";
    public final static String APP_FREQUENTLY_SWITCH = "app.frequently.switch";
    public final static String App_Pay_Preferential = "app.pay.preferential";

    /**
     * Sent as the app_id parameter by the request helpers and the ad request.
     */
    public final static String MY_APP_ID = "audio_clip";
    public final static String Natural_Resources_MY_APP_ID ="pseducation";
    public final static String COURSE_OTHRTS = "course_others";

}
