/*
 * Decides once, at creation, between two views, a WebView for the questions page and a text view,
 * and only the chosen one is visible. The back arrow finishes the screen.
 */
package com.elmelio.audioclip.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elmelio.audioclip.R;
import com.elmelio.audioclip.base.system.StatusBarUtil;

/**
 * 常见问题: with "frequentlyBoole" true shows the page at the "url" extra, otherwise a line saying
 * there is none.
 */
public class FrequentlyActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequently);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        WebView webView = findViewById(R.id.web_frequently);
        TextView tvNone = findViewById(R.id.tv_none);
        // A missing extra reads as false, so the page loads only when the caller passes true.
        if (getIntent().getBooleanExtra("frequentlyBoole", false)) {
            tvNone.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // Links open inside this WebView rather than in another app.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            // The "url" extra is read only in this branch and is loaded as given.
            webView.loadUrl(getIntent().getStringExtra("url"));
        } else {
            webView.setVisibility(View.GONE);
            tvNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Finishes the screen, running a shared-element return transition if one was set.
            supportFinishAfterTransition();
        }
    }
}
