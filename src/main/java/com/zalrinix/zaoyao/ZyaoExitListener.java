/*
 * Finishes the main screen when the exit dialog's confirm button is pressed.
 */
package com.zalrinix.zaoyao;

import android.content.DialogInterface;

class ZyaoExitListener implements DialogInterface.OnClickListener {
	final Zyao zyao;

	ZyaoExitListener(Zyao z) {
		zyao = z;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		zyao.finish();
	}

}
