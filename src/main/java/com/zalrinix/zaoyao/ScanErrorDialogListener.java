/*
 * Closes the scan screen when the failed-detection dialog's button is pressed, through the
 * ticker's reference to it.
 */
package com.zalrinix.zaoyao;

import android.content.DialogInterface;

class ScanErrorDialogListener implements DialogInterface.OnClickListener {
	final ScanTicker task;

	ScanErrorDialogListener(ScanTicker st) {
		task = st;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.scan.finish();
	}

}
