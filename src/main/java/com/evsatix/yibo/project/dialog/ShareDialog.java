/*
 * A full-width dialog anchored to the screen bottom. A click picks a platform, the image in the
 * given ShareInfoData is shared there, and the dialog closes. onClickViewed maps the clicked view
 * to a platform, stores it on the share data, then starts a ShareAction with that image.
 */
package com.evsatix.yibo.project.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.evsatix.yibo.R;
import com.evsatix.yibo.project.model.data.ShareInfoData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import butterknife.ButterKnife;

/**
 * Bottom sheet with one button per platform; the chosen one gets the share.
 */
public class ShareDialog extends Dialog {

    private final Activity mActivity;
    private final ShareInfoData mShareInfoData;

    public ShareDialog(Activity activity, ShareInfoData shareInfoData) {
        super(activity, R.style.dialog_transparent);
        mActivity = activity;
        mShareInfoData = shareInfoData;
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width with wrapped height lets the sheet span the bottom edge at its content's
        // height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.rb1:
                // The choice is written into mShareInfoData, so the caller's object keeps the last
                // platform after dismissal.
                mShareInfoData.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rb2:
                mShareInfoData.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            // Any id other than rb1 or rb2 shares to QQ.
            default:
                mShareInfoData.setPlatform(SHARE_MEDIA.QQ);
                break;
        }
        new ShareAction(mActivity)
                .setPlatform(mShareInfoData.getPlatform())
                .withMedia(mShareInfoData.getImg())
                .share();
        dismiss();
    }
}
