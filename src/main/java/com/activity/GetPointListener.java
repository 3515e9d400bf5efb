/*
 * Neutral-button handler of the remove-ad dialog; it opens the points show box through the
 * widget's UpdateManager.
 */
package com.activity;

import android.content.DialogInterface;

class GetPointListener implements DialogInterface.OnClickListener {
    
	final RemoveAdClickListener owner;

	GetPointListener(RemoveAdClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface p1, int p2) {
		owner.widget.pointsStore.openShowBox(owner.widget.context, false);
	}
}
