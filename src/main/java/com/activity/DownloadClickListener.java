/*
 * Click handler for the ad bar. It copies widget.currentItem's fields into a DownloadService
 * intent with type 3 and tag "widget". The file is saved as <packageName>_<versionCode>.apk under
 * .FileData/.downfile, so package pkg at version 12 gives pkg_12.apk.
 */
package com.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

/**
 * 点击广告条：下载当前显示的应用
 */
class DownloadClickListener implements View.OnClickListener {

	final AdWidget widget;

	DownloadClickListener(AdWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View v) {
		AppItem item = widget.currentItem;
		Intent intent = new Intent(widget.context, DownloadService.class);
		intent.putExtra("downUrl", item.downloadUrl);
		intent.putExtra("point", item.point);
		intent.putExtra("title", item.title);
		intent.putExtra("packageName", item.packageName);
		intent.putExtra("type", 3);
		intent.putExtra("tag", "widget");
		intent.putExtra("savePath", Environment.getExternalStorageDirectory()
				+ "/.FileData/.downfile/" + item.packageName + "_"
				+ item.versionCode + ".apk");
		widget.context.startService(intent);
	}
}
