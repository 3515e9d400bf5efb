/*
 * Starts one photo capture per click, setting the activity's busy flag first so further taps are
 * ignored while it stays set.
 */
package com.zalrinix.zaoyao;

import android.view.View;

class CaptureClickListener implements View.OnClickListener {
	final CameraActivity activity;

	CaptureClickListener(CameraActivity cameraView) {
		activity = cameraView;
	}

	@Override
	public void onClick(View v) {
		if (!activity.busy) {
			activity.busy = true;
			activity.cameraPreview.takePicture();
		}
	}

}
