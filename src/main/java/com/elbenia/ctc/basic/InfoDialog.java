/*
 * An ErrorDialog variant titled with the info string resource and showing a caller-supplied
 * message; the activity and listener go straight to the parent constructor.
 */
package com.elbenia.ctc.basic;

import android.app.Activity;

import com.elbenia.ctc.R;

public class InfoDialog extends ErrorDialog {

    public InfoDialog(Activity activity, String message, ErrorListener listener) {
        super(activity.getBaseContext().getResources().getString(R.string.info),
                message, activity, listener);
    }
}
