package com.evsatix.yibo.project.utils;

import android.app.Activity;

import com.evsatix.yibo.project.dialog.ShareDialog;
import com.evsatix.yibo.project.model.data.ShareInfoData;

/**
 * Lets the user pick a platform for the share.
 */
public class ShareUtils {

    public static void share(Activity activity, ShareInfoData shareInfoData) {
        new ShareDialog(activity, shareInfoData).show();
    }
}
