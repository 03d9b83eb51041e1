package com.evsatix.yibo.project.utils;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;

/**
 * Hands activity results on to the share SDK.
 */
public class UMengUtils {

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
