/*
 * PlayVideoErrorDialog is an ErrorDialog filled with the video playback error title and content
 * strings.
 */
package com.elbenia.ctc.basic;

import android.app.Activity;

import com.elbenia.ctc.R;

public class PlayVideoErrorDialog extends ErrorDialog {

	public PlayVideoErrorDialog(Activity activity, ErrorListener listener) {
		super(
			activity.getBaseContext().getResources().getString(R.string.playvideo_error_title),
			activity.getBaseContext().getResources().getString(R.string.playvideo_error_content),
			activity, listener);
	}
}
