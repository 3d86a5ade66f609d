/*
 * An ErrorDialog preset with the video playback error title and the Widevine-not-supported
 * message, both read from the activity's base context resources; the listener is passed through
 * unchanged.
 */
package com.elbenia.ctc.basic;

import android.app.Activity;

import com.elbenia.ctc.R;

public class DrmErrorDialog extends ErrorDialog {

    public DrmErrorDialog(Activity activity, ErrorListener listener) {
        super(activity.getBaseContext().getResources().getString(R.string.playvideo_error_title),
                activity.getBaseContext().getResources().getString(R.string.widevine_not_supported), activity, listener);
    }

}
