package com.elmelio.audioclip.menu.shares;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends one file to an app the user picks from a chooser.
 */
public class ShareTask {

    private final Activity mActivity;
    private final Uri mUri;

    public ShareTask(Activity activity, Uri uri) {
        this.mActivity = activity;
        this.mUri = uri;
    }

    /** Opens the send chooser for the file, readable by the chosen app. */
    public void execute(String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, mUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
