package com.elmelio.audioclip.activity;

import android.os.Bundle;

/**
 * 自动续费服务协议: the web page screen, showing the page whose URL the config service holds under
 * "app.auto.url".
 */
public class AutoActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("title", "自动续费服务协议").putExtra("configKey", "app.auto.url");
        super.onCreate(savedInstanceState);
    }
}
