package com.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 客户端信息取回后再检查一次状态，通知之前传入的监听器
 */
class StatusHandler extends Handler {

	final UpdateManager manager;

	StatusHandler(UpdateManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (manager.callback != null) {
			manager.checkStatus(manager.callback);
		}
	}
}
