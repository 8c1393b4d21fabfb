// Stand-in for the banner library (com.youth.banner, 1.4 API): the tap callback.
package com.youth.banner.listener;

public interface OnBannerListener {
    /**
     * Called with the index of the image shown when the banner is tapped.
     */
    void OnBannerClick(int position);
}
