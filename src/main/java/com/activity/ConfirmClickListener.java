/*
 * Dialog button handler that, when pressed, has the activity's helper install the APK at the path
 * given at construction, using the activity's context.
 */
package com.activity;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	
	final ShowBoxActivity activity;
	private final String filePath;
	
	ConfirmClickListener(ShowBoxActivity activity, String filePath) {
		this.activity = activity;
		this.filePath = filePath;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.helper.installApk(activity.context, filePath);
	}
}
