/*
 * Robolectric tests of the feedback screen against a backend started for each test. A blank
 * opinion must be refused with a toast, and a sent opinion must show in the list and clear the
 * input. The listed phone number must be masked. Each test builds FeedBackActivity after the
 * backend's URL is set, so its requests reach that backend. It then waits for the list's item
 * count before reading rows.
 */
package com.elmelio.audioclip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelio.audioclip.R;
import com.elmelio.audioclip.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

/** Sending feedback to the backend stand-in and listing it, with the phone masked. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    private BackendStandIn backend;
    private FeedBackActivity feedBack;

    @Before
    public void setUp() {
        TestSupport.reset();
        backend = TestSupport.startBackend();
        feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void send(String opinion, String phone) {
        ((EditText) feedBack.findViewById(R.id.feedback_opinion)).setText(opinion);
        ((EditText) feedBack.findViewById(R.id.feedback_phone)).setText(phone);
        feedBack.findViewById(R.id.feedback_send).performClick();
    }

    /** The text of a view in the list row at the position (newest first). */
    private String row(int position, int id) {
        RecyclerView list = feedBack.findViewById(R.id.feedback_list);
        // Measured and laid out at a fixed 1080 by 3000 so the rows get view holders; without this
        // findViewHolderForAdapterPosition returns null and the next line fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private boolean listed(int count) {
        return ((RecyclerView) feedBack.findViewById(R.id.feedback_list)).getAdapter().getItemCount() == count;
    }

    @Test
    public void emptyOpinionRefusedThenSentAndListed() {
        // An opinion of only whitespace counts as empty.
        send("  ", "13812345678");
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());

        send("裁剪后没有声音", "13812345678");
        assertTrue(TestSupport.idleUntil(() -> listed(1)));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("裁剪后没有声音", row(0, R.id.opinion_txt));
        // After a successful send the opinion field is cleared.
        assertEquals("", ((EditText) feedBack.findViewById(R.id.feedback_opinion)).getText().toString());
    }

    /** The mask keeps the first three and last two characters from six on; shorter stays as is. */
    @Test
    public void phoneMask() {
        send("a", "12345");
        assertTrue(TestSupport.idleUntil(() -> listed(1)));
        send("b", "123456");
        assertTrue(TestSupport.idleUntil(() -> listed(2)));
        send("c", "13812345678");
        assertTrue(TestSupport.idleUntil(() -> listed(3)));

        // Newest first, so row 0 is the last send. The middle always becomes six stars:
        // "13812345678" (11 characters) keeps "138" and "78". "123456" also gets six stars and so
        // grows from 6 to 11 characters.
        assertEquals("138******78", row(0, R.id.phone_txt));
        assertEquals("123******56", row(1, R.id.phone_txt));
        assertEquals("12345", row(2, R.id.phone_txt));
    }
}
