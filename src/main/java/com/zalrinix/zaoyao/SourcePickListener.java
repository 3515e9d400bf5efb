/*
 * Starts the image source chosen in the menu dialog. which follows the options order: 0 is the
 * gallery and 1 the camera, with request codes 10 and 13 that Zyao.onActivityResult checks.
 */
package com.zalrinix.zaoyao;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class SourcePickListener implements DialogInterface.OnClickListener {
	final ZyaoMenuListener menu;

	SourcePickListener(ZyaoMenuListener m) {
		menu = m;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 1) {
			Intent iCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			menu.zyao.startActivityForResult(iCamera, 13);
		}
		if (which == 0) {
			// Marks a gallery pick, so fitBitmap rotates landscape images by -90 degrees.
			Zyao.pickMode = 2;
			Intent iGallery = new Intent(Intent.ACTION_GET_CONTENT);
			iGallery.setType("image/*");
			menu.zyao.startActivityForResult(iGallery, 10);
		}
	}

}
