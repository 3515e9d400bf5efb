package com.zalrinix.zaoyao;

import android.view.View;

class ZyaoShareListener implements View.OnClickListener {
	final Zyao zyao;

	ZyaoShareListener(Zyao z) {
		zyao = z;
	}

	@Override
	public void onClick(View v) {
		// Opens the recommend box from the main screen.
		Zyao.sdkHelper.openShowBox(zyao, true);
	}
}
