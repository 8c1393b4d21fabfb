// Stand-in for the app maker's framework: reading the backend's answers.
package com.zsxf.framework.bean;

import com.google.gson.Gson;

public class ResponseBaseUtils {

    /** The backend stand-in answers in plain JSON, so the body is the real response. */
    public static String getRealResponse(String response) {
        return response;
    }

    /** True when the answer's code is "0". */
    public static boolean isSuccess(String json) {
        try {
            RespCommon common = new Gson().fromJson(json, RespCommon.class);
            return common != null && "0".equals(common.getCode());
        } catch (Exception e) {
            return false;
        }
    }
}
