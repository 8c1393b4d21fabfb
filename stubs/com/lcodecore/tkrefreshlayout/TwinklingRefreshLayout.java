// Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout): a FrameLayout
// around the content that shows a spinner from startRefresh until finishRefreshing. It has no
// pull gesture.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class TwinklingRefreshLayout extends FrameLayout {
    private final ProgressBar spinner;
    private RefreshListenerAdapter listener;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * Shows the spinner over the content and calls the listener's onRefresh.
     */
    public void startRefresh() {
        spinner.setVisibility(VISIBLE);
        spinner.bringToFront();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        spinner.setVisibility(GONE);
    }

    public void finishLoadmore() {
        spinner.setVisibility(GONE);
    }
}
