// Stand-in for the app maker's framework: room for the status bar above a top bar.
package com.zsxf.framework.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BaseStatusBarUtil {

    /** Grows the view by the status bar height and pads its content below the bar. */
    public static void setMyBarHeight(View view, Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int barHeight = resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += barHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + barHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
