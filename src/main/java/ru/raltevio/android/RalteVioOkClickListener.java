/*
 * Dialog button handler that runs the view's OK step, which opens the ad actions unless a listener
 * intercepts, and then its dialog-closed step.
 */
package ru.raltevio.android;

import android.content.DialogInterface;

class RalteVioOkClickListener implements DialogInterface.OnClickListener {

	final RalteVioView ralteVioView;

	RalteVioOkClickListener(RalteVioView view) {
		ralteVioView = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ralteVioView.onOkClicked();
		ralteVioView.onDialogClosed();
	}
}
