/*
 * Dialog button handler that forwards a press to the view's onCancelClicked and then
 * onDialogClosed, so the cancel step always comes before closing.
 */
package ru.raltevio.android;

import android.content.DialogInterface;

class RalteVioCancelClickListener implements DialogInterface.OnClickListener {

	final RalteVioView ralteVioView;

	RalteVioCancelClickListener(RalteVioView view) {
		ralteVioView = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ralteVioView.onCancelClicked();
		ralteVioView.onDialogClosed();
	}
}
