/*
 * Adds a loading dialog to EduHttpCallBack. onStart builds and shows a new ProgressLoadingDialog
 * on the given Activity, and onComplete dismisses it.
 */
package com.evsatix.yibo.project.common.httputil;

import android.app.Activity;

import com.elderix.libbase.utils.ProgressLoadingDialog;

public abstract class EduProgressHttpCallBack<T> extends EduHttpCallBack<T> {
    private ProgressLoadingDialog mProgressDialog;
    private Activity mContext;


    public EduProgressHttpCallBack(Activity context) {
        mContext = context;
    }

    @Override
    public void onStart() {
        showProgress();
    }

    @Override
    public void onComplete() {
        dismissProgress();
    }

    private void showProgress() {
        // Closes any dialog still open from an earlier start before the field is replaced, so a
        // reused callback leaves no orphaned dialog on screen.
        hideDialogLoading();
        mProgressDialog = new ProgressLoadingDialog(mContext);
        mProgressDialog.show();
    }

    private void dismissProgress() {
        hideDialogLoading();
    }

    public void hideDialogLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
