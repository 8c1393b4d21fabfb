// Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout): a plain
// FrameLayout around the content. It has no pull gesture and no spinner, so it never starts a
// refresh: the listener is not called and finishing a refresh or a load-more changes nothing.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing starts a refresh here, so the listener is never called. */
    public void setOnRefreshListener(RefreshListenerAdapter listener) {
    }

    public void finishRefreshing() {
    }

    public void finishLoadmore() {
    }
}
