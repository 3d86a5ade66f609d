/*
 * NetworkErrorDialogFragment is an ErrorDialogFragment preset with the network error title and
 * content strings.
 */
package com.elbenia.ctc.basic;

import android.support.v4.app.Fragment;

import com.elbenia.ctc.R;

public class NetworkErrorDialogFragment extends ErrorDialogFragment {
	public NetworkErrorDialogFragment() {}

	public NetworkErrorDialogFragment(Fragment fragment, ErrorListener listener) {
		super(fragment, listener);
		// When the host is not attached, neither texts nor close button are set.
		if(fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving()) {
			init(fragment.getResources().getString(R.string.network_error_title),
					fragment.getResources().getString(R.string.network_error_content));
		}
	}
}
