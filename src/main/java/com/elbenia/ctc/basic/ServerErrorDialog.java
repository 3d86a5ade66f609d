/*
 * ServerErrorDialog is an ErrorDialog filled with the server error title and content strings.
 */
package com.elbenia.ctc.basic;

import android.app.Activity;

import com.elbenia.ctc.R;

public class ServerErrorDialog extends ErrorDialog {

	public ServerErrorDialog(Activity activity, ErrorListener listener) {
		super(
				activity.getBaseContext().getResources().getString(R.string.server_error_title),
				activity.getBaseContext().getResources().getString(R.string.server_error_content),
				activity, listener);
	}
}
