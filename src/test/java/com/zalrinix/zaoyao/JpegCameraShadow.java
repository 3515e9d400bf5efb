package com.zalrinix.zaoyao;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** Test stand-in for the camera: hands the JPEG bytes a test sets to the picture callback. */
@Implements(Camera.class)
public class JpegCameraShadow extends ShadowCamera {
	static byte[] jpeg;

	@Implementation
	@Override
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback jpegCallback) {
		jpegCallback.onPictureTaken(jpeg, null);
	}
}
