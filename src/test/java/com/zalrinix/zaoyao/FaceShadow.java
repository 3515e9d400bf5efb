package com.zalrinix.zaoyao;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test stand-in for the face detector's native part: finds the number of faces a test sets. */
@Implements(FaceDetector.class)
public class FaceShadow {
	static int faces = 1;

	@Implementation
	protected int findFaces(Bitmap bitmap, FaceDetector.Face[] found) {
		return faces;
	}
}
