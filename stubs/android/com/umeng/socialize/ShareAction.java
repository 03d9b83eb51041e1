package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for UMeng's ShareAction: a plain stand-in with no network and no platform apps; share()
 * only records what would be sent to which platform in the log.
 */
public class ShareAction {

    public static final String TAG = "ShareAction";

    private SHARE_MEDIA mPlatform;
    private UMImage mImage;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public void share() {
        Log.i(TAG, "share " + mPlatform + " image " + (mImage == null ? "none"
                : mImage.asBitmap().getWidth() + "x" + mImage.asBitmap().getHeight()));
    }
}
