package com.elbenia.ctc.netutils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog of a screen: show replaces the text of the dialog already open for
 * that context, cancel closes it, and isExistsFor tells whether one is open.
 */
public class ProgressDialogInstance {

    private static ProgressDialog dialog;
    private static Context owner;

    public static void show(Context context, String title, String message) {
        if (isExistsFor(context)) {
            dialog.setTitle(title);
            dialog.setMessage(message);
            return;
        }
        // A dialog open for another screen is closed first, so only one is ever tracked.
        cancel(owner);
        owner = context;
        // Indeterminate and not cancelable, so only cancel closes it.
        dialog = ProgressDialog.show(context, title, message, true, false);
    }

    public static boolean isExistsFor(Context context) {
        // Contexts are compared by identity, not by equals.
        return dialog != null && owner == context && dialog.isShowing();
    }

    public static void cancel(Context context) {
        // A cancel for a screen that does not own the dialog does nothing.
        if (dialog != null && owner == context) {
            dialog.dismiss();
            dialog = null;
            owner = null;
        }
    }
}
