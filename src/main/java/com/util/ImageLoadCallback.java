/*
 * Result callback for image loads, delivered on the main thread with the position that was
 * requested.
 */
package com.util;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

	void onImageLoaded(Integer position, Bitmap bitmap);

	void onImageFailed(Integer position);
}
