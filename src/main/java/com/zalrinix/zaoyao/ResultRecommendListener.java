/*
 * Click handler that opens the recommend box through Zyao.sdkHelper, passing the Result it was
 * built with and true.
 */
package com.zalrinix.zaoyao;

import android.view.View;

class ResultRecommendListener implements View.OnClickListener {
	final Result result;

	ResultRecommendListener(Result r) {
		result = r;
	}

	@Override
	public void onClick(View v) {
		// Depends on Zyao.sdkHelper, which Zyao.onCreate assigns.
		Zyao.sdkHelper.openShowBox(result, true);
	}

}
