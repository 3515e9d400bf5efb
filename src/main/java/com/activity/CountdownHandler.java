/*
 * On any message, posts the rotation runnable and resets widgetVisibility to 0, so showNextItem
 * may show items again.
 */
package com.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
   
	final AdWidget widget;

	CountdownHandler(AdWidget widget) {
		super();
		this.widget = widget;
	}

	@Override
	public void handleMessage(Message p1) {
		widget.post(widget.rotateRunnable);
		widget.widgetVisibility = 0;
	}
}
