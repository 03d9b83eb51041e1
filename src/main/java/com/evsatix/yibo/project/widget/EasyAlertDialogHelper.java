package com.evsatix.yibo.project.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A two-button confirm dialog.
 */
public class EasyAlertDialogHelper {

    public static AlertDialog createOkCancelDiolag(Context context, String title, String message, String ok, String cancel,
                                                   boolean cancelable, final OnDialogActionListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(ok, (dialog, which) -> listener.doOkAction())
                .setNegativeButton(cancel, (dialog, which) -> listener.doCancelAction())
                .create();
    }

    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }
}
