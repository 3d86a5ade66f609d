/*
 * ErrorDialog is a ButtonDialog with one close button that calls the ErrorListener and then
 * dismisses. If the activity is already finishing, texts and button are not set, so such a dialog
 * has neither.
 */
package com.elbenia.ctc.basic;

import android.app.Activity;
import android.view.View;

import com.elbenia.ctc.R;

public class ErrorDialog extends ButtonDialog {

	public ErrorDialog(String title, String content, Activity activity, ErrorListener listener) {
		super(activity);
		
		if(!activity.isFinishing()) {
			init(title, content);
			mListener = listener;
			setButtonParams(new ButtonDialogFragment.ButtonParam[] {
				new ButtonDialogFragment.ButtonParam(activity.getResources().getString(R.string.alert_close_button), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener runs before dismissal and must be non-null, since the call
						// is unchecked.
						mListener.onErrorClose();
						dismiss();
					}
				})
			});
		}
	}

	private ErrorListener mListener;

	public interface ErrorListener {
		public void onErrorClose();
	}

}
