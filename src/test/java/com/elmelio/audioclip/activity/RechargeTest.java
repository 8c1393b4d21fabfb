/*
 * Drives RechargeActivity against the local backend started in setUp, whose product list holds
 * three entries. open waits until the adapter has all three, and choose lays the list out with
 * enough room for each card before tapping one by adapter position. InitPayConfig.WX_INIT_FLAG is
 * a static field that decides whether the WeChat button shows, and it is reset before and after
 * each test so one test's value cannot reach the next. The tests cover the price shown first, the
 * routing to login and to the auto-renew terms, the rules of the auto-renew product, and an order
 * the backend refuses.
 */
package com.elmelio.audioclip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelio.audioclip.R;
import com.elmelio.audioclip.TestSupport;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/** Buying VIP, with the products of stubs/backend/products.json. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private BackendStandIn backend;
    /**
     * Set by open; choose, text and visibility all read from it, so open must run first.
     */
    private RechargeActivity recharge;

    @Before
    public void setUp() {
        TestSupport.reset();
        backend = TestSupport.startBackend();
        InitPayConfig.WX_INIT_FLAG = false;
    }

    @After
    public void tearDown() {
        InitPayConfig.WX_INIT_FLAG = false;
        backend.stop();
    }

    /** Opens the screen and waits for the three products of the stand-in. */
    private void open() {
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView list = recharge.findViewById(R.id.rechage_rec_view);
        // Products load asynchronously, so idleUntil pumps until the adapter reports 3 items, and
        // the assertion fails if that never happens.
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3));
    }

    /** Taps the product card at the position. */
    private void choose(int position) {
        RecyclerView list = recharge.findViewById(R.id.rechage_rec_view);
        // The wide exact size gives each card a view holder; findViewHolderForAdapterPosition
        // returns null for a position that has none.
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 3000, 400);
        list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.rechage_item_container).performClick();
    }

    private String text(int id) {
        return ((TextView) recharge.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return recharge.findViewById(id).getVisibility();
    }

    @Test
    public void productsPriceSignInAndAutoTerms() {
        open();
        // A price is already shown before any card is tapped.
        assertEquals("¥(19.9)", text(R.id.pay_price));

        // With no user logged in, paying opens the login screen instead of placing an order.
        recharge.findViewById(R.id.pay_confirm_btn).performClick();
        assertEquals(LoginBaseActivity.class.getName(),
                shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());

        recharge.findViewById(R.id.to_auto).performClick();
        assertEquals(AutoActivity.class.getName(),
                shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The auto-renew product hides WeChat and shows its agreement, which must be ticked before
     * paying; another product brings WeChat back. A logged-in order is refused by the stand-in.
     */
    @Test
    public void autoRenewProductRuleAndRefusedOrder() {
        // Set before open, so the screen starts with the WeChat button visible.
        InitPayConfig.WX_INIT_FLAG = true;
        open();
        assertEquals(View.VISIBLE, visibility(R.id.rechage_wxpay_btn));
        assertEquals(View.GONE, visibility(R.id.autos));

        // Position 2 is the auto-renew product: its price is 15, WeChat is hidden and the
        // agreement row with the renewal text appears.
        choose(2);
        assertEquals("¥(15)", text(R.id.pay_price));
        assertEquals(View.GONE, visibility(R.id.rechage_wxpay_btn));
        assertEquals(View.VISIBLE, visibility(R.id.autos));
        assertTrue(text(R.id.renewalDescription).startsWith("体验结束后15.0元/月"));
        recharge.findViewById(R.id.pay_confirm_btn).performClick();
        // The agreement was never ticked, so paying only shows a toast and starts no activity.
        assertEquals("请勾选相关协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recharge).getNextStartedActivity());

        // Switching to position 1 brings WeChat back and hides the agreement row again.
        choose(1);
        assertEquals("¥(98)", text(R.id.pay_price));
        assertEquals(View.VISIBLE, visibility(R.id.rechage_wxpay_btn));
        assertEquals(View.GONE, visibility(R.id.autos));

        // With a token set, the order reaches the backend, whose refusal arrives asynchronously as
        // a dialog, hence the wait.
        ResponseUtils.setUserToken("t-1");
        recharge.findViewById(R.id.pay_confirm_btn).performClick();
        assertTrue(TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("请先登录", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
