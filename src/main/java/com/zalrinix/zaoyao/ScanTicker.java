/*
 * Makes one step of the scan animation: it moves the sweep view, then reposts itself. After eight
 * seconds it runs face detection instead, and opens the result screen or an error dialog.
 */
package com.zalrinix.zaoyao;

import android.app.AlertDialog;
import android.content.Intent;

class ScanTicker implements Runnable {
	final Scan scan;

	ScanTicker(Scan k) {
		scan = k;
	}

	@Override
	public void run() {
		// Bounces the sweep when it passes more than half the bitmap size from the centre; a 240
		// half width at centre 240 turns at posX -3.
		if (scan.halfWidth < scan.centerX - scan.posX)
			scan.stepX = 2;
		if (scan.posX > scan.halfWidth + scan.centerX)
			scan.stepX = -2;
		if (scan.halfHeight < scan.centerY - scan.posY)
			scan.stepY = 3;
		if (scan.posY > scan.halfHeight + scan.centerY)
			scan.stepY = -3;
		scan.posX = scan.posX + scan.stepX;
		scan.posY = scan.posY + scan.stepY;
		scan.cameraView.moveBy(scan.stepX, scan.stepY);
		scan.currentTime = System.currentTimeMillis();
		if (scan.currentTime - scan.startTime < 8000) {
			scan.handler.post(scan.scanTask);
		} else {
			int n = scan.detectFaces();
			if (n > 0) {
				Intent resultIntent = new Intent(scan, Result.class);
				resultIntent.putExtra("path", scan.path);
				resultIntent.putExtra("num", scan.sourceType);
				scan.startActivity(resultIntent);
				scan.finish();
			} else {
				new AlertDialog.Builder(scan).setTitle("无法解析您的照片!")
						.setMessage("请竖直手机拍照或换一张照片再尝试!")
						.setPositiveButton("确定", new ScanErrorDialogListener(this))
						.show();
			}
		}
	}
}
