/*
 * Opens the four web-page activities and reads the URL each WebView last loaded through
 * Robolectric's WebView shadow. Pages named by a config key or keyword load a URL fetched
 * asynchronously from the local backend under /pages/, so those checks poll with idleUntil, while
 * an explicit url extra is loaded at once and checked directly. base is built in setUp from the
 * port of the backend and forms each expected address.
 */
package com.elmelio.audioclip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.elmelio.audioclip.R;
import com.elmelio.audioclip.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

/** The web pages, with their URLs from the config service of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private BackendStandIn backend;
    private String base;

    @Before
    public void setUp() {
        TestSupport.reset();
        backend = TestSupport.startBackend();
        // The backend listens on localhost, and every expected page address starts with this
        // prefix.
        base = "http://127.0.0.1:" + backend.port() + "/pages/";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass fills in the component, so callers only supply the extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static String loaded(Activity activity, int webViewId) {
        // getLastLoadedUrl returns null when the WebView loaded nothing.
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** The config key or keyword names the page; the URL the service gives is loaded. */
    @Test
    public void pagesLoadTheConfiguredUrl() {
        WebViewActivity web = open(WebViewActivity.class, new Intent().putExtra("configKey", "app.privacy.url"));
        assertTrue(TestSupport.idleUntil(() -> (base + "privacy.html").equals(loaded(web, R.id.web_common_view))));

        CommentActivity comment = open(CommentActivity.class, new Intent().putExtra("keyword", "app.protocol.url"));
        assertTrue(TestSupport.idleUntil(() -> (base + "protocol.html").equals(loaded(comment, R.id.web_common_view))));

        // AutoActivity gets no extra at all yet still loads auto.html from the config.
        AutoActivity auto = open(AutoActivity.class, new Intent());
        assertTrue(TestSupport.idleUntil(() -> (base + "auto.html").equals(loaded(auto, R.id.web_common_view))));
    }

    /** An explicit url is loaded as is; the FAQ page shows its url, or says there is none. */
    @Test
    public void explicitUrlAndFaqPage() {
        // With both url and keyword given, the url is loaded right away without waiting for any
        // config.
        CommentActivity comment = open(CommentActivity.class,
                new Intent().putExtra("url", "http://page.test/a").putExtra("keyword", "app.privacy.url"));
        assertEquals("http://page.test/a", loaded(comment, R.id.web_common_view));

        FrequentlyActivity faq = open(FrequentlyActivity.class,
                new Intent().putExtra("frequentlyBoole", true).putExtra("url", base + "frequently.html"));
        assertEquals(base + "frequently.html", loaded(faq, R.id.web_frequently));

        // With frequentlyBoole false the empty label shows and nothing is loaded.
        FrequentlyActivity none = open(FrequentlyActivity.class, new Intent().putExtra("frequentlyBoole", false));
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_none).getVisibility());
        assertNull(loaded(none, R.id.web_frequently));
    }
}
