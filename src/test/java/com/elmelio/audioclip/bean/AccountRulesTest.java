/*
 * Robolectric tests pin down the account and switch rules that ResponseUtils and InitAdConfig
 * derive from stored values: login, VIP status, days left, whether a server answer counts as
 * success, and the config switches kept in SPUtils. Each test calls TestSupport.reset() first.
 * Several tests open by asserting the logged-out, unset state that this reset leaves.
 */
package com.elmelio.audioclip.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.elmelio.audioclip.TestSupport;
import com.elmelio.audioclip.config.InitAdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The rules the start and the tool gate rest on: login, VIP, days left, the config switches. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Milliseconds in one hour (60 * 60 * 1000). inHours scales it to move the clock forward or
     * back.
     */
    private static final long HOUR = 3_600_000L;

    @Before
    public void clearPreferences() {
        TestSupport.reset();
    }

    /**
     * Formats now plus the given hours, so a negative count gives a past time. The pattern lets a
     * test store a full date-time or a date-only string, and both forms are expected to parse.
     */
    private static String inHours(long hours, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + hours * HOUR));
    }

    @Test
    public void loginFollowsTheTokenAndLogOutForgetsTheVip() {
        assertFalse(ResponseUtils.isLogin());
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate(inHours(48, "yyyy-MM-dd HH:mm:ss"));
        // A user type of "1" and an end date two days ahead are not enough without a token, so VIP
        // requires login.
        assertFalse(ResponseUtils.isVipUser());

        ResponseUtils.setUserToken("token");
        assertTrue(ResponseUtils.isLogin());
        assertTrue(ResponseUtils.isVipUser());

        ResponseUtils.loginOut();
        assertFalse(ResponseUtils.isLogin());
        ResponseUtils.setUserToken("token");
        // A fresh token after loginOut does not bring VIP back, so logging out must also clear the
        // stored type or end date.
        assertFalse(ResponseUtils.isVipUser());
    }

    @Test
    public void vipNeedsTypeOneAndAnEndDateAhead() {
        ResponseUtils.setUserToken("token");
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate(inHours(-1, "yyyy-MM-dd HH:mm:ss"));
        assertFalse(ResponseUtils.isVipUser());
        // Date-only string: 72 hours ahead stays at least two days in the future even when read as
        // midnight.
        ResponseUtils.setExpiresDate(inHours(72, "yyyy-MM-dd"));
        assertTrue(ResponseUtils.isVipUser());
        ResponseUtils.setUserType("0");
        assertFalse(ResponseUtils.isVipUser());
    }

    @Test
    public void daysLeftRoundUpAndAreZeroWhenPastOrUnknown() {
        // With no end date stored, the days left are "0".
        assertEquals("0", ResponseUtils.getExpiresDateDays());
        ResponseUtils.setExpiresDate(inHours(-30, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("0", ResponseUtils.getExpiresDateDays());
        // 239 hours is about 9.96 days, which rounds up to "10". The hour short of ten days
        // absorbs the time that passes before the read.
        ResponseUtils.setExpiresDate(inHours(10 * 24 - 1, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("10", ResponseUtils.getExpiresDateDays());
        // 49 hours is about 2.04 days, which rounds up to "3".
        ResponseUtils.setExpiresDate(inHours(2 * 24 + 1, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("3", ResponseUtils.getExpiresDateDays());
    }

    @Test
    public void answersSucceedOnCodeZeroOnly() {
        assertTrue(ResponseUtils.isSuccess("{\"code\":\"0\",\"data\":[]}"));
        // The code is accepted both as a JSON string and as a number.
        assertTrue(ResponseUtils.isSuccess("{\"code\":0}"));
        assertFalse(ResponseUtils.isSuccess("{\"code\":\"1\",\"msg\":\"refused\"}"));
        assertFalse(ResponseUtils.isSuccess("not json"));
        // Text that is not JSON, and null, give false rather than an exception.
        assertFalse(ResponseUtils.isSuccess(null));
    }

    @Test
    public void switchesAreOnOnlyForZeroAndRecommendIsOnUntilTurnedOff() {
        // These three switches share one rule: unset, "1" and "-1" are off, and only "0" is on.
        String[] keys = {"app.pay.switch", "app.ad.switch", "app.radio.station"};
        for (String key : keys) {
            assertFalse(key, on(key));
            SPUtils.getInstance().put(key, "1");
            assertFalse(key, on(key));
            SPUtils.getInstance().put(key, "-1");
            assertFalse(key, on(key));
            SPUtils.getInstance().put(key, "0");
            assertTrue(key, on(key));
        }
        // The recommend switch has the opposite default. It is on while unset and off at "1".
        assertTrue(InitAdConfig.isOpenRecommendFlag());
        SPUtils.getInstance().put("app.recommend.switch", "1");
        assertFalse(InitAdConfig.isOpenRecommendFlag());
    }

    /**
     * Maps a key to its InitAdConfig getter. The default branch serves "app.radio.station".
     */
    private static boolean on(String key) {
        switch (key) {
            case "app.pay.switch":
                return InitAdConfig.isOpenPayFlag();
            case "app.ad.switch":
                return InitAdConfig.isOpenFlag();
            default:
                return InitAdConfig.isOpenRadioStationFlag();
        }
    }
}
