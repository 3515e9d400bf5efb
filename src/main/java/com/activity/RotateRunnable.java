/*
 * Rotation loop: while adReady, shows the next item and reposts after intervalSeconds * 1000 ms;
 * otherwise falls back to the one-second readiness poll.
 */
package com.activity;

class RotateRunnable implements Runnable {
   
	final AdWidget widget;

	RotateRunnable(AdWidget widget) {
		this.widget = widget;
	}

	@Override
	public void run() {
		if (AdWidget.adReady) {
			widget.showNextItem();
			widget.postDelayed(widget.rotateRunnable, widget.intervalSeconds * 1000);
		} else {
			widget.postDelayed(widget.checkRunnable, 1000);
		}
	}
}
