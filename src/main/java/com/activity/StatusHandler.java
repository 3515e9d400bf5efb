/*
 * Bound to the main looper and signalled by ClientInfoFetcher once client info is stored. The
 * message's what and data are ignored, and a null manager.callback skips the second check.
 */
package com.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 客户端信息取回后标记ready，再检查一次状态，通知之前传入的监听器。
 * ready在主线程上设置：期间新建的UpdateManager会把它清掉。
 */
class StatusHandler extends Handler {

	final UpdateManager manager;

	StatusHandler(UpdateManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		UpdateManager.ready = true;
		if (manager.callback != null) {
			manager.checkStatus(manager.callback);
		}
	}
}
