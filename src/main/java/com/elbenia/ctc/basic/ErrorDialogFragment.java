/*
 * ErrorDialogFragment adds one close button to the fragment dialog that calls onBackPressed on the
 * host's activity. A dismissal without that button does the same. The closePressed flag keeps back
 * handling to one call per instance. After any dismissal the optional listener is told.
 */
package com.elbenia.ctc.basic;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elbenia.ctc.R;

public class ErrorDialogFragment extends ButtonDialogFragment {
	
	/**
	 * Shared by the close button and onDismiss, so the back action runs once even if both paths
	 * fire.
	 */
	private boolean closePressed = false;
	
	public ErrorDialogFragment() {}
		
	public ErrorDialogFragment(Fragment fragment, ErrorListener listener) {
		super(fragment);
		mListener = listener;
	}

	public interface ErrorListener {
		public void onErrorClose();
	}

	private ErrorListener mListener;

	@Override
	public void init(String title, String content) {
		super.init(title, content);
		// The button label needs the host's resources, so it is added only while the host is
		// attached and not being removed.
		if(!fragment.isDetached() && !fragment.isRemoving() && fragment.isAdded()) {
			setButtonParams(new ButtonParam[]{
					new ButtonParam(fragment.getResources().getString(R.string.alert_close_button), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(!closePressed){
								closePressed = true;
								fragment.getActivity().onBackPressed();
							}
						}
					})
				});
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// The base dismissal runs first, then the single back action if the close button has not
		// already done it, then the listener.
		super.onDismiss(dialog);
		if(!closePressed){
			closePressed = true;
			if(fragment!=null && fragment.getActivity()!=null) fragment.getActivity().onBackPressed();
		}
		if(mListener!=null) mListener.onErrorClose();
	}
}
