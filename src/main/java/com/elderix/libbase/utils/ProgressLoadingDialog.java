/*
 * An untitled dialog whose only content is an indeterminate ProgressBar over a transparent window
 * background.
 */
package com.elderix.libbase.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner shown while a request runs.
 */
public class ProgressLoadingDialog extends Dialog {

    public ProgressLoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(activity));
        // Back presses and outside taps cannot close it, so whoever shows it has to dismiss it.
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
