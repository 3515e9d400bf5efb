/*
 * Runnable for one DownloadService start. It runs the download synchronously, then calls
 * stopSelf(startId), which stops the service only if that id is the latest start request.
 */
package com.activity;

import android.content.Intent;

class DownloadTask implements Runnable {

	final DownloadService service;
	private final Intent intent;
	private final int startId;

	DownloadTask(DownloadService service, Intent intent, int startId) {
		this.service = service;
		this.intent = intent;
		this.startId = startId;
	}

	@Override
	public void run() {
		service.download(intent);
		service.stopSelf(startId);
	}
}
