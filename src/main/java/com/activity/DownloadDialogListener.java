/*
 * Dialog button handler that starts DownloadService for the app's own package, using the download
 * URL held in the given ItemStatus.
 */
package com.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

/**
 * 马上更新：通过DownloadService下载新版本
 */
class DownloadDialogListener implements DialogInterface.OnClickListener {

	final UpdateManager manager;
	private final ItemStatus status;
	private final Context context;

	DownloadDialogListener(UpdateManager manager, ItemStatus status, Context context) {
		this.manager = manager;
		this.status = status;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra("downUrl", status.downloadUrl);
		intent.putExtra("packageName", context.getPackageName());
		intent.putExtra("title", context.getPackageName());
		intent.putExtra("type", 3);
		intent.putExtra("tag", "update");
		// The file name's version part is status.point, which parseClientInfo fills from
		// "clientVer"; clientVer 7 saves as <package>_7.apk. Type 3 makes the finished
		// notification open the box with points hidden and earns no points on install.
		intent.putExtra("savePath", Environment.getExternalStorageDirectory()
				+ "/.FileData/.downfile/" + context.getPackageName() + "_"
				+ status.point + ".apk");
		context.startService(intent);
	}
}
