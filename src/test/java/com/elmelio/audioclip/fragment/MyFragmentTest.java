package com.elmelio.audioclip.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.TestSupport;
import com.elmelio.audioclip.activity.FeedBackActivity;
import com.elmelio.audioclip.activity.FrequentlyActivity;
import com.elmelio.audioclip.activity.MainActivity;
import com.elmelio.audioclip.activity.RechargeActivity;
import com.elmelio.audioclip.activity.SetActivity;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

/** The account tab of the main screen, with the backend stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private BackendStandIn backend;
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.reset();
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens the main screen and taps the account tab. */
    private void openAccountTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_my).performClick();
        TestSupport.idleUntil(() -> main.findViewById(R.id.cl_login) != null);
        shadowOf(main).clearNextStartedActivities();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the screen it started. */
    private Intent tap(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void loggedOutHeaderContactLinesAndEntries() {
        SPUtils.getInstance().put("app.frequently.switch", "0");
        SPUtils.getInstance().put("frequently", "http://faq.test/");
        openAccountTab();

        assertTrue(TestSupport.idleUntil(() -> text(R.id.mine_qq).equals("客服QQ：10000")
                && text(R.id.mine_us).equals("客服邮箱：support@example.com")));
        assertEquals("登录/注册", text(R.id.text_userName));
        Intent login = tap(R.id.cl_login);
        assertEquals(LoginBaseActivity.class.getName(), target(login));
        assertEquals(2457, login.getIntExtra("requestCode", 0));

        assertEquals(View.VISIBLE, main.findViewById(R.id.problem).getVisibility());
        Intent faq = tap(R.id.problem);
        assertEquals(FrequentlyActivity.class.getName(), target(faq));
        assertTrue(faq.getBooleanExtra("frequentlyBoole", false));
        assertEquals("http://faq.test/", faq.getStringExtra("url"));

        assertEquals(FeedBackActivity.class.getName(), target(tap(R.id.feedback)));
        assertEquals(SetActivity.class.getName(), target(tap(R.id.me_shizhe)));
    }

    /** A profile request that fails on the way (nothing listens at the address) keeps the login. */
    @Test
    public void aNetworkFailureKeepsTheLogin() {
        System.setProperty("audioclip.backend.url", "http://127.0.0.1:1");
        ResponseUtils.setUserToken("t-1");
        openAccountTab();
        assertTrue(TestSupport.idleUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ResponseUtils.isLogin());
    }

    /**
     * A stored login whose user info the stand-in refuses ends logged out. Customer service: a VIP
     * gets the service link, a non-VIP with pay on goes to recharge, anyone with pay off gets the
     * link (the built-in address when none is stored). The FAQ entry hides unless the switch is "0".
     */
    @Test
    public void refusedUserInfoLogsOutAndCustomerServiceGate() {
        SPUtils.getInstance().put("app.pay.switch", "0");
        SPUtils.getInstance().put("app.wx.group.switch", "http://kf.test/wx");
        ResponseUtils.setUserToken("t-1");
        openAccountTab();
        assertTrue(TestSupport.idleUntil(() -> !ResponseUtils.isLogin()));
        assertEquals(View.GONE, main.findViewById(R.id.problem).getVisibility());

        ResponseUtils.setUserToken("t-2");
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate("2099-01-01");
        Intent link = tap(R.id.customerService);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://kf.test/wx", link.getDataString());

        ResponseUtils.setUserType("0");
        assertEquals(RechargeActivity.class.getName(), target(tap(R.id.customerService)));

        SPUtils.getInstance().put("app.pay.switch", "1");
        SPUtils.getInstance().remove("app.wx.group.switch");
        assertEquals("https://kf.example/contact", tap(R.id.customerService).getDataString());
    }
}
