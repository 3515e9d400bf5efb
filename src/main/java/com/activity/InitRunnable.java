/*
 * Readiness poll. Once either ready flag is set it loads the placeholder icon and starts list
 * loading; otherwise it retries every second, but only while adState is 0.
 */
package com.activity;

class InitRunnable implements Runnable {

	final AdWidget widget;

	InitRunnable(AdWidget p) {
		this.widget = p;
	}

	@Override
	public void run() {
		if (AdWidget.adReady || UpdateManager.ready) {
			widget.leftIcon = widget.adClient.loadBitmap(widget.context,"yx_lefticon.png");
			widget.loadUnit(widget.context);
		} else {

			if (AdWidget.adState == 0) {
				widget.postDelayed(widget.checkRunnable, 1000);
			}
		}
	}
}
