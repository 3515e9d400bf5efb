/*
 * Retry button handler: hides the error view, shows the loading view with a reload message, and
 * restarts data loading through the activity.
 */
package com.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	
	final ShowBoxActivity activity;

	ReloadClickListener(ShowBoxActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.errorLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadingText.setText("重新加载数据中...请稍等。");
		activity.loadData();
	}
	
}
