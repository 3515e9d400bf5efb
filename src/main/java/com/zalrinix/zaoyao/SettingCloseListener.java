/*
 * Finishes the settings screen when the back button is clicked.
 */
package com.zalrinix.zaoyao;

import android.view.View;

class SettingCloseListener implements View.OnClickListener {
	final Setting setting;

	SettingCloseListener(Setting s) {
		setting = s;
	}

	@Override
	public void onClick(View v) {
		setting.finish();
	}
}
