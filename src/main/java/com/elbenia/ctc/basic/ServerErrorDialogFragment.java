/*
 * ServerErrorDialogFragment is an ErrorDialogFragment preset with the server error title and
 * content strings.
 */
package com.elbenia.ctc.basic;

import android.support.v4.app.Fragment;

import com.elbenia.ctc.R;

public class ServerErrorDialogFragment extends ErrorDialogFragment {

	public ServerErrorDialogFragment() {}

	public ServerErrorDialogFragment(Fragment fragment, ErrorListener listener) {
		super(fragment, listener);
		// When the host is detached or being removed, the dialog gets no texts and no close
		// button.
		if(!fragment.isDetached() && fragment.isAdded() && !fragment.isRemoving()) {
			init(fragment.getResources().getString(R.string.server_error_title),
					fragment.getResources().getString(R.string.server_error_content));
		}
	}
}
