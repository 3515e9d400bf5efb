/*
 * Closes the result screen when its view is clicked, by finishing that activity.
 */
package com.zalrinix.zaoyao;

import android.view.View;

class ResultCloseListener implements View.OnClickListener {
	final Result result;

	ResultCloseListener(Result r) {
		result = r;
	}

	@Override
	public void onClick(View v) {
		result.finish();
	}

}
