// Stand-in for the banner library (com.youth.banner, 1.4 API): makes and fills the banner's image
// views.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /**
     * Loads path (whatever the banner was given: a URL, a resource id, ...) into imageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
