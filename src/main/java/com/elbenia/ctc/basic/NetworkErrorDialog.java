/*
 * NetworkErrorDialog is an ErrorDialog filled with the network error title and content strings.
 */
package com.elbenia.ctc.basic;

import android.app.Activity;

import com.elbenia.ctc.R;

public class NetworkErrorDialog extends ErrorDialog {

	public NetworkErrorDialog(Activity activity, ErrorListener listener) {
		super(
				activity.getBaseContext().getResources().getString(R.string.network_error_title),
				activity.getBaseContext().getResources().getString(R.string.network_error_content),
				activity, listener);
	}
}
