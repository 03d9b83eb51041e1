package com.evsatix.yibo.project.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/**
 * Opens the picker for a picture or a video; the choice comes back to the listener.
 */
public class TakePhotoUtils {

    public static void takePhoto(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity).openGallery("image/*").forResult(listener);
    }

    public static void takeVideo(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity).openGallery("video/*").forResult(listener);
    }
}
