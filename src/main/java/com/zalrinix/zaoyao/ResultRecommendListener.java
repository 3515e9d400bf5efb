package com.zalrinix.zaoyao;

import android.view.View;

class ResultShareListener implements View.OnClickListener {
	final Result result;

	ResultShareListener(Result r) {
		result = r;
	}

	@Override
	public void onClick(View v) {
		// Depends on Zyao.sdkHelper, which Zyao.onCreate assigns.
		Zyao.sdkHelper.openShowBox(result, true);
	}

}
