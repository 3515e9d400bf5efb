/*
 * Negative-button handler of the remove-ad dialog; it does nothing, so the dialog just closes.
 */
package com.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    
	final RemoveAdClickListener owner;

	CancelDialogListener(RemoveAdClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface p1, int p2) {
	}
}
