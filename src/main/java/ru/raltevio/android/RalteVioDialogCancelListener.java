/*
 * Forwards a dialog's cancel event, such as a back press, to the view's onDialogCancelled, which
 * resumes the timer paused before the dialog.
 */
package ru.raltevio.android;

import android.content.DialogInterface;

class RalteVioDialogCancelListener implements DialogInterface.OnCancelListener {

	final RalteVioView ralteVioView;

	RalteVioDialogCancelListener(RalteVioView view) {
		ralteVioView = view;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		ralteVioView.onDialogCancelled();
	}
}
