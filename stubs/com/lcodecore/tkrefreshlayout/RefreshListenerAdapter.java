// Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout): the refresh
// callbacks, each empty until overridden.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    /**
     * Called when a refresh starts; the listener calls finishRefreshing when done.
     */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /**
     * Called when loading more starts; the listener calls finishLoadmore when done.
     */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
