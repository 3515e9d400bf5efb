/*
 * Runs twice per load. First, on the loader's single worker thread, it waits out any pause, may
 * drop itself, and fetches the bitmap. Then, reposted to the main handler with loaded set, it
 * hands the bitmap or the failure to the callback.
 */
package com.util;

import android.graphics.Bitmap;

/**
 * 在加载线程取图片，再把自己交给主线程回调
 */
class ImageLoadTask implements Runnable {
	final ImageLoader loader;
	final Integer position;
	final String url;
	final ImageLoadCallback callback;
	final int seenLocks;
	boolean loaded = false;
	Bitmap bitmap;

	ImageLoadTask(ImageLoader loader, Integer position, String url,
			ImageLoadCallback callback, int seenLocks) {
		this.loader = loader;
		this.position = position;
		this.url = url;
		this.callback = callback;
		this.seenLocks = seenLocks;
	}

	@Override
	public void run() {
		if (loaded) {
			if (bitmap == null) {
				callback.onImageFailed(position);
			} else {
				callback.onImageLoaded(position, bitmap);
			}
			return;
		}
		try {
			// A task dropped here, or interrupted while waiting, makes no callback at all.
			if (!loader.waitTurn(position.intValue(), seenLocks)) {
				return;
			}
		} catch (InterruptedException e) {
			return;
		}
		bitmap = loader.fetch(url);
		loaded = true;
		loader.handler.post(this);
	}
}
