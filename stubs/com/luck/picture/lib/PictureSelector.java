// Stand-in for the picture selector library (com.luck.picture.lib): the builder that opens the
// picker screen PictureSelectorActivity and hands its choice to a listener.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

public final class PictureSelector {
    static final String EXTRA_MIME_TYPE = "mimeType";
    static final String EXTRA_MAX_SELECT_NUM = "maxSelectNum";

    /** The listener of the open picker; an Intent cannot carry it. */
    static OnResultCallbackListener<LocalMedia> listener;

    private final Activity activity;
    private final Fragment fragment;
    private int mimeType;
    private int maxSelectNum = 1;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    /** @param mimeType {@code PictureMimeType.ofAudio()} or {@code ofVideo()} */
    public PictureSelector openGallery(int mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public PictureSelector maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** The picker shows text rows only, so it loads no images with the engine. */
    public PictureSelector loadImageEngine(ImageEngine engine) {
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.listener = listener;
        Context context = activity != null ? activity : fragment.getContext();
        Intent intent = new Intent(context, PictureSelectorActivity.class)
                .putExtra(EXTRA_MIME_TYPE, mimeType)
                .putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            fragment.startActivity(intent);
        }
    }
}
