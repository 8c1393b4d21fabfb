package com.elmelio.audioclip.bean;

import com.blankj.utilcode.util.SPUtils;
import com.elmelio.audioclip.utils.DateUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The signed-in user, kept in SPUtils, and the success test of backend answers.
 */
public class ResponseUtils {

    private static final String KEY_TOKEN = "login_token";
    private static final String KEY_NAME = "user_name";
    private static final String KEY_AVATAR = "user_avatar";
    private static final String KEY_TYPE = "user_type";
    private static final String KEY_EXPIRES = "expires_date";
    private static final String KEY_DATA_UPDATE = "user_data_update";

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** True when the answer's {@code code} is 0, as a string or a number. */
    public static boolean isSuccess(String json) {
        try {
            JsonElement code = JsonParser.parseString(json).getAsJsonObject().get("code");
            return code != null && code.isJsonPrimitive() && "0".equals(code.getAsString());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLogin() {
        return !getUserToken().isEmpty();
    }

    public static String getUserToken() {
        return SPUtils.getInstance().getString(KEY_TOKEN, "");
    }

    public static void setUserToken(String token) {
        SPUtils.getInstance().put(KEY_TOKEN, token);
    }

    public static String getUserName() {
        return SPUtils.getInstance().getString(KEY_NAME, "");
    }

    public static void setUserName(String name) {
        SPUtils.getInstance().put(KEY_NAME, name);
    }

    public static String getUserAvatar() {
        return SPUtils.getInstance().getString(KEY_AVATAR, "");
    }

    public static void setUserAvatar(String avatar) {
        SPUtils.getInstance().put(KEY_AVATAR, avatar);
    }

    /** The user type from the user info: "1" is a VIP. */
    public static void setUserType(String type) {
        SPUtils.getInstance().put(KEY_TYPE, type);
    }

    /** The VIP end date from the user info, e.g. "2030-01-31 23:59:59" or "2030-01-31". */
    public static void setExpiresDate(String endDate) {
        SPUtils.getInstance().put(KEY_EXPIRES, endDate);
    }

    /** A signed-in user of type "1" whose end date has not passed. */
    public static boolean isVipUser() {
        Date end = expiresDate();
        return isLogin() && "1".equals(SPUtils.getInstance().getString(KEY_TYPE))
                && end != null && end.getTime() > System.currentTimeMillis();
    }

    /** Whole days left until the end date, rounded up: "0" when it has passed or is unknown. */
    public static String getExpiresDateDays() {
        Date end = expiresDate();
        long left = end == null ? 0 : end.getTime() - System.currentTimeMillis();
        return String.valueOf(left <= 0 ? 0 : (left + DAY_MILLIS - 1) / DAY_MILLIS);
    }

    /** The end date in the given pattern, "" when unknown. */
    public static String getExpiresDate(String format) {
        return DateUtils.dateToString(expiresDate(), format);
    }

    /** Forgets the signed-in user. */
    public static void loginOut() {
        SPUtils sp = SPUtils.getInstance();
        sp.remove(KEY_TOKEN);
        sp.remove(KEY_NAME);
        sp.remove(KEY_AVATAR);
        sp.remove(KEY_TYPE);
        sp.remove(KEY_EXPIRES);
    }

    /** Marks the user's data as changed after a payment, so the screens fetch it again. */
    public static void updateLogin() {
        setUserDataUpdate("1");
    }

    public static void setUserDataUpdate(String flag) {
        SPUtils.getInstance().put(KEY_DATA_UPDATE, flag);
    }

    public static void clearUserDataUpdate() {
        SPUtils.getInstance().remove(KEY_DATA_UPDATE);
    }

    private static Date expiresDate() {
        String value = SPUtils.getInstance().getString(KEY_EXPIRES, "");
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(value);
            } catch (ParseException ignore) {
                return null;
            }
        }
    }
}
