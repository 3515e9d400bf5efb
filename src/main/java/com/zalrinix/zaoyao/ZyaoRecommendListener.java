/*
 * Opens the update helper's show box for the main screen when the recommend button is clicked.
 */
package com.zalrinix.zaoyao;

import android.view.View;

class ZyaoRecommendListener implements View.OnClickListener {
	final Zyao zyao;

	ZyaoRecommendListener(Zyao z) {
		zyao = z;
	}

	@Override
	public void onClick(View v) {
		Zyao.sdkHelper.openShowBox(zyao, true);
	}
}
